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
import com.quanorio.myviews.keyboard.ChangeCodeLayout;
import com.quanorio.stock.trade.service.stock.response.StockValidResponse;
import com.quanorio.tougu.R;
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
import unnamed.HttpGetTask;
import unnamed.HttpPostTask;
import unnamed.StringUtil;
import unnamed.CommonDialog;
import unnamed.TradeLog;

/**
 * Rebalancing screen (调仓) for one portfolio. It holds an order form with a five-level depth panel,
 * a stock search view with a custom keyboard, and the portfolio's holdings list.
 */
public class PortfolioTradeActivity extends BaseActivity {
    static final String TAG = PortfolioTradeActivity.class.getName();
    private HttpPostTask buyLimitHttpPost; // 买入限额
    private HttpPostTask stockValidHttpPost; // 验证代码有效性
    private HttpPostTask buyStockHttpPost; // 买入
    private HttpGetTask holdListHttpGet; // 持仓列表
    private HttpGetTask assetHttpGet; // 可用资金

    private LinearLayout loListView;
    View popView;
    EditText popStockSearch; // 搜索框
    List<StockSearchItem> searchStock = new ArrayList<StockSearchItem>(); // 搜索列表的数据
    private ListView popStockList; // 股票搜索列表

    LinearLayout m_keyboardLayout;

    boolean isChanging = false;

    /**
     * -1 when the launching intent carries no id.
     */
    long pid; // 调仓的组合id

    /** 持仓列表 */
    ListView holdingList;
    List<PortfolioHoldingResult.PortfolioHoldingStock> holdList = new ArrayList<PortfolioHoldingResult.PortfolioHoldingStock>(); // 持仓列表
    private HoldingListAdapter holdingListAdapter;

    private ChangeCodeLayout m_ChangeCodeLayout = null;
    private SQLiteDatabase dataBase;

    private View headView;
    private View headView2;

    private PopupWindow tipPopup1;
    private RefreshWudangThread refreshWudangThread;
    Runnable buyLimitRunnable;
    private String lastWuDangPrice;

    /**
     * Holdings responses fill the balance and the list; trade info responses set the buy and sell
     * limits.
     */
    IPortfolioPresenter mIPortfolioPresenter = new IPortfolioPresenter(this) {

        // 可用金额
        @Override
        public void getPortfolioHolding(int retCode, String retMsg, PortfolioHoldingResult result, Throwable throwable) {
            // Success needs both retCode 0 and a current holding. Otherwise a throwable takes
            // precedence over the code and message.
            PortfolioHoldingResult.PortfolioHolding currentHolding = result != null ? result.getCurrentHolding() : null;
            if (retCode == 0 && currentHolding != null) {
                // 显示可用金额
                fillData(currentHolding);
                return;
            }

            if (throwable != null) {
                showThrowableToUser(throwable);
                return;
            }

            showMsgToUser(retCode, retMsg);
        }

        @Override
        public void getPortfolioTradeInfo(int retCode, String retMsg, PortfolioTradeInfoResult result, Throwable error) {
            // A response counts only when its trade info and that info's message are both
            // non-null. Otherwise the error, or failing that the code and message, is shown.
            if (result!= null&&result.getTradeInfo()!=null&&result.getTradeInfo().getMessage()!=null  ) {
                // Views are not updated once the activity is finishing, and the response is
                // treated as handled either way.
                if (!isFinishing()) {
                    maxBuy.setText(NumberUtils.toCommaFormat(result.getTradeInfo().getBuyAmount().setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));
                    maxSell.setText(NumberUtils.toCommaFormat(result.getTradeInfo().getSellAmount().setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));

                    // These limits are what buy() and sell() compare against. They stay 0 until
                    // trade info arrives, so every order is rejected before then. Amounts are
                    // rounded half-up to whole units, e.g. 1234.5 becomes 1235.
                    buyMax = result.getTradeInfo().getBuyAmount().setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    sellMax = result.getTradeInfo().getSellAmount().setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                }
                return;
            }
            if (error != null) {
                showThrowableToUser(error);
                return;
            }
            showMsgToUser(retCode, retMsg);
        }
    };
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

    int buyMax;
    int sellMax;
    StockValidResponse.CheckedStock checkedStock;

