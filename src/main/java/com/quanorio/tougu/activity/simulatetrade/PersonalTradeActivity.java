/*
 * Builds a four-tab paged screen for simulated trading (buy, sell, cancel order, query order) on
 * top of BasePaperActivity, filling its tableBtnStrs and child fragments and then driving
 * mViewPager and indicator. The launching intent picks the start tab through "index" and may carry
 * a stock's code, name, market type and stock type. The title follows the selected tab, and each
 * selection logs a point event. Labels and fragment classes must be added in the same order,
 * because one position indexes both.
 */
package com.quanorio.tougu.activity.simulatetrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BasePaperActivity;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeBuyFragment;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeCancelOrderFragment;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeQueryOrderFragment;
import com.quanorio.tougu.fragments.simulatetrade.PersonalTradeSellFragment;

import unnamed.PointLogger;

public class PersonalTradeActivity extends BasePaperActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tableBtnStrs = new String[]{getString(R.string.tab_buy), getString(R.string.tab_sell),
                getString(R.string.tab_cancel_order), getString(R.string.tab_query_order)};
		// The order of these calls sets the page positions 0 to 3 that tableBtnStrs, addParams and
		// addPoint all rely on.
		addChildFragment(PersonalTradeBuyFragment.class.getName());
        addChildFragment(PersonalTradeSellFragment.class.getName());
        addChildFragment(PersonalTradeCancelOrderFragment.class.getName());
        addChildFragment(PersonalTradeQueryOrderFragment.class.getName());


		Bundle args = new Bundle();
		// The stock extras are copied only when a code is present; otherwise an empty Bundle is
		// passed on.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("stockcode"))) {
			args.putString("stockcode", getIntent().getStringExtra("stockcode"));
			args.putString("stockname", getIntent().getStringExtra("stockname"));
			args.putString("markettype", getIntent().getStringExtra("markettype"));
			args.putString("stocktype", getIntent().getStringExtra("stocktype"));
		}
		int index = getIntent().getIntExtra("index", 0);
		// Only the buy tab (0) and the sell tab (1) receive the arguments. For example, index 1
		// gives the sell tab the stock, and index 3 passes nothing.
		if (index < 2) {
			addParams(index, args);
		}
		// Selecting page 0 when the pager already shows page 0 is no change of page, so the entry
		// event for the first tab is logged here directly.
		if (index == 0){
			addPoint(index);
		}
		
		init();
		// A limit of 4 covers every other page, so all four fragments stay alive and switching
		// tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(4);
		// The title first uses tableBtnStrs[0]; onPageSelected later replaces it with the label at
		// the selected position.
		setTitle(String.format("%s-%s",getString(R.string.txt_simulator_account),tableBtnStrs[0]));
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setTitle(String.format("%s-%s",getString(R.string.txt_simulator_account),tableBtnStrs[position]));
				addPoint(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// This runs after the listener is attached, so a start tab other than 0 can reach
		// onPageSelected.
		mViewPager.setCurrentItem(index);
	}
	
	/**
	 * Maps positions 0 to 3 to their own point-log keys; any other position logs nothing.
	 */
	final void addPoint(int index){
		if (index == 0){
			PointLogger.getInstance().addPointLog("path_moni_mairu_in", "0");
        }else if (index == 1){
        	PointLogger.getInstance().addPointLog("path_moni_maichu_in", "0");
        }else if (index == 2){
        	PointLogger.getInstance().addPointLog("path_moni_chedan_in", "0");
        }else if (index == 3){
        	PointLogger.getInstance().addPointLog("path_moni_chaxun_in", "0");
        }
	}

	/**
	 * Opens at the given tab with no stock preset.
	 */
	public static void gotoPersonalTradeActivity(Context context,int index){
		Intent intent = new Intent();
		intent.putExtra("index", index);
		intent.setClass(context, PersonalTradeActivity.class);
		context.startActivity(intent);		
	}

	/**
	 * The stock fields reach a tab only when stockcode is non-empty and index is 0 or 1.
	 */
	public static void gotoPersonalTradeActivity(Context context, String stockcode,
                                                 String stockname, String markettype, String stocktype,int index) {
		Intent intent = new Intent();
		intent.putExtra("index", index);
		intent.putExtra("stockcode", stockcode);
		intent.putExtra("stockname", stockname);
		intent.putExtra("markettype", markettype);
		intent.putExtra("stocktype", stocktype);
		intent.setClass(context, PersonalTradeActivity.class);
		context.startActivity(intent);
	}
}
