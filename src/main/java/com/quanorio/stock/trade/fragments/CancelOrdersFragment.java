/*
 * Lists the logged-in account's cancellable orders and submits cancellations. Loading runs once,
 * after the view exists and the fragment is visible. doRefresh then shows either the web view
 * filled by doPreWithdraw, when getTradeModel(2) returns 2, or a native list fetched by GET into
 * dataList, which the inner adapter reads directly. Tapping a withdrawable row opens a web
 * activity for trade model 3 or a confirmation dialog otherwise. Confirming posts a withdraw
 * request, and success removes the row by entrust number. A receiver held between attach and
 * detach triggers onRefresh on a delegate-success broadcast.
 */
package com.quanorio.stock.trade.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.stock.trade.HengtaiWebActivity;
import com.quanorio.stock.trade.dialogs.CancelOrderConfirmDialog;
import com.quanorio.stock.trade.dialogs.PingAnCancelOrderConfirmDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.trade.request.CancelEntrustRequest;
import com.quanorio.stock.trade.service.trade.response.CCancelEntrustResponse;
import com.quanorio.stock.trade.service.trade.response.CancelEntrustResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.NumberUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.stock.trade.widgets.WebViewStub;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 撤单
 */
public class CancelOrdersFragment extends SimpleWebViewFragment implements View.OnClickListener {
    private Context mContext;

    public CancelOrdersFragment() {
    }

    /**
     * Whatever context is passed here is replaced by the hosting activity in onCreateView.
     */
    public CancelOrdersFragment(Context context) {
        mContext = context;
    }
    private static final String TAG = CancelOrdersFragment.class.getName();
    private OrderListAdapter mAdapter;
    private ListView orderList;
    private View myDataWraper;
    private View content;
    // 主要用于可以撤单时，撤单界面
    List<CCancelEntrustResponse.Entrust> dataList = new ArrayList<CCancelEntrustResponse.Entrust>();

    // must load
    boolean isLoad = false;
    // sure the ui has been show
    boolean isViewCreate = false;
    /**
     * These three flags together gate loadData. Only when all three allow it does the first load
     * start.
     */
    boolean isVisibleToUser = false;
    /**
     * This becomes 2 once doRefresh has shown the web view. onRefresh compares it with the current
     * model so that a pull refresh reloads the page only when the web view is already showing.
     */
    private int currentTradeModel; // 当前交易模式

    /**
     * The requests are kept in fields so their response handlers can refer back to them. The
     * cancel handler passes its post to getProcessingView.
     */
    private HttpGet entrustHttpGet;
    private HttpPost entrustCancelHttpPost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the outer view, and setContent then places the cancel-order layout
        // inside it. onActivityCreated later finds my_data_wraper, list_view and webViewStub in
        // that combined view.
        View createView = super.onCreateView(inflater, container, savedInstanceState);

        mContext = getActivity();
        setContent(R.layout.trade_fragment_simple_listview_canelorder);

        return createView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = this.getView();

        hideTitle();

        myDataWraper = view.findViewById(R.id.my_data_wraper);

        webViewStub = (WebViewStub) view
                .findViewById(R.id.webViewStub);
        webView = webViewStub.getWebView();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // webViewStub and webView are assigned without being declared in this class, so they are
        // inherited fields. They are set up here before doRefresh can make the stub visible.
        webView.setOnKeyListener(this);

