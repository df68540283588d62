/*
 * Three-tab pager for the user's subscribed groups, one tab each for presale, running and cleared
 * groups. All three tabs use the same fragment class and differ only in the group state passed as
 * arguments.
 */
package com.quanorio.tougu.module.group.activity;

import android.os.Bundle;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BasePaperActivity;

import unnamed.SubscribedGroupFragment;

public class MyGroupActivity extends BasePaperActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tableBtnStrs = new String[] { getString(R.string.group_state_presale), getString(R.string.group_state_running),
				getString(R.string.group_state_over) };

		// Three instances of one class, told apart only by the GROUP_STATE bundle (1, 3 or 4)
		// added at the same index.
		addChildFragment(SubscribedGroupFragment.class.getName());
		addChildFragment(SubscribedGroupFragment.class.getName());
		addChildFragment(SubscribedGroupFragment.class.getName());

		Bundle bundle0 = new Bundle();
		bundle0.putInt("GROUP_STATE", 1);// 预售
		bundle0.putInt("GROUP_TYPE", 0);
		addParams(0, bundle0);

		Bundle bundle1 = new Bundle();
		bundle1.putInt("GROUP_STATE", 3);// 进行中
		bundle1.putInt("GROUP_TYPE", 0);
		addParams(1, bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("GROUP_STATE", 4);// 清盘
		bundle2.putInt("GROUP_TYPE", 0);
		addParams(2, bundle2);

		init();

		setTitle(getString(R.string.title_mygroup));

		// With three pages, a limit of 3 keeps all of them alive instead of recreating them during
		// swipes.
		mViewPager.setOffscreenPageLimit(3);
	}
}
