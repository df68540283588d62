/*
 * Shows PositionFragment for one group, forwarding the group id from the intent as the fragment's
 * argument under the same key.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.fragments.group.PositionFragment;

/**
 * 持仓信息
 */
public class PositionActivity extends BaseActivity {

    /**
     * One key is used for the intent extra and for the fragment argument.
     */
    public static String GROUP_ID = "groupid";
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_positon);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A missing extra yields group id 0.
        groupId = getIntent().getIntExtra(GROUP_ID, 0);

        Bundle args = new Bundle();
        args.putInt(GROUP_ID, groupId);
        PositionFragment ft = new PositionFragment();
        ft.setArguments(args);
        // Replaces whatever is in R.id.content. The commit does not throw if the state has already
        // been saved.
        fragmentManager.beginTransaction().replace(R.id.content, ft).commitAllowingStateLoss();
    }

    /**
     * Puts the id under GROUP_ID, which onCreate reads back.
     */
    public static void gotoPositionActivity(Context context, int groupId) {
        Intent intent = new Intent();
        intent.putExtra(GROUP_ID, groupId);
        intent.setClass(context, PositionActivity.class);
        context.startActivity(intent);
    }
}
