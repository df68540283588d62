/*
 * Two-tab pager for the master match that shows a total-profit list and a weekly-profit list. Each
 * tab gets its own group type argument (9 and 10). Fragments and their argument bundles are
 * registered by index before init() builds the pager. The title bar and tabs are then restyled in
 * dark colours, and the right title button opens an introduction web page. Tab views and intro
 * clicks are logged with PointLogger.
 */
package com.quanorio.tougu.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.BasePaperActivity;

import unnamed.GroupMatchProfitListFragment;
import unnamed.GroupMatchProfitWeekListFragment;
import unnamed.PointLogger;

public class MasterMatchActivity extends BasePaperActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		tableBtnStrs=new String[]{
				getString(R.string.title_profit_total),getString(R.string.title_profit_week)
	    };
		// Registration order sets the tab order, and the index passed to addParams below must
		// match it.
		addChildFragment(GroupMatchProfitListFragment.class.getName());
		addChildFragment(GroupMatchProfitWeekListFragment.class.getName());

		Bundle bundle0 = new Bundle();
		bundle0.putInt("GROUP_TYPE", 9);
		addParams(0, bundle0);

		Bundle bundle1 = new Bundle();
		bundle1.putInt("GROUP_TYPE", 10);
		addParams(1, bundle1);

		// Called only after the tab labels, fragments and params are in place, because init()
		// builds the pager from them.
		init();

		setTitle(R.string.title_mastermatch);

		titleRight2.setText(getString(R.string.txt_match_introduce));
		titleRight2.setTextColor(Color.rgb(34,125,232));
		titleRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.space_12));
		titleRight2.setOnClickListener(this);
		titleWhole.setBackgroundColor(Color.rgb(17,17,17));
	    titleCenter.setTextColor(getResources().getColor(R.color.white));
		titleLeft1.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_white));
		setTabMainBackColor(Color.rgb(45,47,62));
		getHeadBottomLine().setBackgroundColor(Color.rgb(45,47,62));
		setTabBottomLineColor(Color.rgb(45,47,62));

		// Logs a view of the first tab when the screen opens; the listener below logs the later
		// tab switches.
		PointLogger.getInstance().addPointLog("click_dss_zsy", "0");

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageSelected(int arg0)
			{
				// Page 0 is total profit and any other page is weekly profit, which matches the
				// two tabs registered above.
				if(arg0==0){
					PointLogger.getInstance().addPointLog("click_dss_zsy", "0");
				}else{
					PointLogger.getInstance().addPointLog("click_dss_wsy", "0");
				}
			}

			
		});

	}

	@Override
	public void onClick(View v)
	{
	    super.onClick(v);

	    // Only the right title button is handled here; other clicks go to the base class.
	    if(v.getId() == R.id.title_right2)
	    {
	    	PointLogger.getInstance().addPointLog("click_dss_js", "0");
	    	WebViewActivity.gotoWebViewActivity(getContext(),"","http://portal.example/masters/index_h5.shtml");
	    }
	}

	    @Override
		protected void setTabBottomLineColor(int color)
		{

			super.setTabBottomLineColor(color);
		}

		@Override
		protected void setTabFocusLineDrawable(int resId)
		{
			// Ignores resId and always uses this screen's own focus-line drawable.
			indicator.setTabFocusLineDrawable(R.drawable.icon_tab_focus_2);
		}

		@Override
		protected void setTabButtonDrawableResId(int resId)
		{
           // Ignores resId and always uses the master match tab button drawable.
           indicator.setTabButtonDrawableResId(R.drawable.tab_button_mastermatch);
		}
	    @Override
		protected void setTabMainBackColor(int color)
		{
			super.setTabMainBackColor(color);
		}

		/**
		 * 跳转到大师赛页面
		 */
		public static void gotoMasterMatchActivity(Context context)
		{
			Intent intent = new Intent();
			intent.setClass(context, MasterMatchActivity.class);
			context.startActivity(intent);
		}
}
