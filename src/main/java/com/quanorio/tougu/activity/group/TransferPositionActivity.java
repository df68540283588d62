/*
 * Shows TransferPositionFragment for one group, forwarding the group id from the intent as the
 * fragment's argument under the same key.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.fragments.group.TransferPositionFragment;

public class TransferPositionActivity extends BaseActivity{

    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_transfer_positon);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The literal key must match the one written by gotoTransferPositionActivity, and a
        // missing extra yields 0.
        groupId = getIntent().getIntExtra("groupid", 0);

        Bundle args = new Bundle();
        args.putInt("groupid", groupId);
        TransferPositionFragment ft = new TransferPositionFragment();
        ft.setArguments(args);
        // Replaces whatever is in R.id.content, without throwing if the state has already been
        // saved.
        fragmentManager.beginTransaction().replace(R.id.content, ft).commitAllowingStateLoss();
    }
    /**
     * Starts the screen with the group id stored under the key that onCreate reads.
     */
    public static void gotoTransferPositionActivity(Context context, int groupId) {
        Intent intent = new Intent();
        intent.putExtra("groupid", groupId);
        intent.setClass(context, TransferPositionActivity.class);
        context.startActivity(intent);
    }
}
