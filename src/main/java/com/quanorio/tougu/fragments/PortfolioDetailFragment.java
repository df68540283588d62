/*
 * Shows the base details of one portfolio, identified by the "portfolio_id" long extra on the host
 * activity's intent. onCreateView binds the views and registers a receiver for
 * "portfolio_refresh_list". onLoad, and each such broadcast, call requestData, which asks the
 * presenter for the details. The presenter's onPortfolioBaseDetail callback passes the result to
 * fillData, which sets the texts, colours and visibility. The edit bar opens PortfolioEditActivity
 * with the same id. The receiver is unregistered in onDestroy, and onStart/onStop each log a point
 * event.
 */
package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.PortfolioEditActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.result.portfolio.PortfolioCreatResult;
import com.quanorio.tougu.net.result.zuhe.PortfolioDetailsResult;
import com.quanorio.tougu.presenter.IPortfolioPresenter;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.next.NumberUtils;
import com.quanorio.tougu.views.DrawableCenterTextView;

import unnamed.AppLogger;
import unnamed.PointLogger;
import unnamed.PortfolioManager;
import unnamed.UserManager;

public class PortfolioDetailFragment extends BaseFragment {

	/**
	 * Last portfolio handed to fillData, stored even when null.
	 */
	private PortfolioCreatResult.PortfolioCreat mPortfolio;

	/**
	 * Portfolio id read from the intent. It is -1 when the extra is absent, and requestData then
	 * skips the request.
	 */
	private long pid;

	private View bottom_button;

	private DrawableCenterTextView editPortfolio;

	private TextView portfolio_detail_des;

	private View portfolio_detail_price_layout;

	private View portfolio_detail_retail_divder;

	private TextView portfolio_detail_retail_price;

	private TextView portfolio_hold_tv_signing_price;

	private TextView zong_shou_yi_t;

	private TextView yue_shou_yi_t;

	private TextView zhou_shou_yi_t;

	private TextView month_target_profit;

	private TextView kui_shun_t;

	private TextView yuejun_jiaoyi_t;

	private TextView chuci_jiaoyi_t;

	private TextView zuijin_jiaoyi_t;

	private TextView zongzichan_t;

	private TextView zongshizhi_t;

	private TextView keyongxianjin_t;

