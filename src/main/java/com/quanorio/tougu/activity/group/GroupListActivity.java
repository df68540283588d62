/*
 * Hosts a GroupListFragment for a chosen state, type and price type, read from launch extras
 * (defaults 1, 1, 0) and passed on as fragment arguments under the same keys. The right title
 * button is styled as a refund-guarantee link. Tapping it logs a point event and opens a web page.
 * gotoGroupListActivity builds the matching launch intent.
 */
package com.quanorio.tougu.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.fragments.group.GroupListFragment;

import unnamed.PointLogger;

public class GroupListActivity extends BaseActivity {

	private int groupState = 1;
	private int groupType = 1;
	private int priceType = 0;
	
	public static String PRICE_TYPE = "PRICE_TYPE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to the same defaults as the field initializers.
		groupState = getIntent().getIntExtra("GROUP_STATE", 1);
		groupType = getIntent().getIntExtra("GROUP_TYPE", 1);
		priceType = getIntent().getIntExtra(PRICE_TYPE, 0);
		setTitle(getString(R.string.title_group_follow));

		titleRight2.setText("全额退款保障");
		titleRight2.setTextColor(0xFF3A7DED);
		// getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
		// scaling it twice.
		titleRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
		titleRight2.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.space_3));
		titleRight2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_tuiqian), null, null, null);
		
		FragmentManager mgr = getSupportFragmentManager();
		GroupListFragment listFragment = new GroupListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("GROUP_STATE", groupState);
		bundle.putInt("GROUP_TYPE", groupType);
		bundle.putInt(PRICE_TYPE, priceType);
		listFragment.setArguments(bundle);
		// replace swaps whatever is in R.id.content for this fragment. commitAllowingStateLoss
		// still commits after state has been saved, and the transaction may then be lost on
		// restore.
		mgr.beginTransaction().replace(R.id.content, listFragment).commitAllowingStateLoss();
	}

	public static void gotoGroupListActivity(Context context, int status, int type, int priceT, String htmlurl) {
		Intent intent = new Intent();
		intent.putExtra("GROUP_STATE", status);
		intent.putExtra("GROUP_TYPE", type);
		intent.putExtra(PRICE_TYPE, priceT);
		// The last argument is stored under the "title" extra. onCreate here does not read it.
		intent.putExtra("title", htmlurl);
		intent.setClass(context, GroupListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right2:
			// Logs the click before opening the refund-guarantee page in the in-app web view.
			PointLogger.getInstance().addPointLog("click_zhsy_tkbz", "0");
			WebViewActivity.gotoWebViewActivity(getContext(), getString(R.string.title_group_follow), "http://app.example/portfolio2/group_cattle.html");
			break;
		default:
			break;
		}
	}
}
