/*
 * Asks the gateway for a broker page address and opens it in WebViewActivity. Each doPre method
 * builds a params map with a demand value. requestTradeUrl then adds the login user's ids and
 * posts the map as JSON. The callback gets data.url only from a reply whose retcode is 0; any
 * other reply, a parse error or a transport failure only shows a toast.
 */
package com.quanorio.stock.trade.fragments;

import com.quanorio.stock.trade.WebViewActivity;
import com.quanorio.stock.trade.model.StockOrderItem;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.stock.response.StockValidResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.trade.base.AppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A trade page that the Zhongshan trade model (2) hands to the broker's H5 pages: the gateway
 * gives the page's address for the business (/sapi/v2/account/bind/urlparam), which then opens.
 */
public class SimpleWebTradeFragment extends BaseFragment {

	/**
	 * Called only with the address from a successful reply.
	 */
	protected interface UrlCallback {
		void onUrl(String url);
	}

	protected void requestTradeUrl(Map<String, String> params, final UrlCallback callback) {
		// Writes into the caller's map; these four identity keys overwrite any same-named entries
		// it already holds.
		params.put("userId", app.getLoginUser().getUserId());
		params.put("sessionId", app.getLoginUser().getSessionId());
		params.put("passportId", AppInfo.jrjUserSSoid);
		params.put("accountId", app.getLoginUser().getAccountId());
		HttpPost post = new HttpPost(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/account/bind/urlparam"));
		post.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		post.setPostData(JSONUtils.toJsonString(params));
		post.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					JSONObject json = new JSONObject(content);
					// optInt returns 0 when retcode is absent, so a reply without it is taken as
					// success and must then carry data.url.
					if (json.optInt("retcode") == 0) {
						callback.onUrl(json.getJSONObject("data").getString("url"));
					} else {
						makeToast(json.optString("msg"));
					}
				} catch (Exception e) {
					makeToast("网络异常，请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				makeToast(message);
			}
		});
		submitHttpRequest(post);
	}

	private void openPage(Map<String, String> params, final String title) {
		requestTradeUrl(params, new UrlCallback() {
			@Override
			public void onUrl(String url) {
				WebViewActivity.start(getActivity(), title, url);
			}
		});
	}

	protected void doPreTrade(String entrustBs, StockOrderItem item, StockValidResponse.CheckedStock checkedStock,
			String title, String successMsg) {
		Map<String, String> params = new HashMap<String, String>();
		// An entrustBs of "1" sends BUY; any other value, null included, sends SELL.
		params.put("demand", "1".equals(entrustBs) ? "BUY" : "SELL");
		params.put("stockcode", item.getStockCode());
		params.put("exchangeType", checkedStock.getExchangeType());
		// Price and amount go out as the strings held in the order item, unchanged.
		params.put("entrustPrice", item.getEntrustPrice());
		params.put("entrustAmount", item.getEntrustAmount());
		openPage(params, title);
	}

	/**
	 * direction: 1 bank to securities, 2 back.
	 */
	protected void doPreTrans(int direction) {
		Map<String, String> params = new HashMap<String, String>();
		// Any direction other than 1 is treated as money out of the account, for both the demand
		// and the title.
		params.put("demand", direction == 1 ? "BANKTRANSIN" : "BANKTRANSOUT");
		openPage(params, direction == 1 ? "银行转证券" : "证券转银行");
	}

	protected void doPreQuery(String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("demand", "QUERY");
		params.put("queryType", type);
		openPage(params, "转账记录");
	}
}
