/*
 * Sends the trading app's account, holding, fund, broker and login-check requests to the backend
 * and hands the parsed results to overridable hook methods. Each request method builds a parameter
 * map, mostly from the logged-in user held by the application, turns it into a GET query or a JSON
 * POST body, attaches an anonymous HttpResponseHandler and submits it. The handlers parse the body
 * with JSONUtils, call the matching hook when retcode is 0 and otherwise show the server message
 * as a toast. A subclass overrides the empty hooks it needs, and may also override onStart/onEnd
 * and onRequestFailure to follow request progress. Broker order-type settings are cached in the
 * OrderTypeConfig singleton and copied onto the logged-in user by onAccountConfig.
 */
package com.quanorio.stock.trade.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpClient;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.service.account.response.AccountDetailResponse;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.account.response.HoldingCurResponse;
import com.quanorio.stock.trade.service.account.response.OrderTypeConfigResponse;
import com.quanorio.stock.trade.service.stock.response.HoldListResponse;
import com.quanorio.stock.trade.service.trade.response.AccountFundResponse;
import com.quanorio.stock.trade.service.trade.response.BindOrTradeData;
import com.quanorio.stock.trade.service.trade.response.CheckLoginResponse;
import com.quanorio.stock.trade.service.trade.response.DefaultTradeAccountInfo;
import com.quanorio.stock.trade.service.trade.response.StickyBrokeInfo;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter whose request methods report only through the public hook methods at the bottom; most
 * hooks are empty, so a subclass or anonymous override decides what each result does. The activity
 * and fragment fields used by several methods come from BasePresenter, and which one is set
 * depends on the constructor used.
 */
public class TradePresenter extends BasePresenter {

    /**
     * Log tag used when the raw response body and the end-of-request message are written with
     * Logger.debug.
     */
    private static final String TAG = "TradePresenter";

    /**
     * Activity-backed presenter; methods that look up the application go through
     * activity.getApplication() when no fragment is set.
     */
    public TradePresenter(Activity context) {
        super(context);
    }

