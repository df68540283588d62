/*
 * Two-tab pager for fund 申购 and 赎回. onCreate sets the tab labels, adds the two fragments and their
 * params, then calls init() on the base class. After that it adds a title bar, selects the tab
 * given by the "index" extra and logs a click point on each page change.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanorio.stock.trade.fragments.BuyFundFragment;
import com.quanorio.stock.trade.fragments.SellFundFragment;
import com.quanorio.tougu.R;

public class PersonalFundActivity extends BasePaperActivity  implements View.OnClickListener{
	
	private TextView titleTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Labels and fragments must be in place before init() builds the pager from them.
		tableBtnStrs = new String[]{"申购", "赎回"};
		addChildFragment(BuyFundFragment.class.getName());
		addChildFragment(SellFundFragment.class.getName());
		
		// The same empty Bundle is passed to both tabs.
		Bundle value = new Bundle();
		Intent intent = getIntent();
		// Defaults to the first tab when no index is passed.
		int index = intent.getIntExtra("index", 0);
		addParams(0, value);
		addParams(1, value);
		super.init();
		
		View view = LayoutInflater.from(this).inflate(R.layout.trade_global_title1, layout_head, false);
		titleTv = (TextView) view.findViewById(R.id.nav_title);
		titleTv.setText("基金申赎");
		view.findViewById(R.id.nav_left).setOnClickListener(this);
		layout_head.addView(view);
		
		// A limit of 2 keeps both tabs in memory while switching.
		mViewPager.setOffscreenPageLimit(2);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				addPoint(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		mViewPager.setCurrentItem(index);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void addPoint(int position){
		// Position 0 logs "click_mr_cx" and position 1 logs "click_mc_cx".
		if(position == 0){
			addPoint("click_mr_cx");
		}else if(position == 1){
			addPoint("click_mc_cx");
		}else if(position == 2){
			addPoint("click_cd_cx");
		}
	}
	
	/**
	 * Starts this fund screen; index 0 opens 申购 and 1 opens 赎回.
	 */
	public static void gotoPersonalTradeActivity(Context context, int index) {
		Intent intent = new Intent();
		intent.putExtra("index", index);
		intent.setClass(context, PersonalFundActivity.class);
		context.startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back arrow acts like the system back button.
		if(R.id.nav_left == id){
			onBackPressed();
		}
	}
}
