/*
 * Sends alarm requests as plain GETs with query strings (method 0, passed through StreamRequest to
 * Volley) and turns each answer into calls on the empty on... hooks. Only the stock query parses
 * the JSON itself and reports failures. The list, add and delete calls pass the raw text on.
 */
package com.quanorio.tougu.presenter;

import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.volley.StreamRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiHost;
import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.UserManager;

/**
 * The price alarms of the signed-in user: query one stock's alarm, list all, add (or replace) and
 * delete. The answers are JSON {retCode, msg, stockList:[{stockCode, type, up, down, rate}]};
 * each comes back through the on... callbacks, which the screens override.
 */
public class IAlarmPresenter extends BasePresenter {

	public static final String ALARM_HOST = ApiHost.MAPI_ITOUGU_JRJ_COM_CN + "/alarm";

	public IAlarmPresenter(RequestHost host) {
		super(host);
	}

	/** 查询某只股票的预警，type 为 gp/zs/jj */
	public void requestAlarmByStock(String userId, String stockCode, String type) {
		String url = String.format(ALARM_HOST + "/query?userId=%s&stockCode=%s&type=%s", userId, stockCode, type);
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String id, byte[] response) {
				// Decodes with the platform default charset.
				String result = new String(response);
				// Called with the raw text before any check, so it fires even when retCode reports
				// an error.
				onAlarmReqest(result);
				try {
					JSONObject json = new JSONObject(result);
					// A missing retCode reads as 0 and counts as success.
					if (json.optInt("retCode") != 0) {
						onQueryAlarmFail(json.optInt("retCode"), json.optString("msg"));
						return;
					}
					// Throws when stockList is absent, which lands in the catch as
					// onQueryAlarmFail(-1, ...).
					JSONArray list = json.getJSONArray("stockList");
					List<String> data = new ArrayList<String>();
					for (int i = 0; i < list.length(); i++) {
						data.add(list.getJSONObject(i).toString());
					}
					// For {retCode:0, stockList:[a, b]} this calls onQueryAlarmSucess(2, [a, b]),
					// with each entry as its JSON text. An empty list calls neither the success
					// hook nor the failure hook.
					if (data.size() > 0) {
						onQueryAlarmSucess(data.size(), data);
					}
				} catch (JSONException e) {
					onQueryAlarmFail(-1, e.getMessage());
				}
			}

			@Override
			public void onFailure(String id, int errorCode, String msg, Object parsed) {
				onQueryAlarmFail(errorCode, msg);
			}
		}));
	}

	/** 当前用户的全部预警 */
	public void requestAlarmList() {
		// Only success is handled here, so a failed request reaches none of this class's hooks.
		String url = ALARM_HOST + "/list?userId=" + UserManager.getInstance().getUserId();
		send(new StreamRequest(0, url, new RequestHandlerListener<byte[]>(getContext()) {
			@Override
			public void onSuccess(String id, byte[] response) {
				onAlarmList(new String(response));
			}
		}));
	}

	/** 设置预警：up 涨到、down 跌到、rate 日涨跌幅（%），空串为不设 */
	public void addAlarm(String stockCode, String stockName, String type, String up, String down, String rate) {
		// Every key is sent, empty strings included.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserManager.getInstance().getUserId());
		params.put("stockCode", stockCode);
		params.put("stockName", stockName);
		params.put("type", type);
		params.put("up", up);
		params.put("down", down);
		params.put("rate", rate);
		send(new StreamRequest(0, ALARM_HOST + "/add?" + StringUtils.getUrlEncoderParams(params),
				new RequestHandlerListener<byte[]>(getContext()) {
					@Override
					public void onSuccess(String id, byte[] response) {
						onAlarmAdd(new String(response));
					}
				}));
	}

	public void deleteAlarm(String stockCode, String type) {
		send(deleteRequest(UserManager.getInstance().getUserId(), stockCode, type,
				new RequestHandlerListener<byte[]>(getContext()) {
					@Override
					public void onSuccess(String id, byte[] response) {
						onAlarmDelete(new String(response));
					}
				}));
	}

	/**
	 * Static, so code without a presenter can build the same delete request with its own user id
	 * and listener.
	 */
	public static StreamRequest deleteRequest(String userId, String stockCode, String type, RequestHandlerListener<byte[]> listener) {
		return new StreamRequest(0, String.format(ALARM_HOST + "/delete?userId=%s&stockCode=%s&type=%s", userId,
				stockCode, type), listener);
	}

	/**
	 * Each hook does nothing by default; a screen overrides the ones it needs.
	 */
	public void onAlarmReqest(String result) {
	}

	public void onQueryAlarmSucess(int count, List<String> data) {
	}

	public void onQueryAlarmFail(int errorCode, String msg) {
	}

	public void onAlarmList(String result) {
	}

	public void onAlarmAdd(String result) {
	}

	public void onAlarmDelete(String result) {
	}
}
