/*
 * Pages between two message lists, trade messages and communication messages, both for one user
 * id. Each tab's fragment class and parameter bundle are registered by index. init() then builds
 * the pager, and the indicator selects the requested tab. gotoGroupMessageActivity starts it with
 * the signed-in user's id and a tab index.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import unnamed.MessageListFragment;
import unnamed.UserManager;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.group.CommunicationiMessageFragment;


/**
 * 组合消息活动：调仓与交流两个标签页
 *
 */
public class GroupMessageActivity extends BasePaperActivity {
	private String userId = "";
	private int tabIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title order must match the order of addChildFragment calls and the addParams indexes, 0
		// then 1.
		tableBtnStrs = new String[] { getString(R.string.title_transfer_positon),   getString(R.string.title_communication)};
		userId = getIntent().getStringExtra("userid");
		
		addChildFragment(MessageListFragment.class.getName());
		addChildFragment(CommunicationiMessageFragment.class.getName());
		
		Bundle bundle = new Bundle();
		bundle.putString("userid", userId);
		bundle.putInt("BUNDLE_PARAM_MTYPE", 8);
		// Only the first tab is told to load on creation.
		bundle.putBoolean("BUNDLE_INIT_LOAD", true);
		addParams(0, bundle);
		// A fresh Bundle keeps tab 1's message type from overwriting tab 0's.
		bundle = new Bundle();
		bundle.putString("userid", userId);
		bundle.putInt("BUNDLE_PARAM_MTYPE", 17);
		addParams(1, bundle);
		// Runs after every fragment and parameter set is registered, and before the indicator
		// picks a tab.
		init();
		tabIndex = getIntent().getIntExtra("tableindex", 0);
		// Without the extra, the first tab, index 0, is selected.
		indicator.setCurrentItem(tabIndex);
		setTitle(getString(R.string.title_group_follow));
	}

	public static void gotoGroupMessageActivity(Context context, int tabIndex){
		Intent intent = new Intent();
		intent.setClass(context, GroupMessageActivity.class);
		intent.putExtra("userid", UserManager.getInstance().getUserId());
		intent.putExtra("tableindex", tabIndex);
		context.startActivity(intent);
	}
}
