/*
 * Shows the followed-groups list in a FavoriteListFragment, filtered by the group state and group
 * type taken from the launching intent. The launcher asks for 0 for both, marked as "all".
 */
package com.quanorio.tougu.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;

import unnamed.FavoriteListFragment;

/**
 * 我的关注
 * 
 */
public class MyFavoriteActivity extends BaseActivity {

	public static final String GROUP_STATE = "GROUP_STATE";
	public static final String GROUP_TYPE = "GROUP_TYPE";

	private int groupState = 1;// 收藏的小组状态
	private int groupType = 1;// 收藏的小组类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra falls back to 1, not to the 0 that the launcher sends, so the filter
		// differs when the extras are absent.
		groupState = getIntent().getIntExtra(GROUP_STATE, 1);
		groupType = getIntent().getIntExtra(GROUP_TYPE, 1);

		setTitle(R.string.title_myfavorite);

		FragmentManager manager = getSupportFragmentManager();

		FavoriteListFragment favoriteListFragment = new FavoriteListFragment();
		Bundle bundle = new Bundle();
		// The fragment reads these values with the same key names that the intent uses.
		bundle.putInt(GROUP_STATE, groupState);// 设置小组的状态
		bundle.putInt(GROUP_TYPE, groupType);// 设置小组的类型
		favoriteListFragment.setArguments(bundle);

		// Replace leaves a single fragment in the content container; commitAllowingStateLoss
		// commits even after state was saved.
		manager.beginTransaction().replace(R.id.content, favoriteListFragment).commitAllowingStateLoss();
	}

	/**
	 * 跳转到我的关注页面
	 * 
	 * @param context
	 */
	public static void gotoMyFavoriteActivity(Context context) {
		Intent intent = new Intent();
		intent.putExtra(GROUP_STATE, 0);// 全部
		intent.putExtra(GROUP_TYPE, 0);// 全部
		intent.setClass(context, MyFavoriteActivity.class);
		context.startActivity(intent);
	}

}
