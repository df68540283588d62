/*
 * Builds a three-page pager (buy, sell, cancel) whose order matches tableBtnStrs, so one index
 * picks both the fragment and its title. The launch "index" picks the opening page and is capped
 * at 2. The stock extras become arguments only when the opening page is buy or sell. Titles, child
 * fragments and their params are all set before init() is called; the title bar is added to
 * layout_head afterwards and follows page changes.
 */
package com.quanorio.stock.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanorio.stock.trade.fragments.BuystockFragment;
import com.quanorio.stock.trade.fragments.CancelOrdersFragment;
import com.quanorio.stock.trade.fragments.SellstockFragment;
import com.quanorio.tougu.R;

/**
 * Trading on the broker account: the buy, sell and cancel pages; a stock given by the caller is
 * handed to the buy or sell page it opens on.
 */
public class PersonalTradeActivity extends BasePaperActivity implements View.OnClickListener {

	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tableBtnStrs = new String[]{"买入", "卖出", "撤单"};
		addChildFragment(BuystockFragment.class.getName());
		addChildFragment(SellstockFragment.class.getName());
		addChildFragment(CancelOrdersFragment.class.getName());
		// The default of 0 opens the buy page. For example, index 1 with a stock code gives the
		// sell page that stock; index 2 ignores the stock; index 5 opens the cancel page without
		// arguments.
		int index = getIntent().getIntExtra("index", 0);
		if (getIntent().getStringExtra("stockcode") != null && index < 2) {
			Bundle args = new Bundle();
			args.putString("stockcode", getIntent().getStringExtra("stockcode"));
			args.putString("stockname", getIntent().getStringExtra("stockname"));
			args.putString("markettype", getIntent().getStringExtra("markettype"));
			args.putString("stocktype", getIntent().getStringExtra("stocktype"));
			addParams(index, args);
		}
		init();
		View view = LayoutInflater.from(this).inflate(R.layout.trade_global_title1, layout_head, false);
		titleTv = (TextView) view.findViewById(R.id.nav_title);
		// Math.min keeps the title inside the three-entry array; for example, index 3 shows
		// "交易-撤单".
		titleTv.setText("交易-" + tableBtnStrs[Math.min(index, 2)]);
		view.findViewById(R.id.left_panel).setOnClickListener(this);
		layout_head.addView(view);
		// A limit of 3 with three pages keeps every page alive, so switching tabs does not
		// recreate the fragments.
		mViewPager.setOffscreenPageLimit(3);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position indexes tableBtnStrs directly, which works because the titles were
				// given in the same order as addChildFragment.
				titleTv.setText("交易-" + tableBtnStrs[position]);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mViewPager.setCurrentItem(Math.min(index, 2));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_panel) {
			onBackPressed();
		}
	}

	public static void gotoPersonalTradeActivity(Context context, int index) {
		// The null stock code skips the argument bundle in onCreate, so the page opens empty.
		gotoPersonalTradeActivity(context, null, null, null, null, index);
	}

	public static void gotoPersonalTradeActivity(Context context, String stockcode, String stockname,
			String markettype, String stocktype, int index) {
		Intent intent = new Intent(context, PersonalTradeActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("stockcode", stockcode);
		intent.putExtra("stockname", stockname);
		intent.putExtra("markettype", markettype);
		intent.putExtra("stocktype", stocktype);
		context.startActivity(intent);
	}
}
