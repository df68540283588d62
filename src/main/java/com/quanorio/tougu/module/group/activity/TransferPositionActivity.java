/*
 * Hosts a transfer fragment for one group. GROUP_TYPE 1 selects TransferPositionFragment; any
 * other value selects TransferPosition390Fragment and restyles the title bar with a dark
 * background, white title text and a white back icon. The "groupid" extra, which is 0 when absent,
 * is copied into the fragment arguments under the same key. gotoTransferPositionActivity builds
 * the intent and defaults the type to 1.
 */
package com.quanorio.tougu.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;

import unnamed.TransferPosition390Fragment;
import unnamed.TransferPositionFragment;

/**
 * 转让
 */
public class TransferPositionActivity extends BaseActivity {

    private int groupId;
    private int groupType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_transfer_positon);
        FragmentManager fm = getSupportFragmentManager();
        // Same "groupid" literal that PositionActivity keeps in GROUP_ID.
        groupId = getIntent().getIntExtra("groupid", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("groupid", groupId);

        groupType = getIntent().getIntExtra("GROUP_TYPE", 1);

        BaseFragment fragment;

        if (groupType == 1) {
            fragment = new TransferPositionFragment();

        } else {
            // The title views are inherited from BaseActivity and are restyled only on the non-1
            // path.
            titleWhole.setBackgroundColor(0xff1e1f26);
            titleCenter.setTextColor(getResources().getColor(R.color.white));
            titleLeft1.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_white));
            fragment = new TransferPosition390Fragment();

        }

        fragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.content, fragment);
        // The commit is allowed even after the activity state has been saved.
        ft.commitAllowingStateLoss();
    }

    public static void gotoTransferPositionActivity(Context context, int groupId) {
        // Shortcut for the type-1 fragment.
        gotoTransferPositionActivity(context, groupId, 1);
    }

    public static void gotoTransferPositionActivity(Context context, int groupId, int groupType) {
        Intent intent = new Intent();
        intent.putExtra("groupid", groupId);
        intent.putExtra("GROUP_TYPE", groupType);
        intent.setClass(context, TransferPositionActivity.class);
        context.startActivity(intent);
    }
}