    /** 点击买卖五档，填入对应的价格 */
    private View.OnClickListener mFiveLyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView priceView = null;
            int id = v.getId();
            // Each depth row maps to its own price view. Any other id changes nothing.
            if (id == R.id.sell_five_5) {
                priceView = sellPrice5;
            } else if (id == R.id.sell_five_4) {
                priceView = sellPrice4;
            } else if (id == R.id.sell_five_3) {
                priceView = sellPrice3;
            } else if (id == R.id.sell_five_2) {
                priceView = sellPrice2;
            } else if (id == R.id.sell_five_1) {
                priceView = sellPrice1;
            } else if (id == R.id.buy_five_5) {
                priceView = buyPrice5;
            } else if (id == R.id.buy_five_4) {
                priceView = buyPrice4;
            } else if (id == R.id.buy_five_3) {
                priceView = buyPrice3;
            } else if (id == R.id.buy_five_2) {
                priceView = buyPrice2;
            } else if (id == R.id.buy_five_1) {
                priceView = buyPrice1;
            }
            if (priceView != null) {
                // Copying a price into the order field fires its watcher, so the amount tip
                // updates.
                buyPrice.setText(priceView.getText());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_fragment_simple_listview_buy_sell);
        initView();
    }

    private void initView() {
        // 初始化界面
        setTitle("调仓");
        LayoutInflater inflater = LayoutInflater.from(this);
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
        buyPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && tipPopup1 != null && tipPopup1.isShowing()) {
                    tipPopup1.dismiss();
                }
            }
        });
        buyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAndShowTip1(buyPrice);
            }
        });
        buyAmount = (EditText) headView.findViewById(R.id.buy_amount); // 数量输入
        buyAmount.addTextChangedListener(mTextWatcher1);
        maxBuy = (TextView) headView.findViewById(R.id.max_buy); // 可买数量
        maxSell = (TextView) headView.findViewById(R.id.max_sell); // 可卖数量
        buy = (TextView) headView.findViewById(R.id.buy); // 买入按钮
        buy.setOnClickListener(this);
        sell = (TextView) headView.findViewById(R.id.sell); // 卖出按钮
        sell.setOnClickListener(this);

        holdingList = (ListView) findViewById(R.id.list_view); // 持仓列表
        // Both headers are added before setAdapter below, because older ListView versions reject
        // addHeaderView once an adapter is set. With two headers, list positions are offset by 2
        // from holdList indexes.
        holdingList.addHeaderView(headView, null, false);
        holdingList.addHeaderView(headView2, null, false);
        bmHeader = (LinearLayout) findViewById(R.id.b_item_header);
        holdingList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (holdingList.isFocused() && bmHeader != null) {
                    // firstVisibleItem 1 means the first header has scrolled off, so the pinned
                    // copy of the holdings header is shown. It is toggled only while the list has
                    // focus.
                    bmHeader.setVisibility(firstVisibleItem == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });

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
        popStockList.setAdapter(new PopStockListAdapter(this));
        popStockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                StockSearchItem stock = searchStock.get(position);
                String market = stock.getMarketValue();
                String stockCode = stock.getStockCode();
                String stockName = stock.getStockName();
                validStockCode(stockCode, stockName, market);
            }
        });


        // 持仓列表
        holdingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        holdingListAdapter = new HoldingListAdapter(this);
        holdingList.setAdapter(holdingListAdapter);

        initMyKeyBoard(popView);

        popStockSearch.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the touch, so the EditText's own touch handling does not run
            // and only the custom keyboard is shown.
            public boolean onTouch(View v, MotionEvent event) {
                if (m_keyboardLayout != null) {
                    m_keyboardLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        popStockSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_keyboardLayout != null) {
                    m_keyboardLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        popStockList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // A touch-drag on the results hides the keyboard so more rows can be seen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (m_keyboardLayout != null) {
                        m_keyboardLayout.setVisibility(View.GONE);
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // 数据请求
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String stockCode =data.getString("stockCode");
            String stockName = data.getString("stockName");
            String market = data.getString("market");
            // A missing id reads as -1. A negative id stops setup here, so no stock is checked and
            // holdings are never requested.
            pid = data.getLong("portfolio_id", -1);
            if(pid < 0){
                TradeLog.error("PortfolioTradeActivity", "pid is null");
                return;
            }
            data.clear();

            // A stock is preselected only when code, name and market are all non-empty. Otherwise
            // the screen opens with the code input.
            if (!StringUtil.isEmpty(stockCode) && !StringUtil.isEmpty(stockName) && !StringUtil.isEmpty(market)) {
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
            int SCREEN_WIDTH = dm.widthPixels;
            int SCREEN_HEIGTH = dm.heightPixels;

            // The keyboard is built once, at full screen width and 40% of screen height; the last
            // argument is 2% of height. E.g. a 1920 px tall screen gives 768 and 38. The listener
            // and layout are bound again on each call.
            m_ChangeCodeLayout = new ChangeCodeLayout(this, SCREEN_WIDTH,
                    SCREEN_HEIGTH * 40 / 100, SCREEN_HEIGTH * 2 / 100);
        }

        m_keyboardLayout = (LinearLayout) v.findViewById(R.id.keyboard);
        // Touches on the keyboard area are swallowed so they do not reach views underneath it.
        m_keyboardLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        m_ChangeCodeLayout
                .setListener(new ChangeCodeLayout.OnChangeCodeListener() {
                    public void OnAction(Object... params) {
                        doKeyBoardAction(params[0]);
                    }
                });
        m_ChangeCodeLayout.setLinearLayout(m_keyboardLayout);
        m_ChangeCodeLayout.setShow(true);
    }

    final void doKeyBoardAction(Object paramInt) {
        Integer i = (Integer) paramInt;
        int code = i;
        // Codes 999 and 2, and any code not handled below, copy the keyboard's own buffer into the
        // search box. Because setText fires stockSearchWatcher, each key press runs a search.
        if ((code == 999) || (code == 2)) {
            String str = m_ChangeCodeLayout.getMessage();
            popStockSearch.setText(str);
            popStockSearch.setSelection(str.length());
        } else {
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
                // The keyboard buffer and the search box are cleared together so the next key
                // press does not bring back old text.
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

    /**
     * Blank keys are ignored. Any failure is logged and leaves whatever results were already
     * shown.
     */
    final void doSearch(String key) {
        if (!StringUtil.isBlank(key)) {
            try {
                if (key.length() > 0) {
                    // The dictionary database is opened lazily on the first search and reused
                    // afterwards. It is reopened only if it was closed.
                    if (dataBase == null || !dataBase.isOpen()) {
                        dataBase = SQLiteDatabase.openOrCreateDatabase(
                                "/data/data/" + getPackageName()
                                        + "/jrjstockdic.db", null);
                    }
                    // Matching is by prefix on code, name or pinyin, plus the same text after a
                    // leading "*" in name and pinyin. Only types starting with 's' are kept, codes
                    // starting with 2 or 9 are left out, and at most 60 rows come back ordered by
                    // code.
                    String sql = "SELECT * FROM dicTab WHERE (stcode like ? OR stname like ? OR stname like ?"
                            + " OR stpy like ? OR stpy like ?) AND (sttype like 's%') "
                            + " and stcode not like '2%' and stcode not like '9%' order by stcode limit 0,60";
                    // The key is bound through placeholders, so it is never spliced into the SQL.
                    // A '%' or '_' typed by the user still acts as a LIKE wildcard.
                    String[] args = new String[] {
                            key + "%", key + "%", "*" + key + "%", key + "%", "*" + key + "%"
                    };
                    Cursor cursor;
                    String marketId;
                    String stockCode;
                    String stockName;
                    String pinyin;

                    // Old results are cleared and the list is redrawn before the query runs, so a
                    // failed query leaves an empty list instead of stale rows.
                    searchStock.clear();
                    if (popStockList.getAdapter() != null) {
                        ( (PopStockListAdapter) popStockList.getAdapter() ).refreshData();
                    }

                    cursor = dataBase.rawQuery(sql, args);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        StockSearchItem ssi = new StockSearchItem();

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
                            // The market is kept only for ids with the "cn." prefix, with that
                            // prefix dropped, e.g. "cn.sh" becomes "sh". Any other id leaves the
                            // item's market unset.
                            if (marketId.startsWith("cn."))
                                ssi.setMarketValue(marketId.substring(3));
                        }

                        searchStock.add(ssi);

                        cursor.moveToNext();
                    }

                    if (popStockList.getAdapter() != null) {
                        ( (PopStockListAdapter) popStockList.getAdapter() ).refreshData();
                    }

                    cursor.close();
                }
            } catch (Exception localException) {
                AppLogger.error(TAG, "股票检索异常!", localException);
            }
        }
    }

    /** 检索股票的输入框监听 */
    private TextWatcher stockSearchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            doSearch(s.toString());
        }
    };

    private class PopStockListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PopStockListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return searchStock.size();
        }

        @Override
        public Object getItem(int position) {
            return searchStock.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trade_pop_stock_list_item, null);
            }

            StockSearchItem stock = searchStock.get(position);
            TextView stockName = (TextView) convertView
                    .findViewById(R.id.stock_name);
            stockName.setText(stock.getStockName());

            TextView stockCode = (TextView) convertView
                    .findViewById(R.id.stock_code);
            stockCode.setText(stock.getStockCode());
            return convertView;
        }

        public void refreshData() {
            notifyDataSetChanged();
        }
    }

    final void checkAndShowTip1(View marginView) {
        String buyPriceStr = buyPrice.getText().toString(); // 委托价格
        String buyAmountStr = buyAmount.getText().toString(); // 委托数量

        // The popup sits under whichever field changed, shifted right by half its width minus 25;
        // e.g. a 300 px wide field gives an x offset of 125.
        int marginX = marginView.getMeasuredWidth() >> 1;
        int xoff = marginX - 25;

        int buyAmount = 0; // 委托数量
        double buyPrice = 0; // 委托价格

        // If either value fails to parse it keeps 0, and the finally block then hides the tip;
        // e.g. amount "300" with price "abc" hides it.
        try {
            buyAmount = Integer.valueOf(buyAmountStr);
            buyPrice = Double.valueOf(buyPriceStr);
        } catch (Exception e) {
        } finally {
            // The tip shows amount times price to two decimals, e.g. 200 × 10.5 gives "2100.00元";
            // it appears only when both are above zero.
            if (buyAmount > 0 && buyPrice > 0d) {
                // The popup is created once and reused. If it is already showing it is moved in
                // place rather than shown a second time.
                if (tipPopup1 == null) {
                    tipPopup1 = IPortfolioPresenter.getPopupTip(this, "");
                }
                TextView tipView = (TextView) tipPopup1.getContentView();
                tipView.setText(NumberUtils.formatDoubleToStr(buyAmount
                                * buyPrice, 2)
                        + "元");
                tipView.requestLayout();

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
    TextWatcher mTextWatcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkAndShowTip1(buyAmount);
        }
    };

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

        // The refresher is cancelled and dropped so that the next validStockCode starts a new one.
        // Message 2 hides the depth panel.
        if (refreshWudangThread != null && !refreshWudangThread.isCanceled()) {
            refreshWudangThread.cancel();
            refreshWudangThread = null;
        }
        Message msg = updateWudangUI.obtainMessage(2, null); // 隐藏买卖五档
        updateWudangUI.sendMessage(msg);
    }

    final void buyLimit(String stockCode, double price) {
        requestTradeInfo(stockCode);
    }

    /**
     * Switches from the search view back to the order form, clears the old price and limits, and
     * requests new trade info. The depth refresher is started only once; later calls ask it to
     * refresh now.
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
        buyPrice.setText("");
        upLimit.setText("");
        downLimit.setText("");

        // 3. 针对有接口的
        checkedStock = new StockValidResponse.CheckedStock();
        checkedStock.setStockCode(stockCode);
        checkedStock.setStockName(stockName);
        // The exchange type is reduced to "sh" or "sz" by getMarketWuDang.
        checkedStock.setExchangeType(getMarketWuDang(market));

        // 4. 请求数据
        buyLimit(stockCode, -1.0);

        // 5. 五档买卖盘
        if (refreshWudangThread == null) {
            refreshWudangThread = new RefreshWudangThread();
            Thread thread = new Thread(refreshWudangThread);
            refreshWudangThread.setRunningThread(thread);
            thread.start();
        } else {
            refreshWudangThread.refreshNow();
        }
    }

    /**
     * Any market containing "sh" in any case becomes "sh", and every other non-null value becomes
     * "sz", e.g. "SH" gives "sh" and "HK" gives "sz". A null market is returned as null.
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

    /**
     * This is created with the activity on the main thread, so it runs on the main looper. Depth
     * results from network callbacks are posted here so views are touched only on that thread.
     */
    Handler updateWudangUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String code = stockCode.getText().toString();
            // Both message kinds are ignored while no stock code or no order price is shown.
            // validStockCode clears the price, so depth updates after it reach the screen only
            // once a price is entered.
            if (!StringUtil.isBlank(code) && !StringUtil.isBlank(buyPrice.getText().toString())) {
                if (msg.what == 1) {
                    LinearLayout includeView = (LinearLayout) findViewById(R.id.wudang_five);
                    includeView.setVisibility(View.VISIBLE);

                    if (msg.obj == null || !(msg.obj instanceof StockWuDangSZ)) {
                        return;
                    }
                    StockWuDangSZ stockWuDangSZ = (StockWuDangSZ) msg.obj;
                    if (stockWuDangSZ != null) {
                        sellPrice5.setText("" + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuySalePrice5(), 2));
                        sellPrice4.setText("" + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuySalePrice4(), 2));
                        sellPrice3.setText("" + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuySalePrice3(), 2));
                        sellPrice2.setText("" + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuySalePrice2(), 2));
                        sellPrice1.setText("" + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuySalePrice1(), 2));
                        double tempDouble;
                        tempDouble = stockWuDangSZ.getBuySaleCount5();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            sellFive5.setVisibility(View.GONE);
                        } else {
                            sellFive5.setVisibility(View.VISIBLE);
                            // Non-negative counts are divided by 100 before formatting, e.g. 12300
                            // is shown as 123; negative values other than UN_EXIST pass through
                            // unchanged. A count equal to UN_EXIST hides its whole row.
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            sellCnt5.setText(NumberUtils.formatToZhStr(tempDouble));
                        }
                        // From the fourth level down, each count is truncated to an int before the
                        // UN_EXIST check and the division.
                        tempDouble = (int) stockWuDangSZ.getBuySaleCount4();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            sellFive4.setVisibility(View.GONE);
                        } else {
                            sellFive4.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            sellCnt4.setText(NumberUtils.formatToZhStr(tempDouble));
                        }
                        tempDouble = (int) stockWuDangSZ.getBuySaleCount3();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            sellFive3.setVisibility(View.GONE);
                        } else {
                            sellFive3.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            sellCnt3.setText(NumberUtils.formatToZhStr(tempDouble));
                        }
                        tempDouble = (int) stockWuDangSZ.getBuySaleCount2();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            sellFive2.setVisibility(View.GONE);
                        } else {
                            sellFive2.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            sellCnt2.setText(NumberUtils.formatToZhStr(tempDouble));
                        }
                        tempDouble = (int) stockWuDangSZ.getBuySaleCount1();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            sellFive1.setVisibility(View.GONE);
                        } else {
                            sellFive1.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            sellCnt1.setText(NumberUtils.formatToZhStr(tempDouble));
                        }

                        buyPrice5.setText(""
                                + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuyBuyPrice5(), 2));
                        buyPrice4.setText(""
                                + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuyBuyPrice4(), 2));
                        buyPrice3.setText(""
                                + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuyBuyPrice3(), 2));
                        buyPrice2.setText(""
                                + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuyBuyPrice2(), 2));
                        buyPrice1.setText(""
                                + NumberUtils.formatDoubleToStr(
                                stockWuDangSZ.getBuyBuyPrice1(), 2));

                        tempDouble = (int) stockWuDangSZ.getBuyBuyCount5();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            buyFive5.setVisibility(View.GONE);
                        } else {
                            buyFive5.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            buyCnt5.setText(NumberUtils
                                    .formatToZhStr(tempDouble));
                        }
                        tempDouble = (int) stockWuDangSZ.getBuyBuyCount4();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            buyFive4.setVisibility(View.GONE);
                        } else {
                            buyFive4.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            buyCnt4.setText(NumberUtils
                                    .formatToZhStr(tempDouble));
                        }
                        tempDouble = (int) stockWuDangSZ.getBuyBuyCount3();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            buyFive3.setVisibility(View.GONE);
                        } else {
                            buyFive3.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            buyCnt3.setText(NumberUtils
                                    .formatToZhStr(tempDouble));
                        }
                        tempDouble = (int) stockWuDangSZ.getBuyBuyCount2();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            buyFive2.setVisibility(View.GONE);
                        } else {
                            buyFive2.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            buyCnt2.setText(NumberUtils
                                    .formatToZhStr(tempDouble));
                        }
                        tempDouble = (int) stockWuDangSZ.getBuyBuyCount1();
                        if (tempDouble == StockWuDangSZ.UN_EXIST) {
                            buyFive1.setVisibility(View.GONE);
                        } else {
                            buyFive1.setVisibility(View.VISIBLE);
                            if (tempDouble >= 0) {
                                tempDouble /= 100;
                            }
                            buyCnt1.setText(NumberUtils
                                    .formatToZhStr(tempDouble));
                        }
                    }

                } else if (msg.what == 2) { // 隐藏买卖五档
                    LinearLayout includeView = (LinearLayout) findViewById(R.id.wudang_five);
                    includeView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Builds a GET URL from the lowercased exchange type and the stock code. A parsed result is
     * posted as message 1 so the depth view updates on the main thread; a null parse or an error
     * is only logged.
     */
    private void requestZTDT_Http(final StockValidResponse.CheckedStock checkedStock) {
        String path = "/hq/ztdt/%s/%s/%s";
        String url = String.format("http://%s" + path, "quotes.example",
                checkedStock.getExchangeType().toLowerCase(), "stock", checkedStock.getStockCode());
        StreamRequest.RequestCallback callback = new StreamRequest.RequestCallback(getContext()) {
            @Override
            public void onResponse(int statusCode, InputStream stream) {
                StockWuDangSZ stockWuDang = StockWuDangSZ.inputStream2Object(stream);
                if (stockWuDang != null) {
                    AppLogger.error(TAG, "get ZTDT ok! stockCode=" + stockWuDang.getStockCode());
                    updateWudangUI.obtainMessage(1, stockWuDang).sendToTarget();
                } else {
                    AppLogger.error(TAG, "get ZTDT error . result is null !");
                }
            }

            @Override
            public void onCache(InputStream cacheStream) {
            }

            @Override
            public void onNoModify() {
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.error(TAG, "get ZTDT error.", error);
            }
        };

        StreamRequest request = new StreamRequest(0, url, callback); // GET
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
            ( (PopStockListAdapter) popStockList.getAdapter() ).refreshData();
        }

        popView.setVisibility(View.VISIBLE);
        popStockSearch.requestFocus();


        popStockSearch.setText("");
        m_ChangeCodeLayout.setMessage("");
        if (tipPopup1 != null && tipPopup1.isShowing()) {
            tipPopup1.dismiss();
        }

    }

    private void decPrice() {
        AppLogger.info(TAG, "减少金额");
        String sell1Str = buyPrice.getText().toString();
        if (StringUtil.isEmpty(sell1Str)) {
            return;
        }

        BigDecimal sell1 = new BigDecimal(sell1Str);
        BigDecimal sell1Change = new BigDecimal("0.01");
        sell1 = sell1.subtract(sell1Change);
        // The price moves down by 0.01 and is written back only while it stays above zero, e.g.
        // "10.5" becomes "10.49" and "0.01" stays. Writing it fires the price watcher, so the
        // amount tip is recomputed.
        if (sell1.compareTo(BigDecimal.ZERO) > 0) {
            buyPrice.setText(sell1.toString());
        }
    }

    private void incPrice() {
        AppLogger.info(TAG, "增加金额");
        String buyPriceStr = buyPrice.getText().toString();
        // An empty or blank price is left alone; otherwise 0.01 is added, e.g. "9.99" becomes
        // "10.00".
        if (StringUtil.isBlank(buyPriceStr)) {
            return;
        }

        BigDecimal buyPrice = new BigDecimal(buyPriceStr);
        BigDecimal sell1Change = new BigDecimal("0.01");
        buyPrice = buyPrice.add(sell1Change);
        if (buyPrice.compareTo(BigDecimal.ZERO) > 0) {
            this.buyPrice.setText(buyPrice.toString());
        }
    }

    private void buy() {
        AppLogger.info(TAG, "买入");

        String code = stockCode.getText().toString();
        String name = stockName.getText().toString();
        String priceStr = buyPrice.getText().toString();
        String numberStr = buyAmount.getText().toString();
        if (StringUtil.isEmpty(code) || StringUtil.isEmpty(name)) {
            makeToast("输入要购买的股票代码!");
            return;
        }

        if (StringUtil.isEmpty(priceStr)) {
            makeToast("输入委托价格!");
            return;
        }

        // Empty text was rejected above, so only a non-empty price reaches this parse; zero and
        // negative prices are refused next.
        BigDecimal price = new BigDecimal(priceStr);
        BigDecimal zero = BigDecimal.ZERO;
        if (price.compareTo(zero) <= 0) {
            makeToast("错误的委托价格!");
            return;
        }

        if (StringUtil.isEmpty(numberStr)) {
            makeToast("输入委托购买量!");
            return;
        }

        int number = Integer.valueOf(numberStr);

        // The quantity must be a positive multiple of 100: 300 passes, 250 and 50 are rejected. A
        // quantity equal to buyMax is accepted.
        if (number < 100 || (number % 100) != 0) {
            makeToast("委托数量必须是每手股(张)数的倍数");
            return;
        }

        if (number > buyMax) {
            makeToast("委托数量必须小于最大可买数");
            return;
        }

        actionBuy(code, name, numberStr, priceStr);
    }

    private void sell() {
        AppLogger.info(TAG, "卖出");

        String code = stockCode.getText().toString();
        String name = stockName.getText().toString();
        String priceStr = buyPrice.getText().toString();
        String numberStr = buyAmount.getText().toString();
        if (StringUtil.isEmpty(code) || StringUtil.isEmpty(name)) {
            makeToast("输入要卖出的股票代码!");
            return;
        }

        if (StringUtil.isEmpty(priceStr)) {
            makeToast("输入委托价格!");
            return;
        }

        BigDecimal price = new BigDecimal(priceStr);
        BigDecimal zero = BigDecimal.ZERO;
        if (price.compareTo(zero) <= 0) {
            makeToast("错误的委托价格!");
            return;
        }

        if (StringUtil.isEmpty(numberStr)) {
            makeToast("输入委托购卖量!");
            return;
        }

        int number = Integer.valueOf(numberStr);
        if (number < 100 || (number % 100) != 0) {
            makeToast("委托数量必须是每手股(张)数的倍数");
            return;
        }

        // A quantity equal to sellMax is accepted.
        if (number > sellMax) {
            makeToast("委托数量必须小于最大可卖数");
            return;
        }

        actionSell(code, name, numberStr, priceStr);
    }

    private void actionBuy(final String stockCode, final String stockName, final String number, final String price) {
        View v = LayoutInflater.from(this).inflate(
                R.layout.item_portfolio_dialog_trade, null);
        TextView tv = (TextView) v.findViewById(R.id.portfolio_trade_price);
        tv.setText(price);
        tv = (TextView) v.findViewById(R.id.portfolio_trade_amount);
        tv.setText(number);

        CommonDialog builder = new CommonDialog(this);
        builder.setMessage(stockName + "(" + stockCode + ")");
        // 添加自定义View
        builder.setContentViewEx(v);
        // 设置按钮文本和点击事件
        builder.setPositiveButton("确定买入", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 1: 买入
                mIPortfolioPresenter.actionTrade(pid, stockCode, number, Double.valueOf(price), 1, new RequestCallback() {

                    @Override
                    public void onResponse(Result result, Throwable error) {
                        if (result != null) {
                            PortfolioTradeResponse tmp = (PortfolioTradeResponse) result.getData();
                            if (result.getCode() == Result.SUCCESS) {
                                Intent intent = new Intent();
                                intent.putExtra("stockCode", stockCode);
                                // The result carries "code,number,price,tradeId" as
                                // comma-separated text, with number and price exactly as typed.
                                // Only the fragment launcher asks for this result.
                                intent.putExtra("tradeObj",stockCode+","+number+","+price+","+tmp.getTradeId());
                                // Both inputs are cleared before finishing, which also fires the
                                // watchers and hides the amount tip.
                                buyPrice.getText().clear();
                                buyAmount.getText().clear();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showMsgToUser(result);
                            }
                        } else {
                            showThrowableToUser(error);
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private void actionSell(final String stockCode, final String stockName, final String number, final String price) {
        View v = LayoutInflater.from(this).inflate(
                R.layout.item_portfolio_dialog_trade, null);
        TextView tv = (TextView) v.findViewById(R.id.portfolio_trade_price);
        tv.setText(price);
        tv = (TextView) v.findViewById(R.id.portfolio_trade_amount);
        tv.setText(number);

        CommonDialog builder = new CommonDialog(this);
        builder.setMessage(stockName + "(" + stockCode + ")");
        // 添加自定义View
        builder.setContentViewEx(v);
        builder.setPositiveButtonTextColor(0xFF0068AA);
        // 设置按钮文本和点击事件
        builder.setPositiveButton("确定卖出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 2: 卖出
                mIPortfolioPresenter.actionTrade(pid, stockCode, number, Double.valueOf(price), 2, new RequestCallback() {

                    @Override
                    public void onResponse(Result result, Throwable error) {
                        if (result != null) {
                            PortfolioTradeResponse tmp = (PortfolioTradeResponse) result.getData();
                            if (result.getCode() == Result.SUCCESS) {
                                Intent intent = new Intent();
                                intent.putExtra("stockCode", stockCode);
                                intent.putExtra("tradeObj",stockCode+","+number+","+price+","+tmp.getTradeId());
                                buyPrice.getText().clear();
                                buyAmount.getText().clear();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showMsgToUser(result);
                            }
                        } else {
                            showThrowableToUser(error);
                        }

                    }
                });
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would outlive its window, so it is
        // dismissed here.
        if (tipPopup1 != null && tipPopup1.isShowing()) {
            tipPopup1.dismiss();
            tipPopup1 = null;
        }
    }

    final void fillData(PortfolioHoldingResult.PortfolioHolding holding) {
        avaliableAsset.setText(holding.getCurrentBalance() + " 元");

        handleStockList(holding.getIndustries());
    }

    private void handleStockList(List<PortfolioHoldingResult.PortfolioHoldingIndustry> industries) {
        // holdList is cleared first, so a repeated response replaces the rows instead of adding to
        // them. Stocks are flattened industry by industry in the order received.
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

    // 持仓列表
    private class HoldingListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public HoldingListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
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
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.trade_stock_hold_simple_item, null);
            }

            TextView leftUp = (TextView) convertView.findViewById(R.id.portfolio_hold_left);
            leftUp.setTextColor(Color.WHITE);
            TextView leftDown = (TextView) convertView.findViewById(R.id.portfolio_hold_right);
            TextView centerUp = (TextView) convertView.findViewById(R.id.portfolio_hold_center);
            TextView tvChengBen = (TextView) convertView.findViewById(R.id.portfolio_hold_middle);
            leftUp.setTextColor(Color.WHITE);
            LinearLayout ly = (LinearLayout) convertView.findViewById(R.id.ly_up);
            // Only the row at position 0 gets a fixed height of 69 dp.
            if (position == 0) {
                int height = PixelUtil.dp2px(69);
                ly.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, height));
            }

            PortfolioHoldingResult.PortfolioHoldingStock stock = holdList.get(position);
            // The enable amount is truncated to a whole number before "股" is added.
            int enableAmount = (int) stock.getEnableAmount();
            double costPrice = stock.getCostPrice();
            double latestPrice = stock.getLatestPrice();
            BigDecimal change = BigDecimal.valueOf(stock.getChangePct());

            // 左上股票名称
            leftUp.setText(stock.getStockName());

            // 左下股票代码
            leftDown.setText(stock.getStockCode());

            // 中间上是价格
            centerUp.setText(String.valueOf(NumberUtils.formatDoubleToStr(latestPrice, 2)));

            centerUp.setEllipsize(TextUtils.TruncateAt.END);

            // 右上 可卖数量
            tvChengBen.setText(enableAmount + "股");

            // The price color compares latest with cost price: equal stays white, above uses
            // color_red, and below uses the same fixed color that is passed to getColor below.
            double dValues = latestPrice - costPrice;
            if (dValues == 0) {
                centerUp.setTextColor(Color.WHITE);
            } else if (dValues > 0) {
                centerUp.setTextColor(getResources().getColor(R.color.color_red));
            } else {
                centerUp.setTextColor(0xFF007A32);
            }

            int color = PortfolioUtil.getColor(change, getResources(),R.color.transparent, 0xFF007A32);
            leftUp.setBackgroundColor(color);
            // A background of 0 leaves the alpha as it is. Any other color is drawn at 60%
            // opacity.
            if (color != 0) {
                leftUp.setAlpha(0.6f);
            }

            return convertView;
        }

    }

    private void makeToast(String string) {
        showToast(string);
    }

    /**
     * These extra keys must match the ones read in initView. The Context launchers start without a
     * result, so setResult after a trade reaches only the fragment launcher's caller.
     */
    public static void gotoPortfolioTradeActivity(Context context, long pid) {
        Intent intent = new Intent(context, PortfolioTradeActivity.class);
        intent.putExtra("portfolio_id", pid);
        context.startActivity(intent);
    }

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
     * The fragment receives RESULT_OK with "stockCode" and "tradeObj" after a successful trade.
     */
    public static void gotoPortfolioTradeActivity(Fragment fragment, long pid, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PortfolioTradeActivity.class);
        intent.putExtra("portfolio_id", pid);
        fragment.startActivityForResult(intent, requestCode);
    }



}
