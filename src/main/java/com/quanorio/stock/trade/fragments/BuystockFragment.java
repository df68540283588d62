/*
 * Drives a stock buy/sell order-entry screen: a header for code, price and quantity, a five-level
 * quote panel, fund figures and a list of current holdings underneath. Picking a stock (from
 * arguments, a search result or a holding row) goes to BuySellPresenter.validStockCode, and
 * onValidStockCode fills the header and starts or wakes RefreshWudangThread. That thread asks for
 * quotes about every 10 seconds and sends the results to the updateWudangUI handler as message 1
 * (fill), 2 (clear) or 3 (recheck the submit button and funds). Price edits on the buy side
 * trigger a delayed trade-limit request through priceChange. Submitting checks the fields and
 * sends the order down one of four routes chosen by getTradeModel.
 */
package com.quanorio.stock.trade.fragments;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.stock.trade.BankFundTransActivity;
import com.quanorio.stock.trade.HengtaiWebActivity;
import com.quanorio.stock.trade.TradeHuiGouActivity;
import com.quanorio.stock.trade.dialogs.PingAnStockTradeConfirmDialog;
import com.quanorio.stock.trade.dialogs.StockTradeConfirmDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.model.StockOrderItem;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.presenter.BuySellPresenter;
import com.quanorio.stock.trade.presenter.TradePresenter;
import com.quanorio.stock.trade.service.stock.response.BuyLimitResponse;
import com.quanorio.stock.trade.service.stock.response.HoldListResponse;
import com.quanorio.stock.trade.service.stock.response.StockValidResponse;
import com.quanorio.stock.trade.service.trade.response.AccountFundResponse;
import com.quanorio.stock.trade.utils.CommenUtils;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.NumberUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.FiveOrderOper;
import com.quanorio.trade.base.JRJAppApplication;
import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.trade.base.TradeStock;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuystockFragment extends SimpleWebTradeFragment implements OnClickListener {

	private static final String TAG = BuystockFragment.class.getName();
	/**
	 * 0 selects buy behaviour and 1 selects sell behaviour throughout the class; it is read from
	 * getTradeType() in onCreateView before any listener can use it.
	 */
	private int tradeType;// 买卖类型
	private Context mContext;
	private RefreshWudangThread refreshWudangThread;
	private String lastWuDangPrice;
	/**
	 * The stock last confirmed by onValidStockCode; it stays null until the first validation.
	 * priceChange, incAmount, computeCommission, the quote requests and doTrade all do nothing, or
	 * fall back, while it is null.
	 */
	private StockValidResponse.CheckedStock checkedStock;
	/**
	 * 1 means a limit order and 2 a market order. It starts at 1, so the first exchageOrderType(1)
	 * call returns at once without touching the UI.
	 */
	private int currentOrderStockType = 1;
	/**
	 * "STOCK" keeps prices at two decimals with a 0.01 step; any other value uses three decimals
	 * and a 0.001 step. Only a validated stock with a non-empty type overwrites it.
	 */
	private String stockType = "STOCK";
	/**
	 * Matched in onActivityResult to recognise the result coming back from searchStockView.
	 */
	private static final int SEARCH_REQUEST_CODE = 10001;

	/**
	 * Column header that is shown outside the list once the list has scrolled past its first
	 * header.
	 */
	private View tableHeadView;

	/**
	 * Backing store for HoldingListAdapter; onRequestHoldList clears it and refills it in place so
	 * the adapter keeps the same reference.
	 */
	private List<HoldListResponse.HoldItem> holdList = new ArrayList<HoldListResponse.HoldItem>();
	/**
	 * Set just before afterTextChanged truncates the price itself, so that the nested callback
	 * caused by that setText clears the flag and does nothing else.
	 */
	private boolean isChanging = false;

	/**
	 * The order matters: index i is the fraction index passed to CommenUtils.getBuySellFastCount
	 * and is also the index that getBuySellFastButtonEnable returns for enabling that button.
	 */
	private final int[] fastBtnIds = new int[] { R.id.trade_stock_buy_fast_text1,
			R.id.trade_stock_buy_fast_text2,
			R.id.trade_stock_buy_fast_text3,
			R.id.trade_stock_buy_fast_text4, };

	Drawable trade_textview_selector_buy;
	Drawable trade_textview_selector_sell;

	/**
	 * 是否第一次载入价格，第一次载入价格时，不进行延时
	 */
	private volatile boolean firstLoadPrice = false;

	/**
	 * The three flags gate loadData so that the first resetTrade runs once, and only after the
	 * view exists and the page is visible, whichever of the two happens last.
	 */
	boolean isLoad = false;
	boolean isViewCreate = false;
	boolean isVisibleToUser = false;

	/**
	 * Code of the stock whose price has already been auto-filled from a quote. It is reset to ""
	 * on each validation, so only the first quote after a new stock fills the price field.
	 */
	private String currentStock = "";

	private TradePresenter mTradePresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		tradeType = getTradeType();
		headView = inflater.inflate(R.layout.trade_stock_buy_header1, null);
		headView2 = inflater.inflate(R.layout.trade_stock_hold_list_table_header, null);

		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContent(R.layout.trade_fragment_simple_listview_buy_sell);

		trade_textview_selector_buy = getResources().getDrawable(R.drawable.trade_textview_selector_buy);
		trade_textview_selector_sell = getResources().getDrawable(R.drawable.trade_textview_selector_sell);

		return view;
	}

	/**
	 * 买卖类型
	 *
	 * @return
	 */
	protected int getTradeType() {
		return 0;
	}

	/**
	 * Opens the stock search by intent action with type 2; the chosen stock comes back to
	 * onActivityResult under SEARCH_REQUEST_CODE.
	 */
	private void searchStockView() {
		Intent searchIntent = new Intent("com.quanorio.tougu.search.stock");
		searchIntent.putExtra("type", 2);
		startActivityForResult(searchIntent, SEARCH_REQUEST_CODE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		View view = getView();

		hideTitle();
		avaliableAssetTv = (TextView) headView.findViewById(R.id.avaliable_asset_tv);
		requireAmountTv = (TextView) headView.findViewById(R.id.require_amount_tv);
		stockCodeInput = (EditText) headView.findViewById(R.id.stock_code_input);
		stockCodeInput.setOnClickListener(this);
		stockCode = (TextView) headView.findViewById(R.id.stock_code);
		stockCode.setOnClickListener(this);
		stockName = (TextView) headView.findViewById(R.id.stock_name);
		stockName.setOnClickListener(this);
		loWrapCodeName = (LinearLayout) headView.findViewById(R.id.lo_wrap_code_name);
		limitOrderTv = (TextView) headView.findViewById(R.id.limit_order_tv);
		marketOrderTv = (TextView) headView.findViewById(R.id.market_order_tv);
		limitDownTv = (TextView) headView.findViewById(R.id.limit_down_tv);
		limitUpTv = (TextView) headView.findViewById(R.id.limit_up_tv);
		limitOrderTv.setOnClickListener(this);
		// The market-order tab only responds when the broker supports it; otherwise it is greyed
		// and its listener removed. reset() repeats this check.
		if (isSupportMarketOrder()) {
			marketOrderTv.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
			marketOrderTv.setOnClickListener(this);
		} else {
			marketOrderTv.setTextColor(mContext.getResources().getColor(R.color.font_b2b2b2));
			marketOrderTv.setOnClickListener(null);
		}

		decPrice = (ImageView) headView.findViewById(R.id.dec_price);
		incPrice = (ImageView) headView.findViewById(R.id.inc_price);
		decPrice.setOnClickListener(this);
		incPrice.setOnClickListener(this);
		decAmount = (ImageView) headView.findViewById(R.id.dec_amount);
		incAmount = (ImageView) headView.findViewById(R.id.inc_amount);
		decAmount.setOnClickListener(this);
		incAmount.setOnClickListener(this);
		tradeSubmit = (TextView) headView.findViewById(R.id.trade_submit);
		tradePrice = (EditText) headView.findViewById(R.id.trade_price);
		curPositionNum = (TextView) headView.findViewById(R.id.cur_position_num);

		fundTransTv = (TextView) headView.findViewById(R.id.transfer);
		fundPanel = (RelativeLayout) headView.findViewById(R.id.fund_panel);

		requireAmountLabel = (TextView) headView.findViewById(R.id.require_amount_label);
		avaliableAssetLabel = (TextView) headView.findViewById(R.id.avaliable_asset_label);

		tradeSubmit.setOnClickListener(this);
		fundTransTv.setOnClickListener(this);
		tradePrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the buy side debounces. Each change cancels the pending priceChange and
				// schedules it again 800 ms later, so a burst of typing produces a single limit
				// request after the typing stops.
				if (tradeType == 0) {
					if (tradePrice == null || priceChange == null) {
						return;
					}
					if (firstLoadPrice) {
						firstLoadPrice = false;
						tradePrice.removeCallbacks(priceChange);
						tradePrice.post(priceChange);
					} else {
						tradePrice.removeCallbacks(priceChange);
						tradePrice.postDelayed(priceChange, 800);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Limits the number of decimals. For STOCK, "12.345" has its dot at 2 and length
				// 6; 2 < 6 − 3, so the text becomes substring(0, 5) = "12.34". For other types,
				// "1.2345" becomes "1.234". The return skips message 3, because the nested
				// callback sends it.
				if (isChanging) {
					isChanging = false;
				} else {
					if (!StringUtils.isEmpty(s.toString())) {
						int sub = 2;
						if ("STOCK".equals(stockType)) {
							sub = 2;
						} else {
							sub = 3;
						}
						StringBuffer stringBuffer = new StringBuffer(s.toString());
						int findIndex = stringBuffer.lastIndexOf(".");
						if (findIndex >= 0 && findIndex < stringBuffer.length() - (sub + 1)) {
							isChanging = true;
							String tmp = stringBuffer.substring(0, findIndex + sub + 1);
							tradePrice.setText(tmp);
							tradePrice.setSelection(tmp.length());
							return;
						}
					}
					// Message 3 recomputes whether submit is enabled, and the required and
					// available funds, for the new price.
					Message msg = updateWudangUI.obtainMessage(3, null);
					updateWudangUI.sendMessage(msg);
				}

			}
		});
		tradeAmount = (EditText) headView.findViewById(R.id.buy_amount);
		tradeAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any quantity change also sends message 3, so the funds and the submit button
				// follow the amount as it is typed.
				Message msg = updateWudangUI.obtainMessage(3, null);
				updateWudangUI.sendMessage(msg);
			}
		});

		tableHeadView = view.findViewById(R.id.table_head_view);

		holdingList = (ListView) view.findViewById(R.id.list_view);
		holdingList.setDividerHeight(0);
		// The headers are added as non-selectable, so getItemAtPosition in onItemClick already
		// allows for them when it maps a row to a HoldItem.
		holdingList.addHeaderView(headView, null, false);
		holdingList.addHeaderView(headView2, null, false);

		// The empty-state panel is added as a header rather than set as the list's empty view, so
		// it scrolls with the order form and can be shown while the header rows remain.
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_trade_view, null);
		emptyPanel = emptyView.findViewById(R.id.empty_ly);
		emptyPanel.setVisibility(View.GONE);
		holdingList.addHeaderView(emptyView, null, false);
		holdingList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The outside column header appears only when the first header has scrolled away
				// (firstVisibleItem ≥ 1) and the logged-in user is a priority-access account.
				if (firstVisibleItem >= 1 && JRJAppApplication.getInstance().getLoginUser().isPriorityAccessAccount()) {
					tableHeadView.setVisibility(View.VISIBLE);
				} else {
					tableHeadView.setVisibility(View.GONE);
				}
			}
		});

		/**
		 * 构造5档
		 */
		buildFiveView(view);

		holdingList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (tradeType == 0) {
					addPoint("click_mr_ccgp");
				} else if (tradeType == 1) {
					addPoint("click_mc_ccgp");
				}
				// tradeStock is cleared so that doTrade does not apply business-type rules left
				// over from an earlier search result to this holding.
				HoldListResponse.HoldItem item = (HoldListResponse.HoldItem) parent.getItemAtPosition(position);
				tradeStock = null;
				mBuySellPresenter.validStockCode(true, item.getStockCode(), item.getExchangeType(),
						getCurrentEntrustBs());

			}
		});

		holdingListAdapter = new HoldingListAdapter(getActivity());
		holdingList.setAdapter(holdingListAdapter);

		initPresenter();

		// Sends the current price to requestTradeLimitCount. Market orders send 1.0, and an empty
		// or unparseable limit price sends 0.0. It does nothing before a stock has been validated.
		priceChange = new Runnable() {

			@Override
			public void run() {
				if (isDetached() || checkedStock == null) {
					return;
				}
				double price = 0.0;
				if (currentOrderStockType == 2) {
					price = 1.0;
				} else {
					if (TextUtils.isEmpty(tradePrice.getText())) {
						price = 0.0;
					} else {
						try {
							price = Double.parseDouble(tradePrice.getText() + "");
						} catch (NumberFormatException e) {
							price = 0.0;
						}
					}
				}
				mBuySellPresenter.requestTradeLimitCount(true, checkedStock.getStockCode(),
						getCurrentEntrustBs(), price, checkedStock.getExchangeType());
			}
		};

		// The arguments are cleared after they are read, so a later pass through onActivityCreated
		// on the same instance finds no stockcode and does not validate it again.
		Bundle argus = getArguments();
		if(argus != null) {
			String stockcode = argus.getString("stockcode");
			String markettype = argus.getString("markettype");
			argus.clear();

			// The buy/sell styling, labels and hints are applied inside this branch, which runs
			// only when arguments were supplied.
			if (tradeType == 0) {
				decPrice.setBackgroundResource(R.drawable.trade_buy_dec_selector);
				incPrice.setBackgroundResource(R.drawable.trade_buy_inc_selector);
				decAmount.setBackgroundResource(R.drawable.trade_buy_dec_selector);
				incAmount.setBackgroundResource(R.drawable.trade_buy_inc_selector);

				tradeSubmit.setBackgroundDrawable(trade_textview_selector_buy);
				fundTransTv.setVisibility(View.VISIBLE);
				fundPanel.setGravity(Gravity.LEFT);
				requireAmountLabel.setText("所需金额：");
				avaliableAssetLabel.setText("可用资金：");
				tradeSubmit.setText("买入");
				tradePrice.setHint("买入价");

			} else if (1 == tradeType) {
				decPrice.setBackgroundResource(R.drawable.trade_sell_dec_selector);
				incPrice.setBackgroundResource(R.drawable.trade_sell_inc_selector);
				decAmount.setBackgroundResource(R.drawable.trade_sell_dec_selector);
				incAmount.setBackgroundResource(R.drawable.trade_sell_inc_selector);

				tradeSubmit.setBackgroundDrawable(trade_textview_selector_sell);
				fundTransTv.setVisibility(View.GONE);
				fundPanel.setGravity(Gravity.LEFT);
				requireAmountLabel.setText("卖出金额：");
				avaliableAssetLabel.setText("剩余资金：");
				tradeSubmit.setText("卖出");
				tradePrice.setHint("卖出价");
			}
			// A stock is validated only when both the code and the market type are present.
			if(!StringUtils.isEmpty(stockcode) && !StringUtils.isEmpty(markettype)){
				mBuySellPresenter.validStockCode(true,stockcode,markettype,getCurrentEntrustBs());
			}
		}

		initFastBtn();
		isViewCreate = true;
		loadData();
	}

	private void initPresenter() {
		initTradePresenter();
		initBuySellPresenter();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		loadData();
	}

	/**
	 * Runs resetTrade only once, the first time the view exists and the page is visible together.
	 */
	private void loadData() {
		if (isLoad || !isVisibleToUser || !isViewCreate) {
			return;
		}
		isLoad = true;
		resetTrade();
	}

	private void initTradePresenter() {

		// Presenter callbacks update the fund label and the holdings list, and stop the
		// pull-to-refresh indicator when a request ends.
		mTradePresenter = new TradePresenter(this) {

			@Override
			public void onReceiveCurHoldingFund(AccountFundResponse response) {

				super.onReceiveCurHoldingFund(response);
				// The balance is shown with two decimals and coloured by its sign. Its BigDecimal
				// is kept in the tag so that updateFund can subtract the required amount from the
				// server value rather than from the text already shown.
				double value = response.getData().getEnableBalance();
				avaliableAssetTv.setText(AppInfo.doubleToStringAmo_Ex(value, 2));
				if (value > 0) {
					avaliableAssetTv.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
				} else if (value < 0) {
					avaliableAssetTv.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
				} else {
					avaliableAssetTv.setTextColor(mContext.getResources().getColor(R.color.color_878c92));
				}
				avaliableAssetTv.setTag(new BigDecimal(response.getData().getEnableBalance()));
				updateFund();
			}

			@Override
			public void onShowTradePushInfo(String message) {

				super.onShowTradePushInfo(message);
				showTipDialog(message);
			}

			@Override
			public void onInitPassword() {
				super.onInitPassword();
			}

			@Override
			public void onRequestHoldList(HoldListResponse response) {

				super.onRequestHoldList(response);
				// A null or empty list shows the empty panel and a count of 0; otherwise the items
				// replace holdList and the adapter is notified.
				List<HoldListResponse.HoldItem> holdItems = response.getData().getStockInfoList();
				int holdCount = 0;
				holdList.clear();
				if (holdItems == null || holdItems.size() == 0) {
					emptyPanel.setVisibility(View.VISIBLE);
				} else {
					holdCount = holdItems.size();
					emptyPanel.setVisibility(View.GONE);
					holdList.addAll(holdItems);
				}
				curPositionNum.setText("当前持仓(" + holdCount + ")");
				holdingListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onEnd() {
				super.onEnd();
				stopRefresh();
			}

		};
	}

	private void initBuySellPresenter() {
		mBuySellPresenter = new BuySellPresenter(this) {
			@Override
			public void onRequestTradeLimitCount(BuyLimitResponse response) {
				super.onRequestTradeLimitCount(response);
				// The limit response sets the maximum tradeable quantity, updates the hint and
				// re-enables the quick-quantity buttons that apply to that maximum.
				tradeCountMax = response.getData().getEnableBuyAmount();
				tradeAmount.setHint("最大可买" + tradeCountMax);
				setFastButton();
			}

			@Override
			public void onValidStockCode(StockValidResponse response) {
				super.onValidStockCode(response);
				// A response with no data leaves the screen as it was.
				checkedStock = response.getData();
				if (checkedStock == null) {
					return;
				}

				if (loWrapCodeName.getVisibility() == View.GONE) {
					loWrapCodeName.setVisibility(View.VISIBLE);
				}
				if (stockCodeInput.getVisibility() == View.VISIBLE) {
					stockCodeInput.setVisibility(View.GONE);
				}

				stockCode.setText(checkedStock.getStockCode());
				stockName.setText(checkedStock.getStockName());
				// Amount is cleared and price shows "1.00" as a placeholder; the first quote then
				// replaces it because currentStock is reset to "" further down.
				tradeAmount.setText("");
				tradePrice.setText("1.00");
				if (!StringUtils.isEmpty(checkedStock.getStockType())) {
					stockType = checkedStock.getStockType();
				}
				// Forces limit mode. If the screen is already in limit mode this returns at once
				// and keeps the "1.00" placeholder.
				exchageOrderType(1);
				// On the sell side the maximum comes from the validation response itself, so no
				// limit request is needed before the quick buttons work.
				if (!isDetached() && 1 == tradeType) {
					tradeCountMax = response.getData().getEnableAmount();
					tradeAmount.setHint("最大可卖" + tradeCountMax);
					setFastButton();
				}
				holdingList.setSelection(0);
				// The first validated stock starts the quote thread. Later stocks interrupt its
				// sleep through refreshNow, so quotes for the new code arrive without waiting up
				// to 10 seconds.
				if (refreshWudangThread == null) {
					currentStock="";
					refreshWudangThread = new RefreshWudangThread();
					Thread runningThread = new Thread(refreshWudangThread);
					refreshWudangThread.setRunningThread(runningThread);
					runningThread.start();
				} else {
					currentStock="";
					refreshWudangThread.refreshNow();
				}

				// When the search index knows the stock and its business type is TradeStock.ZQ,
				// quantities step by 10 instead of 100 and the buy-side multiple-of-100 rule is
				// skipped.
				TradeStock tradeStock = JRJAppApplication.getInstance().getTradeStockSearch()
						.getTradeStock(checkedStock.getStockCode(), checkedStock.getStockName(), "");
				if (tradeStock != null) {
					setBoundType(TradeStock.ZQ.equals(tradeStock.getStockBizType()));
				}

			}

			@Override
			public void onStockTradeComplete() {
				super.onStockTradeComplete();
				showCustomToast(getActivity(), null);
				getActivity().sendBroadcast(new Intent("ACTION_TRADE_DELEGATE_SUCCESS"));
				resetTrade();
			}
		};
	}

	private void initFastBtn() {
		// Each quick button fills the quantity with CommenUtils.getBuySellFastCount(tradeCountMax,
		// index), where index is the button's position in fastBtnIds. The clicked button is then
		// drawn solid and the others framed.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int viewId = v.getId();
				if (viewId == R.id.trade_stock_buy_fast_text1) {
					tradeAmount.setText(CommenUtils.getBuySellFastCount(tradeCountMax, 0));
				} else if (viewId == R.id.trade_stock_buy_fast_text2) {
					tradeAmount.setText(CommenUtils.getBuySellFastCount(tradeCountMax, 1));
				} else if (viewId == R.id.trade_stock_buy_fast_text3) {
					tradeAmount.setText(CommenUtils.getBuySellFastCount(tradeCountMax, 2));
				} else if (viewId == R.id.trade_stock_buy_fast_text4) {
					tradeAmount.setText(CommenUtils.getBuySellFastCount(tradeCountMax, 3));
				}
				tradeAmount.setSelection(tradeAmount.length());

				for (int id : fastBtnIds) {
					if (id != viewId) {
						headView.findViewById(id).setBackgroundResource(R.drawable.bg_eee_frame_shape);
					} else {
						v.setBackgroundResource(R.drawable.bg_eee_solid_shape);
					}
				}
			}
		};

		for (int id : fastBtnIds) {
			headView.findViewById(id).setOnClickListener(listener);
		}
		setFastButton();
	}

	@Override
	public void onClick(View v) {

		int clickid = v.getId();
		if (clickid == R.id.nav_left) {
			// 返回按键事件的处理
			back();
		} else if (clickid == R.id.dec_price) {
			// 添加减少价格
			decPrice();
		} else if (clickid == R.id.inc_price) {
			// 添加增加价格
			incPrice();
		} else if (clickid == R.id.trade_submit) {
			// 添加买入或卖出交易事件
			doTrade();
		} else if (clickid == R.id.stock_code_input) {
			searchStockView();
		} else if (clickid == R.id.stock_code) {
			searchStockView();
		} else if (clickid == R.id.stock_name) {
			searchStockView();
		} else if (clickid == R.id.transfer) {
			bankFundTrans();
		} else if (clickid == R.id.limit_order_tv) {
			// 限价委托
			exchageOrderType(1);
		} else if (clickid == R.id.market_order_tv) {
			// 市价委托
			exchageOrderType(2);
		} else if (clickid == R.id.dec_amount) {
			// 数字减少
			decAmount();
		} else if (clickid == R.id.inc_amount) {
			// 数字递增
			incAmount();
		}
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		if (mTradePresenter != null) {
			mTradePresenter.requestCurHoldingFund("" + app.getLoginUser().getAccountId(), false);
			mTradePresenter.requestHoldList(true);
		}
	}

	/**
	 * 重置界面并重新加载资金与持仓
	 */
	@Override
	public void update() {
		// The public update() clears the form and reloads, the same as after a completed trade.
		resetTrade();
	}

	/**
	 * Clears the form, then requests the fund for the logged-in account and the holding list.
	 * mTradePresenter must already exist, which is why loadData waits for isViewCreate.
	 */
	private void resetTrade() {
		reset();
		mTradePresenter.requestCurHoldingFund("" + app.getLoginUser().getAccountId(), false);
		mTradePresenter.requestHoldList(true);
	}

	/**
	 * 根据下单类型进行UI变更
	 */
	private void exchageOrderType(int orderType) {
		if (orderType == getCurrentOrderStockType()) {
			return;
		}
		if (orderType == 2) {
			setCurrentOrderStockType(2);
			marketOrderTv.setBackgroundResource(R.drawable.gray_solid_shape);
			limitOrderTv.setBackgroundResource(R.drawable.gray_frame_shape);
			incPrice.setVisibility(View.GONE);
			decPrice.setVisibility(View.GONE);
			tradePrice.setHint("市价");
			tradePrice.setText("");
			tradePrice.setEnabled(false);
		} else {
			setCurrentOrderStockType(1);
			limitOrderTv.setBackgroundResource(R.drawable.gray_solid_shape);
			marketOrderTv.setBackgroundResource(R.drawable.gray_frame_shape);
			incPrice.setVisibility(View.VISIBLE);
			decPrice.setVisibility(View.VISIBLE);
			if (tradeType == 0) {
				tradePrice.setHint("买入价");
			} else {
				tradePrice.setHint("卖出价");
			}

			if (tradePrice.getTag() != null) {
				tradePrice.setText(tradePrice.getTag().toString());
			} else {
				tradePrice.setText("");
			}
			tradePrice.setEnabled(true);
		}
	}

	/**
	 * 减少金额
	 */
	protected void decPrice() {
		Logger.debug(TAG, "减少金额");
		String price = tradePrice.getText().toString();
		if (!StringUtils.isEmpty(price)) {
			if (!"STOCK".equals(stockType)) {
				BigDecimal bigDec = new BigDecimal(price);
				BigDecimal needSub = new BigDecimal("0.001");
				bigDec = bigDec.subtract(needSub);
				if (bigDec.compareTo(BigDecimal.ZERO) > 0) {
					tradePrice.setText(bigDec.toString());
					tradePrice.setTag(bigDec.toString());
				}
			} else {
				BigDecimal bigDec = new BigDecimal(price);
				BigDecimal needSub = new BigDecimal("0.01");
				bigDec = bigDec.subtract(needSub);
				if (bigDec.compareTo(BigDecimal.ZERO) > 0) {
					tradePrice.setText(bigDec.toString());
					tradePrice.setTag(bigDec.toString());
				}
			}
			tradePrice.setSelection(tradePrice.length());
		}
	}

	/**
	 * 增加金额
	 */
	protected void incPrice() {
		Logger.debug(TAG, "增加金额");
		String price = tradePrice.getText().toString();
		if (!StringUtils.isEmpty(price)) {
			if (!"STOCK".equals(stockType)) {
				BigDecimal bigDec = new BigDecimal(price);
				BigDecimal add = new BigDecimal("0.001");
				bigDec = bigDec.add(add);
				if (bigDec.compareTo(BigDecimal.ZERO) > 0) {
					tradePrice.setText(bigDec.toString());
					tradePrice.setTag(bigDec.toString());
				}
			} else {
				BigDecimal bigDec = new BigDecimal(price);
				BigDecimal add = new BigDecimal("0.01");
				bigDec = bigDec.add(add);
				if (bigDec.compareTo(BigDecimal.ZERO) > 0) {
					tradePrice.setText(bigDec.toString());
					tradePrice.setTag(bigDec.toString());
				}
			}
			tradePrice.setSelection(tradePrice.length());
		}
	}

	/**
	 * True when onValidStockCode found a TradeStock.ZQ stock; the backing field is declared just
	 * below.
	 */
	public boolean isBoundType() {
		return boundType;
	}

	public void setBoundType(boolean boundType) {
		this.boundType = boundType;
	}

	private boolean boundType = false;

	/**
	 * 减少数量
	 */
	protected void decAmount() {
		String amount = tradeAmount.getText().toString();
		if (!TextUtils.isEmpty(amount)) {
			int value = Integer.parseInt(amount);
			if (isBoundType()) {
				if (value - 10 > 0) {
					value = value - 10;
				} else {
					value = 0;
				}
			} else {
				if (value - 100 > 0) {
					value = value - 100;
				} else {
					value = 0;
				}
			}
			tradeAmount.setText(value + "");
			tradeAmount.setSelection(tradeAmount.length());
		}
	}

	/**
	 * 增加数量
	 */
	protected void incAmount() {
		if (checkedStock == null) {
			return;
		}
		String amount = tradeAmount.getText().toString();
		if (TextUtils.isEmpty(amount)) {
			amount = "0";
		}
		int value = Integer.parseInt(amount);
		if (isBoundType()) {
			value += 10;
		} else {
			value += 100;
		}

		tradeAmount.setText(value + "");
		tradeAmount.setSelection(tradeAmount.length());
	}

	/**
	 * 买入或卖出
	 */
	private void doTrade() {
		if (tradeType == 0) {
			addPoint("click_mr_mrj");
		} else if (1 == tradeType) {
			addPoint("click_mc_mcj");
		}

		Logger.debug(TAG, "");
		String stockCode1 = stockCode.getText().toString();
		String stockName1 = stockName.getText().toString();
		String price = getCurrentTradePrice();
		String amount = tradeAmount.getText().toString();
		if (StringUtils.isEmpty(stockCode1) || StringUtils.isEmpty(stockName1)) {
			makeToast("输入合法的股票代码!");
			return;
		}
		if (StringUtils.isEmpty(price)) {
			makeToast("输入委托价格!");
			return;
		} else {
			// "--" is let through here because in market mode the price comes from the limit-up or
			// limit-down label, which reads "--" before any quote arrives.
			if (!"--".equals(price) && new BigDecimal(price).compareTo(BigDecimal.ZERO) <= 0) {
				makeToast("错误的委托价格!");
				return;
			}
		}
		if (StringUtils.isEmpty(amount)) {
			makeToast("输入委托数量!");
			return;
		}

		String title = "";
		String demand = "";
		if (tradeType == 0) {
			title = "买入";
			demand = "BUY";
		} else {
			title = "卖出";
			demand = "SELL";
		}

		int amountInt = Integer.valueOf(amount);
		if (amountInt <= 0) {
			makeToast("委托数量必须大于零");
			return;
		}

		// Buy rules. ZQ stocks need only amount ≤ max. Other stocks need a multiple of 100 that is
		// at least 100 and ≤ max, except business types "other" and ZQ_HG, which skip the multiple
		// rule. For example, 150 of a normal stock is rejected, and 300 with a max of 200 is
		// rejected. Selling only checks amount ≤ max.
		if (tradeType == 0) {
			if (isBoundType()) {
				if (amountInt >tradeCountMax) {
					makeToast("委托数量必须小于最大可买数");
					return;
				}
			} else {
				if (amountInt < 100 || (amountInt % 100 != 0)) {
					if(tradeStock != null && ("other".equals(tradeStock.getStockBizType())
							|| TradeStock.ZQ_HG.equals(tradeStock.getStockBizType()))) {
						// 此类品种的委托数量不要求为100的整数倍
						if (amountInt > tradeCountMax) {
							makeToast("委托数量必须小于最大可买数");
							return;
						}
					} else {
						makeToast("委托数量必须为100的整数倍");
						return;
					}

				} else if (amountInt > tradeCountMax) {
					makeToast("委托数量必须小于最大可买数");
					return;
				}
			}
		} else {
			if (amountInt > tradeCountMax) {
				makeToast("委托数量必须小于最大可卖数");
				return;
			}
		}
		// Without a validated stock no order is built and no message is shown.
		if (checkedStock != null) {
			StockOrderItem stockOrderItem = new StockOrderItem();
			stockOrderItem.setFundAccount(checkedStock.getStockAccount());
			stockOrderItem.setStockCode(stockCode1);
			stockOrderItem.setStockName(stockName1);
			stockOrderItem.setEntrustPrice(price);
			stockOrderItem.setEntrustAmount(amount + "");

			stockOrderItem.setExchangeType(checkedStock.getExchangeType());

			// The total is price × quantity from getRequireBalance, and the commission is added
			// from the stock's fee items, both formatted for the confirm step.
			BigDecimal requireAmount = getRequireBalance();
			stockOrderItem.setTotalAmount(AppInfo.doubleToStringVol(requireAmount.doubleValue()));

			BigDecimal commission = computeCommission(requireAmount);
			stockOrderItem.setCommission(AppInfo.doubleToStringVol(commission.doubleValue()));

			stockOrderItem.setEntrustBs(getCurrentEntrustBs());
			// Route 2 hands off to doPreTrade; route 3 opens the web trade activity with the order
			// as JSON parameters; route 4 shows the alternative confirm dialog, posting to the
			// domain-qualified deal URL; any other value shows the default confirm dialog.
			int tradeModelType = getTradeModel(0);
			if (tradeModelType == 2) {
				doPreTrade(stockOrderItem.getEntrustBs(), stockOrderItem, checkedStock, title, "委托成功");
			} else if (tradeModelType == 3) {
				Map<String, String> paramsMap = getHengTaiWebParamBase();
				paramsMap.put("demand", demand);
				paramsMap.put("stockName", stockName1);
				paramsMap.put("stockcode", stockCode1);
				paramsMap.put("entrustAmount", amount);
				paramsMap.put("entrustPrice", price);
				paramsMap.put("entrustBs", stockOrderItem.getEntrustBs());
				paramsMap.put("stockAccount", checkedStock.getStockAccount());
				if (tradeType == 0) {
					HengtaiWebActivity.gotoHengtaiWebBUY(this, getHengtaiWebUrl(), JSONUtils.toJsonString(paramsMap), stockOrderItem);
				} else {
					HengtaiWebActivity.gotoHengtaiWebSELL(this, getHengtaiWebUrl(), JSONUtils.toJsonString(paramsMap), stockOrderItem);
				}
			} else if (tradeModelType == 4) {
				// On route 4 the entrust code is replaced by fixed values for business types
				// "other" (only for two specific stock codes), ZQ_HG and "newstock"; all other
				// cases keep the value from getCurrentEntrustBs().
				if (tradeStock != null) {
					if ("other".equals(tradeStock.getStockBizType())) {
						if ("799998".equals(checkedStock.getStockCode())) {
							stockOrderItem.setEntrustBs("7");
						} else if ("799999".equals(checkedStock.getStockCode())) {
							stockOrderItem.setEntrustBs("11");
						}
					} else if (TradeStock.ZQ_HG.equals(tradeStock.getStockBizType())) {
						stockOrderItem.setEntrustBs("9");
					}else if("newstock".equals(tradeStock.getStockBizType())){
						stockOrderItem.setEntrustBs("8");
					}
				}
				PingAnStockTradeConfirmDialog dialog = new PingAnStockTradeConfirmDialog(getActivity(),
						R.style.Trade_Dialog, title + "确认", currentOrderStockType, stockOrderItem);
				String postUrlWithDomain = HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/stock/deal");
				dialog.setTradeConfirmDialogListener(new CustomTradeDialogListener(postUrlWithDomain));
				dialog.show();
			} else {
				StockTradeConfirmDialog dialog = new StockTradeConfirmDialog(getActivity(),
						R.layout.trade_dialog_buy_confirm, R.style.Trade_Dialog, stockOrderItem);
				dialog.setTitle(title + "确认");
				dialog.setTradeConfirmDialogListener(new CustomTradeDialogListener());
				dialog.show();
			}
		}
	}

	/**
	 * Confirm-dialog callback that places the order. With no URL given, onConfirm falls back to
	 * HttpConfig.getFormatPostUrl for the deal path. checkedStock's exchange type is read when the
	 * user confirms, not when the dialog is built.
	 */
	class CustomTradeDialogListener implements StockTradeConfirmDialog.TradeConfirmDialogListener {

		private String postUrlWithDomain;
		public CustomTradeDialogListener() {
		}
		public CustomTradeDialogListener(String postUrlWithDomain) {
			this.postUrlWithDomain = postUrlWithDomain;
		}

		@Override
		public void onConfirm(StockOrderItem stockOrderItem, String vertifyPwd, String vertifyCode) {
			if (TextUtils.isEmpty(postUrlWithDomain)) {
				postUrlWithDomain = HttpConfig.getFormatPostUrl("/sapi/v2/stock/deal");
			}
			mBuySellPresenter.doStockTrade(postUrlWithDomain, stockOrderItem, vertifyPwd, vertifyCode, checkedStock.getExchangeType());
		}

	}

	/**
	 * Returns the form to its initial state: empty fields, limit mode, a max of 0 with the quick
	 * buttons disabled, and the code input shown instead of the code and name labels. The quote
	 * thread is cancelled and message 2 blanks the quote panel. checkedStock and stockType keep
	 * their values until the next validation replaces them.
	 */
	private void reset() {
		Logger.debug(TAG, "重置");
		stockCodeInput.setText(null);
		tradePrice.setText("");
		tradePrice.setTag(null);
		tradeAmount.setText("");
		tradeAmount.setHint("委托数量");
		stockCode.setText(null);
		stockName.setText(null);
		limitDownTv.setText("--");
		limitUpTv.setText("--");
		if (isSupportMarketOrder()) {
			marketOrderTv.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
			marketOrderTv.setOnClickListener(this);
		} else {
			marketOrderTv.setTextColor(mContext.getResources().getColor(R.color.font_b2b2b2));
			marketOrderTv.setOnClickListener(null);
		}
		exchageOrderType(1);
		for (int id : fastBtnIds) {
			headView.findViewById(id).setBackgroundResource(R.drawable.bg_eee_frame_shape);
		}
		tradeCountMax = 0;
		setFastButton();

		if (loWrapCodeName.getVisibility() == View.VISIBLE) {
			loWrapCodeName.setVisibility(View.GONE);
		}
		if (stockCodeInput.getVisibility() == View.GONE) {
			stockCodeInput.setVisibility(View.VISIBLE);
		}
		if (refreshWudangThread != null && !refreshWudangThread.isCanceled()) {
			refreshWudangThread.cancel();
			refreshWudangThread = null;
		}

		Message msg = updateWudangUI.obtainMessage(2, null);
		updateWudangUI.sendMessage(msg);
	}

	/**
	 * Delayed limit-count request built in onActivityCreated; onTextChanged schedules it and
	 * onDestroy removes any pending run.
	 */
	private Runnable priceChange;

	/**
	 * Disables and frames every quick button, then enables only the indices that
	 * CommenUtils.getBuySellFastButtonEnable returns for the current tradeCountMax.
	 */
	private void setFastButton() {
		List<Integer> enables = CommenUtils.getBuySellFastButtonEnable(tradeCountMax);
		for (int id : fastBtnIds) {
			headView.findViewById(id).setBackgroundResource(R.drawable.bg_eee_frame_shape);
			headView.findViewById(id).setEnabled(false);
		}
		for (Integer in : enables) {
			headView.findViewById(fastBtnIds[in]).setEnabled(true);
		}
	}

	private String Encoder(String lastModified) {

		try {
			int i = lastModified.indexOf("?");
			String parameters;
			if (i != -1 && !lastModified.endsWith("?")) {

				parameters = lastModified.substring(0, i + 1) + URLEncoder.encode(lastModified.substring(i + 1), "GBK");

			} else {
				parameters = URLEncoder.encode(lastModified, "GBK");
			}
			return parameters;
		} catch (Exception e) {
		}
		return lastModified;
	}

	@Override
	public void onDestroy() {
		if (refreshWudangThread != null && !refreshWudangThread.isCanceled()) {
			refreshWudangThread.cancel();
			refreshWudangThread = null;
		}
		if (updateWudangUI.hasMessages(1)) {
			updateWudangUI.removeMessages(1);
		}
		if (updateWudangUI.hasMessages(2)) {
			updateWudangUI.removeMessages(2);
		}
		if (tradePrice != null && priceChange != null) {
			tradePrice.removeCallbacks(priceChange);
		}
		super.onDestroy();
	}

	/**
	 * 构造5档
	 *
	 * @param view
	 */
	private void buildFiveView(View view) {
		View sellFiveOrderView = view.findViewById(R.id.sell_fiveorder_view);
		View buyFiveOrderView = view.findViewById(R.id.buy_fiveorder_view);

		sellPrice5 = (TextView) sellFiveOrderView.findViewById(R.id.sell_price_5);
		sellPrice4 = (TextView) sellFiveOrderView.findViewById(R.id.sell_price_4);
		sellPrice3 = (TextView) sellFiveOrderView.findViewById(R.id.sell_price_3);
		sellPrice2 = (TextView) sellFiveOrderView.findViewById(R.id.sell_price_2);
		sellPrice1 = (TextView) sellFiveOrderView.findViewById(R.id.sell_price_1);
		sellCnt5 = (TextView) sellFiveOrderView.findViewById(R.id.sell_cnt_5);
		sellCnt4 = (TextView) sellFiveOrderView.findViewById(R.id.sell_cnt_4);
		sellCnt3 = (TextView) sellFiveOrderView.findViewById(R.id.sell_cnt_3);
		sellCnt2 = (TextView) sellFiveOrderView.findViewById(R.id.sell_cnt_2);
		sellCnt1 = (TextView) sellFiveOrderView.findViewById(R.id.sell_cnt_1);

		buyPrice5 = (TextView) buyFiveOrderView.findViewById(R.id.buy_price_5);
		buyPrice4 = (TextView) buyFiveOrderView.findViewById(R.id.buy_price_4);
		buyPrice3 = (TextView) buyFiveOrderView.findViewById(R.id.buy_price_3);
		buyPrice2 = (TextView) buyFiveOrderView.findViewById(R.id.buy_price_2);
		buyPrice1 = (TextView) buyFiveOrderView.findViewById(R.id.buy_price_1);
		buyCnt5 = (TextView) buyFiveOrderView.findViewById(R.id.buy_cnt_5);
		buyCnt4 = (TextView) buyFiveOrderView.findViewById(R.id.buy_cnt_4);
		buyCnt3 = (TextView) buyFiveOrderView.findViewById(R.id.buy_cnt_3);
		buyCnt2 = (TextView) buyFiveOrderView.findViewById(R.id.buy_cnt_2);
		buyCnt1 = (TextView) buyFiveOrderView.findViewById(R.id.buy_cnt_1);

		if (sellFiveOrderView instanceof LinearLayout) {
			LinearLayout sellView = (LinearLayout) sellFiveOrderView;
			for (int i = 0; i < sellView.getChildCount(); i++) {
				sellView.getChildAt(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v instanceof LinearLayout) {
							TextView priceType = (TextView) ((LinearLayout) v).getChildAt(1);
							if (priceType != null) {
								String price = priceType.getText() + "";
								setTradePrice(price);
							}
						}
					}
				});
			}
		}

		if (buyFiveOrderView instanceof LinearLayout) {
			LinearLayout buyView = (LinearLayout) buyFiveOrderView;
			for (int i = 0; i < buyView.getChildCount(); i++) {
				buyView.getChildAt(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v instanceof LinearLayout) {
							TextView priceType = (TextView) ((LinearLayout) v).getChildAt(1);
							if (priceType != null) {
								String price = priceType.getText() + "";
								setTradePrice(price);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Receives messages 1 (StockPriceInfo to show), 2 (blank the quote panel) and 3 (recheck
	 * submit and funds). It ignores them once detached, or before onCreateView has set mContext.
	 */
	private Handler updateWudangUI = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (isDetached() || mContext == null) {
				return;
			}
			Logger.error(TAG, "buy handle mContext:" + (mContext) + "msg.what:" + msg.what);
			switch (msg.what) {
				case 1:
					Logger.error(TAG, "buy handle mContext 1");
					// Each price is coloured against the previous close: above uses color_F24637,
					// below uses color_2DC678 and equal uses font_777777. The volume labels are
					// reset to lable_txt.
					StockPriceInfo stockPriceInfo = (StockPriceInfo) msg.obj;
					double lowPrice = stockPriceInfo.m_fSellPrice5;
					double curPrice;
					try {
						curPrice = Double.parseDouble(stockPriceInfo.m_fCurPrice);
					} catch (Exception e) {
						curPrice = 0.0;
					}
					double lastPrice = stockPriceInfo.m_dPreClosePrice;
					if (stockPriceInfo.m_fSellPrice5 > lastPrice) {
						sellPrice5.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fSellPrice5 < lastPrice) {
						sellPrice5.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						sellPrice5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}

					if (stockPriceInfo.m_fSellPrice4 > lastPrice) {
						sellPrice4.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fSellPrice4 < lastPrice) {
						sellPrice4.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						sellPrice4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}

					Logger.error("crash", "buy handle no mContext 2");
					if (stockPriceInfo.m_fSellPrice3 > lastPrice) {
						sellPrice3.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fSellPrice3 < lastPrice) {
						sellPrice3.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						sellPrice3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}

					if (stockPriceInfo.m_fSellPrice2 > lastPrice) {
						sellPrice2.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fSellPrice2 < lastPrice) {
						sellPrice2.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						sellPrice2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}

					if (stockPriceInfo.m_fSellPrice1 > lastPrice) {
						sellPrice1.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fSellPrice1 < lastPrice) {
						sellPrice1.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						sellPrice1.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}

					buyCnt1.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					buyCnt2.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					buyCnt3.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					buyCnt4.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					buyCnt5.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					sellCnt5.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					sellCnt4.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					sellCnt3.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					sellCnt2.setTextColor(mContext.getResources().getColor(R.color.lable_txt));
					sellCnt1.setTextColor(mContext.getResources().getColor(R.color.lable_txt));

					// Price text follows stockType: formatD2U2 for STOCK and formatD3U3 for
					// everything else, matching the tick size the steppers use.
					if ("STOCK".equals(stockType)) {
						sellPrice5.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fSellPrice5));
						sellPrice4.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fSellPrice4));
						sellPrice3.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fSellPrice3));
						sellPrice2.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fSellPrice2));
						sellPrice1.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fSellPrice1));
					} else {
						sellPrice5.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fSellPrice5));
						sellPrice4.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fSellPrice4));
						sellPrice3.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fSellPrice3));
						sellPrice2.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fSellPrice2));
						sellPrice1.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fSellPrice1));
					}

					sellCnt5.setText(AppInfo.longToStringVol(stockPriceInfo.m_fSellVol5));
					sellCnt4.setText(AppInfo.longToStringVol(stockPriceInfo.m_fSellVol4));
					sellCnt3.setText(AppInfo.longToStringVol(stockPriceInfo.m_fSellVol3));
					sellCnt2.setText(AppInfo.longToStringVol(stockPriceInfo.m_fSellVol2));
					sellCnt1.setText(AppInfo.longToStringVol(stockPriceInfo.m_fSellVol1));

					if ("STOCK".equals(stockType)) {
						buyPrice5.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fBuyPrice5));
						buyPrice4.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fBuyPrice4));
						buyPrice3.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fBuyPrice3));
						buyPrice2.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fBuyPrice2));
						buyPrice1.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fBuyPrice1));
					} else {
						buyPrice5.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fBuyPrice5));
						buyPrice4.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fBuyPrice4));
						buyPrice3.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fBuyPrice3));
						buyPrice2.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fBuyPrice2));
						buyPrice1.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fBuyPrice1));
					}

					if ("STOCK".equals(stockType)) {
						limitDownTv.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fLowPrice));
						limitUpTv.setText(NumberUtils.formatD2U2(stockPriceInfo.m_fHighPrice));
					} else {
						limitDownTv.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fLowPrice));
						limitUpTv.setText(NumberUtils.formatD3U3(stockPriceInfo.m_fHighPrice));
					}

					// The price is auto-filled once per validated stock. Buying uses the best ask
					// (sell level 1) and selling uses the best bid (buy level 1). If that level is
					// 0, the current price is used, then the previous close; a price that is still
					// not positive becomes "1.00". Example: a buy with ask 0, current "--" and
					// close 8.5 fills from "8.5".
					if (checkedStock != null && !currentStock.equals(checkedStock.getStockCode())) {
						String stockPrice = "";
						if (tradeType == 0) {
							if (stockPriceInfo.m_fSellPrice1 == 0.0) {
								stockPrice = stockPriceInfo.m_fCurPrice;
								if (TextUtils.isEmpty(stockPrice) || "--".equals(stockPrice)) {
									stockPrice = "" + stockPriceInfo.m_dPreClosePrice;
								}
							} else {
								stockPrice = stockPriceInfo.m_fSellPrice1 + "";
							}
						} else if (1 == tradeType) {
							if (stockPriceInfo.m_fBuyPrice1 == 0.0) {
								stockPrice = stockPriceInfo.m_fCurPrice;
								if (TextUtils.isEmpty(stockPrice) || "--".equals(stockPrice)) {
									stockPrice = "" + stockPriceInfo.m_dPreClosePrice;
								}
							} else {
								stockPrice = stockPriceInfo.m_fBuyPrice1 + "";
							}
						}

						if (TextUtils.isEmpty(stockPrice) || "--".equals(stockPrice)
								|| Double.parseDouble(stockPrice) <= 0) {
							stockPrice = "1.00";
						}
						// Set before the text changes, so onTextChanged sends the limit request
						// immediately rather than after the 800 ms delay.
						firstLoadPrice = true;
						setTradePrice(stockPrice);
						currentStock=checkedStock.getStockCode();
					}

					if (stockPriceInfo.m_fBuyPrice5 > lastPrice) {
						buyPrice5.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fBuyPrice5 < lastPrice){
						buyPrice5.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						buyPrice5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}
					if (stockPriceInfo.m_fBuyPrice4 > lastPrice) {
						buyPrice4.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fBuyPrice4 < lastPrice) {
						buyPrice4.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						buyPrice4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}
					if (stockPriceInfo.m_fBuyPrice3 > lastPrice) {
						buyPrice3.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fBuyPrice3 < lastPrice) {
						buyPrice3.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						buyPrice3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}
					if (stockPriceInfo.m_fBuyPrice2 > lastPrice) {
						buyPrice2.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fBuyPrice2 < lastPrice) {
						buyPrice2.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						buyPrice2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}
					if (stockPriceInfo.m_fBuyPrice1 > lastPrice) {
						buyPrice1.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
					} else if (stockPriceInfo.m_fBuyPrice1 < lastPrice) {
						buyPrice1.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
					} else {
						buyPrice1.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					}

					buyCnt5.setText(AppInfo.longToStringVol(stockPriceInfo.m_fBuyVol5));
					buyCnt4.setText(AppInfo.longToStringVol(stockPriceInfo.m_fBuyVol4));
					buyCnt3.setText(AppInfo.longToStringVol(stockPriceInfo.m_fBuyVol3));
					buyCnt2.setText(AppInfo.longToStringVol(stockPriceInfo.m_fBuyVol2));
					buyCnt1.setText(AppInfo.longToStringVol(stockPriceInfo.m_fBuyVol1));

					// Levels with a zero price are blanked to "--" last, overriding the colour and
					// text set above.
					if (stockPriceInfo.m_fSellPrice1 == 0.0) {
						sellPrice1.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						sellPrice1.setText("--");
						sellCnt1.setText("--");
					}
					if (stockPriceInfo.m_fSellPrice2 == 0.0) {
						sellPrice2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						sellPrice2.setText("--");
						sellCnt2.setText("--");
					}
					if (stockPriceInfo.m_fSellPrice3 == 0.0) {
						sellPrice3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						sellPrice3.setText("--");
						sellCnt3.setText("--");
					}
					if (stockPriceInfo.m_fSellPrice4 == 0.0) {
						sellPrice4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						sellPrice4.setText("--");
						sellCnt4.setText("--");
					}
					if (stockPriceInfo.m_fSellPrice5 == 0.0) {
						sellPrice5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						sellPrice5.setText("--");
						sellCnt5.setText("--");
					}

					if (stockPriceInfo.m_fBuyPrice1 == 0.0) {
						buyPrice1.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						buyPrice1.setText("--");
						buyCnt1.setText("--");
					}
					if (stockPriceInfo.m_fBuyPrice2 == 0.0) {
						buyPrice2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						buyPrice2.setText("--");
						buyCnt2.setText("--");
					}
					if (stockPriceInfo.m_fBuyPrice3 == 0.0) {
						buyPrice3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						buyPrice3.setText("--");
						buyCnt3.setText("--");
					}
					if (stockPriceInfo.m_fBuyPrice4 == 0.0) {
						buyPrice4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						buyPrice4.setText("--");
						buyCnt4.setText("--");
					}
					if (stockPriceInfo.m_fBuyPrice5 == 0.0) {
						buyPrice5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
						buyPrice5.setText("--");
						buyCnt5.setText("--");
					}
					break;

				// Blanks every level and the limit-up and limit-down labels; reset() sends it, and
				// so does a quote request that returns no data.
				case 2:
					sellPrice5.setText("--");
					sellPrice4.setText("--");
					sellPrice3.setText("--");
					sellPrice2.setText("--");
					sellPrice1.setText("--");
					sellPrice5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellPrice4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellPrice3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellPrice2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellPrice1.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellCnt5.setText("--");
					sellCnt4.setText("--");
					sellCnt3.setText("--");
					sellCnt2.setText("--");
					sellCnt1.setText("--");

					buyPrice5.setText("--");
					buyPrice4.setText("--");
					buyPrice3.setText("--");
					buyPrice2.setText("--");
					buyPrice1.setText("--");

					Logger.error("crash", "buy handle no mContext");

					buyPrice5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyPrice4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyPrice3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyPrice2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyPrice1.setTextColor(mContext.getResources().getColor(R.color.font_777777));

					buyCnt5.setText("--");
					buyCnt4.setText("--");
					buyCnt3.setText("--");
					buyCnt2.setText("--");
					buyCnt1.setText("--");

					buyCnt1.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyCnt2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyCnt3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyCnt4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					buyCnt5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellCnt5.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellCnt4.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellCnt3.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellCnt2.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					sellCnt1.setTextColor(mContext.getResources().getColor(R.color.font_777777));
					limitDownTv.setText("--");
					limitUpTv.setText("--");
					break;

				// Submit is enabled only when an amount is entered and, in limit mode, a price as
				// well; in market mode the price field may stay empty. updateFund then refreshes
				// the money figures.
				case 3:
					if ((1 == currentOrderStockType && TextUtils.isEmpty(tradePrice.getText()))
							|| TextUtils.isEmpty(tradeAmount.getText())) {
						if (tradeSubmit.isEnabled()) {
							tradeSubmit.setEnabled(false);
						}
					} else {
						if (!tradeSubmit.isEnabled()) {
							tradeSubmit.setEnabled(true);
						}
					}
					updateFund();
					break;
			}
		}
	};

	/**
	 * Stock chosen in the search screen. A holding-row click clears it, and doTrade reads its
	 * business type for the quantity rules and the route 4 entrust codes.
	 */
	TradeStock tradeStock = null;

	/**
	 * Polls quotes for checkedStock: each pass asks for quotes on the UI thread and then sleeps 10
	 * seconds. cancel() sets the flag and interrupts the sleep so the loop ends. refreshNow() only
	 * interrupts the sleep; the exception is logged and the loop starts a new pass at once.
	 */
	class RefreshWudangThread implements Runnable {

		boolean canceled = false;
		boolean requesting = false;
		Thread runningThread;

		/**
		 * A quote result becomes message 1 with the data, or message 2 to blank the panel when the
		 * result is null.
		 */
		FiveOrderOper fiveOrderOper = new FiveOrderOper() {
			@Override
			public void onSuccess(StockPriceInfo stockPriceInfo) {
				if (stockPriceInfo != null) {
					Message msg = updateWudangUI.obtainMessage(1, stockPriceInfo);
					updateWudangUI.sendMessage(msg);
				} else {
					Message msg = updateWudangUI.obtainMessage(2, null);
					updateWudangUI.sendMessage(msg);
				}
			}
		};

		@Override
		public void run() {
			while (!canceled) {
				if (!requesting) {
					// The request is started on the UI thread, and it reads checkedStock on each
					// pass, so a newly validated stock is picked up on the next tick.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							requestFiveOrder_Http(checkedStock);
						}
					});
				} else {
					Logger.info(TAG, "last request is running!");
				}
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					Logger.debug(TAG, "停止刷新线程！", e);
				}
			}
		}

		/**
		 * The flag is checked at the top of the loop; the interrupt cuts short the current
		 * 10-second sleep so the thread ends promptly.
		 */
		public void cancel() {
			canceled = true;
			if (runningThread != null) {
				runningThread.interrupt();
			}
		}

		public boolean isCanceled() {
			return canceled;
		}

		public void setRunningThread(Thread runningThread) {
			this.runningThread = runningThread;
		}

		/**
		 * Wakes the sleeping loop so the next quote request goes out now instead of at the end of
		 * the 10-second sleep.
		 */
		public void refreshNow() {
			Logger.debug(TAG, "结束sleep，执行刷新!");
			if (this.runningThread != null) {
				this.runningThread.interrupt();
			}
		}

		@SuppressWarnings("unused")
		private void requestWuDang() {
			if (checkedStock == null || StringUtils.isEmpty(checkedStock.getStockCode())) {
				return;
			}
			String columns = "id,stp,lcp,np,pl,hlp,sa1,sp1,sa2,sp2,sa3,sp3,sa4,sp4,sa5,sp5,ba1,bp1,ba2,bp2,ba3,bp3,ba4,bp4,ba5,bp5";
			String code = checkedStock.getStockCode();
			String q = "q=cn|s&n=stock_price&c=%s&i=%s";
			String p = String.format(q, columns, code);
			requesting = true;
			String url = String.format("http://mapi.quotes.example/q_img/?%s", Encoder(p));
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.setHttpResponseListener(new HttpResponseHandler() {

				@Override
				public void onFailure(int errorCode, String errorMsg) {
					requesting = false;
				}

				@Override
				public void onSuccess(String content) {
					requesting = false;
					try {
						StockPriceInfo info = JSONUtils.parserWuDang(content);
						if (info != null && !canceled) {
							Message msg = updateWudangUI.obtainMessage(1, info);
							updateWudangUI.sendMessage(msg);
						} else if (info == null && !canceled) {
							Message msg = updateWudangUI.obtainMessage(2, null);
							updateWudangUI.sendMessage(msg);
						}
					} catch (Exception e) {
						Logger.error(TAG, "五档解析错误！", e);
					}
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onStart() {

				}

			});
			submitHttpRequest(httpRequest);
		}

		/**
		 * Skips the request while no stock is validated or the code is empty.
		 */
		private void requestFiveOrder_Http(StockValidResponse.CheckedStock checkedStock) {
			if (checkedStock == null || StringUtils.isEmpty(checkedStock.getStockCode())) {
				return;
			}
			fiveOrderOper.requestFiveOrder_Http(checkedStock);
		}

		/**
		 * 填充五档数据
		 *
		 * @param buyingAndSelling
		 */
		private synchronized void fillFiveOrder(HqInterface$BuyingAndSelling buyingAndSelling) {
			StockPriceInfo info = new StockPriceInfo();

			if (buyingAndSelling.getBuy().getTradeDetailCount() > 0) {
				info.m_fBuyPrice1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradePx();
				info.m_fBuyPrice2 = buyingAndSelling.getBuy().getTradeDetail(1).getTradePx();
				info.m_fBuyPrice3 = buyingAndSelling.getBuy().getTradeDetail(2).getTradePx();
				info.m_fBuyPrice4 = buyingAndSelling.getBuy().getTradeDetail(3).getTradePx();
				info.m_fBuyPrice5 = buyingAndSelling.getBuy().getTradeDetail(4).getTradePx();

				info.m_fBuyVol1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradeNum();
				info.m_fBuyVol2 = buyingAndSelling.getBuy().getTradeDetail(1).getTradeNum();
				info.m_fBuyVol3 = buyingAndSelling.getBuy().getTradeDetail(2).getTradeNum();
				info.m_fBuyVol4 = buyingAndSelling.getBuy().getTradeDetail(3).getTradeNum();
				info.m_fBuyVol5 = buyingAndSelling.getBuy().getTradeDetail(4).getTradeNum();
			}

			if (buyingAndSelling.getSell().getTradeDetailCount() > 0) {
				info.m_fSellPrice1 = buyingAndSelling.getSell().getTradeDetail(0).getTradePx();
				info.m_fSellPrice2 = buyingAndSelling.getSell().getTradeDetail(1).getTradePx();
				info.m_fSellPrice3 = buyingAndSelling.getSell().getTradeDetail(2).getTradePx();
				info.m_fSellPrice4 = buyingAndSelling.getSell().getTradeDetail(3).getTradePx();
				info.m_fSellPrice5 = buyingAndSelling.getSell().getTradeDetail(4).getTradePx();

				info.m_fSellVol1 = buyingAndSelling.getSell().getTradeDetail(0).getTradeNum();
				info.m_fSellVol2 = buyingAndSelling.getSell().getTradeDetail(1).getTradeNum();
				info.m_fSellVol3 = buyingAndSelling.getSell().getTradeDetail(2).getTradeNum();
				info.m_fSellVol4 = buyingAndSelling.getSell().getTradeDetail(3).getTradeNum();
				info.m_fSellVol5 = buyingAndSelling.getSell().getTradeDetail(4).getTradeNum();
			}

			Message msg = updateWudangUI.obtainMessage(1, info);
			updateWudangUI.sendMessage(msg);
		}
	}

	/**
	 * 最大可交易数量
	 */
	private int tradeCountMax = 0;

	private TextView avaliableAssetTv;
	private TextView requireAmountTv;
	private TextView curPositionNum;
	private TextView fundTransTv;
	private TextView requireAmountLabel;
	private TextView avaliableAssetLabel;

	private RelativeLayout fundPanel;

	// 5档
	private TextView sellPrice5, sellPrice4, sellPrice3, sellPrice2, sellPrice1;
	private TextView buyPrice5, buyPrice4, buyPrice3, buyPrice2, buyPrice1;
	private TextView sellCnt5, sellCnt4, sellCnt3, sellCnt2, sellCnt1;
	private TextView buyCnt5, buyCnt4, buyCnt3, buyCnt2, buyCnt1;

	private ImageView decPrice;
	private ImageView incPrice;
	private ImageView decAmount;
	private ImageView incAmount;
	/**
	 * Besides the text, the tag holds the last limit price set by the steppers or setTradePrice,
	 * which exchageOrderType restores on leaving market mode.
	 */
	protected EditText tradePrice;
	protected EditText tradeAmount;

	private TextView tradeSubmit;
	private View emptyPanel;

	private TextView stockCode;
	private TextView stockName;
	private EditText stockCodeInput;

	private TextView limitOrderTv;
	private TextView marketOrderTv;

	private TextView limitUpTv;
	private TextView limitDownTv;
	private LinearLayout loWrapCodeName;

	private ListView holdingList;

	private View headView;
	private View headView2;

	private BuySellPresenter mBuySellPresenter;

	private HoldingListAdapter holdingListAdapter;

	/**
	 * Shows holdList rows. Positions here exclude the three list headers, because the ListView
	 * wraps this adapter.
	 */
	class HoldingListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public HoldingListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return holdList.size();
		}

		@Override
		public Object getItem(int position) {
			return holdList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.trade_stock_hold_simple_item, parent, false);
				holder = new ViewHolder();
				holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
				holder.marketValue = (TextView) convertView.findViewById(R.id.market_value);
				holder.profit = (TextView) convertView.findViewById(R.id.profit);
				holder.profitRate = (TextView) convertView.findViewById(R.id.profit_rate);
				holder.holdCount = (TextView) convertView.findViewById(R.id.hold_count);
				holder.avaliableCount = (TextView) convertView.findViewById(R.id.avaliable_count);
				holder.basePrice = (TextView) convertView.findViewById(R.id.base_price);
				holder.currentPrice = (TextView) convertView.findViewById(R.id.current_price);// 现价
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HoldListResponse.HoldItem item = holdList.get(position);
			holder.stockName.setText(item.getStockName());
			holder.marketValue.setText(AppInfo.doubleToStringVol(item.getMarketValue()));
			holder.holdCount.setText("" + item.getCurrentAmount());
			holder.avaliableCount.setText("" + item.getEnableAmount());
			holder.basePrice.setText(NumberUtils.formatD3U3(item.getCostPrice()));

			holder.currentPrice.setText(NumberUtils.formatD3U3(item.getLastPrice()));

			// Profit and rate are coloured by the sign of the income balance. Only a positive
			// value gets a "+" prefix, for example 12.5 becomes "+12.50" when doubleToStringVol
			// gives two decimals. An empty percent shows as blank.
			String profitStr = AppInfo.doubleToStringVol(item.getIncomeBalance());
			String profitRate = StringUtils.isEmpty(item.getPercent()) ? "" : item.getPercent();
			if (item.getIncomeBalance() > 0) {
				holder.profit.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
				holder.profitRate.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
				profitStr = "+" + profitStr;
				profitRate = StringUtils.isEmpty(item.getPercent()) ? "" : "+" + item.getPercent();

			} else if (item.getIncomeBalance() < 0) {
				holder.profit.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
				holder.profitRate.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
			} else {
				holder.profit.setTextColor(mContext.getResources().getColor(R.color.font_777777));
				holder.profitRate.setTextColor(mContext.getResources().getColor(R.color.font_777777));
			}
			holder.profit.setText(profitStr);
			holder.profitRate.setText(profitRate);

			// When the cost price is zero the rate is shown neutral, with the raw percent text and
			// no "+".
			if (item.getCostPrice() == 0) {

				holder.profitRate.setTextColor(mContext.getResources().getColor(R.color.font_777777));
				holder.profitRate.setText(item.getPercent());
			}

			return convertView;
		}

		class ViewHolder {
			TextView stockName;
			TextView marketValue;
			TextView profit;
			TextView profitRate;
			TextView holdCount;
			TextView avaliableCount;
			TextView basePrice;
			TextView currentPrice;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11801 || requestCode == 11802) {
			if (resultCode == Activity.RESULT_OK) {
				resetTrade();
			}
		} else if (requestCode == SEARCH_REQUEST_CODE && data != null) {
			// 搜索界面返回后  判断 是否需要跳转
			TradeStock tmpSto = (TradeStock) data.getSerializableExtra("stock");
			Log.i("test", "tmpSto =" + tmpSto);
			if (tmpSto != null) {
				if ("PAZQ".equals(app.getLoginUser().getBroker()) && TradeStock.ZQ_HG.equals(tmpSto.getStockBizType())) {
					TradeHuiGouActivity.gotoTradeHuiGouActivity(getActivity(), tmpSto.getStockCode());
				} else {
					// 重置一下 UI
					reset();
					if (loWrapCodeName.getVisibility() == View.GONE) {
						loWrapCodeName.setVisibility(View.VISIBLE);
					}
					if (stockCodeInput.getVisibility() == View.VISIBLE) {
						stockCodeInput.setVisibility(View.GONE);
					}
					tradeStock = tmpSto;
					stockCode.setText(tradeStock.getStockCode());
					stockName.setText(tradeStock.getStockName());
					mBuySellPresenter.validStockCode(true, tradeStock.getStockCode(),
							tradeStock.getMarketID(), getCurrentEntrustBs());
				}
			}

		}
	}

	public int getCurrentOrderStockType() {
		return currentOrderStockType;
	}

	public void setCurrentOrderStockType(int currentOrderStockType) {
		this.currentOrderStockType = currentOrderStockType;
	}

	/**
	 * 银证转账
	 */
	private void bankFundTrans() {
		Logger.debug(TAG, "银证转账");
		if (tradeType == 0) {
			addPoint("click_mr_yzzz");
		}
		Intent intent = new Intent(getActivity(), BankFundTransActivity.class);
		startActivity(intent);

	}

	/**
	 * In market mode the order price is the limit-up label when buying and the limit-down label
	 * when selling; both show "--" until a quote arrives. In limit mode it is the typed price.
	 */
	private String getCurrentTradePrice() {
		String resultPrice = "";
		if (2 == getCurrentOrderStockType()) {
			if (tradeType == 0) {
				resultPrice = "" + limitUpTv.getText();
			} else {
				resultPrice = "" + limitDownTv.getText();
			}
		} else {
			resultPrice = "" + tradePrice.getText();
		}
		return resultPrice;
	}

	/**
	 * In market mode the field is emptied instead of filled. "--" and empty input are ignored; any
	 * other price is formatted by stockType and also stored in the tag.
	 */
	private void setTradePrice(String stockPrice) {
		if (2 == getCurrentOrderStockType()) {
			tradePrice.setText("");
		} else {
			if (!TextUtils.isEmpty(stockPrice) && !"--".equals(stockPrice)) {
				if ("STOCK".equals(stockType)) {
					tradePrice.setText(NumberUtils.formatD2U2(stockPrice));
					tradePrice.setTag(NumberUtils.formatD2U2(stockPrice));
					tradePrice.setSelection(tradePrice.length());
				} else {
					tradePrice.setText(NumberUtils.formatD3U3(stockPrice));
					tradePrice.setTag(NumberUtils.formatD3U3(stockPrice));
					tradePrice.setSelection(tradePrice.length());
				}

			}
		}
	}

	/**
	 * Shows the required amount and, on the buy side, the money left. Example: a balance tag of
	 * 10000.00, price 12.34 and 200 shares gives 2468.00 plus commission, so the balance shows
	 * 10000 − (2468 + commission). It starts from the tag each time, so repeated calls never
	 * subtract twice.
	 */
	protected void updateFund() {
		BigDecimal avaliableAmount = new BigDecimal("0.00");
		if (!TextUtils.isEmpty(avaliableAssetTv.getText()) && avaliableAssetTv.getTag() != null) {
			avaliableAmount = (BigDecimal) avaliableAssetTv.getTag();
		}

		String tmpPrice = getCurrentTradePrice();
		if ("--".equals(tmpPrice)) {
			tmpPrice = "0.00";
		}
		String tmpAmount = "" + tradeAmount.getText();
		// With no price or amount, the required field reads "0.00" once a stock is chosen and "--"
		// before; the buy side shows the unreduced balance.
		if (TextUtils.isEmpty(tmpPrice) || TextUtils.isEmpty(tmpAmount)) {
			if (checkedStock != null) {
				requireAmountTv.setText("0.00");
			} else {
				requireAmountTv.setText("--");
			}
			requireAmountTv.setTextColor(mContext.getResources().getColor(R.color.color_878c92));
			if (tradeType == 0) {
				avaliableAssetTv.setText(AppInfo.doubleToStringVol(avaliableAmount.doubleValue()));
			}
		} else {
			BigDecimal requireAmount = getRequireBalance();
			String flag = "";
			if (requireAmount.compareTo(BigDecimal.ZERO) > 0) {
				flag = "(参考)";
				BigDecimal commission = computeCommission(requireAmount);
				requireAmount = requireAmount.add(commission);
				requireAmountTv.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
			} else {
				requireAmountTv.setTextColor(mContext.getResources().getColor(R.color.color_878c92));
			}
			requireAmountTv.setText(AppInfo.doubleToStringVol(requireAmount.doubleValue()) + flag);
			if (tradeType == 0) {
				avaliableAmount = avaliableAmount.subtract(requireAmount);
				avaliableAssetTv.setText(AppInfo.doubleToStringVol(avaliableAmount.doubleValue()));
				if (avaliableAmount.compareTo(BigDecimal.ZERO) > 0) {
					avaliableAssetTv.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
				} else if (avaliableAmount.compareTo(BigDecimal.ZERO) < 0) {
					avaliableAssetTv.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
				} else {
					avaliableAssetTv.setTextColor(mContext.getResources().getColor(R.color.color_878c92));
				}
			}
		}
	}

	/**
	 * Required balance is price × quantity, with no fees. For example, 12.34 × 200 = 2468.00. A
	 * "--" price counts as zero, and so does a text that does not parse as a number. Callers
	 * check first that both texts are not empty.
	 */
	private BigDecimal getRequireBalance() {
		// This is the market-mode label price, or the typed price in limit mode.
		String tmpPrice = getCurrentTradePrice();
		if ("--".equals(tmpPrice)) {
			tmpPrice = "0.00";
		}
		String tmpAmount = "" + tradeAmount.getText();
		BigDecimal requireAmount;
		try {
			BigDecimal priceBig = new BigDecimal(tmpPrice);
			requireAmount = priceBig.multiply(new BigDecimal(tmpAmount));
		} catch (NumberFormatException e) {
			requireAmount = BigDecimal.ZERO;
		}
		return requireAmount;
	}

	/**
	 * Sums max(amount × feeRate, feeMin) over fee items that have a rate; null items and null
	 * rates are skipped. Example: 2468 × 0.0003 = 0.7404, which is below a minimum of 5, so that
	 * item adds 5. With no stock validated the result is 0.00.
	 */
	private BigDecimal computeCommission(BigDecimal amount) {
		BigDecimal result = new BigDecimal("0.00");
		if (checkedStock != null) {
			List<StockValidResponse.CheckedStock.FeeConfigItem> feeConfigItems = checkedStock.getFeeConfigItems();
			for (int i = 0; i < feeConfigItems.size(); i++) {
				StockValidResponse.CheckedStock.FeeConfigItem item = feeConfigItems.get(i);
				if (item != null && item.getFeeRate() != null) {
					BigDecimal temp = amount.multiply(item.getFeeRate());
					if (temp.compareTo(item.getFeeMin()) > 0) {
						result = result.add(temp);
					} else {
						result = result.add(item.getFeeMin());
					}
				}
			}
		}
		return result;
	}

	/**
	 * 委托类型
	 *
	 * @return
	 */
	private String getCurrentEntrustBs() {
		String entrustBs = "";
		if (tradeType == 0) {
			entrustBs = getCurrentOrderStockType() == 2 ? "3" : "1";
		} else if (1 == tradeType) {
			entrustBs = getCurrentOrderStockType() == 2 ? "4" : "2";
		}
		return entrustBs;
	}
}
