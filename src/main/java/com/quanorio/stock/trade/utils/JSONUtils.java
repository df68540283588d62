package com.quanorio.stock.trade.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.trade.base.StockPriceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON to and from the trade service's beans (Gson).
 */
public class JSONUtils {

	private static final String TAG = "JSONUtils";
	private static final Gson GSON = new Gson();

	/**
	 * The bean the JSON text holds, or null when the text is no such JSON.
	 */
	public static <T> T parseObject(String json, Class<T> clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			Logger.error(TAG, "parse error: " + json, e);
			return null;
		}
	}

	public static String toJsonString(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * JSON that keeps the characters HTML escapes ({@code < > & = '}) as they are, as the values
	 * a broker's page hands back (URLs, query strings) must stay.
	 */
	public static String toHtmlJsonString(Object object) {
		return new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(object);
	}

	/**
	 * The five-level book of a stock_price answer ("var stock_price={Column:{name:index},
	 * HqData:[[...]]};"), or null when it holds no stock.
	 */
	public static StockPriceInfo parserWuDang(String content) throws JSONException {
		JSONObject root = new JSONObject(content.substring(content.indexOf('{'), content.lastIndexOf('}') + 1));
		JSONArray data = root.getJSONArray("HqData");
		if (data.length() == 0) {
			return null;
		}
		JSONObject column = root.getJSONObject("Column");
		JSONArray row = data.getJSONArray(0);
		StockPriceInfo info = new StockPriceInfo();
		float[] buyPrices = new float[5], sellPrices = new float[5];
		long[] buyVols = new long[5], sellVols = new long[5];
		for (int i = 0; i < 5; i++) {
			buyPrices[i] = (float) row.getDouble(column.getInt("bp" + (i + 1)));
			buyVols[i] = row.getLong(column.getInt("ba" + (i + 1)));
			sellPrices[i] = (float) row.getDouble(column.getInt("sp" + (i + 1)));
			sellVols[i] = row.getLong(column.getInt("sa" + (i + 1)));
		}
		info.m_fBuyPrice1 = buyPrices[0];
		info.m_fBuyPrice2 = buyPrices[1];
		info.m_fBuyPrice3 = buyPrices[2];
		info.m_fBuyPrice4 = buyPrices[3];
		info.m_fBuyPrice5 = buyPrices[4];
		info.m_fBuyVol1 = buyVols[0];
		info.m_fBuyVol2 = buyVols[1];
		info.m_fBuyVol3 = buyVols[2];
		info.m_fBuyVol4 = buyVols[3];
		info.m_fBuyVol5 = buyVols[4];
		info.m_fSellPrice1 = sellPrices[0];
		info.m_fSellPrice2 = sellPrices[1];
		info.m_fSellPrice3 = sellPrices[2];
		info.m_fSellPrice4 = sellPrices[3];
		info.m_fSellPrice5 = sellPrices[4];
		info.m_fSellVol1 = sellVols[0];
		info.m_fSellVol2 = sellVols[1];
		info.m_fSellVol3 = sellVols[2];
		info.m_fSellVol4 = sellVols[3];
		info.m_fSellVol5 = sellVols[4];
		info.m_dPreClosePrice = row.getDouble(column.getInt("lcp"));
		info.m_fCurPrice = row.getString(column.getInt("np"));
		return info;
	}
}
