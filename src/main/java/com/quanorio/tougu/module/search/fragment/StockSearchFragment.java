/*
 * Provides the stock search screen. It pairs a custom on-screen code keyboard with a result list
 * that shows either the filtered search history or live search results. The launch bundle's type
 * picks the search scope, the stock filter and what happens when a row is tapped: open a quotation
 * page, or return the chosen stock to the caller as an activity result. Keyboard events arrive
 * through OnAction and update the input field. The base class then drives updateView, which
 * switches the shared stockRecoder list between history and results. History lives in
 * LocalStockCache and is mirrored in mStocksHistory with a trailing "clearHis" sentinel row.
 */
package com.quanorio.tougu.module.search.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.views.InputDelayRespondEditText;
import com.quanorio.tougu.AppOper;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.keyboard.ChangeCodeLayout;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultCodeInteger;
import com.quanorio.trade.base.TradeStock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import com.quanorio.stock.trade.commen.DeviceStatus;
import unnamed.ApiEndpoint;
import unnamed.BaseSearchFragment;
import unnamed.JsonRequest;
import unnamed.LocalStockCache;
import unnamed.StockUtils;
import unnamed.PointLogger;
import unnamed.RequestManager;
import unnamed.StockFilter;
import unnamed.StockInfo;
import unnamed.StockResultAdapter;

public class StockSearchFragment extends BaseSearchFragment implements AdapterView.OnItemClickListener, AppOper {

    /**
     * Bundle keys. BUNDLE_TYPE is read in initData to choose the mode. BUNDLE_STOCK carries the
     * selected stock back in the result intent.
     */
    public  static final String BUNDLE_TYPE = "type";
    public  static final String BUNDLE_STOCK = "stock";

    /**
     * Mode values read from BUNDLE_TYPE; each one maps to a SearchType in initData and to a tap
     * behaviour in onItemClick.
     */
    public static final int TYPE_ADD_STOCK = 0;
    public static final int TYPE_FUND_REDEMPTION_SELECT = 3;
    public static final int TYPE_EXT_SELECT = 2;
    public static final int TYPE_SELECT = 1;
    public static final int TYPE_FROM_LIVE = 4;

    //初始化指定的输入内容
    public static final String USER_INPUT = "";
    
