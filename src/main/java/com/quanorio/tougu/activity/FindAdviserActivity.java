/*
 * Shows four adviser list tabs in a pager and opens on the tab given by the "index" extra. Each
 * page selection records a tracking point for that tab. The search icon in titleRight2 starts
 * invisible and is shown or hidden by broadcasts to a receiver registered in onCreate and
 * unregistered in onDestroy. Tapping the icon opens the adviser search.
 */
package com.quanorio.tougu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.findadviser.AdviserAnswerMostFragment;
import com.quanorio.tougu.fragments.findadviser.AdviserBestLogFragment;
import com.quanorio.tougu.fragments.findadviser.AdviserHotLiveFragment;
import com.quanorio.tougu.fragments.findadviser.AdviserNewFragment;

import unnamed.PointLogger;

/**
 * 找投顾页
 */
public class FindAdviserActivity extends BasePaperActivity {

	private InnerReceiver innerReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The titles are listed in the same order as the fragments added below, positions 0 to 3.
		tableBtnStrs = new String[] {getString(R.string.title_adviser_hot_live), 
					getString(R.string.title_adviser_best_log), 
					getString(R.string.title_adviser_answer_most),
					getString(R.string.title_adviser_new)};
		addChildFragment(AdviserHotLiveFragment.class.getName());
		addChildFragment(AdviserBestLogFragment.class.getName());
		addChildFragment(AdviserAnswerMostFragment.class.getName());
		addChildFragment(AdviserNewFragment.class.getName());
		init();
		setTitle(R.string.title_find_adviser);
		// Without the extra, the pager opens on the first tab (0).
		int index = getIntent().getIntExtra("index", 0);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions 0 to 2 each record their own point. Position 3, and any other value,
				// records the last tab's point.
				if (0 == position) {
					PointLogger.getInstance().addPointLog("click_zhtglb_zbzh", "0");
				} else if (1 == position) {
					PointLogger.getInstance().addPointLog("click_zhtglb_gdzr", "0");
				} else if(2 == position){
					PointLogger.getInstance().addPointLog("click_zhtglb_wdzd", "0");
				}else{
					PointLogger.getInstance().addPointLog("click_zhtglb_xrtg", "0");
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mViewPager.setCurrentItem(index);
		
		titleRight2.setBackgroundResource(R.drawable.icon_title_search);
		// INVISIBLE keeps the icon's space in the title bar while it is hidden, until
		// ACTION_SHOW_SEARCH_ICON arrives.
		titleRight2.setVisibility(View.INVISIBLE);
		//注册广播接收器
		innerReceiver=new InnerReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("ACTION_HIDE_SEARCH_ICON");
		filter.addAction("ACTION_SHOW_SEARCH_ICON");
		this.registerReceiver(innerReceiver, filter);
	}
	
	
	@Override
	protected void onDestroy() {
		//解除注册接收器
		if(innerReceiver!=null)
			unregisterReceiver(innerReceiver);
		super.onDestroy();
	}

	/**
	 * Switches the search icon between VISIBLE and INVISIBLE for the two registered actions; any
	 * other action is ignored.
	 */
	class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("ACTION_SHOW_SEARCH_ICON")){
				titleRight2.setVisibility(View.VISIBLE);
			}else if(intent.getAction().equals("ACTION_HIDE_SEARCH_ICON")){
				titleRight2.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		// Opens the search screen for advisers with an empty keyword and its search bar shown.
		if(id ==R.id.title_right2){
			Intent intent = new Intent(FindAdviserActivity.this, SearchCongenialResultActivity.class);
			intent.putExtra("BINDLE_PARAM_TYPE", "adviser");
			intent.putExtra("BINDLE_PARAM_KEYWORD", "");
			intent.putExtra("BINDLE_PARAM_SHOWSEARCHBAR", true);
			startActivity(intent);
		}
	}
	
	/**
	 * index picks the starting tab, 0 to 3 in the tab order set in onCreate.
	 */
	public static void gotoFindAdviserActivity(Context context,int index){
		Intent intent = new Intent();
		intent.setClass(context, FindAdviserActivity.class);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}
}
