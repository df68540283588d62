/*
 * Builds and sends the trade screen's network requests: stock code check, buy amount limit, order
 * placement and fund info. Each request is a JSON POST or a GET that carries the logged-in user's
 * ids from app. Parsed results go to empty hook methods that a subclass overrides. Every request
 * attaches a HttpResponseHandler whose onStart may show a progress dialog tied to that request and
 * whose onFinish hides it. A zero retcode reaches the hook, any other retcode is shown as a toast
 * of the server message, and transport failures toast the failure text. Only the code check is
 * kept in a field, so a new check cancels one still running, while the other requests may overlap.
 */
package com.quanorio.stock.trade.presenter;

import android.app.ProgressDialog;

import com.quanorio.stock.trade.dialogs.SimpleTextDialog;
import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.model.StockOrderItem;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.account.response.FundInfoResponse;
import com.quanorio.stock.trade.service.stock.request.BuyLimitRequest;
import com.quanorio.stock.trade.service.stock.request.StockBuyRequest;
import com.quanorio.stock.trade.service.stock.request.StockValidRequest;
import com.quanorio.stock.trade.service.stock.response.BuyLimitResponse;
import com.quanorio.stock.trade.service.stock.response.StockBuyResponse;
import com.quanorio.stock.trade.service.stock.response.StockCybValidResponse;
import com.quanorio.stock.trade.service.stock.response.StockValidResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

//交投  买卖
public class BuySellPresenter extends BasePresenter {
	
	private static final String TAG = "BuySellPresenter";
	
	/**
	 * Holds the latest code-check request so the next validStockCode call can cancel it if it has
	 * not finished; stays null until the first call.
	 */
	private HttpPost stockValidHttpPost; //股票代码校验请求
	
	public BuySellPresenter(BaseFragment fragment) {
		super(fragment);
	}
	
	//股票交易 - 股票代码校验方法
	public void validStockCode(final boolean isShowDialog, final String stockCode, final String exchangeType, final String EntrustBs){
		//请求 - 校验股票代码信息
		if(stockValidHttpPost != null && !stockValidHttpPost.isDone()){
			// Cancelling the unfinished earlier check keeps a slow, stale reply for an older code
			// from reaching onValidStockCode after a newer code was entered.
			fragment.cancelHttpRequest(stockValidHttpPost);
			stockValidHttpPost = null;
		}
		stockValidHttpPost = new HttpPost(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/stock/code/enter"));
		stockValidHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		// Ids and session come from the app's login user, so a user must be logged in before this
		// is called; prop is sent as "0" here as in the limit and trade requests.
		StockValidRequest request = new StockValidRequest(app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
		request.setPassportId(AppInfo.jrjUserSSoid);
		request.setAccountId(app.getLoginUser().getAccountId() + "");
		request.setStockcode(stockCode);
		request.setProp("0");
		request.setExchangeType(exchangeType);
		request.setEntrustBs(EntrustBs);
		String requestJson = JSONUtils.toJsonString(request);
		stockValidHttpPost.setPostData(requestJson);
		stockValidHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			
			// Per-request dialog reference, set in onStart only when isShowDialog is true, so that
			// onFinish hides the same dialog this request created.
			private ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				if(isShowDialog){
					tradingDialog = showProgressDialog(stockValidHttpPost);
				}
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				if(arg0 == 408){
					showToast(arg1);
				}else{
					showToast(arg1);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				Logger.debug(TAG, "JSONString = " + arg0);
				StockValidResponse response = JSONUtils.parseObject(arg0, StockValidResponse.class);
				// Retcode zero passes the parsed response to the hook; positive and negative
				// retcodes both toast the server message, and the hook is not called.
				if(response.getRetcode() == 0){ //正常返回
					onValidStockCode(response);
				}else if(response.getRetcode() > 0){
					showToast(response.getMsg());
				}else if(response.getRetcode() < 0){
					showToast(response.getMsg());
				}
			}
			
			@Override
			public void onFinish() {
				Logger.debug(TAG, "请求结束！");
				if(isShowDialog){
					hideProgressDialog(tradingDialog);
				}
			}
		});
		submitHttpRequest(stockValidHttpPost);
	}
	
