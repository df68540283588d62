/*
 * Runs the rebalancing screen for one portfolio, where the user picks a stock, enters a price and
 * a quantity in lots of 100, and confirms a buy or sell in a dialog. initView wires the header
 * form, the ten five-level bid/ask rows, a hidden search panel backed by a local SQLite stock
 * dictionary and a custom on-screen keyboard, then asks the presenter for the portfolio's
 * holdings, which fillData turns into the holdings list. validStockCode switches the form from the
 * code input to the code/name row, builds checkedStock, requests trade info and starts or wakes a
 * single quote-refresh worker. reset and onDestroy cancel that worker, and onDestroy also
 * dismisses the amount tip and closes the dictionary database.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quanorio.tougu.keyboard.ChangeCodeLayout;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.service.stock.response.StockValidResponse;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IPortfolioPresenter;
import com.quanorio.tougu.utils.next.NumberUtils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.StockSearchItem;

public class PortfolioTradeActivity extends BaseActivity {
    static final String TAG = PortfolioTradeActivity.class.getName();
    private HttpPost buyLimitHttpPost; // 买入限额
    private HttpPost stockValidHttpPost; // 验证代码有效性
    private HttpPost buyStockHttpPost; // 买入
    private HttpGet holdListHttpGet; // 持仓列表
    private HttpGet assetHttpGet; // 可用资金

    /**
     * Container that receives the search panel popView at init; the panel then sits alongside the
     * holdings list and the two take turns being visible.
     */
    private LinearLayout loListView;
    View popView;
    EditText popStockSearch; // 搜索框
    /**
     * Rows of the search panel list: cleared at the start of each doSearch and each time the panel
     * opens, with the list adapter refreshed after every change.
     */
    List<StockSearchItem> searchStock = new ArrayList<StockSearchItem>(); // 搜索列表的数据
    private ListView popStockList; // 股票搜索列表

    LinearLayout m_keyboardLayout;

    boolean isChanging = false;

    /**
     * Portfolio id from the "portfolio_id" extra, defaulting to -1; it is passed to every
     * presenter request.
     */
    long pid; // 调仓的组合id

    /** 持仓列表 */
    ListView holdingList;
    /**
     * Flattened holdings of all industries, rebuilt by handleStockList and shown through
     * holdingListAdapter.
     */
    List<PortfolioHoldingResult.PortfolioHoldingStock> holdList = new ArrayList<PortfolioHoldingResult.PortfolioHoldingStock>(); // 持仓列表
    private PortfolioTradeActivity$HoldingListAdapter holdingListAdapter;

    /**
     * Created once in initMyKeyBoard; its message buffer is kept in step with popStockSearch by
     * doKeyBoardAction and searchStockView.
     */
    private ChangeCodeLayout m_ChangeCodeLayout = null;
    /**
     * Dictionary database opened lazily by doSearch, reused across searches and closed in
     * onDestroy.
     */
    private SQLiteDatabase dataBase;

    private View headView;
    private View headView2;

    /**
     * Amount tip created on first need by checkAndShowTip1 and then reused; dismissed when the
     * search panel opens or the activity is destroyed.
     */
    private PopupWindow tipPopup1;
    /**
     * At most one worker is kept: validStockCode starts it or calls refreshNow on it, while reset
     * and onDestroy cancel it and null the field.
     */
    private PortfolioTradeActivity$RefreshWudangThread refreshWudangThread;
    Runnable buyLimitRunnable;
    private String lastWuDangPrice;

    IPortfolioPresenter mIPortfolioPresenter = new PortfolioTradeActivity$13(this, this);
    private ImageView decPrice;
    private ImageView incPrice;
    LinearLayout loWrapCodeName;
    EditText stockCodeInput;
    EditText buyPrice;
    EditText buyAmount;
    TextView upLimit;
    TextView downLimit;
    TextView stockCode;
    TextView stockName;
    TextView maxBuy;
    TextView maxSell;
    private TextView avaliableAsset;
    private TextView buy;
    private TextView sell;
    LinearLayout bmHeader;
    String lastPriceStr;

    TextView sellPrice5;
    TextView sellPrice4;
    TextView sellPrice3;
    TextView sellPrice2;
    TextView sellPrice1;
    TextView sellCnt5;
    TextView sellCnt4;
    TextView sellCnt3;
    TextView sellCnt2;
    TextView sellCnt1;
    TextView buyPrice5;
    TextView buyPrice4;
    TextView buyPrice3;
    TextView buyPrice2;
    TextView buyPrice1;
    TextView buyCnt5;
    TextView buyCnt4;
    TextView buyCnt3;
    TextView buyCnt2;
    TextView buyCnt1;
    private View sellFive5;
    private View sellFive4;
    private View sellFive3;
    private View sellFive2;
    private View sellFive1;
    private View buyFive5;
    private View buyFive4;
    private View buyFive3;
    private View buyFive2;
    private View buyFive1;

    /**
     * Caps that buy() and sell() check the entered quantity against; only a quantity strictly
     * greater than the cap is rejected.
     */
    int buyMax;
    int sellMax;
    /**
     * Rebuilt from scratch by each validStockCode call with code, name, exchange type and a fixed
     * "stock" type.
     */
    StockValidResponse.CheckedStock checkedStock;

    /** 点击买卖五档，填入对应的价格 */
    private View.OnClickListener mFiveLyListener = new PortfolioTradeActivity$9(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_fragment_simple_listview_buy_sell);
        // initView looks views up with findViewById, so the content view must already be set.
        initView();
    }

    private void initView() {
        // 初始化界面
        setTitle("调仓");
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent so it can be added to loListView below; it stays hidden until
        // searchStockView shows it.
        popView = inflater.inflate(R.layout.trade_pop_stocklist, null);
        headView = inflater.inflate(R.layout.activity_portfolio_stock_trade, null);
        headView2 = inflater.inflate(R.layout.trade_stock_hold_simple_item_header, null);

        findViewById(R.id.trade_title_ly).setVisibility(View.GONE);
        popView.setVisibility(View.GONE);

        loListView = (LinearLayout) findViewById(R.id.lo_list_view);
        loListView.addView(popView);

        avaliableAsset = (TextView) headView.findViewById(R.id.avaliable_asset); // 可用金额显示
        stockCodeInput = (EditText) headView.findViewById(R.id.stock_code_input);
        stockCodeInput.setOnClickListener(this);
        upLimit = (TextView) headView.findViewById(R.id.portfolio_trade_tv_up);
        downLimit = (TextView) headView.findViewById(R.id.portfolio_trade_tv_down);
        stockCode = (TextView) headView.findViewById(R.id.stock_code);
        stockCode.setOnClickListener(this);
        stockName = (TextView) headView.findViewById(R.id.stock_name);
        stockName.setOnClickListener(this);
        loWrapCodeName = (LinearLayout) headView.findViewById(R.id.lo_wrap_code_name);
        decPrice = (ImageView) headView.findViewById(R.id.dec_price); // 减少金额按钮
        decPrice.setOnClickListener(this);
        incPrice = (ImageView) headView.findViewById(R.id.inc_price); // 增加金额按钮
        incPrice.setOnClickListener(this);
        buyPrice = (EditText) headView.findViewById(R.id.buy_price); // 金额输入
        buyPrice.setOnFocusChangeListener(new PortfolioTradeActivity$1(this));
        buyPrice.addTextChangedListener(new PortfolioTradeActivity$2(this));
        buyAmount = (EditText) headView.findViewById(R.id.buy_amount); // 数量输入
        buyAmount.addTextChangedListener(mTextWatcher1);
        maxBuy = (TextView) headView.findViewById(R.id.max_buy); // 可买数量
        maxSell = (TextView) headView.findViewById(R.id.max_sell); // 可卖数量
        buy = (TextView) headView.findViewById(R.id.buy); // 买入按钮
        buy.setOnClickListener(this);
        sell = (TextView) headView.findViewById(R.id.sell); // 卖出按钮
        sell.setOnClickListener(this);

        holdingList = (ListView) findViewById(R.id.list_view); // 持仓列表
        // Both headers are added as non-selectable, so the form and the holdings header scroll
        // with the list. They are added before setAdapter runs further down, an order older
        // Android versions require for header views.
        holdingList.addHeaderView(headView, null, false);
        holdingList.addHeaderView(headView2, null, false);
        bmHeader = (LinearLayout) findViewById(R.id.b_item_header);
        holdingList.setOnScrollListener(new PortfolioTradeActivity$3(this));

        // 买卖五档
        View includeView = headView;
        sellPrice5 = (TextView) includeView.findViewById(R.id.sell_price_5);
        sellPrice4 = (TextView) includeView.findViewById(R.id.sell_price_4);
        sellPrice3 = (TextView) includeView.findViewById(R.id.sell_price_3);
        sellPrice2 = (TextView) includeView.findViewById(R.id.sell_price_2);
        sellPrice1 = (TextView) includeView.findViewById(R.id.sell_price_1);
        sellFive5 = includeView.findViewById(R.id.sell_five_5);
        sellFive4 = includeView.findViewById(R.id.sell_five_4);
        sellFive3 = includeView.findViewById(R.id.sell_five_3);
        sellFive2 = includeView.findViewById(R.id.sell_five_2);
        sellFive1 = includeView.findViewById(R.id.sell_five_1);
        buyFive5 = includeView.findViewById(R.id.buy_five_5);
        buyFive4 = includeView.findViewById(R.id.buy_five_4);
        buyFive3 = includeView.findViewById(R.id.buy_five_3);
        buyFive2 = includeView.findViewById(R.id.buy_five_2);
        buyFive1 = includeView.findViewById(R.id.buy_five_1);
        sellFive5.setOnClickListener(mFiveLyListener);
        sellFive4.setOnClickListener(mFiveLyListener);
        sellFive3.setOnClickListener(mFiveLyListener);
        sellFive2.setOnClickListener(mFiveLyListener);
        sellFive1.setOnClickListener(mFiveLyListener);
        buyFive5.setOnClickListener(mFiveLyListener);
        buyFive4.setOnClickListener(mFiveLyListener);
        buyFive3.setOnClickListener(mFiveLyListener);
        buyFive2.setOnClickListener(mFiveLyListener);
        buyFive1.setOnClickListener(mFiveLyListener);

        sellCnt5 = (TextView) includeView.findViewById(R.id.sell_cnt_5);
        sellCnt4 = (TextView) includeView.findViewById(R.id.sell_cnt_4);
        sellCnt3 = (TextView) includeView.findViewById(R.id.sell_cnt_3);
        sellCnt2 = (TextView) includeView.findViewById(R.id.sell_cnt_2);
        sellCnt1 = (TextView) includeView.findViewById(R.id.sell_cnt_1);
        buyPrice5 = (TextView) includeView.findViewById(R.id.buy_price_5);
        buyPrice4 = (TextView) includeView.findViewById(R.id.buy_price_4);
        buyPrice3 = (TextView) includeView.findViewById(R.id.buy_price_3);
        buyPrice2 = (TextView) includeView.findViewById(R.id.buy_price_2);
        buyPrice1 = (TextView) includeView.findViewById(R.id.buy_price_1);
        buyCnt5 = (TextView) includeView.findViewById(R.id.buy_cnt_5);
        buyCnt4 = (TextView) includeView.findViewById(R.id.buy_cnt_4);
        buyCnt3 = (TextView) includeView.findViewById(R.id.buy_cnt_3);
        buyCnt2 = (TextView) includeView.findViewById(R.id.buy_cnt_2);
        buyCnt1 = (TextView) includeView.findViewById(R.id.buy_cnt_1);

        // 股票搜索界面
        popStockSearch = (EditText) popView.findViewById(R.id.pop_search_input);
        popStockSearch.addTextChangedListener(stockSearchWatcher);
        popStockList = (ListView) popView.findViewById(R.id.pop_stock_list);
        popStockList.setAdapter(new PortfolioTradeActivity$PopStockListAdapter(this, this));
        popStockList.setOnItemClickListener(new PortfolioTradeActivity$4(this));


        // 持仓列表
        holdingList.setOnItemClickListener(new PortfolioTradeActivity$5(this));
        holdingListAdapter = new PortfolioTradeActivity$HoldingListAdapter(this, this);
        holdingList.setAdapter(holdingListAdapter);

        // Binds the custom keyboard to the keyboard layout inside the search panel.
        initMyKeyBoard(popView);

        popStockSearch.setOnTouchListener(new PortfolioTradeActivity$6(this));
        popStockSearch.setOnClickListener(new PortfolioTradeActivity$7(this));
        popStockList.setOnScrollListener(new PortfolioTradeActivity$8(this));

        // 数据请求
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String stockCode =data.getString("stockCode");
            String stockName = data.getString("stockName");
            String market = data.getString("market");
            // A missing id yields -1, and the early return then skips clearing the extras and
            // requestAssetAndHoldList, so no holdings are requested.
            pid = data.getLong("portfolio_id", -1);
            if(pid < 0){
                AppLogger.error("PortfolioTradeActivity", "pid is null");
                return;
            }
            data.clear();

            // A stock is preselected only when code, name and market are all non-empty; otherwise
            // the form opens on the code input.
            if (!StringUtils.isEmpty(stockCode) && !StringUtils.isEmpty(stockName) && !StringUtils.isEmpty(market)) {
                validStockCode(stockCode, stockName, market);
            }
        }

        requestAssetAndHoldList();
    }

    private void requestAssetAndHoldList() {
        mIPortfolioPresenter.requestPortfolioHolding(pid, true);
    }

    private void requestTradeInfo(String stockCode) {
        mIPortfolioPresenter.requestPortfolioTradeInfo(pid, stockCode, false);
    }

    private void initMyKeyBoard(View v) {
        if (m_ChangeCodeLayout == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Keyboard sized from the screen: on a 1080x1920 display it gets width 1080, height
            // 1920*40/100 = 768 and a last argument of 1920*2/100 = 38.
            int SCREEN_WIDTH = dm.widthPixels;
            int SCREEN_HEIGTH = dm.heightPixels;

            m_ChangeCodeLayout = new ChangeCodeLayout(this, SCREEN_WIDTH,
                    SCREEN_HEIGTH * 40 / 100, SCREEN_HEIGTH * 2 / 100);
        }

        m_keyboardLayout = (LinearLayout) v.findViewById(R.id.keyboard);
        m_keyboardLayout.setOnTouchListener(new PortfolioTradeActivity$10(this));

        m_ChangeCodeLayout.setListener(new PortfolioTradeActivity$11(this));
        m_ChangeCodeLayout.setLinearLayout(m_keyboardLayout);
        m_ChangeCodeLayout.setShow(true);
    }

    final void doKeyBoardAction(Object paramInt) {
        Integer i = (Integer) paramInt;
        int code = i;
        // Codes 999 and 2, like the final else branch, copy the keyboard buffer into the search
        // box and put the cursor at its end.
        if ((code == 999) || (code == 2)) {
            String str = m_ChangeCodeLayout.getMessage();
            popStockSearch.setText(str);
            popStockSearch.setSelection(str.length());
        } else {
            // After searching the keyboard is hidden so the results list is visible.
            if (code == 15) { // 确认键和搜索键按下调用搜索
                doSearch(popStockSearch.getText().toString());
                if (m_keyboardLayout != null) {
                    m_keyboardLayout.setVisibility(View.GONE);
                }
            } else if (code == 5) { // 隐藏键盘
                if (m_keyboardLayout != null) {
                    m_keyboardLayout.setVisibility(View.GONE);
                }
            } else if (code == 6) {
            } else if (code == 8) { // 清空输入
                // Clears the keyboard buffer and the search box together so later keys start from
                // an empty string.
                m_ChangeCodeLayout.setMessage("");
                popStockSearch.setText("");
                popStockSearch.setSelection("".length());
            } else {
                String str = m_ChangeCodeLayout.getMessage();
                popStockSearch.setText(str);
                popStockSearch.setSelection(str.length());
            }

        }
    }

    final void doSearch(String key) {
        // A null or blank key does nothing, leaving the current results in place.
        if (!StringUtils.isBlank(key)) {
            try {
                if (key.length() > 0) {
                    // Opened at a fixed path under the app's data directory and reopened if it was
                    // closed.
                    if (dataBase == null || !dataBase.isOpen()) {
                        dataBase = SQLiteDatabase.openOrCreateDatabase(
                                "/data/data/" + getPackageName()
                                        + "/jrjstockdic.db", null);
                    }
                    // Matches stock-type rows whose code, name or pinyin begins with the key,
                    // excluding codes that begin with 2 or 9, sorted by code, with at most 60 rows
                    // returned.
                    String sql = "SELECT * FROM dicTab WHERE (stcode like ? OR stname like ? OR stname like ?"
                            + " OR stpy like ? OR stpy like ?) AND (sttype like 's%') "
                            + " and stcode not like '2%' and stcode not like '9%' order by stcode limit 0,60";
                    // For key "60" the arguments are "60%", "60%", "*60%", "60%", "*60%"; in LIKE
                    // only % and _ are wildcards, so the "*" patterns match text that literally
                    // starts with "*" before the key.
                    String[] args = new String[] {
                            key + "%", key + "%", "*" + key + "%", key + "%", "*" + key + "%"
                    };
                    Cursor cursor;
                    String marketId;
                    String stockCode;
                    String stockName;
                    String pinyin;

                    // The list is emptied and refreshed before querying, so old results disappear
                    // even if the query fails.
                    searchStock.clear();
                    if (popStockList.getAdapter() != null) {
                        ( (PortfolioTradeActivity$PopStockListAdapter) popStockList.getAdapter() ).refreshData();
                    }

                    // The cursor is closed in the finally block whether or not the loop throws.
                    cursor = dataBase.rawQuery(sql, args);
                    try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        StockSearchItem ssi = new StockSearchItem();

                        // getColumnIndex returns -1 for a missing column, in which case the
                        // matching field of the item is left unset.
                        int columnIndex = cursor.getColumnIndex("stcode");
                        if (columnIndex > 0) {
                            stockCode = cursor.getString(columnIndex);
                            ssi.setStockCode(stockCode);
                        }
                        columnIndex = cursor.getColumnIndex("stname");
                        if (columnIndex > 0) {
                            stockName = cursor.getString(columnIndex);
                            ssi.setStockName(stockName);
                        }
                        columnIndex = cursor.getColumnIndex("stpy");
                        if (columnIndex > 0) {
                            pinyin = cursor.getString(columnIndex);
                            ssi.setPinyin(pinyin);
                        }
                        columnIndex = cursor.getColumnIndex("marketid");
                        if (columnIndex > 0) {
                            marketId = cursor.getString(columnIndex);
                            // Only market ids with the "cn." prefix are kept, stored without it:
                            // "cn.sh" becomes "sh".
                            if (marketId.startsWith("cn."))
                                ssi.setMarketValue(marketId.substring(3));
                        }

                        searchStock.add(ssi);

                        cursor.moveToNext();
                    }

                    if (popStockList.getAdapter() != null) {
                        ( (PortfolioTradeActivity$PopStockListAdapter) popStockList.getAdapter() ).refreshData();
                    }

                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception localException) {
                AppLogger.error(TAG, "股票检索异常!", localException);
            }
        }
    }

    /** 检索股票的输入框监听 */
    private TextWatcher stockSearchWatcher = new PortfolioTradeActivity$12(this);

    /**
     * Shows the order amount (quantity times price) in a popup below marginView, or hides it when
     * either value is missing or not positive. For 300 shares at 9.99 it shows "2997.00元"; with
     * marginView 200 px wide the x offset is 100 - 25 = 75.
     */
    final void checkAndShowTip1(View marginView) {
        String buyPriceStr = buyPrice.getText().toString(); // 委托价格
        String buyAmountStr = buyAmount.getText().toString(); // 委托数量

        int marginX = marginView.getMeasuredWidth() >> 1;
        int xoff = marginX - 25;

        int buyAmount = 0; // 委托数量
        double buyPrice = 0; // 委托价格

        // Quantity is parsed before price, so bad quantity text leaves both at 0 and the finally
        // block dismisses the tip.
        try {
            buyAmount = Integer.valueOf(buyAmountStr);
            buyPrice = Double.valueOf(buyPriceStr);
        } catch (Exception e) {
        } finally {
            if (buyAmount > 0 && buyPrice > 0d) {
                if (tipPopup1 == null) {
                    tipPopup1 = IPortfolioPresenter.getPopupTip(this, "");
                }
                TextView tipView = (TextView) tipPopup1.getContentView();
                tipView.setText(NumberUtils.formatDoubleToStr(buyAmount
                                * buyPrice, 2)
                        + "元");
                tipView.requestLayout();

                // A first show anchors the popup; later calls move it, and -1 for width and height
                // keeps its current size.
                if (!tipPopup1.isShowing()) {
                    tipPopup1.showAsDropDown(marginView, xoff, 0);
                } else {
                    tipPopup1.update(marginView, xoff, 0, -1, -1);
                }
            } else {
                if (tipPopup1 != null && tipPopup1.isShowing()) {
                    tipPopup1.dismiss();
                }
            }
        }
    }

    /** 调仓输入数量 */
    TextWatcher mTextWatcher1 = new PortfolioTradeActivity$14(this);

    /**
     * Returns the form to its empty state with the code input showing, and stops quote updates.
     */
    final void reset() {
        AppLogger.info(TAG, "重置");
        stockCodeInput.setText(null);
        upLimit.setText(null);
        downLimit.setText(null);
        buyPrice.setText(null);
        buyAmount.setText(null);
        stockCode.setText(null);
        stockName.setText(null);
        maxBuy.setText(null);

        // 如果单股买卖的ui不显示
        if (loWrapCodeName.getVisibility() == View.VISIBLE) {
            loWrapCodeName.setVisibility(View.GONE);
        }
        if (stockCodeInput.getVisibility() == View.GONE) {
            stockCodeInput.setVisibility(View.VISIBLE);
        }

        // The field is nulled so the next validStockCode starts a fresh worker instead of calling
        // refreshNow on a cancelled one.
        if (refreshWudangThread != null && !refreshWudangThread.isCanceled()) {
            refreshWudangThread.cancel();
            refreshWudangThread = null;
        }
        // Hiding the bid/ask rows goes through the handler as message 2 instead of touching the
        // views directly.
        Message msg = updateWudangUI.obtainMessage(2, null); // 隐藏买卖五档
        updateWudangUI.sendMessage(msg);
    }

    final void buyLimit(String stockCode, double price) {
        requestTradeInfo(stockCode);
    }

    /**
     * Moves from search or empty state to a chosen stock: closes the search panel, shows the
     * code/name row, clears old prices, builds checkedStock, requests trade info and starts or
     * wakes the quote worker.
     */
    final void validStockCode(String stockCode, String stockName, String market) {
        if (popView.getVisibility() == View.VISIBLE) {
            popView.setVisibility(View.GONE);
            holdingList.setVisibility(View.VISIBLE);
        }

        // 1. 显示股票名称
        if (loWrapCodeName.getVisibility() == View.GONE) {
            loWrapCodeName.setVisibility(View.VISIBLE);
        }
        if (stockCodeInput.getVisibility() == View.VISIBLE) {
            stockCodeInput.setVisibility(View.GONE);
        }

        // 2. 填充数据
        this.stockCode.setText(stockCode);
        this.stockName.setText(stockName);
        // Price and limit fields are cleared so the previous stock's values do not remain while
        // the new data loads.
        buyPrice.setText("");
        upLimit.setText("");
        downLimit.setText("");

        // 3. 针对有接口的
        checkedStock = new StockValidResponse.CheckedStock();
        checkedStock.setStockCode(stockCode);
        checkedStock.setStockName(stockName);
        checkedStock.setExchangeType(getMarketWuDang(market));
        checkedStock.setStockType("stock");

        // 4. 请求数据
        buyLimit(stockCode, -1.0);

        // 5. 五档买卖盘
        if (refreshWudangThread == null) {
            refreshWudangThread = new PortfolioTradeActivity$RefreshWudangThread(this);
            Thread thread = new Thread(refreshWudangThread);
            refreshWudangThread.setRunningThread(thread);
            thread.start();
        } else {
            refreshWudangThread.refreshNow();
        }
    }

    /**
     * Maps any market containing "sh" in any case to "sh" and every other non-null value to "sz":
     * "SH" gives "sh", "SZ" or "hk" give "sz"; null is returned as null.
     */
    private String getMarketWuDang(String market) {
        if (market != null) {
            String tmp = market.toLowerCase();
            if (tmp.contains("sh")) {
                market = "sh";
            } else {
                market = "sz";
            }
        }
        return market;
    }

    Handler updateWudangUI = new PortfolioTradeActivity$15(this);

    /**
     * Builds a GET URL from the lowercased exchange type and the stock code. The answer's last
     * price and limit prices fill the price and limit fields.
     */
    private void requestZTDT_Http(final StockValidResponse.CheckedStock checkedStock) {
        String path = "/hq/ztdt/%s/%s/%s";
        // The path takes the lowercased exchange type, the literal "stock" and the code, giving
        // for example /hq/ztdt/sh/stock/600000.
        String url = String.format("http://%s" + path, "quotes.example",
                checkedStock.getExchangeType().toLowerCase(), "stock", checkedStock.getStockCode());
        StreamRequest request = new StreamRequest(0, url, new PortfolioTradeActivity$16(this, getContext())); // GET
        send(request);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int code = v.getId();
        if (code == R.id.dec_price) {
            decPrice();
        } else if (code == R.id.inc_price) {
            incPrice();
        } else if (code == R.id.buy) {
            buy();
        } else if (code == R.id.sell) {
            sell();
        } else if (code == R.id.stock_code_input) {
            searchStockView();
        } else if (code == R.id.stock_code) {
            searchStockView();
        } else if (code == R.id.stock_name) {
            searchStockView();
        }
    }

    // 搜索界面。变成编辑股票代码状态
    private void searchStockView() {
        hideSoftInput(); // 去除代码/搜索输入框光标

        // 清除之前搜索数据
        holdingList.setVisibility(View.GONE);
        searchStock.clear();
        if (popStockList.getAdapter() != null) {
            ( (PortfolioTradeActivity$PopStockListAdapter) popStockList.getAdapter() ).refreshData();
        }

        popView.setVisibility(View.VISIBLE);
        popStockSearch.requestFocus();


        // Empties the search box and the keyboard buffer together so typing starts fresh, and
        // hides any amount tip left over from the form.
        popStockSearch.setText("");
        m_ChangeCodeLayout.setMessage("");
        if (tipPopup1 != null && tipPopup1.isShowing()) {
            tipPopup1.dismiss();
        }

    }

    /**
     * Lowers the price by 0.01 using BigDecimal so decimal steps are exact: "10.00" becomes
     * "9.99". From "0.01" the result 0.00 is not positive, so the field keeps its value; an empty
     * field is left alone.
     */
    private void decPrice() {
        AppLogger.info(TAG, "减少金额");
        String sell1Str = buyPrice.getText().toString();
        if (StringUtils.isEmpty(sell1Str)) {
            return;
        }

        BigDecimal sell1 = new BigDecimal(sell1Str);
        BigDecimal sell1Change = new BigDecimal("0.01");
        sell1 = sell1.subtract(sell1Change);
        if (sell1.compareTo(BigDecimal.ZERO) > 0) {
            buyPrice.setText(sell1.toString());
        }
    }

    /**
     * Raises the price by 0.01 in the same exact decimal way: "9.99" becomes "10.00"; a blank
     * field is left unchanged.
     */
    private void incPrice() {
        AppLogger.info(TAG, "增加金额");
        String buyPriceStr = buyPrice.getText().toString();
        if (StringUtils.isBlank(buyPriceStr)) {
            return;
        }

        BigDecimal buyPrice = new BigDecimal(buyPriceStr);
        BigDecimal sell1Change = new BigDecimal("0.01");
        buyPrice = buyPrice.add(sell1Change);
        if (buyPrice.compareTo(BigDecimal.ZERO) > 0) {
            this.buyPrice.setText(buyPrice.toString());
        }
    }

    /**
     * Checks run in order (stock chosen, price present and positive, quantity present, a multiple
     * of 100, within buyMax); the first failure shows a toast and stops, and only a passing entry
     * reaches the confirmation dialog.
     */
    private void buy() {
        AppLogger.info(TAG, "买入");

        String code = stockCode.getText().toString();
        String name = stockName.getText().toString();
        String priceStr = buyPrice.getText().toString();
        String numberStr = buyAmount.getText().toString();
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(name)) {
            makeToast("输入要购买的股票代码!");
            return;
        }

        if (StringUtils.isEmpty(priceStr)) {
            makeToast("输入委托价格!");
            return;
        }

        BigDecimal price = new BigDecimal(priceStr);
        BigDecimal zero = BigDecimal.ZERO;
        if (price.compareTo(zero) <= 0) {
            makeToast("错误的委托价格!");
            return;
        }

        if (StringUtils.isEmpty(numberStr)) {
            makeToast("输入委托购买量!");
            return;
        }

        int number = Integer.valueOf(numberStr);

        // Quantities below 100 or with a remainder are refused: 250 and 50 fail, 300 passes.
        if (number < 100 || (number % 100) != 0) {
            makeToast("委托数量必须是每手股(张)数的倍数");
            return;
        }

        // A quantity equal to buyMax passes this check.
        if (number > buyMax) {
            makeToast("委托数量必须小于最大可买数");
            return;
        }

        actionBuy(code, name, numberStr, priceStr);
    }

    /**
     * Same checks as buy(), ending with the sellMax cap before opening the sell confirmation.
     */
    private void sell() {
        AppLogger.info(TAG, "卖出");

        String code = stockCode.getText().toString();
        String name = stockName.getText().toString();
        String priceStr = buyPrice.getText().toString();
        String numberStr = buyAmount.getText().toString();
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(name)) {
            makeToast("输入要卖出的股票代码!");
            return;
        }

        if (StringUtils.isEmpty(priceStr)) {
            makeToast("输入委托价格!");
            return;
        }

        BigDecimal price = new BigDecimal(priceStr);
        BigDecimal zero = BigDecimal.ZERO;
        if (price.compareTo(zero) <= 0) {
            makeToast("错误的委托价格!");
            return;
        }

        if (StringUtils.isEmpty(numberStr)) {
            makeToast("输入委托购卖量!");
            return;
        }

        int number = Integer.valueOf(numberStr);
        if (number < 100 || (number % 100) != 0) {
            makeToast("委托数量必须是每手股(张)数的倍数");
            return;
        }

        if (number > sellMax) {
            makeToast("委托数量必须小于最大可卖数");
            return;
        }

        actionSell(code, name, numberStr, priceStr);
    }

    /**
     * Shows price and quantity in a confirmation dialog titled with name and code; the confirm
     * listener receives code, quantity and price as entered text, while the name appears only in
     * the title.
     */
    private void actionBuy(final String stockCode, final String stockName, final String number, final String price) {
        View v = LayoutInflater.from(this).inflate(
                R.layout.item_portfolio_dialog_trade, null);
        TextView tv = (TextView) v.findViewById(R.id.portfolio_trade_price);
        tv.setText(price);
        tv = (TextView) v.findViewById(R.id.portfolio_trade_amount);
        tv.setText(number);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(stockName + "(" + stockCode + ")");
        // 添加自定义View
        builder.setContentViewEx(v);
        // 设置按钮文本和点击事件
        builder.setPositiveButton("确定买入", new PortfolioTradeActivity$17(this, stockCode, number, price));
        builder.setNegativeButton("取消", new PortfolioTradeActivity$18(this));
        builder.create().show();
    }

    private void actionSell(final String stockCode, final String stockName, final String number, final String price) {
        View v = LayoutInflater.from(this).inflate(
                R.layout.item_portfolio_dialog_trade, null);
        TextView tv = (TextView) v.findViewById(R.id.portfolio_trade_price);
        tv.setText(price);
        tv = (TextView) v.findViewById(R.id.portfolio_trade_amount);
        tv.setText(number);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(stockName + "(" + stockCode + ")");
        // 添加自定义View
        builder.setContentViewEx(v);
        // The sell dialog sets a different confirm button colour from the buy dialog.
        builder.setPositiveButtonTextColor(0xFF0068AA);
        // 设置按钮文本和点击事件
        builder.setPositiveButton("确定卖出", new PortfolioTradeActivity$19(this, stockCode, number, price));

        builder.setNegativeButton("取消", new PortfolioTradeActivity$20(this));
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipPopup1 != null && tipPopup1.isShowing()) {
            tipPopup1.dismiss();
            tipPopup1 = null;
        }
        if (refreshWudangThread != null && !refreshWudangThread.isCanceled()) {
            refreshWudangThread.cancel();
            refreshWudangThread = null;
        }
        if (dataBase != null && dataBase.isOpen()) {
            dataBase.close();
        }
    }

    /**
     * Shows the current balance followed by " 元" and rebuilds the holdings list from the
     * industries.
     */
    final void fillData(PortfolioHoldingResult.PortfolioHolding holding) {
        avaliableAsset.setText(holding.getCurrentBalance() + " 元");

        handleStockList(holding.getIndustries());
    }

    /**
     * Flattens the holdings industry by industry in their given order; an empty industries list
     * leaves holdList empty, and the adapter is notified once at the end.
     */
    private void handleStockList(List<PortfolioHoldingResult.PortfolioHoldingIndustry> industries) {
        holdList.clear();
        List<PortfolioHoldingResult.PortfolioHoldingStock> temps = new ArrayList<PortfolioHoldingResult.PortfolioHoldingStock>();
        for (int i = 0, len = industries.size(); i < len; i++) {
            PortfolioHoldingResult.PortfolioHoldingIndustry industry = industries.get(i);
            List<PortfolioHoldingResult.PortfolioHoldingStock> stocks = industry.getPositionStocks();
            for (PortfolioHoldingResult.PortfolioHoldingStock stock : stocks) {
                temps.add(stock);
            }
            holdList.addAll(temps);
            temps.clear();
        }

        holdingListAdapter.notifyDataSetChanged();
    }

    private void makeToast(String string) {
        showToast(string);
    }

    /**
     * Opens the screen for a portfolio with no stock preselected.
     */
    public static void gotoPortfolioTradeActivity(Context context, long pid) {
        Intent intent = new Intent(context, PortfolioTradeActivity.class);
        intent.putExtra("portfolio_id", pid);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with a stock preselected; initView uses it only if code, name and market
     * are all non-empty.
     */
    public static void gotoPortfolioTradeActivity(Context context, long pid, String stockCode, String stockName,
                                                  String market) {
        Intent intent = new Intent(context, PortfolioTradeActivity.class);
        intent.putExtra("portfolio_id", pid);
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("stockName", stockName);
        intent.putExtra("market", market);
        context.startActivity(intent);
    }

    /**
     * Starts the screen from a fragment for a result, so the fragment receives the outcome under
     * requestCode.
     */
    public static void gotoPortfolioTradeActivity(Fragment fragment, long pid, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PortfolioTradeActivity.class);
        intent.putExtra("portfolio_id", pid);
        fragment.startActivityForResult(intent, requestCode);
    }



}