	private View view2;
	/**
	 * Optional serialized detail from the intent. It is used only for the monthly target yield.
	 */
	private PortfolioDetailsResult mPortfolioDetailsResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		// The fragment's own layout is inflated with a null parent and handed to setContent.
		// initView then runs its lookups on the view returned by the base class.
		setContent(inflater.inflate(R.layout.fragment_portfolio_detail, null));
		initView(view);
		// Registration happens each time the view is created. It is undone only in onDestroy.
		registerBroadcastReceiver();
		return view;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		requestData();
	}

	private void initView(View view) {
		hideTitle();
		// Missing extra yields -1, which requestData treats as "no portfolio" and only logs.
		pid = getActivity().getIntent().getLongExtra("portfolio_id", -1);
        // May be null when the caller supplied no detail. fillData checks for this before reading
        // the yield.
        mPortfolioDetailsResult=(PortfolioDetailsResult) getActivity().getIntent().getSerializableExtra("portfolio_detail");
		bottom_button = view.findViewById(R.id.bottom_button);
		editPortfolio = (DrawableCenterTextView) view.findViewById(R.id.portfolio_detail_edit);
		portfolio_detail_des = (TextView) view.findViewById(R.id.portfolio_detail_des);
		portfolio_detail_price_layout = view.findViewById(R.id.portfolio_detail_price_layout);
		portfolio_detail_retail_divder = view.findViewById(R.id.portfolio_detail_retail_divder);
		portfolio_detail_retail_price = (TextView) view.findViewById(R.id.portfolio_detail_retail_price);
		portfolio_hold_tv_signing_price = (TextView) view.findViewById(R.id.portfolio_hold_tv_signing_price);

		zong_shou_yi_t = (TextView) view.findViewById(R.id.zong_shou_yi_t);
		yue_shou_yi_t = (TextView) view.findViewById(R.id.yue_shou_yi_t);
		zhou_shou_yi_t = (TextView) view.findViewById(R.id.zhou_shou_yi_t);
		month_target_profit = (TextView) view.findViewById(R.id.month_target_profit);
		kui_shun_t = (TextView) view.findViewById(R.id.kui_shun_t);
		yuejun_jiaoyi_t = (TextView) view.findViewById(R.id.yuejun_jiaoyi_t);
		chuci_jiaoyi_t = (TextView) view.findViewById(R.id.chuci_jiaoyi_t);
		zuijin_jiaoyi_t = (TextView) view.findViewById(R.id.zuijin_jiaoyi_t);
		zongzichan_t = (TextView) view.findViewById(R.id.zongzichan_t);
		zongshizhi_t = (TextView) view.findViewById(R.id.zongshizhi_t);
		keyongxianjin_t = (TextView) view.findViewById(R.id.keyongxianjin_t);
		view2 = view.findViewById(R.id.view2);
	}

	final void requestData() {
		// Any negative id, not just -1, stops the request, so fillData is never reached for it.
		if (pid < 0) {
			AppLogger.error("PortfolioDetailFragment", "pid is null");
		} else {
			mIPortfolioPresenter.requestPortfolioBaseDetail(pid);
		}
	}

	/**
	 * Null input only clears mPortfolio and leaves every view as it was.
	 */
	final void fillData(final PortfolioCreatResult.PortfolioCreat portfolio) {
		mPortfolio = portfolio;
		if (portfolio != null) {
			// The edit bar, button and divider are made visible only when editing is globally
			// enabled and the portfolio's user is the current user. Otherwise they keep whatever
			// visibility the layout gives them. The click goes to this fragment's onClick.
			if (PortfolioManager.getInstance().isPortfolioEditEnable() && UserManager.getInstance().isMySelf(portfolio.getUserId())) {
				bottom_button.setVisibility(View.VISIBLE);
				editPortfolio.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
				bottom_button.setOnClickListener(this);
			}
			portfolio_detail_des.setText(portfolio.getPdesc());
			// Free portfolios (isFree == 1) hide the price row and its divider. Any other value
			// shows both prices, formatted by formatStringNum with the arguments 0, 0 and wrapped
			// in styled spans.
			if (portfolio.getIsFree() == 1) {
				portfolio_detail_price_layout.setVisibility(View.GONE);
				portfolio_detail_retail_divder.setVisibility(View.GONE);
			} else {
				portfolio_detail_retail_price.setText(getRetailPriceStr(NumberUtils.formatStringNum(portfolio.getPrice() + "", 0, 0)));
				portfolio_hold_tv_signing_price.setText(getSignPriceStr(NumberUtils.formatStringNum(portfolio.getPromotion() + "", 0, 0)));
			}

			// A return of exactly zero shows "--" and keeps the default colour. Otherwise the
			// value is shown as a percentage, in font_de3031 when positive and font_2fc03c when
			// negative. The >= 0 branch is only reached for positive values. For example, -3.5
			// becomes the formatted value plus "%" in font_2fc03c.
			if (portfolio.getTotalReturns() == 0.00) {
				zong_shou_yi_t.setText("--");
			} else {
				zong_shou_yi_t.setText(NumberUtils.formatDcimalString(portfolio.getTotalReturns()+"") + "%");
				if (portfolio.getTotalReturns() >= 0) {
					zong_shou_yi_t.setTextColor(getResources().getColorStateList(R.color.font_de3031));
				} else {
					zong_shou_yi_t.setTextColor(getResources().getColorStateList(R.color.font_2fc03c));
				}
			}
			if (portfolio.getMonthReturns() == 0.00) {
				yue_shou_yi_t.setText("--");
			} else {
				yue_shou_yi_t.setText(NumberUtils.formatDcimalString(portfolio.getMonthReturns()+"") + "%");
				if (portfolio.getMonthReturns() >= 0) {
					yue_shou_yi_t.setTextColor(getResources().getColorStateList(R.color.font_de3031));
				} else {
					yue_shou_yi_t.setTextColor(getResources().getColorStateList(R.color.font_2fc03c));
				}
			}
			if (portfolio.getWeekReturns() == 0.00) {
				zhou_shou_yi_t.setText("--");
			} else {
				zhou_shou_yi_t.setText(NumberUtils.formatDcimalString(portfolio.getWeekReturns()+"") + "%");
				if (portfolio.getWeekReturns() >= 0) {
					zhou_shou_yi_t.setTextColor(getResources().getColorStateList(R.color.font_de3031));
				} else {
					zhou_shou_yi_t.setTextColor(getResources().getColorStateList(R.color.font_2fc03c));
				}
			}
			// Reads the yield through getData().getPortfolio() of the intent detail. This runs
			// only when that detail was passed in.
			if (mPortfolioDetailsResult!=null)
				month_target_profit.setText(NumberUtils.formatDcimalString(mPortfolioDetailsResult.getData().getPortfolio().getYield())+"%");

			kui_shun_t.setText(NumberUtils.formatDcimalString(portfolio.getBiggestLoss()+"") + "%");
			yuejun_jiaoyi_t.setText(portfolio.getMonthConcludeTimes() + "次");
			chuci_jiaoyi_t.setText(DateUtils.getStringDateByMillis(portfolio.getFirstTradeTime()));
			zuijin_jiaoyi_t.setText(DateUtils.getStringDateByMillis(portfolio.getLastTradeTime()));
			zongzichan_t.setText(portfolio.getTotalAssets()+"");
			// The percent fields are fractions scaled by 100 before formatting. For example, 0.25
			// is formatted from "25.0" and followed by "%". The raw value is printed in front with
			// " / ".
			zongshizhi_t.setText(portfolio.getStockValue() + " / " + NumberUtils.formatDcimalString(portfolio.getStockValuePercent() * 100 + "") + "%");
			keyongxianjin_t.setText(portfolio.getCurrentBalance() + " / " + NumberUtils.formatDcimalString(portfolio.getCurrentBalancePercent() * 100 + "") + "%");
		}
	}

	/**
	 * The presenter is built around this fragment. Only the base-detail callback does any work
	 * here; the modify and delete callbacks are empty.
	 */
	private IPortfolioPresenter mIPortfolioPresenter = new IPortfolioPresenter(this) {

		@Override
		public void onPortfolioBaseDetail(PortfolioCreatResult.PortfolioCreat portfolio) {
			fillData(portfolio);
		}

		@Override
        public void onPortfolioModify() {
        }

		@Override
        public void onPortfolioDelete() {
        }
	};

	/**
	 * Returns true only when Double.parseDouble accepts the text. Any exception, including one
	 * from null input, gives false.
	 */
	private boolean isAvaiableNumber(String content) {
		boolean bl = true;
		try {
			Double.parseDouble(content);
		} catch (Exception ne) {
			bl = false;
		}
		return bl;
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then only bottom_button launches the editor.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bottom_button: {
			Intent intent = new Intent(getActivity(), PortfolioEditActivity.class);
			intent.putExtra("portfolio_id", pid);
			startActivity(intent);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * The span starts at index 3 because the "签约价" prefix is three characters, and it ends after
	 * the price digits. For "199", indexes 3 to 6 get the 0xffe2b066 colour and a 19dip size. The
	 * true argument makes the size device-independent.
	 */
	private SpannableString getSignPriceStr(String priceStr) {
		ForegroundColorSpan descoloSpan = new ForegroundColorSpan(0xffe2b066);
		String fillStr = "签约价" + priceStr + "元/月";
		SpannableString spansring = new SpannableString(fillStr);
		spansring.setSpan(new ForegroundColorSpan(0xffe2b066), 3, 3 + priceStr.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spansring.setSpan(new AbsoluteSizeSpan(19, true), 3, 3 + priceStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spansring;
	}

	/**
	 * Same layout as getSignPriceStr with the "订阅价" prefix. For "99", indexes 3 to 5 are styled.
	 */
	private SpannableString getRetailPriceStr(String priceStr) {
		String fillStr = "订阅价" + priceStr + "元/月";
		SpannableString spansring = new SpannableString(fillStr);
		spansring.setSpan(new ForegroundColorSpan(0xffe2b066), 3, 3 + priceStr.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spansring.setSpan(new AbsoluteSizeSpan(19, true), 3, 3 + priceStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spansring;
	}

	private BroadcastReceiver mBroadcastReceiver;

	private void registerBroadcastReceiver() {
		// The receiver object is created once and reused. The filter and registration, however,
		// are repeated on every call.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Triggers a fresh request, which repaints through fillData.
					if ("portfolio_refresh_list".endsWith(intent.getAction())) {
						requestData();
					}
				}
			};
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("portfolio_refresh_list");
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void unRegisterBroadCastReceiver() {
		// Unregisters only when a receiver was ever created.
		if (mBroadcastReceiver != null)
			getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
		PointLogger.getInstance().addPointLog("path_tzzh_xx_in", "0");
	}

	@Override
	public void onStop() {
		super.onStop();
		PointLogger.getInstance().addPointLog("path_tzzh_xx_out", "0");
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base teardown, while getActivity() is still available.
		unRegisterBroadCastReceiver();
		super.onDestroy();
	}
}
