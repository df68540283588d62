/*
 * Hosts a position-list fragment for one group, chosen by the GROUP_TYPE extra. Type 1 uses
 * GroupPositionListFragment; any other type uses GroupPosition390ListFragment and switches the
 * title bar to a dark background with white title text and a white back icon. The group id is
 * copied from the intent into the fragment's arguments under the same key. The static
 * gotoPositionActivity helpers build that intent and default the type to 1.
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

import unnamed.GroupPosition390ListFragment;
import unnamed.GroupPositionListFragment;

/**
 * 持仓
 */
public class PositionActivity extends BaseActivity {

    /**
     * Key used both for the intent extra and for the fragment argument bundle.
     */
    public static String GROUP_ID = "groupid";
    private int groupId;
    private int groupType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_positon);
        FragmentManager fm = getSupportFragmentManager();
        // A missing extra gives group id 0, which is then passed on to the fragment.
        groupId = getIntent().getIntExtra(GROUP_ID, 0);
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_ID, groupId);

        groupType = getIntent().getIntExtra("GROUP_TYPE", 1);

        BaseFragment fragment;
        if (groupType == 1) {
            fragment = new GroupPositionListFragment();
        } else {
            fragment = new GroupPosition390ListFragment();
            // The title views come from BaseActivity and are restyled only for the non-1 type.
            titleWhole.setBackgroundColor(0xff1e1f26);
            titleCenter.setTextColor(getResources().getColor(R.color.white));
            titleLeft1.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_white));
        }
        fragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.content, fragment);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved.
        ft.commitAllowingStateLoss();
    }

    public static void gotoPositionActivity(Context context, int groupId) {
        // Shortcut for the type-1 layout.
        gotoPositionActivity(context, groupId, 1);
    }

    public static void gotoPositionActivity(Context context, int groupId, int groupType) {
        Intent intent = new Intent();
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra("GROUP_TYPE", groupType);
        intent.setClass(context, PositionActivity.class);
        context.startActivity(intent);
    }
}