	/**
	 * Empty hook that a subclass overrides to receive a code check that returned retcode zero.
	 */
	public void onValidStockCode(StockValidResponse response){
		
	}
	
	/**
	 * 获取限额
	 */
	public void requestTradeLimitCount(final boolean isShowDialog, String stockCode, String EntrustBs, double price, String exchangeType){
		// A non-positive price returns before any request is built, so no limit is fetched and
		// onRequestTradeLimitCount is not called; for example, price 0 before the user has entered
		// one.
		if(price <= 0)
		{
			return;
		}
		// Kept in a final local so the anonymous handler can pass it to showProgressDialog; unlike
		// the code check, an earlier limit request is not cancelled.
		final HttpPost buyLimitHttpPost = new HttpPost(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/stock/buy/amtlimit"));
		buyLimitHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		BuyLimitRequest request = new BuyLimitRequest(app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
		request.setPassportId(AppInfo.jrjUserSSoid);
		request.setAccountId(app.getLoginUser().getAccountId() + "");
		request.setStockcode(stockCode);
		request.setProp("0");
		request.setEntrustPrice(price);
		request.setEntrustBs(EntrustBs);
		request.setExchangeType(exchangeType);
		String jsonString = JSONUtils.toJsonString(request);
		buyLimitHttpPost.setPostData(jsonString);
		buyLimitHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			
			private ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				if(isShowDialog){
					tradingDialog = showProgressDialog(buyLimitHttpPost);
				}
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				if(arg0 == 408){
					showToast(arg1);
				}else{
					showToast(arg1);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				BuyLimitResponse response = JSONUtils.parseObject(arg0, BuyLimitResponse.class);
				if(response.getRetcode() == 0){ //正常返回
					onRequestTradeLimitCount(response);
				}else if(response.getRetcode() > 0){
					showToast(response.getMsg());
				}else if(response.getRetcode() < 0){
					showToast(response.getMsg());
				}
			}
			
			@Override
			public void onFinish() {
				Logger.debug(TAG, "请求结束！");
				if(isShowDialog){
					hideProgressDialog(tradingDialog);
				}
			}
		});
		submitHttpRequest(buyLimitHttpPost);
	}
	
	/**
	 * Empty hook that receives the limit response only when its retcode is zero.
	 */
	public void onRequestTradeLimitCount(BuyLimitResponse response){
		
	}
	