    private TextView searchResultText;
    private RelativeLayout emptyView;
    private LinearLayout mKeyboardLayout;
    private TextView mLableSearch;
    /**
     * Stays TYPE_SELECT only when no extras bundle is supplied; a bundle without the key yields
     * TYPE_ADD_STOCK instead.
     */
    private int type = TYPE_SELECT;
    private ChangeCodeLayout mChangeCodeLayout = null;
    private ListView mResultListView;
    private boolean isSearchResult = false;
    private StockResultAdapter mStockResultAdapter;
    /**
     * Search history after filtering by the current search type, plus a trailing "clearHis"
     * sentinel when it is non-empty; stockRecoder is filled from clones of it.
     */
    private Vector<StockInfo> mStocksHistory = new Vector<StockInfo>();
    /**
     * Registered against the activity in onAttach and unregistered in onDetach, so each attach
     * must be matched by a detach.
     */
    private SelfStockChangeReceiver innerReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedState) {
        // Records a point log entry each time the view is created, before the base class builds
        // the view.
        PointLogger.getInstance().addPointLog("page_zxg_ss");
        return super.onCreateView(inflater, container, savedState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        innerReceiver = new SelfStockChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("SELF_STOCK_CHANGED");
        activity.registerReceiver(innerReceiver, intentFilter);
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();
        // Skips unregistering when the activity is already gone, because the receiver was
        // registered on that activity.
        if (innerReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(innerReceiver);
        }
    }
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        mLayoutView = inflater.inflate(R.layout.fragment_stocksearch, container, false);
        mClearView = (TextView) mLayoutView.findViewById(R.id.clearEditTextTv);
        mEditText = (InputDelayRespondEditText) mLayoutView.findViewById(R.id.StockInput);
        emptyView = (RelativeLayout) mLayoutView.findViewById(R.id.rl_empty);
        searchResultText = (TextView) mLayoutView.findViewById(R.id.tv_show_text_title);

        setTitle("查询股票");
        setContent(mLayoutView);
        mLableSearch = (TextView) mLayoutView.findViewById(R.id.searchLableTv);

        // Sizes the keyboard from the screen height; for a 1920-pixel screen it gets 768 pixels
        // (40%) and a second metric of 38 pixels (2%).
        mChangeCodeLayout = new ChangeCodeLayout(mContext, getScreenW(), getScreenH() * 40 / 100, getScreenH() * 2 / 100);
        mKeyboardLayout = (LinearLayout) mLayoutView.findViewById(R.id.inqu_keyboard);
        // Returning true consumes every touch on the keyboard area so it never falls through to
        // the list underneath.
        mKeyboardLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mChangeCodeLayout.setListener(this);
        mChangeCodeLayout.setLinearLayout(mKeyboardLayout);
        mChangeCodeLayout.setShow(true);
        mResultListView = (ListView) mLayoutView.findViewById(R.id.inqu_ListView_Stock_LookUp);
        mResultListView.setOnItemClickListener(this);
        mResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list, which frees
                // room for results.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && mKeyboardLayout != null && mKeyboardLayout.getVisibility() == View.VISIBLE) {
                    mKeyboardLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the clear button through the keyboard path with code 8, so the keyboard
                // buffer and the input field are emptied together.
                OnAction(8, 8);
            }
        });

    }

    @Override
    public void initData() {
        Bundle extra = getExtra();
        if (extra != null) {
            // Missing type key defaults to TYPE_ADD_STOCK.
            type = extra.getInt(BUNDLE_TYPE, TYPE_ADD_STOCK);
        }

        mStockResultAdapter = new StockResultAdapter(mContext);
        mStockResultAdapter.setActivity(mActivity);
        mStockResultAdapter.setType(type);
        mStockResultAdapter.setMyStocks(myStockVec);
        mStockResultAdapter.setNetCallBack(new StockResultAdapter.StockResultAdapterNetCallBack() {
            @Override
            public void requestNet(Request request) {
                // Lets the adapter's own network requests go out through the fragment's send
                // method.
                send(request);
            }
        });
        // At this point stockRecoder still holds whatever the base class set, so the empty view
        // reflects that until it is checked again below.
        checkEmpty(true);
        int currentapiVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        // Stops the system soft keyboard from opening on focus so that only the custom keyboard is
        // used: API 16 and up call setShowSoftInputOnFocus, API 14–15 call
        // setSoftInputShownOnFocus by reflection, and older versions set TYPE_NULL input.
        if (currentapiVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentapiVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";

        }
        if (methodName == null) {
            mEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEditText, false);
            } catch (NoSuchMethodException e) {
                // If the method is not found, TYPE_NULL gives the same effect; the other
                // reflection failures only log, and the soft keyboard setting stays as it was.
                mEditText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
        // Tapping the field reopens the custom keyboard after it was hidden by a list scroll or
        // code 5.
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboardLayout.setVisibility(View.VISIBLE);
            }
        });


        // TYPE_EXT_SELECT and TYPE_FUND_REDEMPTION_SELECT also enable auto-complete confirm, which
        // is what lets onStockAutoCompleteConfirm return a result for those two modes.
        if (type == TYPE_ADD_STOCK) {
            setCurrentSearchType(SearchType.self_select_stock);

        } else if (type == TYPE_EXT_SELECT) {
            setCurrentSearchType(SearchType.trade);
            setSupportStockAutoCompleteConfirm(true);

        } else if (type == TYPE_FUND_REDEMPTION_SELECT) {
            setCurrentSearchType(SearchType.trade_fund_redemption);
            setSupportStockAutoCompleteConfirm(true);
        } else if (type == TYPE_SELECT) {
            setCurrentSearchType(SearchType.simulator_trade);
        }else if(type==TYPE_FROM_LIVE){
            setCurrentSearchType(SearchType.stock_from_live);
        }

        // Every defined mode loads the history label and cache; the else branch is reached only
        // for an undefined type value.
        if (type == TYPE_ADD_STOCK || type == TYPE_EXT_SELECT || type == TYPE_SELECT || type ==TYPE_FUND_REDEMPTION_SELECT || type == TYPE_FROM_LIVE) {
            mLableSearch.setText(getString(R.string.txt_search_history));
            LocalStockCache.getInstance().initSearchHistory();
        } else {
            mLableSearch.setText(getString(R.string.txt_my_stock));
        }
        // TYPE_FROM_LIVE is not in this list, so in that mode the list first shows a copy of
        // StockUtils.myStockVec with isSearchResult false, not the history.
        if (type == TYPE_ADD_STOCK || type == TYPE_EXT_SELECT || type == TYPE_SELECT || type ==TYPE_FUND_REDEMPTION_SELECT) {
            updateHis();
            isSearchResult = true;
            // A shallow clone, so clearing or replacing stockRecoder later does not empty
            // mStocksHistory itself.
            stockRecoder = (Vector<StockInfo>) mStocksHistory.clone();
        } else {
            isSearchResult = false;
            mStockResultAdapter.setIsSearchResult(isSearchResult);
            stockRecoder = (Vector<StockInfo>) StockUtils.myStockVec.clone();// 得到我的股票

        }
        mStockResultAdapter.setIsSearchResult(isSearchResult);

        mStockResultAdapter.setStockRecoder(stockRecoder);
        mResultListView.setAdapter(mStockResultAdapter);
        mChangeCodeLayout.setSearchAvilable(false);
        checkEmpty(true);
        // Optional preset text: it is put into the field and the cursor is moved to its end so
        // further key input appends.
        if(extra != null){
            String input = extra.getString(USER_INPUT);
            if(!TextUtils.isEmpty(input)){
                mEditText.setText(input);
                Editable etext = mEditText.getText();
                if (etext instanceof Spannable) {
                    Spannable spanText = (Spannable) etext;
                    Selection.setSelection(spanText, spanText.length());
                }
            }
        }
    }

    @Override
    public void OnAction(int iOperCode, Object oParam) {
        // Only operation code 8 is handled; its parameter must be an Integer or the cast in
        // doKeyBoardAction throws.
        if (iOperCode == 8) {
            doKeyBoardAction(oParam);
        }
    }

    private void doKeyBoardAction(Object object) {
        int viewId = (Integer) object;

        // Codes 999 and 2, and any code not listed, copy the keyboard's buffered text into the
        // field and put the cursor at the end.
        if (viewId == 999 || viewId == 2) {
            String message = mChangeCodeLayout.getMessage();
            mEditText.setText(message);
            mEditText.setSelection(message.length());
        } else if (viewId == 15) {
            // Code 15 acts as a tap on the first row of stockRecoder; nothing happens when the
            // list is empty because of the bounds check there.
            onItemClick(null, null, 0, 0);

        } else if (viewId == 5) {
            if (mKeyboardLayout != null) {
                mKeyboardLayout.setVisibility(View.GONE);
            }
        } else if (viewId == 6) {
            // 不做处理
        } else if (viewId == 8) {
            // Code 8 empties the keyboard buffer and the field together so they stay in step.
            mChangeCodeLayout.setMessage("");
            mEditText.setText("");
            mEditText.setSelection("".length());
        } else {
            String message = mChangeCodeLayout.getMessage();
            mEditText.setText(message);
            mEditText.setSelection(message.length());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // The view arguments are never used and may be null, because keyboard code 15 calls this
        // with nulls.
        if (stockRecoder != null && index < stockRecoder.size()) {
            StockInfo info = stockRecoder.elementAt(index);
            // The "clearHis" sentinel appended by updateHis opens the clear-history confirmation
            // instead of selecting a stock.
            if ("clearHis".equals(info.getStid())) {
                showAlert();
            } else {
                // Every real selection is saved to history and reported to the counter endpoint
                // before the mode-specific action runs.
                addToHis(info);
                doRequestStockCounter(info);
                if (type == TYPE_ADD_STOCK) {
                    QuotationActivity.launch(mContext,info.getStockName(),info.getStockCode(),info.getMarketID(),info.getType());
                } else if (type == TYPE_SELECT) {
                    // 模拟交易
                    Intent intent = new Intent();
                    intent.putExtra("stockCode", info.getStockCode());
                    intent.putExtra("stockName", info.getStockName());
                    // The "cn." prefix is stripped from the market ID, so "cn.X" becomes "X"; a
                    // null market ID would throw here.
                    intent.putExtra("market", info.getMarketID().replace("cn.", ""));
                    intent.putExtra(StockSearchFragment.BUNDLE_STOCK, info);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (type == TYPE_EXT_SELECT || type == TYPE_FUND_REDEMPTION_SELECT ) {
                    Intent intent = new Intent();
                    intent.putExtra("stockCode", info.getStockCode());
                    intent.putExtra("stockName", info.getStockName());
                    intent.putExtra("market", info.getMarketID().replace("cn.", ""));
                    // Trade modes return a TradeStock under BUNDLE_STOCK, while TYPE_SELECT and
                    // TYPE_FROM_LIVE return the StockInfo itself.
                    TradeStock tradeStock = new TradeStock();
                    tradeStock.setStockStatus(info.getStockStatus());
                    tradeStock.setStockSubType(info.getStockSubType());
                    tradeStock.setStockCode(info.getStockCode());
                    tradeStock.setStockName(info.getStockName());
                    tradeStock.setMarketID(info.getMarketID().replace("cn.", ""));
                    tradeStock.setType(info.getType());
                    intent.putExtra(BUNDLE_STOCK, tradeStock);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if(type ==TYPE_FROM_LIVE){
                    Intent intent = new Intent();
                    intent.putExtra("stockCode", info.getStockCode());
                    intent.putExtra("stockName", info.getStockName());
                    intent.putExtra("market", info.getMarketID().replace("cn.", ""));
                    intent.putExtra(StockSearchFragment.BUNDLE_STOCK, info);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Sends a request for the chosen stock and ignores the result; it returns early when there is
     * no stock code.
     */
    private void doRequestStockCounter(StockInfo info) {
        if (info == null || info.getStockCode() == null || "".equals(info.getStockCode())) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        // Builds MARKET_CODE with the market prefix stripped and upper-cased, for example market
        // "cn.sz" and code "000001" give "SZ_000001"; with no market only the code is sent.
        if (info.getMarketID() != null && !"".equals(info.getMarketID())) {
            sb.append(info.getMarketID().replace("cn.", "").toUpperCase()).append("_");
        }
        sb.append(info.getStockCode());

        String ver = "itougu_android_" + DeviceStatus.getInstance(MyApplication.getInstance()).getAppver();
        // Fills the endpoint template with the stock key and an app version tag built from the
        // device status.
        String url = String.format(ApiEndpoint.SEARCH_COUNTER, sb.toString(),ver);
        JsonRequest requester = new JsonRequest(0, url,
                new RequestHandlerListener<BaseResultCodeInteger>(getContext()) {

                    @Override
                    public void onStart(Request req) {
                        super.onStart(req);
                    }

                    @Override
                    public void onEnd(Request req) {
                        super.onEnd(req);
                    }

                    @Override
                    public void onSuccess(final String url, BaseResultCodeInteger result) {

                    }

                    @Override
                    public void onFailure(String url, int stateCode, String errorInfo, Object params) {
                        super.onFailure(url, stateCode, errorInfo, params);
                    }

                }, BaseResultCodeInteger.class);
        RequestManager.getInstance().send(requester);
    }

    private void addToHis(StockInfo info) {
        // The current time in milliseconds is stored as a string with the record, then the
        // in-memory history is rebuilt from the cache.
        LocalStockCache.getInstance().insertRecord(info.getStockCode(), info.getMarketID(), info.getStockName(), info.getStid(), info.getType(),
                System.currentTimeMillis() + "",info.getStockStatus(),info.getStockSubType());
        updateHis();
    }

    private void updateHis() {
        // Rebuilds the history from the cache on each call, filtered by the current search type.
        mStocksHistory.removeAllElements();
        Vector<StockInfo> tempVector = LocalStockCache.getInstance().getSearchHisRecord();
        mStocksHistory.addAll(getFilterSearchTypeStocks(tempVector));
        // The sentinel row is added only when real entries exist, so an empty history shows the
        // empty view instead of a lone clear row.
        if (mStocksHistory.size() > 0) {
            // The sentinel has only its stid set; onItemClick checks for it before reading any
            // stock field.
            StockInfo mStockInfo = new StockInfo();
            mStockInfo.setStid("clearHis");
            mStocksHistory.add(mStockInfo);
        }
    }

    /**
     * 提示确认
     */
    private void showAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("您确认清除搜索历史记录吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Clears the in-memory lists and refreshes the UI before deleting the stored
                // history, so the screen is empty straight away.
                mStocksHistory.removeAllElements();
                stockRecoder.removeAllElements();
                mStockResultAdapter.setStockRecoder(stockRecoder);
                mStockResultAdapter.notifyDataSetChanged();
                checkEmpty(true);
                LocalStockCache.getInstance().deleteAllHisRecord();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        Dialog dialog = builder.create();
        // Only the buttons close the dialog, so a tap outside cannot dismiss it by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @SuppressLint("HandlerLeak")
    private Handler clearListHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            if ("DataSetChanged".equals(m.obj)) {
                mStockResultAdapter.notifyDataSetChanged();
            } else {
                if (mStockResultAdapter != null) {
                    stockRecoder.removeAllElements();
                    // All five defined modes take the history branch here, so the my-stocks branch
                    // is reached only for an undefined type.
                    if (type == TYPE_ADD_STOCK || type == TYPE_EXT_SELECT || type == TYPE_SELECT || type == TYPE_FUND_REDEMPTION_SELECT || type == TYPE_FROM_LIVE) {
                        isSearchResult = true;
                        mLableSearch.setText(getString(R.string.txt_search_history));
                        updateHis();
                        stockRecoder = (Vector<StockInfo>) mStocksHistory.clone();
                    } else {
                        isSearchResult = false;
                        mLableSearch.setText(getString(R.string.txt_my_stock));
                        stockRecoder = (Vector<StockInfo>) StockUtils.myStockVec.clone();
                    }
                    mStockResultAdapter.setStockRecoder(stockRecoder);
                    mStockResultAdapter.setIsSearchResult(isSearchResult);
                    mStockResultAdapter.notifyDataSetChanged();
                }
            }
            // Runs for both message kinds, so the empty view always matches the list after a
            // refresh.
            checkEmpty(true);
        }
    };


    /**
     * The flag picks the empty message: true for an empty history or start list, false when a
     * search found nothing.
     */
    private void checkEmpty(boolean isEmpySearch) {
        if (stockRecoder == null || stockRecoder.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (isEmpySearch) {
                searchResultText.setText(R.string.search_stock_empty);
            } else {
                searchResultText.setText(R.string.search_stock_not_exist);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateView(int isShowAutoSearchPager) {
        // Case 0 returns the screen to history mode through the handler. Case 1 shows the search
        // results already placed in stockRecoder, marks the adapter as not history, and enables
        // search on the keyboard. Other values are ignored.
        switch (isShowAutoSearchPager) {
            case 0:
                mClearView.setVisibility(View.INVISIBLE);
                mLableSearch.setText(getString(R.string.txt_search_history));
                clearListHandler.sendEmptyMessage(0);
                mChangeCodeLayout.setSearchAvilable(false);
                break;
            case 1:
                mLableSearch.setText("搜索结果");
                isSearchResult = false;
                mStockResultAdapter.setStockRecoder(stockRecoder);
                mStockResultAdapter.setIsSearchResult(isSearchResult);
                mStockResultAdapter.notifyDataSetChanged();
                // Passing false makes an empty result show the "not exist" text instead of the
                // empty-search text.
                checkEmpty(false);
                mChangeCodeLayout.setSearchAvilable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public Vector<StockInfo> getLocalStocks(String key) {
        // Local lookup by key, then narrowed by the same type filter that is used for history.
        Vector<StockInfo> vector = LocalStockCache.getInstance().getLocalStocks(key, mContext);
        return getFilterSearchTypeStocks(vector);
    }

    /**
     * Picks a filter from the current search type and delegates to its filterStock;
     * self_select_stock and any unmatched type fall back to SelfSelectStockFilter.
     */
    public Vector<StockInfo> getFilterSearchTypeStocks(Vector<StockInfo> vector) {
        StockFilter filter;
        if (SearchType.trade.equals(getCurrentSearchType())) {
            filter = new TradeStockFilter();
        } else if (SearchType.trade_fund_redemption.equals(getCurrentSearchType())) {
            filter = new FundRedemptionStockFilter();
        } else if (SearchType.simulator_trade.equals(getCurrentSearchType())) {
            filter = new SimulatorTradeStockFilter();
        } else if(SearchType.stock_from_live.equals(getCurrentSearchType())){
            filter = new LiveStockFilter();
        }else {
            filter = new SelfSelectStockFilter();
        }
        return filter.filterStock(vector);
    }

    @Override
    public void onStockAutoCompleteConfirm(StockInfo selectStock) {
        // The base handling runs first; history and the counter request follow for every mode, but
        // only the two trade modes return a result and close.
        super.onStockAutoCompleteConfirm(selectStock);
        addToHis(selectStock);
        doRequestStockCounter(selectStock);
        if (type == TYPE_EXT_SELECT || type == TYPE_FUND_REDEMPTION_SELECT) {
            Intent intent = new Intent();
            intent.putExtra("stockCode", selectStock.getStockCode());
            intent.putExtra("stockName", selectStock.getStockName());
            // As in onItemClick, the market ID has its "cn." prefix stripped and must not be null.
            intent.putExtra("market", selectStock.getMarketID().replace("cn.", ""));
            TradeStock mTradeStock = new TradeStock();
            mTradeStock.setStockStatus(selectStock.getStockStatus());
            mTradeStock.setStockSubType(selectStock.getStockSubType());
            mTradeStock.setStockCode(selectStock.getStockCode());
            mTradeStock.setStockName(selectStock.getStockName());
            mTradeStock.setMarketID(selectStock.getMarketID().replace("cn.", ""));
            mTradeStock.setType(selectStock.getType());
            intent.putExtra(BUNDLE_STOCK, mTradeStock);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Refreshes the adapter and the empty view when the self-stock broadcast arrives; stockRecoder
     * itself is not rebuilt.
     */
    class SelfStockChangeReceiver extends BroadcastReceiver {
        private SelfStockChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("SELF_STOCK_CHANGED")) {
                mStockResultAdapter.notifyDataSetChanged();
                checkEmpty(true);
            }
        }
    }

    /**
     * Each filter supplies only the comma-separated type list passed to StockFilter;
     * SimulatorTradeStockFilter and LiveStockFilter return the same list.
     */
    static class SelfSelectStockFilter extends StockFilter {
        @Override
        public String getfilterType() {
            return "s,f,i";
        }
    }

    static class TradeStockFilter extends StockFilter {
        @Override
        public String getfilterType() {
            return "s,f,of,b,t";
        }
    }

    static class FundRedemptionStockFilter extends StockFilter {
        @Override
        public String getfilterType() {
            return "f,of";
        }
    }

    static class SimulatorTradeStockFilter extends StockFilter {
        @Override
        public String getfilterType() {
            return "s,i";
        }
    }

    static class LiveStockFilter extends StockFilter {
        @Override
        public String getfilterType() {
            return "s,i";
        }
    }
}
