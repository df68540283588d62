/*
 * Hosts FavoriteGroupListFragment in the content container, passing the GROUP_STATE and GROUP_TYPE
 * extras it was started with as the fragment's arguments.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.fragments.group.FavoriteGroupListFragment;

/**
 * 收藏
 */
public class MyFavoriteActivity extends BaseActivity {

    /**
     * These keys serve both as intent extra names and as fragment argument names.
     */
    public final static String GROUP_STATE = "GROUP_STATE";
    public final static String GROUP_TYPE = "GROUP_TYPE";

    /**
     * Both defaults are overwritten in onCreate.
     */
    private int groupState = 1;
    private int groupType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 1, but gotoMyFavoriteActivity always sends 0 for both.
        groupState = getIntent().getIntExtra(GROUP_STATE, 1);
        groupType = getIntent().getIntExtra(GROUP_TYPE, 1);

        setTitle(R.string.title_myfavorite);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FavoriteGroupListFragment ft = new FavoriteGroupListFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_STATE, groupState);
        args.putInt(GROUP_TYPE, groupType);
        ft.setArguments(args);
        // replace drops any fragment already in R.id.content, including one restored after
        // recreation. commitAllowingStateLoss does not throw if the state has already been saved.
        fragmentManager.beginTransaction().replace(R.id.content, ft).commitAllowingStateLoss();
    }

    /**
     * Sends state 0 and type 0.
     */
    public static void gotoMyFavoriteActivity(Context context) {
        Intent intent = new Intent();
        intent.putExtra(GROUP_STATE, 0);
        intent.putExtra(GROUP_TYPE, 0);
        intent.setClass(context, MyFavoriteActivity.class);
        context.startActivity(intent);
    }
}