	//执行股票交易请求方法
	public void doStockTrade(String url, StockOrderItem item, String password, String txPassword, String exchangeType){
		//请求 - 执行买卖
		final HttpPost buyStockHttpPost = new HttpPost(url);
		// The caller passes the full endpoint url, and item supplies code, entrust side, price and
		// amount, so one method serves any order the url points at.
		buyStockHttpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		StockBuyRequest request = new StockBuyRequest(app.getLoginUser().getUserId(), app.getLoginUser().getSessionId());
		request.setPassportId(AppInfo.jrjUserSSoid);
		request.setAccountId(app.getLoginUser().getAccountId() + "");
		request.setPassword("123123");
		request.setStockcode(item.getStockCode());
		request.setProp("0");
		request.setEntrustBs(item.getEntrustBs());
		// Each password is copied into the request only when StringUtils.isBlank reports it
		// non-blank; otherwise the request keeps whatever value it already holds.
		if(!StringUtils.isBlank(password)){
			request.setPassword(password);				
		}
		if(!StringUtils.isBlank(txPassword)){
			request.setTxPassword(txPassword);				
		}
		// Broker type and trade way are read from the login user, like the ids above, not from
		// item.
		request.setBrokerType(app.getLoginUser().getBrokerType());
		request.setTradeWay(app.getLoginUser().getTradeWay());
		request.setEntrustPrice(item.getEntrustPrice());
		request.setEntrustAmount(item.getEntrustAmount());
		request.setExchangeType(exchangeType);
		String tempJSONString = JSONUtils.toJsonString(request);
		buyStockHttpPost.setPostData(tempJSONString);
		buyStockHttpPost.setHttpResponseListener(new HttpResponseHandler() {
			
			private ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				// Unlike the other requests, the order always shows a progress dialog; there is no
				// isShowDialog flag.
				tradingDialog = showProgressDialog(buyStockHttpPost);
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				if(arg0 == 408){
					showToast(arg1);
				}else{
					showToast(arg1);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				StockBuyResponse response = JSONUtils.parseObject(arg0, StockBuyResponse.class);
				
				// Retcode 790001 is checked before the zero/nonzero branches, so it shows a
				// confirm dialog instead of a toast; the same body is parsed a second time as
				// StockCybValidResponse to read data's message, button labels and link.
				if(response.getRetcode()==790001){
				  
				    final StockCybValidResponse mStockCybValidResponse  = JSONUtils.parseObject(arg0, StockCybValidResponse.class);
					
					final SimpleTextDialog dialog = new SimpleTextDialog(
							fragment.getActivity(), "", mStockCybValidResponse.getData().getMsg(),
							mStockCybValidResponse.getData().getCancelBtn(),
							mStockCybValidResponse.getData().getEnterBtn());
					
					dialog.setCancelTxtColor(fragment.getActivity().getResources().getColor(
							R.color.font_b2b2b2));
					dialog.setConfirmTxtColor(fragment.getActivity().getResources().getColor(R.color.color_F24637));
					dialog.setConfirmListener(new SimpleTextDialog.SimpleConfirmListener() {

						@Override
						public void onConfirm() {
							// Confirming opens data's link in the app's web view; neither button
							// calls onStockTradeComplete.
							JRJAppApplication.getInstance().gotoWebViewActivity(fragment.getActivity(), "", mStockCybValidResponse.getData().getLink());
						}

						@Override
						public void onCancel() {
						}

					});
					dialog.show();
					
					
				}
				else
				    if(response.getRetcode() == 0){ //正常返回
				    	// Only retcode zero reports the order as completed through the hook.
				    	onStockTradeComplete();
					}else if(response.getRetcode() > 0){
						showToast(response.getMsg());
					}else if(response.getRetcode() < 0){
						showToast(response.getMsg());
					}
			}
			
			@Override
			public void onFinish() {
				Logger.debug(TAG, "请求结束！");
				hideProgressDialog(tradingDialog);
			}
		});
		submitHttpRequest(buyStockHttpPost);
	}
	
	/**
	 * Empty hook called after an order returns retcode zero; it receives no response object.
	 */
	public void onStockTradeComplete(){
		
	}
	
	//请求基金信息
	public void requestFundInfo(final boolean isShowDialog, String productionCode){
		// productionCode is the only query parameter, so this GET sends no body and no
		// Content-Type header.
		Map<String, String> map = new HashMap<String, String>();
		map.put("productionCode", productionCode);
		final HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrlWithDomain("/sapi/v2/fundTrade/fundInfo", map));
		mGet.setHttpResponseListener(new HttpResponseHandler() {
			
			private ProgressDialog tradingDialog;
			
			@Override
			public void onStart() {
				if(isShowDialog){
					tradingDialog = showProgressDialog(mGet);
				}
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				if(arg0 == 408){
					showToast(arg1);
				}else{
					showToast(arg1);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				Logger.debug("", arg0);
				FundInfoResponse response = JSONUtils.parseObject(arg0, FundInfoResponse.class);
				if(response.getRetcode() == 0){ //正常返回
					onReceiveFundInfo(response);
				}else if(response.getRetcode() > 0){
					showToast(response.getMsg());
				}else if(response.getRetcode() < 0){
					showToast(response.getMsg());
				}
			}
			
			@Override
			public void onFinish() {
				Logger.debug(TAG, "请求结束！");
				if(isShowDialog){
					hideProgressDialog(tradingDialog);
				}
			}
		});
		submitHttpRequest(mGet);
	}
	//基金详情回调
	public void onReceiveFundInfo(FundInfoResponse response){
		
	}
}
