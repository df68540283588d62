/*
 * Shows one group ranking chosen by a type from 1 to 4, which picks the title. The type is
 * forwarded with a module id into a GroupRankFragment that fills the content area. The
 * question-mark title button opens an explanation page for types 1, 3 and 4 only.
 * gotoGroupRankActivity builds the launch intent with the same keys.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.fragments.group.GroupRankFragment;

public class GroupRankActivity extends BaseActivity {
	public final static String RANK_TYPE = "RANK_TYPE";
	private int rankType = 1;
	private int moduleId;
	public static final String MODULEID = "MODULEID";
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The literal key equals RANK_TYPE, so it matches what the launcher writes. A missing
		// extra means type 1.
		rankType = getIntent().getIntExtra("RANK_TYPE", 1);
		
		// Any type outside 1 to 4 leaves the title unset.
		if(rankType == 1)
			setTitle(R.string.title_rank_profit);
		else if(rankType == 2)
			setTitle(R.string.title_rank_stable_profit);
		else if(rankType == 3)
			setTitle(R.string.title_rank_group_success_rate);
		else if(rankType == 4)
			setTitle(R.string.title_rank_select_success_rate);
		
		titleRight2.setBackgroundResource(R.drawable.icon_wenhao);
		// A missing module id defaults to 0 and is passed to the fragment unchanged.
		moduleId = getIntent().getIntExtra(MODULEID, 0);
		FragmentManager fm = getSupportFragmentManager();
		
		Bundle bundle = new Bundle();
		bundle.putInt(RANK_TYPE, rankType);
		bundle.putInt(MODULEID, moduleId);
		
		GroupRankFragment fragment = new GroupRankFragment();
		fragment.setArguments(bundle);
		// Replaces the content container. commitAllowingStateLoss commits even after state has
		// been saved.
		fm.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.title_right2:
			// Type 2, and any other unlisted type, has no help page, so the tap does nothing.
			if(rankType == 1)
				WebViewActivity.gotoWebViewActivity(this, "","http://app.example/portfolio2/bestprofit.html" );
			else if(rankType == 3)
				WebViewActivity.gotoWebViewActivity(this, "","http://app.example/portfolio2/successrate.html" );
			else if(rankType == 4)
				WebViewActivity.gotoWebViewActivity(this, "","http://app.example/portfolio2/selectsuccrate.html" );
			break;

		default:
			break;
		}
	}
	
	public static void gotoGroupRankActivity(Context context, int type, int mouduleId)
	{
		// Writes the same keys that onCreate reads back: the literal "RANK_TYPE" and MODULEID.
		Intent intent = new Intent();
		intent.putExtra("RANK_TYPE", type);
		intent.putExtra(MODULEID, mouduleId);
		intent.setClass(context, GroupRankActivity.class);
		context.startActivity(intent);
	}
}
