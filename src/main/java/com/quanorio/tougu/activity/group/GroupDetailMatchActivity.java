/*
 * Shows the detail screen of a contest-type group portfolio and keeps it current. onCreate marks
 * the group type and registers a receiver for login and payment broadcasts, which onDestroy
 * unregisters. init binds the views and sets up pull-to-refresh, which asks the presenter to
 * reload. fillUI receives each loaded ProductDetailData and renders the label, profit and rank
 * figures, contest progress bar, trade and position lists, and the subscribe button. onClick and
 * the receiver then act on the stored detailData.
 */
package com.quanorio.tougu.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.PointLogger;
import unnamed.ProductDetailResult.ProductDetailData;

public class GroupDetailMatchActivity extends GroupDetailBaseActivity {

	private TextView tvGolden, tvProfit, tvProfitWeek, tvRank, tvWeekRank, tvDays, tvDate;

	private ImageView imgHead;
	private TextView tvTransfer;
	private TextView tvHold;

	private LinearLayout layoutTC, layoutCC, layoutPresaleList, layoutEvaluateRun;

	/**
	 * Parses the start and end dates in getDays. Strings in any other pattern make getDays fall
	 * back to its default of 1.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private SwipeRefreshLayout swipeRefreshLayout;

	private InnerReceiver innerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs after super.onCreate, so anything the base class reads during its own onCreate
		// still sees the earlier value of groupType.
		groupType = 9;
		innerReceiver = new InnerReceiver();
		// The filter carries both action strings. InnerReceiver tells them apart by comparing
		// getAction().
		IntentFilter filter = new IntentFilter("ACTION_LOGIN_SUCCESS");
		filter.addAction("ACTION_PAY_SUCCESS");
		registerReceiver(innerReceiver, filter);
	}

	@Override
	protected int getViewResId(int type) {
		return R.layout.activity_group_detail_master_match;
	}

	@Override
	protected void stopRefresh()
	{
		// Guards calls that arrive before init has assigned the refresh layout.
		if(swipeRefreshLayout != null)
			swipeRefreshLayout.stopRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only a receiver created in onCreate is unregistered, which keeps register and unregister
		// paired.
		if (innerReceiver != null) {
			unregisterReceiver(innerReceiver);
		}
	}

	@Override
	protected void init() {
		super.init();
		tvGolden = (TextView) findViewById(R.id.tv_golden);
		tvProfit = (TextView) findViewById(R.id.tv_profit);
		tvProfitWeek = (TextView) findViewById(R.id.tv_profit_week);
		tvRank = (TextView) findViewById(R.id.tv_profit_rank);
		tvWeekRank = (TextView) findViewById(R.id.tv_profit_weekrank);
		tvDays = (TextView) findViewById(R.id.tv_days);
		tvDate = (TextView) findViewById(R.id.tv_matchdate);
		imgHead = (ImageView) findViewById(R.id.img_head);
		tvTransfer = (TextView) findViewById(R.id.tv_transfer);
		// These clicks reach this class's onClick, which lets super.onClick handle them first.
		tvTransfer.setOnClickListener(this);
		tvHold = (TextView) findViewById(R.id.tv_holeposition);
		tvHold.setOnClickListener(this);

		findViewById(R.id.tv_group_brief).setOnClickListener(this);

		layoutTC = (LinearLayout) findViewById(R.id.layout_tc);
		layoutCC = (LinearLayout) findViewById(R.id.layout_positon_list);

		layoutPresaleList = (LinearLayout) findViewById(R.id.layout_presale_list);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_main);
		swipeRefreshLayout.setTag(getClass().getName());
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads the same group through the presenter. The refresh
				// animation ends in stopRefresh.
				presenter.getData(true, groupid);
			}
		});

		viewShouCang = findViewById(R.id.layout_shoucang);
		viewShouCang.setOnClickListener(this);

		viewJLQ = findViewById(R.id.layout_jiaoliu);
		viewJLQ.setOnClickListener(this);
		
		tvSubscribe = (TextView) findViewById(R.id.tv_dingyue);
		tvSubscribe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its shared ids first. The switch below only adds this screen's
		// cases.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.tv_group_brief:// 详情
			// Reads from detailData, so it relies on fillUI data having been loaded before the
			// tap.
			GroupBriefActivity.gotoGroupBriefActivity(this, detailData.getPdetails().getPdesc(), R.layout.activity_groupmatch, 2);
			break;

		case R.id.layout_jiaoliu:// 交流区
			PointLogger.getInstance().addPointLog("click_zhxqy_jlq", "0");
			CommunicationActivity.gotoCommunicationActivity(GroupDetailMatchActivity.this, groupid, detailData.getPdetails().getUserid(), detailData.isBook() ? 1 : 0);
			break;

		case R.id.layout_shoucang:// 收藏
			// Acts only when doLogin() returns false. getCanStore()==1 means the group is not yet
			// stored, so it adds a favorite; any other value cancels it.
			if (!doLogin()) {
				if (detailData.getCanStore() == 1) {
					PointLogger.getInstance().addPointLog("click_zhxqy_sc", "0");
					favoritePresenter.addFavorite(true, groupid);
				} else
					favoritePresenter.cancelFavorite(true, groupid);
				// Disabled after the request is sent, so repeated taps issue no further requests.
				viewShouCang.setClickable(false);
			}
			break;
		case R.id.tv_dingyue:// 订阅
			if (!doLogin()) {
				PointLogger.getInstance().addPointLog("click_dss_lidy", "0");
				gotoPay(groupid, detailData.getPdetails().getUserid());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns the whole days between two yyyy-MM-dd strings, dividing the millisecond difference
	 * by one day's length and truncating. Dates ten days apart give 10. An end before the start
	 * gives a negative count, and a parse failure gives 1.
	 */
	private int getDays(String start, String end) {
		int days = 1;
		try {
			Date s = sdf.parse(start);
			Date e = sdf.parse(end);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(s);
			long st = calendar.getTimeInMillis();
			calendar.setTime(e);
			long et = calendar.getTimeInMillis();

			// 1000*60*60*24 is 86,400,000, which fits in an int, so the divisor does not overflow.
			days = (int) ((et - st) / (1000 * 60 * 60 * 24));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return days;
	}

	@Override
	protected void fillUI(ProductDetailData data) {
		super.fillUI(data);
		// 大赛黄金标签
		if (TextUtils.isEmpty(data.getPdetails().getPlabel())) {
			findViewById(R.id.layout_golden).setVisibility(View.GONE);
		} else {
			tvGolden.setText(data.getPdetails().getPlabel());
			findViewById(R.id.layout_golden).setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(data.getPdetails().getCompany())) {
			findViewById(R.id.divider).setVisibility(View.GONE);
		} else {
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		// df is the number format inherited from the base class. The same current profit is shown
		// again further down under the trade-count rule.
		tvProfit.setText(df.format(data.getPdetails().getCurProfit()) + "%");
		tvProfitWeek.setText(df.format(data.getPdetails().getWeekYield()) + "%");

		// Opaque ARGB color for the rank numbers. The same span object is passed to both builders
		// below.
		ForegroundColorSpan span = new ForegroundColorSpan(0xFFFAFD41);

		String num = data.getPdetails().getRank() + "";

		SpannableStringBuilder ssb = new SpannableStringBuilder("总收益 第 " + num + " 名");
		// The span runs from the end of the prefix to the end of the number. The prefix is 6
		// characters, so rank 12 colors indices 6 to 8, which is just "12". EXCLUSIVE_EXCLUSIVE
		// keeps text inserted at either edge uncolored.
		ssb.setSpan(span, "总收益 第 ".length(), ("总收益 第 " + num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvRank.setText(ssb);

		String num1 = data.getPdetails().getWeekRank() + "";

		SpannableStringBuilder ssb1 = new SpannableStringBuilder("周收益 第 " + num1 + " 名");
		ssb1.setSpan(span, "周收益 第 ".length(), ("周收益 第 " + num1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvWeekRank.setText(ssb1);

		// getShowDate is formatted with %d, so it must be an integer day count.
		tvDays.setText(String.format("已参赛%d天", data.getPdetails().getShowDate()));
		// Dashes become dots, then delYear drops the first five characters, so yyyy-MM-dd is shown
		// as MM.dd.
		tvDate.setText(String.format("比赛时间 %s-%s", delYear(data.getPdetails().getStartDate().replace("-", ".")), delYear(data.getPdetails().getEndDate().replace("-", "."))));

		// 已收藏时显示收藏图标
		if (data.getCanStore() != 1) {
			// Any value other than 1 is treated as already stored. No else branch resets the icon
			// here.
			imgShouCang.setImageDrawable(getResources().getDrawable(R.drawable.yishoucang));
		}

		// 预售组合
		fillPresaleGroups(data.getPlist(), layoutPresaleList);

		// 比赛进度条：已参赛天数占比赛总天数的比例
		View view = findViewById(R.id.progress);
		android.view.ViewGroup.LayoutParams para = view.getLayoutParams();
		// Width is screen width × days played ÷ total days, multiplied before the integer divide.
		// On a 1080 px screen, 5 of 20 days gives 270 px. Math.max(1, …) keeps a zero or negative
		// span from dividing by zero or going negative.
		para.width = getScreenW() * data.getPdetails().getShowDate() / Math.max(1, getDays(data.getPdetails().getStartDate(), data.getPdetails().getEndDate()));
		view.setLayoutParams(para);

		// 累计收益
		if (data.getPdetails().getTradeNum() > 0) {
			((TextView) findViewById(R.id.textView52)).setText(df.format(data.getPdetails().getCurProfit()) + "%");
		} else {
			((TextView) findViewById(R.id.textView52)).setText(getString(R.string.txt_null_num));
		}
		// The color follows the sign of current profit even when the placeholder text is shown.
		// Zero counts as up.
		if (data.getPdetails().getCurProfit() < 0)
			((TextView) findViewById(R.id.textView52)).setTextColor(getResources().getColor(R.color.group_profit_down));
		else
			((TextView) findViewById(R.id.textView52)).setTextColor(getResources().getColor(R.color.group_profit_up));
		// 最大收益
		TextView tvMax = (TextView) findViewById(R.id.tv_max_profit);
		// Positive uses the up color, negative the down color and zero the neutral gray. With no
		// trades, the placeholder is always gray.
		if (data.getPdetails().getTradeNum() > 0) {
			tvMax.setText(df.format(data.getPdetails().getMaxProfit()) + "%");
			if (data.getPdetails().getMaxProfit() > 0)
				tvMax.setTextColor(getResources().getColor(R.color.group_profit_up));
			else if (data.getPdetails().getMaxProfit() < 0)
				tvMax.setTextColor(getResources().getColor(R.color.group_profit_down));
			else
				tvMax.setTextColor(getResources().getColor(R.color.font_333333));
		} else {
			tvMax.setText(getString(R.string.txt_null_num));
			tvMax.setTextColor(getResources().getColor(R.color.font_333333));
		}
		// 最大亏损
		TextView tvMin = (TextView) findViewById(R.id.tv_max_ks);
		// Uses the same sign-to-color rule as maximum profit, applied to minimum profit.
		if (data.getPdetails().getTradeNum() > 0) {
			tvMin.setText(df.format(data.getPdetails().getMinProfit()) + "%");
			if (data.getPdetails().getMinProfit() > 0)
				tvMin.setTextColor(getResources().getColor(R.color.group_profit_up));
			else if (data.getPdetails().getMinProfit() < 0)
				tvMin.setTextColor(getResources().getColor(R.color.group_profit_down));
			else
				tvMin.setTextColor(getResources().getColor(R.color.font_333333));
		} else {
			tvMin.setText(getString(R.string.txt_null_num));
			tvMin.setTextColor(getResources().getColor(R.color.font_333333));
		}
		// 累计调仓
		((TextView) findViewById(R.id.tv_trade_num)).setText(data.getPdetails().getTradeNum() + "");
		// 调仓记录
		if (data.getTradeList().size() > 0) {
			// A non-empty list fills the trade container. Otherwise the title text changes and its
			// companion view is hidden.
			fillTransferPosition(data.getTradeList(), layoutTC);
		} else {
			((TextView) findViewById(R.id.textView59)).setText("暂无调仓");
			((TextView) findViewById(R.id.textView60)).setVisibility(View.GONE);
		}
		// 持仓列表
		if (data.getPositionList().size() > 0) {
			// The position header shows only when there are positions to list under it.
			findViewById(R.id.layout_position_title).setVisibility(View.VISIBLE);
			fillPosition(data.getPositionList(), layoutCC);
		} else {
			findViewById(R.id.layout_position_title).setVisibility(View.GONE);
			((TextView) findViewById(R.id.textView61)).setText("暂无持仓");
			findViewById(R.id.textView62).setVisibility(View.GONE);
		}

		// On the user's own group, the button shows a fixed label and has no click listener.
		if (isSelfGroup()) {// 是自己的组合
			tvSubscribe.setText("80元·通知费");
			tvSubscribe.setOnClickListener(null);
			setSubscribeButtonStyle(false);
		} else {
			// The order matters: booked wins over canBook. %.0f rounds the price to whole yuan, so
			// 80.0 shows as "80元·立即订阅".
			if (detailData.isBook()) {
				tvSubscribe.setText(getString(R.string.txt_already_subscribe));
				tvSubscribe.setOnClickListener(null);
				tvSubscribe.setBackgroundColor(0xFFA2A2A2);
			} else if (detailData.getCanBook() == 1) {
				tvSubscribe.setText(String.format("%.0f元·立即订阅", data.getPdetails().getPrice()));
				tvSubscribe.setOnClickListener(this);
				setSubscribeButtonStyle(true);
			} else {
				tvSubscribe.setText(getString(R.string.group_state_over));
				tvSubscribe.setOnClickListener(null);
				setSubscribeButtonStyle(false);
			}
		}
	}

	@Override
	protected void setSubscribeButtonStyle(boolean canClick) {
		// false gives a fixed ARGB background and true gives the profit-up color resource. Only
		// the color changes; clickability is set by the callers.
		if (!canClick) {
			tvSubscribe.setBackgroundColor(0xFFFF855B);
		} else {
			tvSubscribe.setBackgroundColor(getResources().getColor(R.color.group_profit_up));
		}
	}

	private String delYear(String date) {
		// Requires at least five characters; a shorter string makes substring throw.
		return date.substring(5, date.length());
	}

	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A login triggers onLoad to fetch the data again. A payment updates detailData and
			// the button in place, matching fillUI's booked branch, without a new request. Before
			// any data has loaded, a payment broadcast changes nothing.
			if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
				onLoad();
			}else if(intent.getAction().equals("ACTION_PAY_SUCCESS"))
			{
				if(detailData != null){
					detailData.setBook(true);
					detailData.setCanBook(0);
					tvSubscribe.setText(getString(R.string.txt_already_subscribe));
					tvSubscribe.setOnClickListener(null);
					tvSubscribe.setBackgroundColor(0xFFA2A2A2);
				}
			}
		}

	}

	public static void gotoGroupDetailActivity(Context obj, String groupName, int groupId) {
		// Forwards only groupId to the base launcher.
		GroupDetailBaseActivity.gotoGroupDetailActivity(obj, groupId);
	}
}
