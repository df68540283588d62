package com.quanorio.modular.dataRequest;

import com.quanorio.modular.data.DataType.JsonStock;
import com.quanorio.modular.data.DataType.StockCode;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The watch-list sync of the quote socket protocol, a JSON body: the request lists the stocks to
 * add (AddDeleteFlag 1) or delete (2) as {"stocks":[{"code":..,"market":..,"flag":..}]}; the
 * answer reports each stock with its flag as the server left it (-1: the server already held it).
 */
public class JsonFavoriteBody extends CommonBody {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final List<StockCode> reqStocks = new ArrayList<StockCode>();
	private byte[] reqBytes = new byte[0];

	public List<JsonStock> retReports;

	public void addToStocks(StockCode stock) {
		reqStocks.add(stock);
	}

	/** 按当前的股票列表生成请求包体 */
	public void initReqLength() {
		JSONArray stocks = new JSONArray();
		try {
			for (StockCode stock : reqStocks) {
				stocks.put(new JSONObject().put("code", stock.code).put("market", stock.market)
						.put("flag", stock.AddDeleteFlag));
			}
			reqBytes = new JSONObject().put("stocks", stocks).toString().getBytes(UTF8);
		} catch (Exception e) {
			reqBytes = new byte[0];
		}
		reqBodyLength = reqBytes.length;
	}

	@Override
	public boolean copyBytesReqBody(byte[] buffer, int offset) {
		if (buffer == null || buffer.length - offset < reqBytes.length) {
			return false;
		}
		System.arraycopy(reqBytes, 0, buffer, offset, reqBytes.length);
		return true;
	}

	@Override
	public boolean parseRetBody(byte[] buffer, int offset, int length) {
		try {
			JSONArray stocks = new JSONObject(new String(buffer, offset, Math.min(length, buffer.length - offset), UTF8))
					.getJSONArray("stocks");
			retReports = new ArrayList<JsonStock>();
			for (int i = 0; i < stocks.length(); i++) {
				JSONObject item = stocks.getJSONObject(i);
				JsonStock stock = new JsonStock();
				stock.stockCode = new StockCode(item.getString("code"), (byte) item.getInt("market"));
				stock.stockCode.AddDeleteFlag = (byte) item.getInt("flag");
				retReports.add(stock);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