    /**
     * Fragment-backed presenter; the fragment's host activity is resolved on each request, so it
     * can differ or be null between calls.
     */
    public TradePresenter(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * 查询持仓基本信息
     */
    public void requestCurHoldingBaseInfo(String accountId) {


        // The fragment is checked before the activity. A detached fragment makes this return
        // without sending anything.
        JRJAppApplication app ;
        if (fragment != null) {
            if(fragment.getActivity() == null){
                return;
            }
            // The cast assumes the host application is a JRJAppApplication, the type that holds
            // the logged-in user and its session.
            app = (JRJAppApplication) fragment.getActivity().getApplication();
        } else {
            app = (JRJAppApplication) activity.getApplication();
        }
        LoginedUser loginUser = app
                .getLoginUser();

        // An empty or null accountId falls back to the logged-in user's account id, turned into
        // text by string concatenation; for example a null argument and a user account of 12345
        // send accountId "12345".
        if(StringUtils.isEmpty(accountId)){
            accountId = loginUser.getAccountId()+"";
        }
        // These four values form the query string, so the server sees the caller's user, session,
        // passport and account on every holding lookup.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginUser.getUserId());
        params.put("sessionId", loginUser.getSessionId());
        params.put("passportId", AppInfo.jrjUserSSoid);
        params.put("accountId", accountId);


        // Built with getFormatGetUrl, whereas the fund query below uses getFormatGetUrlWithDomain,
        // so the two holding requests can resolve to different hosts.
        HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v2/account/current/postion/baseInfo", params));

        mGet.setHttpResponseListener(new HttpResponseHandler() {
            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                // Forwards to the presenter-level onStart hook so a subclass can show its own
                // loading state; onFinish pairs it with onEnd.
                TradePresenter.this.onStart();
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                HoldingCurResponse response = JSONUtils.parseObject(content, HoldingCurResponse.class);
                // Only retcode 0 reaches onReceiveCurHoldingBaseInfo; positive business errors and
                // negative unknown errors both show the server's msg as a toast and deliver
                // nothing to the hook.
                if (response.getRetcode() == 0) {
                    onReceiveCurHoldingBaseInfo(response);
                } else if (response.getRetcode() > 0) {// 业务失败
                    showToast(response.getMsg());

                } else if (response.getRetcode() < 0) {// （未知异常）
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                // Both branches show the same error text, so a 408 and any other status look the
                // same to the user.
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
            }

            @Override
            public void onFinish() {
                Logger.debug(TAG, "请求结束！" );
                // onEnd runs from onFinish, so a subclass gets it after both success and failure.
                TradePresenter.this.onEnd();
            }
        });
        // Nothing is sent until this call; the handler above must be attached before submission so
        // that no callback is missed.
        submitHttpRequest(mGet);
    }


    /**
     * 查询持仓资金
     */
    public void requestCurHoldingFund(String accountId, boolean isZuhe) {
        // Same host lookup as the base-info query: a fragment without a host activity ends the
        // call quietly with no request and no onStart/onEnd.
        JRJAppApplication app ;
        if (fragment != null) {
            if(fragment.getActivity() == null){
                return;
            }
            app = (JRJAppApplication) fragment.getActivity().getApplication();
        } else {
            app = (JRJAppApplication) activity.getApplication();
        }
        LoginedUser loginUser = app
                .getLoginUser();

        // Same fallback as the base-info query: an empty accountId becomes the logged-in user's
        // numeric account id.
        if(StringUtils.isEmpty(accountId)){
            accountId = loginUser.getAccountId()+"";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginUser.getUserId());
        params.put("sessionId", loginUser.getSessionId());
        params.put("passportId", AppInfo.jrjUserSSoid);
        params.put("accountId", accountId);
        // isZuhe selects the queryProfit flag, so true sends "1" and false sends "0"; the
        // parameter is present on every call.
        if(isZuhe){
            params.put("queryProfit", "1");
        }else{
            params.put("queryProfit", "0");
        }

        HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrlWithDomain("/sapi/v2/deposit/client/fundNew", params));

        mGet.setHttpResponseListener(new HttpResponseHandler() {
            @Override
            public void onStart() {
                TradePresenter.this.onStart();
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                AccountFundResponse response = JSONUtils.parseObject(content, AccountFundResponse.class);
                // Retcode 700007 is tested before the general cases, so that positive code goes to
                // onShowTradePushInfo with the server message instead of a toast and never reaches
                // onReceiveCurHoldingFund.
                if(response.getRetcode() == 700007){
                    onShowTradePushInfo(response.getMsg());
                }else if (response.getRetcode() == 0) {
                    // A zero retcode hands the whole AccountFundResponse to the hook, not just its
                    // data part.
                    onReceiveCurHoldingFund(response);
                } else if (response.getRetcode() > 0) {// 业务失败
                    showToast(response.getMsg());

                } else if (response.getRetcode() < 0) {// （未知异常）
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
            }

            @Override
            public void onFinish() {
                Logger.debug(TAG, "请求结束！" );
                TradePresenter.this.onEnd();
            }
        });
        submitHttpRequest(mGet);
    }


    /**
     * 设置默认资金账户
     *
     * @param accountId
     * @param brokeId
     */
    public void requestAccountSetDefault(String accountId, String brokeId) {
        // Unlike the two holding queries, the activity is preferred here when it is set, and the
        // fragment's host activity is used only when there is no activity.
        LoginedUser loginUser = null;
        if(activity != null){
            JRJAppApplication app = (JRJAppApplication) activity.getApplication();
            loginUser = app.getLoginUser();
        }else if(fragment != null){
            JRJAppApplication app = (JRJAppApplication) fragment.getActivity().getApplication();
            loginUser = app.getLoginUser();
        }

        // The account and broker are sent in a JSON body rather than the query string, which is
        // why the Content-Type header is set below.
        HttpPost mPost = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/auth/set/default/account"));

        mPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
                "application/json"));

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginUser.getUserId());
        params.put("sessionId", loginUser.getSessionId());
        params.put("passportId", AppInfo.jrjUserSSoid);
        params.put("brokerId", brokeId);
        // An empty accountId is sent as the literal "0" here, not replaced by the logged-in user's
        // account as in the holding queries.
        if (StringUtils.isEmpty(accountId)) {
            params.put("accountId", "0");
        } else {
            params.put("accountId", accountId);
        }

        // The whole parameter map, session fields included, is serialized into one JSON object and
        // becomes the POST body.
        String subId = JSONUtils.toJsonString(params);
        mPost.setPostData(subId);

        mPost.setHttpResponseListener(new HttpResponseHandler() {
            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                // The dialog returned here is kept in the handler's own field so that onFinish can
                // hide exactly this dialog.
                tradingDialog = TradePresenter.this.showProgressDialog(mPost);
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);

                BaseResponse response = JSONUtils.parseObject(content, BaseResponse.class);
                if (response.getRetcode() == 0) {
                    // Success carries no data to the hook; a subclass that needs the new default
                    // account must keep the ids it passed in.
                    onAccountSet();
                } else if (response.getRetcode() > 0) {// 业务失败
                    showToast(response.getMsg());
                } else if (response.getRetcode() < 0) {// （未知异常）
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
            }

            @Override
            public void onFinish() {
                // Hides the dialog after success or failure alike; no onStart/onEnd presenter
                // hooks are called for this request.
                hideProgressDialog(tradingDialog);
                Logger.debug(TAG, "请求结束！" );
            }
        });
        submitHttpRequest(mPost);
    }


    /**
     * 处理账户授权
     *
     * @param accountId
     * @param procAuthorizeType
     */
    private void requestAccountDeal(String accountId,
                                    String procAuthorizeType) {

        // Same activity-first lookup as requestAccountSetDefault; the resolved user supplies the
        // session fields and the fallback account id.
        LoginedUser loginUser = null;
        if(activity != null){
            JRJAppApplication app = (JRJAppApplication) activity.getApplication();
            loginUser = app.getLoginUser();
        }else if(fragment != null){
            JRJAppApplication app = (JRJAppApplication) fragment.getActivity().getApplication();
            loginUser = app.getLoginUser();
        }
        // Empty accountId falls back to the logged-in user's account, as in the holding queries.
        if (StringUtils.isEmpty(accountId)) {
            accountId = "" + loginUser.getAccountId();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginUser.getUserId());
        params.put("sessionId", loginUser.getSessionId());
        params.put("passportId", AppInfo.jrjUserSSoid);
        params.put("accountId", accountId);
        // procAuthorizeType is forwarded as given; no value check happens on the client.
        params.put("procAuthorizeType", procAuthorizeType);

        // Sent as a JSON POST body, but unlike requestAccountSetDefault no Content-Type header is
        // added to this request.
        HttpPost mPost = new HttpPost(
                HttpConfig.getFormatPostUrl("/sapi/v2/auth/process/userauth"));

        String subId = JSONUtils.toJsonString(params);
        mPost.setPostData(subId);

        mPost.setHttpResponseListener(new HttpResponseHandler() {
            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                tradingDialog = TradePresenter.this.showProgressDialog(mPost);
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                AccountDetailResponse response = JSONUtils.parseObject(content,
                        AccountDetailResponse.class);
                if (response.getRetcode() == 0) {
                    // The value passed as the tag is the accountDealType field, declared with -1
                    // near the end of the class, together with the response's account data.
                    onAcccountDeal(accountDealType, response.getData());
                } else if (response.getRetcode() > 0) {// 业务失败
                    showToast(response.getMsg());
                } else if (response.getRetcode() < 0) {// （未知异常）
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
            }

            @Override
            public void onFinish() {
                hideProgressDialog(tradingDialog);
                Logger.debug(TAG, "请求结束！" );
            }
        });
        submitHttpRequest(mPost);
    }


    /**
     * 获取交易配置
     *
     * @param entrustWayId
     */
    public void requestAccountConfig(final String entrustWayId) {

        // Consults the in-memory OrderTypeConfig cache before touching the network.
        OrderTypeConfigResponse.BrokerOrderType orderType = OrderTypeConfig
                .getInstance().getBrokerOrderType(entrustWayId);
        // The cache is used only when an entry exists and its buysell value is non-empty; a
        // missing entry, or an entry whose buysell is "" or null, falls through to
        // requestOrderType.
        if (orderType != null) {
            if (!StringUtils.isEmpty(orderType.getBuysell())) {
                onAccountConfig(orderType);
            } else {
                requestOrderType(entrustWayId);
            }
        } else {
            requestOrderType(entrustWayId);
        }
    }

    /**
     * 委托类型
     */
    public void requestOrderType(final String entrustWayId) {

        // Reads the user from the application singleton, so this request works whether or not the
        // presenter's activity or fragment is still attached.
        JRJAppApplication app = JRJAppApplication.getInstance();
        LoginedUser loginUser = app
                .getLoginUser();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginUser.getUserId());
        params.put("sessionId", loginUser.getSessionId());
        params.put("passportId", AppInfo.jrjUserSSoid);

        // No account id is sent; the response is the broker attribute list, and the wanted broker
        // is picked from it afterwards by entrustWayId.
        HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v2/config/getBrokerAttrList", params));

        mGet.setHttpResponseListener(new HttpResponseHandler() {
            // onStart, onFailure and onFinish are empty, so this fetch shows no dialog, fires no
            // onStart/onEnd hooks and stays silent on a network failure.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                OrderTypeConfigResponse response = JSONUtils.parseObject(
                        content, OrderTypeConfigResponse.class);
                if (response.getRetcode() == 0) {
                    // The cache is refreshed first and then read again, so onAccountConfig
                    // receives the entry from this response; if the list has no entry for
                    // entrustWayId the lookup returns null and onAccountConfig does nothing.
                    OrderTypeConfig.getInstance().updateOrder(response);

                    OrderTypeConfigResponse.BrokerOrderType orderType = OrderTypeConfig
                            .getInstance().getBrokerOrderType(entrustWayId);
                    onAccountConfig(orderType);
                } else if (response.getRetcode() > 0) {// 业务失败
                    showToast(response.getMsg());
                } else if (response.getRetcode() < 0) {// （未知异常）
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
            }

            @Override
            public void onFinish() {
            }
        });

        // Executed directly on the default HttpClient for the application rather than through
        // submitHttpRequest.
        HttpClient client = HttpClient.getDefaultHttpClient(JRJAppApplication.getInstance());
        client.execute(mGet);
    }

    /**
     * 获取置顶券商信息
     */
    public void requestStickyBrokeInfo(final boolean isShowDialog) {

        // No parameters are sent; the URL is formed with getFormatPostUrl even though the request
        // is a GET.
        HttpGet mGet = new HttpGet(HttpConfig.getFormatPostUrl("/sapi/v2/config/getStickyBrokeInfo"));

        mGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
                "application/json"));

        mGet.setHttpResponseListener(new HttpResponseHandler() {

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                // The dialog exists only when isShowDialog is true; onFinish checks the same flag,
                // so tradingDialog is never hidden while null.
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mGet);
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                StickyBrokeInfo response = JSONUtils.parseObject(
                        content, StickyBrokeInfo.class);
                if (response.getRetcode() == 0) {
                    // Only the data part of the response reaches the hook.
                    onRequestStickyBrokeInfo(response.getData());
                } else if (response.getRetcode() > 0) {// 业务失败
                    showToast(response.getMsg());
                } else if (response.getRetcode() < 0) {// （未知异常）
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
                // Network failures additionally call onRequestFailure; business errors with a
                // non-zero retcode only show a toast here.
                onRequestFailure();
            }

            @Override
            public void onFinish() {
                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                    Logger.debug(TAG,"请求结束！");
                }
            }
        });

        submitHttpRequest(mGet);
    }

    /**
     * Lists brokers the user can bind or trade with, optionally excluding one broker id.
     */
    public void requestCanBindOrTrade(final boolean isShowDialog, final String filterBrokeId){
        // Android Log output under the tag "test", separate from the Logger.debug calls in the
        // handler.
        Log.i("test","requestCanBindOrTrade");
        Map<String, String> params = new HashMap<>();
        params.put("userId", JRJAppApplication.getInstance().getLoginUser().getUserId());
        params.put("sessionId", JRJAppApplication.getInstance().getLoginUser().getSessionId());

        // The filter is sent only when non-empty, yet the original filterBrokeId, empty or not, is
        // handed back to the hook so the caller can tell which list it asked for.
        if(!StringUtils.isEmpty(filterBrokeId)){
            params.put("filterBrokeId", filterBrokeId);
        }

        HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v3/account/brokerlist/canBindOrTrade", params));

        mGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

        mGet.setHttpResponseListener(new HttpResponseHandler() {

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mGet);
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                BindOrTradeData bindOrTradeData = JSONUtils.parseObject(
                        content, BindOrTradeData.class);
                if (bindOrTradeData.getRetcode() == 0) {
                    // The hook receives the items list taken from the response data rather than
                    // the whole response.
                    onRequestBindOrTradeBean(bindOrTradeData.getData().getItems(), filterBrokeId);
                } else if (bindOrTradeData.getRetcode() > 0) {// 业务失败
                    showToast(bindOrTradeData.getMsg());
                } else if (bindOrTradeData.getRetcode() < 0) {// （未知异常）
                    showToast(bindOrTradeData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
                // Only connection failures call onRequestFailure; a non-zero retcode only shows a
                // toast.
                onRequestFailure();
            }

            @Override
            public void onFinish() {
                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                    Logger.debug(TAG,"请求结束！");
                }
            }
        });

        submitHttpRequest(mGet);
    }

    public void requestCanOpenBindOrTrade(final boolean isShowDialog,final int def){
        Log.i("test","requestCanOpenBindOrTrade");
        Map<String, String> params = new HashMap<>();
        params.put("userId", JRJAppApplication.getInstance().getLoginUser().getUserId());
        params.put("sessionId", JRJAppApplication.getInstance().getLoginUser().getSessionId());

        // Only def == 1 adds the def parameter; any other value omits it, while the hook still
        // receives the raw def, so 0 and 2 both send the same query.
        if(def == 1){
            params.put("def", "1");
        }

        HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v3/account/brokerlist/canOpenBindOrTrade", params));

        mGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

        mGet.setHttpResponseListener(new HttpResponseHandler() {

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mGet);
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                BindOrTradeData bindOrTradeData = JSONUtils.parseObject(
                        content, BindOrTradeData.class);
                if (bindOrTradeData.getRetcode() == 0) {
                    // def is echoed to the hook so the receiver can tell which of the two list
                    // variants arrived.
                    onRequestOpenBindOrTradeBean(bindOrTradeData.getData().getItems(), def);
                } else if (bindOrTradeData.getRetcode() > 0) {// 业务失败
                    showToast(bindOrTradeData.getMsg());
                } else if (bindOrTradeData.getRetcode() < 0) {// （未知异常）
                    showToast(bindOrTradeData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
                onRequestFailure();
            }

            @Override
            public void onFinish() {
                // onEnd runs on every finish here, whether or not a dialog was shown, but this
                // handler's onStart does not call the presenter's onStart.
                onEnd();
                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                    Logger.debug(TAG,"请求结束！");
                }
            }
        });

        submitHttpRequest(mGet);
    }

    /**
     * Asks the server for the user's default trading account using only userId and sessionId.
     */
    public void requestDefaultTradeAccount(final boolean isShowDialog){
        Map<String, String> params = new HashMap<>();
        params.put("userId", JRJAppApplication.getInstance().getLoginUser().getUserId());
        params.put("sessionId", JRJAppApplication.getInstance().getLoginUser().getSessionId());

        HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v3/account/getDefaultTradeAccountInfo", params));

        mGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

        mGet.setHttpResponseListener(new HttpResponseHandler() {

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mGet);
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                DefaultTradeAccountInfo defaultTradeAccountInfo = JSONUtils.parseObject(
                        content, DefaultTradeAccountInfo.class);
                // Here both non-zero retcode branches also call onRequestFailure, so a caller
                // waiting on this request gets either onRequestDefaultAccountInfo or
                // onRequestFailure in every outcome that produces a callback.
                if (defaultTradeAccountInfo.getRetcode() == 0) {
                    onRequestDefaultAccountInfo(defaultTradeAccountInfo.getData());
                } else if (defaultTradeAccountInfo.getRetcode() > 0) {// 业务失败
                    showToast(defaultTradeAccountInfo.getMsg());
                    onRequestFailure();
                } else if (defaultTradeAccountInfo.getRetcode() < 0) {// （未知异常）
                    showToast(defaultTradeAccountInfo.getMsg());
                    onRequestFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
                onRequestFailure();
            }

            @Override
            public void onFinish() {
                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                    Logger.debug(TAG,"请求结束！");
                }
            }
        });

        submitHttpRequest(mGet);
    }

    /**
     * Checks whether a broker account session is logged in, at a URL the caller supplies.
     */
    public void requestCheckLoginAccount(final boolean isShowDialog, String urlPath, final boolean isDefaultAccount){
        Map<String, String> params = new HashMap<>();

        // urlPath is used unchanged as the complete request URL, so the caller must include any
        // host and query parameters itself.
        HttpGet mGet = new HttpGet(urlPath);

        mGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

        mGet.setHttpResponseListener(new HttpResponseHandler() {

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mGet);
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                CheckLoginResponse checkLoginResponse = JSONUtils.parseObject(
                        content, CheckLoginResponse.class);
                if (checkLoginResponse.getRetcode() == 0) {
                    // The data's loginCode becomes a boolean: 1 means logged in, any other code,
                    // for example 0 or 2, means not; isDefaultAccount is passed through untouched.
                    onRequestCheckLoginResult(checkLoginResponse.getData().getLoginCode() == 1,isDefaultAccount);
                } else if (checkLoginResponse.getRetcode() > 0) {// 业务失败
                    showToast(checkLoginResponse.getMsg());
                    // Business and unknown errors call onRequestFailure as well as showing a
                    // toast, so onRequestCheckLoginResult is reached only on retcode 0.
                    onRequestFailure();
                } else if (checkLoginResponse.getRetcode() < 0) {// （未知异常）
                    showToast(checkLoginResponse.getMsg());
                    onRequestFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
                onRequestFailure();
            }

            @Override
            public void onFinish() {
                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                    Logger.debug(TAG,"请求结束！");
                }
            }
        });

        submitHttpRequest(mGet);
    }

    /**
     * Logs out the given fund account on the server and reports the outcome through the logout
     * hook.
     */
    public void requestPingAnLogout(final boolean isShowDialog, String fundAccount){
        Map<String, String> params = new HashMap<>();
        params.put("userId", JRJAppApplication.getInstance().getLoginUser().getUserId());
        params.put("sessionId", JRJAppApplication.getInstance().getLoginUser().getSessionId());
        params.put("fundAccount", fundAccount);

        // Built with getFormatGetUrlWithDomain like the fund query; passportId is not included
        // here.
        HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrlWithDomain("/sapi/v2/account/logout", params));

        mGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));

        mGet.setHttpResponseListener(new HttpResponseHandler() {

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mGet);
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);
                BaseResponse baseResponse = JSONUtils.parseObject(
                        content, BaseResponse.class);
                if (baseResponse.getRetcode() == 0) {

                    // The logout hook gets true only for retcode 0; a positive retcode shows a
                    // toast and reports false, a negative one reports false with no toast.
                    onRequestPingAnLogout(true);
                } else if (baseResponse.getRetcode() > 0) {// 业务失败
                    showToast(baseResponse.getMsg());
                    onRequestPingAnLogout(false);

                } else if (baseResponse.getRetcode() < 0) {// （未知异常）
                    onRequestPingAnLogout(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
                // A connection failure calls onRequestFailure instead of the logout hook, so a
                // receiver that reacts only to the logout hook misses this case.
                onRequestFailure();
            }

            @Override
            public void onFinish() {
                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                    Logger.debug(TAG,"请求结束！");
                }
            }
        });

        submitHttpRequest(mGet);
    }

    /**
     * 查询持仓
     */
    public void requestHoldList(final boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        // app is not declared in this class and comes from the superclass; the account id always
        // comes from the logged-in user, so there is no account parameter here.
        params.put("userId", app.getLoginUser().getUserId());
        params.put("sessionId", app.getLoginUser().getSessionId());
        params.put("passportId", AppInfo.jrjUserSSoid);
        params.put("accountId", app.getLoginUser().getAccountId()+"");
        // Uses getFormatGetUrlWithDomain, as the fund query does.
        HttpGet holdListHttpGet = new HttpGet(HttpConfig.getFormatGetUrlWithDomain("/sapi/v2/stock/client/position", params));

        holdListHttpGet.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
                "application/json"));

        holdListHttpGet.setHttpResponseListener(new HttpResponseHandler() {
            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(holdListHttpGet);
                }
            }

            @Override
            public void onSuccess(String content) {

                HoldListResponse response = JSONUtils.parseObject(content, HoldListResponse.class);
                if (response.getRetcode() == 0) {
                    // On retcode 0 the whole HoldListResponse goes to onRequestHoldList; unlike
                    // the other handlers the raw body is not logged.
                    onRequestHoldList(response);
                } else if (response.getRetcode() > 0) {// 业务失败
                    showToast(response.getMsg());
                } else if (response.getRetcode() < 0) {// （未知异常）
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, String error) {// 链接异常
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
            }

            @Override
            public void onFinish() {
                // onEnd is called before the dialog is hidden and runs even when no dialog was
                // requested.
                onEnd();
                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                    Logger.debug(TAG,"请求结束！");
                }
            }
        });
        submitHttpRequest(holdListHttpGet);
    }

    /**
     * Invalidates the binding between the user and one broker account taken from the given Broker.
     */
    public void requestUnBind(final boolean isShowDialog,BrokerlistResponse.Broker broker){
        HttpPost mPost = new HttpPost(HttpConfig.getFormatPostUrl("/sapi/v2/account/broker/invalidBind"));
        mPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type",
                "application/json"));

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", JRJAppApplication.getInstance().getLoginUser().getUserId());
        // Only userId, brokerId and accountId go into the JSON body; no session or passport fields
        // are sent for this request.
        params.put("brokerId", broker.getBrokerId());
        params.put("accountId", broker.getAccountId());

        mPost.setPostData(JSONUtils.toJsonString(params));

        mPost.setHttpResponseListener(new HttpResponseHandler() {
            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mPost);
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.debug(TAG,content);

                BaseResponse baseResponse = JSONUtils.parseObject(content, BaseResponse.class);
                // The early returns make the three retcode cases exclusive, with the same outcome
                // as the if/else chains used elsewhere.
                if (baseResponse.getRetcode() == 0) {
                    onUnBindSuccess();
                    return;
                }

                if (baseResponse.getRetcode() > 0) {//业务失败
                    showToast(baseResponse.getMsg());
                    return;
                }

                if (baseResponse.getRetcode() < 0) {//（未知异常）
                    showToast(baseResponse.getMsg());
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if (statusCode == 408) {
                    showToast(error);
                } else {
                    showToast(error);
                }
            }

            @Override
            public void onFinish() {
                // Called whatever isShowDialog was, so tradingDialog is null here when no dialog
                // was shown.
                hideProgressDialog(tradingDialog);
                Logger.debug(TAG,"请求结束！");
            }
        });
        submitHttpRequest(mPost);
    }


    /**
     * Empty hook; no request method in this class calls it.
     */
    public void onInitPassword() {

    }

    /**
     * Receives the full base-info response, and only after a zero retcode.
     */
    public void onReceiveCurHoldingBaseInfo(HoldingCurResponse response) {}

    /**
     * Receives the full fund response on retcode 0; retcode 700007 goes to onShowTradePushInfo
     * instead.
     */
    public void onReceiveCurHoldingFund(AccountFundResponse response) {

    }

    /**
     * Receives the server message for the special fund retcode in place of a toast.
     */
    public void onShowTradePushInfo(String msg){

    }

    public void onAccountSet() {

    }

    public void onUnBindSuccess(){}
    /**
     * The tag argument is the accountDealType field value; info is the account data from the
     * authorization response.
     */
    public void onAcccountDeal(int tag, AccountListResponse.AccountInfo info) {
    }

    /**
     * Called by the two holding queries when their request starts; the other requests do not call
     * it.
     */
    public void onStart() {
    }

    /**
     * Called from onFinish of the holding base-info, fund, open-bind-or-trade and hold-list
     * requests.
     */
    public void onEnd() {
    }

    public void onRequestStickyBrokeInfo(StickyBrokeInfo.BrokerInfo data) {

    }

    /**
     * filterBrokeId is the value the caller passed to requestCanBindOrTrade, including an empty
     * one.
     */
    public void onRequestBindOrTradeBean(List<BindOrTradeData.BrokerData> datas, String filterBrokeId){

    }

    public void onRequestOpenBindOrTradeBean(List<BindOrTradeData.BrokerData> datas, int def){

    }

    public void onRequestAllBindOrTradeBean(List<BindOrTradeData.BrokerData> datas){

    }

    /**
     * Reached only with retcode 0; every other outcome of the default-account request goes to
     * onRequestFailure.
     */
    public void onRequestDefaultAccountInfo(DefaultTradeAccountInfo.DefaultBroker defaultBroker){

    }

    public void onRequestCheckLoginResult(boolean isSuccess, boolean isDefaultAccount){

    }

    public void onRequestPingAnLogout(boolean isSuccuss){}

    public void onRequestHoldList(HoldListResponse response){

    }
    /**
     * Called on connection failure by the sticky-broker, bind-or-trade lists, default-account,
     * login-check and logout requests, and also on non-zero retcodes by the default-account and
     * login-check requests.
     */
    public void onRequestFailure(){

    }

    /**
     * Passed as the tag to onAcccountDeal when an authorization succeeds.
     */
    private int accountDealType = -1;

    /**
     * Reached either straight from the cache in requestAccountConfig or after requestOrderType
     * refreshes it; a null order type or a missing logged-in user leaves the user unchanged.
     */
    public void onAccountConfig(OrderTypeConfigResponse.BrokerOrderType brokerOrderType) {
        if (brokerOrderType != null) {
            LoginedUser user = JRJAppApplication
                    .getInstance().getLoginUser();
            if (user != null) {
                // setOpType takes its six values by position in the order buysell, transfer,
                // withdraw, entrust, business, fund, so reordering these arguments would swap the
                // user's permissions.
                user.setOpType(brokerOrderType.getBuysell(),
                        brokerOrderType.getTransfer(),
                        brokerOrderType.getWithdraw(),
                        brokerOrderType.getEntrust(),
                        brokerOrderType.getBusiness(),
                        brokerOrderType.getFund());
                // Also copies the broker's web URL, request domain and password-config result, so
                // later requests that read them from the user see this broker's settings.
                user.setHengtaiWebUrl(brokerOrderType.getDomainUrl());
                user.setRequestDomain(brokerOrderType.getHttpDomain());
                user.setConfigPassWordResult(brokerOrderType.getConfigPassWordResult());
            }
        }
    }

}