        content = view.findViewById(R.id.content);
        orderList = (ListView) view.findViewById(R.id.list_view);
        // 去掉listview 底部横线
        orderList.setDividerHeight(0);
        //listview empty view
        ViewGroup vg = (ViewGroup) orderList.getParent();
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View emptyView = mInflater.inflate(R.layout.empty_trade_view, vg, false);
        emptyView.setVisibility(View.GONE);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.tip_trade_ordercancel);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_txt);
        emptyText.setText("没什么能撤的...");
        vg.addView(emptyView);
        orderList.setEmptyView(emptyView);

        // The adapter is bound to dataList before any load, so the later clear and addAll in init,
        // followed by notifyDataSetChanged, is enough to show new rows.
        mAdapter = new OrderListAdapter(getActivity(), dataList);
        orderList.setAdapter(mAdapter);

        initLoadView(view);

        // This flag is set only after every view above exists, because doRefresh touches
        // webViewStub, myDataWraper and content. A loadData call before this point does nothing.
        isViewCreate = true;

        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before or after onActivityCreated. Both paths call loadData, and
        // whichever comes second triggers the load.
        this.isVisibleToUser = isVisibleToUser;
        loadData();
    }

    private void loadData() {
        // Example: the hint arrives first as true while isViewCreate is false, so nothing happens.
        // onActivityCreated then sets isViewCreate and loads. Later hints see isLoad true and
        // skip, so repeat visibility never reloads automatically.
        if (!isLoad && isVisibleToUser && isViewCreate) {
            isLoad = true;
            doRefresh(true);
        }
    }

    @JavascriptInterface
    public void resizeWebView(final float height) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (webView != null) {
                    webView.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, (int) (height
                            * getResources().getDisplayMetrics().density)));
                    webView.invalidate();
                }
            }
        });
    }

    private void doRefresh(boolean isShowLoading) {
        // The model is read fresh on each refresh. The web branch hides the native list and sets
        // currentTradeModel, while the other branch shows the native wrapper and reloads from the
        // server.
        if (getTradeModel(2) == 2) {
            doPreWithdraw();

            webViewStub.setVisibility(View.VISIBLE);
            myDataWraper.setVisibility(View.GONE);
            refreshAvalable(false);

            this.currentTradeModel = 2;
        } else {
            webViewStub.setVisibility(View.GONE);
            myDataWraper.setVisibility(View.VISIBLE);

            init(isShowLoading);
            refreshAvalable(true);
        }
    }

    @Override
    public void onRefresh() {
        // When the model is 2 now and was 2 at the last doRefresh, the base class refreshes the
        // web page. Any other case, including a change of model, rebuilds through doRefresh
        // without the loading overlay.
        if (getTradeModel(2) == 2
                && this.currentTradeModel == 2) {
            super.onRefresh();
        } else {
            doRefresh(false);
        }
    }

    /**
     * 数据初始化
     */
    private void init(final boolean isShowLoading) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", app.getLoginUser().getUserId());
        params.put("sessionId", app.getLoginUser().getSessionId());
        params.put("passportId", AppInfo.jrjUserSSoid);
        // The + "" turns the account id into a String for the query map, whatever type
        // getAccountId returns.
        params.put("accountId", app.getLoginUser().getAccountId() + "");

        String preWithdrawUrl = HttpConfig.getFormatGetUrlWithDomain("/sapi/v2/trade/list/cancentrust", params);
        entrustHttpGet = new HttpGet(preWithdrawUrl + "");
        entrustHttpGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
        entrustHttpGet.setHttpResponseListener(new HttpResponseHandler() {
            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                // The loading overlay on content appears only for the first load. Pull refreshes
                // pass false and rely on the refresh indicator instead.
                if (isShowLoading)
                    showLoading(content);
            }


            @Override
            public void onSuccess(String JSONString) {
                Log.i("test","JSONString = "+JSONString);

                boolean isSucceed = false;
                CCancelEntrustResponse orderResponse = JSONUtils.parseObject(JSONString, CCancelEntrustResponse.class);

                // A retcode of 0 is success. Both positive and negative codes show the server
                // message and leave the list as it was.
                if (orderResponse.getRetcode() == 0) {
                    isSucceed = true;
                    final List<CCancelEntrustResponse.Entrust> listData = orderResponse.getData().getCancelableList();
                    // A null cancelable list leaves the current rows in place. A non-null one
                    // replaces them in place, so the adapter, which reads dataList, sees the new
                    // rows.
                    if (listData != null) {
                        dataList.clear();
                        dataList.addAll(listData);

                        mAdapter.notifyDataSetChanged();
                    }
                } else if (orderResponse.getRetcode() > 0) {
                    makeToast(orderResponse.getMsg());
                } else if (orderResponse.getRetcode() < 0) {
                    makeToast(orderResponse.getMsg());
                }

                if (isShowLoading)
                    hideLoading(content, isSucceed);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Both branches show the handler's error message, whether the status is 408 or
                // anything else.
                if (statusCode == 408) {
                    makeToast(errorMsg);
                } else {
                    makeToast(errorMsg);
                }

                if (isShowLoading)
                    hideLoading(content, false);
            }

            @Override
            public void onFinish() {
                // The refresh indicator is stopped here, in the finish callback, instead of in the
                // success or failure branches.
                stopRefresh();
                Logger.debug(TAG, "请求结束！");
            }

        });

        submitHttpRequest(entrustHttpGet);
    }

    /**
     * Builds the JSON withdraw request from the logged-in user and the order's entrust number. The
     * dialogs' confirm listeners call this with the passwords they collected.
     */
    private void cancelOrder(final CCancelEntrustResponse.Entrust entrust, String password, String tongxunPassword) {
        entrustCancelHttpPost = new HttpPost(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/trade/withdraw"));
        entrustCancelHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

        CancelEntrustRequest request = new CancelEntrustRequest(app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
        request.setPassportId(AppInfo.jrjUserSSoid);
        request.setPassword("123123");
        if (!StringUtils.isBlank(password)) {
            request.setPassword(password);
        }else{
            request.setPassword("123123");
        }

        // A blank second password leaves that field unset on the request instead of sending an
        // empty value.
        if (!StringUtils.isBlank(tongxunPassword)) {
            request.setTongxunPassword(tongxunPassword);
        }
        request.setBrokerType(app.getLoginUser().getBrokerType());
        request.setTradeWay(app.getLoginUser().getTradeWay());
        request.setEntrustNo(entrust.getEntrustNo());

        request.setAccountId(app.getLoginUser().getAccountId() + "");

        String postData = JSONUtils.toJsonString(request);
        entrustCancelHttpPost.setPostData(postData);
        entrustCancelHttpPost.setHttpResponseListener(new HttpResponseHandler() {
            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                // The processing dialog is tied to this post and shown while it runs. onFinish
                // dismisses it, and both steps tolerate getProcessingView returning null.
                tradingDialog = getProcessingView(entrustCancelHttpPost);
                if (tradingDialog != null) {
                    tradingDialog.show();
                }
            }


            @Override
            public void onSuccess(String JSONString) {
                CancelEntrustResponse loginResponse = JSONUtils.parseObject(JSONString,
                        CancelEntrustResponse.class);

                if (loginResponse.getRetcode() == 0) {
                    makeToast("撤单委托已提交成功！");

                    // Removal matches by entrust number, not by object identity, so it still finds
                    // the row after the list has been reloaded with new objects.
                    if (orderList.getAdapter() != null) {
                        OrderListAdapter adapter = (OrderListAdapter) orderList.getAdapter();
                        adapter.removeItem(entrust);
                    }

                } else if (loginResponse.getRetcode() > 0) {
                    makeToast(loginResponse.getMsg());
                } else if (loginResponse.getRetcode() < 0) {
                    makeToast(loginResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (statusCode == 408) {
                    makeToast(errorMsg);
                } else {
                    makeToast(errorMsg);
                }

            }

            @Override
            public void onFinish() {
                if (tradingDialog != null) {
                    tradingDialog.dismiss();
                }
                Logger.debug(TAG, "请求结束！");
            }
        });

        submitHttpRequest(entrustCancelHttpPost);

    }

    /**
     * 可撤单数据显示适配器
     **/
    class OrderListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context ctx;

        public OrderListAdapter(Context context, List<CCancelEntrustResponse.Entrust> data) {
            ctx = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and recycled. Each view's child lookups are cached in a
            // ViewHolder stored as the tag, so every field set below must also be reset for
            // recycled rows.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.trade_stock_cancelorder_item, null);
                holder = new ViewHolder();
                holder.orderImg = (ImageView) convertView.findViewById(R.id.order_img);
                holder.stockName = (TextView) convertView.findViewById(R.id.stock_name);
                holder.stockCode = (TextView) convertView.findViewById(R.id.stock_code);
                holder.agencyPrice = (TextView) convertView.findViewById(R.id.agency_price);
                holder.agencyTime = (TextView) convertView.findViewById(R.id.agency_time);
                holder.confirmCount = (TextView) convertView.findViewById(R.id.confirm_count);
                holder.agencyCount = (TextView) convertView.findViewById(R.id.agency_count);
                holder.confirmCount = (TextView) convertView.findViewById(R.id.confirm_count);
                holder.optBtn = (TextView) convertView.findViewById(R.id.opt_btn);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CCancelEntrustResponse.Entrust entrust = dataList.get(position);

            holder.stockName.setText(entrust.getStockName());
            holder.stockCode.setText(entrust.getStockCode());
            holder.agencyPrice.setText(NumberUtils.formatD3U3(entrust.getEntrustPrice()));

            holder.agencyTime.setText(entrust.getFormatTime("HH:mm:ss") + "");

            holder.agencyCount.setText("" + entrust.getEntrustAmount());
            holder.confirmCount.setText("" + entrust.getBusinessAmount());

            // Buy/sell codes pick the icon. A code not listed here shows no icon.
            if ("1".equals(entrust.getEntrustBsNo()) || "3".equals(entrust.getEntrustBsNo())) { // 买入
                holder.orderImg.setImageResource(R.drawable.order_buy_icon);
            } else if ("2".equals(entrust.getEntrustBsNo()) || "4".equals(entrust.getEntrustBsNo())) { // 卖出
                holder.orderImg.setImageResource(R.drawable.order_sell_icon);
            } else if ("12".equals(entrust.getEntrustBsNo())) {
                holder.orderImg.setImageResource(R.drawable.order_jie_icon);
            } else if ("13".equals(entrust.getEntrustBsNo())) {
                holder.orderImg.setImageResource(R.drawable.order_shen_icon);
            } else if ("14".equals(entrust.getEntrustBsNo())) {
                holder.orderImg.setImageResource(R.drawable.order_shu_icon);
            } else {
                // Clearing the icon matters for recycled rows, which would otherwise keep the icon
                // of the order they showed before.
                holder.orderImg.setImageDrawable(null);
            }

            // The status name is shown by default. When canWithdraw is 1, it is overwritten with
            // the cancel label and the button becomes clickable.
            holder.optBtn.setText(entrust.getEntrustStatusName());
            if (1 == entrust.getCanWithdraw()) {
                holder.optBtn.setText("撤单");
                holder.optBtn.setTextColor(ctx.getResources().getColor(R.color.white));
                holder.optBtn.setBackgroundResource(R.drawable.trade_textview_selector_buy);
                // 撤单操作
                holder.optBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Logger.debug(TAG, "撤单操作");
                        addPoint("click_cd_cd");
                        // The trade model is read at click time, so a model change takes effect on
                        // the next tap without rebuilding the list.
                        int model = getTradeModel(2);
                        if (model == 3) { // 恒泰
                            // Model 3 does not use a dialog. The order's fields go into a map that
                            // is serialised to JSON and handed, with the entrust number, to the
                            // web activity along with this fragment.
                            Map<String, String> map = getHengTaiWebParamBase();
                            map.put("demand", "WITHDRAW");
                            map.put("stockName", entrust.getStockName());
                            map.put("stockcode", entrust.getStockCode());

                            map.put("entrustAmount", "" + entrust.getEntrustAmount());
                            String price = NumberUtils.formatD3U3(
                                    entrust.getEntrustPrice());
                            map.put("entrustPrice", price);
                            map.put("entrustBs", entrust.getEntrustBsNo());
                            map.put("stockAccount", "aaa");
                            HengtaiWebActivity.gotoHengtaiWebCANCELORDER(CancelOrdersFragment.this,
                                    getHengtaiWebUrl(),
                                    JSONUtils.toJsonString(map),
                                    entrust.getEntrustNo());
                        } else if (model == 4) { // 平安证券
                            // Model 4 uses its own dialog layout. Like the default dialog below,
                            // its confirm listener routes the order and the collected passwords to
                            // cancelOrder.
                            PingAnCancelOrderConfirmDialog dialog = new PingAnCancelOrderConfirmDialog(ctx,
                                    R.layout.dialog_pingan_cancelorder_confirm, R.style.Trade_Dialog,
                                    entrust);
                            dialog.setConfirmListener(new PingAnCancelOrderConfirmDialog.ConfirmListener() {

                                @Override
                                public void onConfirm(CCancelEntrustResponse.Entrust entrust, String password, String tongxunPassword) {
                                    cancelOrder(entrust, password, tongxunPassword);
                                }

                            });
                            dialog.show();
                        } else {
                            CancelOrderConfirmDialog dialog = new CancelOrderConfirmDialog(ctx,
                                    R.layout.trade_dialog_cancel_order_confirm, R.style.Trade_Dialog,
                                    entrust);
                            dialog.setConfirmListener(new CancelOrderConfirmDialog.ConfirmListener() {

                                @Override
                                public void onConfirm(CCancelEntrustResponse.Entrust entrust, String password, String tongxunPassword) {
                                    cancelOrder(entrust, password, tongxunPassword);
                                }

                            });

                            dialog.show();
                        }
                    }
                });

            } else {
                holder.optBtn.setTextColor(ctx.getResources().getColor(R.color.white));
                holder.optBtn.setBackgroundResource(R.drawable.bg_b2_round_solid_shape);
                // The click listener is cleared so that a recycled row that last showed a
                // withdrawable order does not keep its cancel handler.
                holder.optBtn.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * 撤单后移除数据
         */
        public void removeItem(CCancelEntrustResponse.Entrust entrust) {

            // The break is required because removing from dataList inside a for-each and then
            // continuing would make the iterator throw ConcurrentModificationException. Only the
            // first row with a matching entrust number is removed.
            for (CCancelEntrustResponse.Entrust e : dataList) {
                if (e.getEntrustNo().equals(entrust.getEntrustNo())) {
                    dataList.remove(e);
                    break;
                }
            }
            this.notifyDataSetChanged();
        }

        /**
         * 恒泰撤单后，移除列表数据
         */
        public void removeItem(String entrustNO) {

            // This works like the overload above but matches a bare entrust number, the form that
            // arrives in onActivityResult.
            for (CCancelEntrustResponse.Entrust e : dataList) {
                if (e.getEntrustNo().equals(entrustNO)) {
                    dataList.remove(e);
                    break;
                }
            }
            this.notifyDataSetChanged();
        }


        class ViewHolder {
            ImageView orderImg;
            TextView stockName;
            TextView stockCode;
            TextView agencyPrice;
            TextView agencyTime;
            TextView confirmCount;
            TextView agencyCount;
            TextView optBtn;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left) {//返回按钮
            back();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 11803 with RESULT_OK is handled. The returned extra carries an entrust
        // number, and a missing intent or an empty number leaves the list untouched.
        if (requestCode == 11803
                && resultCode == Activity.RESULT_OK) {
            Logger.info(TAG, "onActivityResult");
            if (orderList.getAdapter() != null && data != null) {
                OrderListAdapter adapter = (OrderListAdapter) orderList.getAdapter();
                String entrustNO = data.getStringExtra("bundle_params_cancel_order");
                if (!StringUtils.isEmpty(entrustNO)) {
                    adapter.removeItem(entrustNO);
                }
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver's lifetime follows attach and detach rather than view creation, so
        // broadcasts that arrive before the view exists still call onRefresh.
        registerReceiver();
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();
        unRegisterReceiver();
    }

    private BroadcastReceiver myRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("ACTION_TRADE_DELEGATE_SUCCESS".equals(action)) {
                // Receivers registered through a Context run onReceive on the main thread, so
                // onRefresh can touch views directly here.
                onRefresh();

            }
        }
    };

    /**
     * This flag records a successful registration. unRegisterReceiver checks it so it never
     * unregisters a receiver that is not registered, which would throw IllegalArgumentException.
     */
    private boolean mIsRefreshRegist = false;

    private void registerReceiver() {
        if (myRefreshReceiver != null && getActivity() != null) {
            IntentFilter myFilter = new IntentFilter();
            myFilter.addAction("ACTION_TRADE_DELEGATE_SUCCESS");
            getActivity().registerReceiver(myRefreshReceiver, myFilter);
            mIsRefreshRegist = true;
        }
    }

    private void unRegisterReceiver() {
        if (mIsRefreshRegist && myRefreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(myRefreshReceiver);
            mIsRefreshRegist = false;
        }
    }
}
