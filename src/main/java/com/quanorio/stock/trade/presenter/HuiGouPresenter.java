/*
 * Fetches the reverse repo product list and one product's detail with GET requests whose
 * parameters travel in the query string. Each JSON reply is parsed, and a zero retcode is handed
 * to an empty hook that a subclass overrides, while any other retcode toasts the server message.
 * Both requests call the shared onEnd from their handler's onFinish, whatever the outcome, before
 * any progress dialog is hidden. The public onStart here is separate from the handlers' onStart
 * and is not called anywhere in this class.
 */
package com.quanorio.stock.trade.presenter;

import android.app.ProgressDialog;

import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.service.trade.response.HuiGouDetailResponse;
import com.quanorio.stock.trade.service.trade.response.HuiGouListResponse;
import com.quanorio.stock.trade.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 回购
 */
public class HuiGouPresenter extends BasePresenter {

	private static final String TAG = "HuiGouPresenter";

	public HuiGouPresenter(BaseFragment fragment) {
		super(fragment);
	}

	public void onStart(){
		
	}

	/**
	 * productionMarket is the only query parameter; this URL is built with getFormatGetUrl, while
	 * the detail request uses getFormatGetUrlWithDomain.
	 */
	public void getHuiGouProductList(final boolean isShowDialog, String productionMarket) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("productionMarket", productionMarket);
		final HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v2/reverseRepo/getReverseProductions", map));
		mGet.setHttpResponseListener(new HttpResponseHandler() {

			// Set only when isShowDialog is true, so onFinish hides exactly the dialog this
			// request opened.
			private ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				if (isShowDialog) {
					tradingDialog = showProgressDialog(mGet);
				}
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				if (arg0 == 408) {
					showToast(arg1);
				} else {
					showToast(arg1);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				Logger.debug(TAG, "JSONString = " + arg0);
				HuiGouListResponse response = JSONUtils.parseObject(arg0, HuiGouListResponse.class);
				// Zero passes the list to the hook; any other retcode toasts the server message
				// and the hook is skipped.
				if (response.getRetcode() == 0) { // 正常返回
					onHuiGouProductListEnd(response);
				} else if (response.getRetcode() > 0) {
					showToast(response.getMsg());
				} else if (response.getRetcode() < 0) {
					showToast(response.getMsg());
				}
			}

			@Override
			public void onFinish() {
				Logger.debug(TAG, "请求结束！");
				// onEnd runs on every finish, after success or failure, letting an override reset
				// the screen whether or not data arrived.
				onEnd();
				if (isShowDialog) {
					hideProgressDialog(tradingDialog);
				}
			}
		});
		submitHttpRequest(mGet);
	}

	/**
	 * 回购产品列表结束时的回调方法
	 * 
	 * @param response
	 */
	public void onHuiGouProductListEnd(HuiGouListResponse response) {

	}

	/**
	 * 回购产品详情
	 */
	public void getHuiGouProductDetail(final boolean isShowDialog, String productionCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("productionCode", productionCode);
		// productionCode selects the product; the reply is handled like the list reply but goes to
		// onHuiGouProductDetailEnd.
		final HttpGet mGet = new HttpGet(HttpConfig.getFormatGetUrlWithDomain("/sapi/v2/reverseRepo/productionDetail", map));
		mGet.setHttpResponseListener(new HttpResponseHandler() {

			private ProgressDialog tradingDialog;

			@Override
			public void onStart() {
				if (isShowDialog) {
					tradingDialog = showProgressDialog(mGet);
				}
			}

			@Override
			public void onFailure(int arg0, String arg1) {
				if (arg0 == 408) {
					showToast(arg1);
				} else {
					showToast(arg1);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				Logger.debug(TAG, "JSONString = " + arg0);
				HuiGouDetailResponse response = JSONUtils.parseObject(arg0, HuiGouDetailResponse.class);
				if (response.getRetcode() == 0) { // 正常返回
					onHuiGouProductDetailEnd(response);
				} else if (response.getRetcode() > 0) {
					showToast(response.getMsg());
				} else if (response.getRetcode() < 0) {
					showToast(response.getMsg());
				}
			}

			@Override
			public void onFinish() {
				Logger.debug(TAG, "请求结束！");
				// Same onEnd hook as the list request, so an override cannot tell which request
				// finished.
				onEnd();
				if (isShowDialog) {
					hideProgressDialog(tradingDialog);
				}
			}
		});
		submitHttpRequest(mGet);
	}

	/**
	 * 回购产品详情结束时的回调方法
	 * 
	 * @param response
	 */
	public void onHuiGouProductDetailEnd(HuiGouDetailResponse response) {

	}

	/**
	 * Empty hook shared by both requests and called once per finished request.
	 */
	public void onEnd(){
		
	}
}
