/*
 * Turns queued F10 text responses into typed record objects for display. Callers add F10TextBody
 * items with addToList, then paserDatas drops earlier results, sends each body to one get_ parser
 * chosen by the numeric code in its item name, and empties the queue. Each parser reads the "rows"
 * array of the body's JSON text and fills one public field, either an array with one entry per row
 * or a single object built from the first row. On success it sets that item's bit in paseredItem
 * and increments paseredItemCount. JSON errors are logged and skipped, so one bad body leaves the
 * other items intact.
 */
package com.quanorio.tougu.minchart;

import android.util.Log;

import com.quanorio.modular.data.DataType.F10AchieveForecastData;
import com.quanorio.modular.data.DataType.F10CapitalStockStructData;
import com.quanorio.modular.data.DataType.F10CirStockHolderData;
import com.quanorio.modular.data.DataType.F10DivData;
import com.quanorio.modular.data.DataType.F10JGCGData;
import com.quanorio.modular.data.DataType.F10NewsData;
import com.quanorio.modular.data.DataType.F10PRecontractData;
import com.quanorio.modular.data.DataType.F10SimpleGuideData;
import com.quanorio.modular.data.DataType.F10Top10StockHolderData;
import com.quanorio.modular.data.DataType.StockHolderCountData;
import com.quanorio.modular.dataRequest.CommonBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F10JasonFactory extends CommonBody{
	/**
	 * Bit set of items parsed since the last clear: 0x1 capital stock, 0x2 simple guide, 0x4
	 * forecast, 0x8 precontract, 0x10 dividend, 0x20 news, 0x40 holder count, 0x80 top ten, 0x100
	 * circulating holders, 0x200 JGCG.
	 */
	public int paseredItem;
	/**
	 * Incremented on every successful parse, so two bodies for the same item add two here while
	 * paseredItem gains only one bit.
	 */
	public int paseredItemCount;
	/**
	 * Bodies waiting for paserDatas; the list is emptied after each run.
	 */
	public ArrayList<F10TextBody> list = new ArrayList<F10TextBody>();

	/**
	 * Keeps every row. StringToVolume divides F022, F025 and LSTOCKSUM by one million and keeps
	 * two decimals, so "123456789" becomes "123.46".
	 */
	void get_CAPITALSTOCKSTRUCT(String str) {

		try {
			JSONArray JasonRows = new JSONObject(str).getJSONArray("rows");
			int ArraySize = JasonRows.length();
			// An empty rows array leaves the field as it was (null after clearAllDatas) and sets
			// no flag; the other parsers behave the same way.
			if (ArraySize > 0) {
				mF10CapitalStockStructDatas = new F10CapitalStockStructData[ArraySize];
				for (int i = 0; i < ArraySize; i++) {
					JSONObject json = JasonRows.optJSONObject(i);

					mF10CapitalStockStructDatas[i] = new F10CapitalStockStructData();
					mF10CapitalStockStructDatas[i].f022 = StringToVolume(json.getString("F022"));
					mF10CapitalStockStructDatas[i].f025 = StringToVolume(json.getString("F025"));
					mF10CapitalStockStructDatas[i].stock_code = json.getString("STOCK_CODE");
					mF10CapitalStockStructDatas[i].stock_name = json.getString("STOCK_NAME");
					mF10CapitalStockStructDatas[i].MARKET_TYPE_ID = json.getString("MARKET_TYPE_ID");
					mF10CapitalStockStructDatas[i].lstocksum = StringToVolume(json.getString("LSTOCKSUM"));
					mF10CapitalStockStructDatas[i].changedate = Utility.getDate(json.getString("CHANGEDATE"));

				}
				// Reached only if every row converted. A JSONException partway through leaves the
				// array assigned, with the remaining slots null and this bit unset.
				paseredItem |= 0x00000001;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason F10CapitalStockStruct", e.toString());
		}
	}

	public void get_SIMPLEGUIDE(String str) {

		try {
			JSONArray JasonRows = new JSONObject(str).getJSONArray("rows");
			int ArraySize = JasonRows.length();
			if (ArraySize > 0) {
				mF10SimpleGuideDatas = new F10SimpleGuideData[ArraySize];
				for (int i = 0; i < ArraySize; i++) {
					JSONObject json = JasonRows.optJSONObject(i);

					mF10SimpleGuideDatas[i] = new F10SimpleGuideData();

					// getDouble also accepts numeric strings, and %.4f fixes four decimals, so 1.5
					// becomes "1.5000".
					mF10SimpleGuideDatas[i].f010 = String.format("%.4f",json.getDouble("F010"));
					mF10SimpleGuideDatas[i].f014 = json.getString("F014");
					mF10SimpleGuideDatas[i].stock_code = json.getString("STOCK_CODE");
					mF10SimpleGuideDatas[i].stock_name = json.getString("STOCK_NAME");
					mF10SimpleGuideDatas[i].MARKET_TYPE_ID = json.getString("MARKET_TYPE_ID");
					mF10SimpleGuideDatas[i].ENDDATE = Utility.getDate(json.getString("ENDDATE"));

					mF10SimpleGuideDatas[i].f050 = json.getString("F050");

					mF10SimpleGuideDatas[i].f020 = json.getString("F020");
					mF10SimpleGuideDatas[i].f051 = json.getString("F051");
				}
				paseredItem |= 0x00000002;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason F10SimpleGuide", e.toString());
		}

	}

	/**
	 * Only the first row is used. optString turns missing keys into empty strings instead of
	 * throwing, so an absent field does not abort this parser.
	 */
	public void get_AchieveForecast(String str) {
		try {
			JSONObject rows = new JSONObject(str);
			JSONArray rows1 = rows.getJSONArray("rows");
			if (rows1.length() > 0) {
				JSONObject json = rows1.getJSONObject(0);
				mF10AchieveForecastData = new F10AchieveForecastData();
				mF10AchieveForecastData.FORE_NAME = json.optString("FORE_NAME");
				mF10AchieveForecastData.stock_code =  json.optString("STOCK_CODE");
				mF10AchieveForecastData.stock_name = json.optString("STOCK_NAME");
				mF10AchieveForecastData.MARKET_TYPE_ID = json.optString("MARKET_TYPE_ID");
				mF10AchieveForecastData.enddate = Utility.getDate(json.optString("ENDDATE"));

				paseredItem |= 0x00000004;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason F10AchieveForecast", e.toString());
		}

	}

	/**
	 * Reads only the first row. A missing key throws after mF10PRecontractData has been assigned,
	 * which leaves it partly filled and bit 0x8 unset.
	 */
	public void get_PRECONTRACT(String str) {
		try {
			JSONObject rows = new JSONObject(str);
			JSONArray rows1 = rows.getJSONArray("rows");
			if (rows1.length() > 0) {
				JSONObject json = rows1.getJSONObject(0);
				mF10PRecontractData = new F10PRecontractData();
				mF10PRecontractData.DECLAREDATE = Utility.getDate(json.getString("DECLAREDATE"));
				mF10PRecontractData.stock_code = json.getString("STOCK_CODE");
				mF10PRecontractData.stock_name = json.getString("STOCK_NAME");
				mF10PRecontractData.MARKET_TYPE_ID = json.getString("MARKET_TYPE_ID");
				mF10PRecontractData.F001 = Utility.getDate(json.getString("F001"));

				paseredItem |= 0x00000008;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason F10PRecontract", e.toString());
		}

	}

	/**
	 * Reads only the first row. The code and name keys here are STOCKCODE and STOCKSNAME, not the
	 * STOCK_CODE and STOCK_NAME used by most other items.
	 */
	public void get_DIV(String str) {
		try {
			JSONObject rows = new JSONObject(str);
			JSONArray rows1 = rows.getJSONArray("rows");
			if (rows1.length() > 0) {
				JSONObject json = rows1.getJSONObject(0);
				mF10DivData = new F10DivData();

				mF10DivData.declaredate = Utility.getDate(json.getString("DECLAREDATE"));
				mF10DivData.enddate = Utility.getDate(json.getString("ENDDATE"));
				mF10DivData.stockCode = json.getString("STOCKCODE");
				mF10DivData.stockName = json.getString("STOCKSNAME");
				mF10DivData.f009 = Utility.getDate(json.getString("F009"));
				mF10DivData.f010 = Utility.getDate(json.getString("F010"));
				String F004str = json.getString("F004");
				// getString returns a nested object as its JSON text, so a value such as {}
				// contains '{' and is stored as an empty string. F005, F007 and F008 follow the
				// same rule.
				if(F004str.indexOf('{')>-1){
					mF10DivData.f004 = "";
				}else{
					mF10DivData.f004 = F004str;
				}
				String F005str = json.getString("F005");
				if(F005str.indexOf('{')>-1){
					mF10DivData.f005 = "";
				}else{
					mF10DivData.f005 = F005str;
				}

				String F007str = json.getString("F007");
				if(F007str.indexOf('{')>-1){
					mF10DivData.f007 = "";
				}else{
					mF10DivData.f007 = F007str;
				}

				String F008str = json.getString("F008");
				if(F008str.indexOf('{')>-1){
					mF10DivData.f008 = "";
				}else{
					mF10DivData.f008 = F008str;
				}

				paseredItem |= 0x00000010;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason DIV", e.toString());
		}

	}

	/**
	 * Keeps the first announcement row only.
	 */
	public void get_news(String str) {
		try {
			JSONObject rows = new JSONObject(str);
			JSONArray rows1 = rows.getJSONArray("rows");
			if (rows1.length() > 0) {
				mF10NewsData = new F10NewsData();
				JSONObject json = rows1.optJSONObject(0);
				mF10NewsData.content = json.getString("CONTENT");
				mF10NewsData.declaredate = Utility.getDate(json.getString("DECLAREDATE"));
				mF10NewsData.stockcode = json.getString("STOCKCODE");
				mF10NewsData.StockSName = json.getString("STOCKSNAME");
				mF10NewsData.subject = json.getString("SUBJECT");

				paseredItem |= 0x00000020;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason get_News", e.toString());
		}

	}

	public void get_StockHolderCount(String str) {
		try {
			JSONArray JasonRows = new JSONObject(str).getJSONArray("rows");
			int ArraySize = JasonRows.length();
			if (ArraySize > 0) {
				mF10StockHolderCountDatas = new StockHolderCountData[ArraySize];
				for (int i = 0; i < ArraySize; i++) {
					JSONObject json = JasonRows.optJSONObject(i);

					mF10StockHolderCountDatas[i] = new StockHolderCountData();
					// FloatToInt shows N_GDZS with no decimals, so "12345.6" gives "12346".
					// StringToFloat gives N_RJCG and N_RJCG_CHG_AORB two decimals. "{}" or "null"
					// in any of the three becomes an empty string.
					mF10StockHolderCountDatas[i].N_GDZS = FloatToInt(json.getString("N_GDZS"));
					mF10StockHolderCountDatas[i].N_RJCG = StringToFloat(json.getString("N_RJCG"));
					mF10StockHolderCountDatas[i].stock_code = json.getString("STOCK_CODE");
					mF10StockHolderCountDatas[i].stock_name = json.getString("STOCK_NAME");
					mF10StockHolderCountDatas[i].MARKET_TYPE_ID = json.getString("MARKET_TYPE_ID");
					mF10StockHolderCountDatas[i].CHANGEDATE = Utility.getDate(json.getString("CHANGEDATE"));
					mF10StockHolderCountDatas[i].N_RJCG_CHG_AORB = StringToFloat(json.getString("N_RJCG_CHG_AORB"));


				}
				paseredItem |= 0x00000040;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason StockHolderCount", e.toString());
		}
	}

	/**
	 * Keeps every row and copies text fields as received; only ENDDATE goes through
	 * Utility.getDate.
	 */
	public void get_F10CirStockHolder(String str) {
		try {
			JSONArray JasonRows = new JSONObject(str).getJSONArray("rows");
			int ArraySize = JasonRows.length();
			if (ArraySize > 0) {
				mF10CirStockHolderDatas = new F10CirStockHolderData[ArraySize];
				for (int i = 0; i < ArraySize; i++) {
					JSONObject json = JasonRows.optJSONObject(i);
					mF10CirStockHolderDatas[i] = new F10CirStockHolderData();
					mF10CirStockHolderDatas[i].enddate = Utility.getDate(json.getString("ENDDATE"));
					mF10CirStockHolderDatas[i].stock_code = json.getString("STOCK_CODE");
					mF10CirStockHolderDatas[i].stock_name = json.getString("STOCK_NAME");
					mF10CirStockHolderDatas[i].MARKET_TYPE_ID = json.getString("MARKET_TYPE_ID");
					mF10CirStockHolderDatas[i].f002 = json.getString("F002");
					mF10CirStockHolderDatas[i].f003 = json.getString("F003");
					mF10CirStockHolderDatas[i].RATE = json.getString("RATE");
					mF10CirStockHolderDatas[i].change = json.getString("CHANGE");
					mF10CirStockHolderDatas[i].changetype = json.getString("CHANGETYPE");

				}
				paseredItem |= 0x00000100;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason get_F10CirStockHolder", e.toString());
		}

	}

	/**
	 * Quantity fields go through StringToFloat (two decimals, or empty for "{}" and "null"), while
	 * each matching SCALE field is kept as raw text.
	 */
	public void get_F10JGCGData(String str) {
		try {
			JSONArray JasonRows = new JSONObject(str).getJSONArray("rows");
			int ArraySize = JasonRows.length();
			if (ArraySize > 0) {
				mF10JGCGDatas = new F10JGCGData[ArraySize];
				for (int i = 0; i < ArraySize; i++) {
					JSONObject json = JasonRows.optJSONObject(i);
					mF10JGCGDatas[i] = new F10JGCGData();
					mF10JGCGDatas[i].D_END_DATE = Utility.getDate(json.getString("D_END_DATE"));
					mF10JGCGDatas[i].S_STKCODE = json.getString("S_STKCODE");
					mF10JGCGDatas[i].S_STKNAME = json.getString("S_STKNAME");
					mF10JGCGDatas[i].MARKET_TYPE_ID = json.getString("MARKET_TYPE_ID");
					mF10JGCGDatas[i].N_SECURITIES_COMPANY_HOLD_QUANTITY = StringToFloat(json.getString("N_SECURITIES_COMPANY_HOLD_QUANTITY"));
					mF10JGCGDatas[i].N_SECURITIES_COMPANY_SCALE = json.getString("N_SECURITIES_COMPANY_SCALE");
					mF10JGCGDatas[i].N_FUND_HOLD_QUANTITY = StringToFloat(json.getString("N_FUND_HOLD_QUANTITY"));
					mF10JGCGDatas[i].N_FUND_SCALE = json.getString("N_FUND_SCALE");
					mF10JGCGDatas[i].N_QFII_HOLD_QUANTITY = StringToFloat(json.getString("N_QFII_HOLD_QUANTITY"));
					mF10JGCGDatas[i].N_QFII_SCALE = json.getString("N_QFII_SCALE");
					mF10JGCGDatas[i].N_INSURANCE_HOLD_QUANTITY = StringToFloat(json.getString("N_INSURANCE_HOLD_QUANTITY"));
					mF10JGCGDatas[i].N_INSURANCE_SCALE = json.getString("N_INSURANCE_SCALE");
					mF10JGCGDatas[i].N_INSURANCE_COMMON_HOLD_QUANTITY = StringToFloat(json.getString("N_INSURANCE_COMMON_HOLD_QUANTITY"));
					mF10JGCGDatas[i].N_INSURANCE_COMMON_SCALE = json.getString("N_INSURANCE_COMMON_SCALE");
					mF10JGCGDatas[i].JGCG_SUM = StringToFloat(json.getString("JGCG_SUM"));
					mF10JGCGDatas[i].SCALE = json.getString("SCALE");

				}
				paseredItem |= 0x00000200;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason get_F10CirStockHolder", e.toString());
		}
	}

	/**
	 * Same row layout as get_F10CirStockHolder but with F004 in place of RATE; success sets bit
	 * 0x80.
	 */
	public void get_F10Top10StockHolderData(String str) {
		try {
			JSONArray JasonRows = new JSONObject(str).getJSONArray("rows");
			int ArraySize = JasonRows.length();
			if (ArraySize > 0) {
				mF10Top10StockHolderDatas = new F10Top10StockHolderData[ArraySize];
				for (int i = 0; i < ArraySize; i++) {
					JSONObject json = JasonRows.optJSONObject(i);
					mF10Top10StockHolderDatas[i] = new F10Top10StockHolderData();
					mF10Top10StockHolderDatas[i].enddate = Utility.getDate(json.getString("ENDDATE"));
					mF10Top10StockHolderDatas[i].stock_code = json.getString("STOCK_CODE");
					mF10Top10StockHolderDatas[i].stock_name = json.getString("STOCK_NAME");
					mF10Top10StockHolderDatas[i].MARKET_TYPE_ID = json.getString("MARKET_TYPE_ID");
					mF10Top10StockHolderDatas[i].f002 = json.getString("F002");
					mF10Top10StockHolderDatas[i].f003 = json.getString("F003");
					mF10Top10StockHolderDatas[i].f004 = json.getString("F004");
					mF10Top10StockHolderDatas[i].change = json.getString("CHANGE");
					mF10Top10StockHolderDatas[i].changetype = json.getString("CHANGETYPE");

				}
				paseredItem |= 0x00000080;
				paseredItemCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("parserJason F10Top10StockHolderData", e.toString());
		}
	}

	/**
	 * Parsed results, replaced on each paserDatas run. Single-object fields hold the first row
	 * only, and array fields hold one entry per row.
	 */
	public F10AchieveForecastData mF10AchieveForecastData;
	public F10CapitalStockStructData[] mF10CapitalStockStructDatas;
	public F10CirStockHolderData[] mF10CirStockHolderDatas;
	public F10DivData mF10DivData;
	public F10JGCGData[] mF10JGCGDatas;
	public F10NewsData mF10NewsData;
	public F10PRecontractData mF10PRecontractData;
	public F10SimpleGuideData[] mF10SimpleGuideDatas;
	public StockHolderCountData[] mF10StockHolderCountDatas;
	public F10Top10StockHolderData[] mF10Top10StockHolderDatas;


	/**
	 * Queues a body; nothing is parsed until paserDatas runs.
	 */
	public void addToList(F10TextBody f10TextBody) {
		this.list.add(f10TextBody);
	}

	/**
	 * Drops all results and flags but leaves the pending list untouched.
	 */
	public void clearAllDatas() {
		mF10CapitalStockStructDatas = null;
		mF10SimpleGuideDatas = null;
		mF10AchieveForecastData = null;
		mF10PRecontractData = null;
		mF10DivData = null;
		mF10StockHolderCountDatas = null;
		mF10CirStockHolderDatas = null;
		mF10JGCGDatas = null;
		mF10NewsData = null;
		mF10Top10StockHolderDatas = null;
		paseredItem = 0;
		paseredItemCount = 0;
	}

	/**
	 * Earlier results are discarded first, so afterwards the fields reflect only the bodies queued
	 * since the previous run.
	 */
	public void paserDatas() {
		clearAllDatas();
		paseredItem = 0;
		paseredItemCount = 0;
		for (F10TextBody f10TextBody : list) {
			parserJasonTextBody(f10TextBody);
		}
		// Clearing the queue keeps the next run from parsing the same bodies again.
		list.clear();
	}

	/**
	 * Chooses the parser from the item name, which must be a decimal code after trimming; for
	 * example "8049" runs get_DIV. Text that is not an integer throws NumberFormatException to the
	 * caller, and codes outside the ten constants are ignored.
	 */
	public void parserJasonTextBody(F10TextBody body) {
		switch (Integer.parseInt(body.str_RetF10ItemName.trim())) {
		case CAPITALSTOCKSTRUCT:
			get_CAPITALSTOCKSTRUCT(body.str_RetF10Text);
			break;
		case SIMPLEGUIDE:
			get_SIMPLEGUIDE(body.str_RetF10Text);
			break;
		case AchieveForecast:
			get_AchieveForecast(body.str_RetF10Text);
			break;
		case PRECONTRACT:
			get_PRECONTRACT(body.str_RetF10Text);
			break;
		case DIV_ALLOT:
			get_DIV(body.str_RetF10Text);
			break;
		case STOCKHOLDERCOUNT:
			get_StockHolderCount(body.str_RetF10Text);
			break;
		case CIRSTOCKHOLDER:
			get_F10CirStockHolder(body.str_RetF10Text);
			break;
		case JGCG:
			get_F10JGCGData(body.str_RetF10Text);
			break;
		case NEWS:
			get_news(body.str_RetF10Text);
			break;
		case TOPTENSTOCKHOLDER:
			get_F10Top10StockHolderData(body.str_RetF10Text);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns false for any input, because this class neither reads nor writes the binary body
	 * itself.
	 */
	@Override
	public boolean parseRetBody(byte[] data, int offset) {
		return false;
	}

	@Override
	public boolean copyBytesReqBody(byte[] dst, int dst_offset) {
		return false;
	}

	/**
	 * Rounds to a whole number with %.0f; null, "{}" and "null" give an empty string.
	 */
	static CharSequence FloatToInt(String str){
		Log.d("FloatToInt", str);
		// Non-numeric text other than "{}" or "null" throws NumberFormatException, which the callers'
		// JSONException handlers do not catch.
		return  ((str==null)||(str.equals("{}"))||(str.equals("null")))?"":   new Formatter().format("%.0f",Float.parseFloat(str)).toString();
	}

	/**
	 * Same guards as FloatToInt but keeps two decimals, so "3.14159" gives "3.14".
	 */
	static CharSequence StringToFloat(String str){
		return ((str==null)||(str.equals("{}"))||(str.equals("null")))?"": new Formatter().format("%.2f",Float.parseFloat(str)).toString();
	}

	/**
	 * Converts to millions with two decimals. It has no guard, so null, "{}" or "null" make
	 * Float.parseFloat throw an exception that the callers' JSONException handlers do not catch.
	 */
	static CharSequence StringToVolume(String str){
		return   new Formatter().format("%.2f",Float.parseFloat(str)/1000000f).toString();
	}

	/**
	 * Returns a shallow copy that shares this instance's pending list and its result objects and
	 * arrays. A paserDatas call on either instance therefore empties the shared list.
	 */
	@Override
	public F10JasonFactory clone() {
		F10JasonFactory f10JasonFactory = new F10JasonFactory();
		f10JasonFactory.list = this.list;
		f10JasonFactory.mF10AchieveForecastData = this.mF10AchieveForecastData;
		f10JasonFactory.mF10CapitalStockStructDatas = this.mF10CapitalStockStructDatas;
		f10JasonFactory.mF10CirStockHolderDatas = this.mF10CirStockHolderDatas;
		f10JasonFactory.mF10DivData = this.mF10DivData;
		f10JasonFactory.mF10JGCGDatas = this.mF10JGCGDatas;
		f10JasonFactory.mF10NewsData = this.mF10NewsData;
		f10JasonFactory.mF10PRecontractData = this.mF10PRecontractData;
		f10JasonFactory.mF10SimpleGuideDatas = this.mF10SimpleGuideDatas;
		f10JasonFactory.mF10StockHolderCountDatas = this.mF10StockHolderCountDatas;
		f10JasonFactory.mF10Top10StockHolderDatas = this.mF10Top10StockHolderDatas;
		f10JasonFactory.paseredItem = this.paseredItem;
		f10JasonFactory.paseredItemCount = this.paseredItemCount;
		return f10JasonFactory;
	}

	@Override
	public String toString() {
		return "F10JasonFactory [list=" + list + ", mF10AchieveForecastData=" + mF10AchieveForecastData + ", mF10CapitalStockStructDatas="
				+ Arrays.toString(mF10CapitalStockStructDatas) + ", mF10CirStockHolderDatas=" + Arrays.toString(mF10CirStockHolderDatas)
				+ ", mF10DivData=" + mF10DivData + ", mF10JGCGDatas=" + Arrays.toString(mF10JGCGDatas) + ", mF10NewsData=" + mF10NewsData
				+ ", mF10PRecontractData=" + mF10PRecontractData + ", mF10SimpleGuideDatas=" + Arrays.toString(mF10SimpleGuideDatas)
				+ ", mF10StockHolderCountDatas=" + Arrays.toString(mF10StockHolderCountDatas) + ", mF10Top10StockHolderDatas="
				+ Arrays.toString(mF10Top10StockHolderDatas) + ", paseredItem=" + paseredItem + ", paseredItemCount=" + paseredItemCount
				+ "]";
	}





	/**
	 * Numeric item-name codes that parserJasonTextBody matches against the trimmed
	 * str_RetF10ItemName.
	 */
	public static final int CAPITALSTOCKSTRUCT = 8045;
	public static final int SIMPLEGUIDE = 8046;
	public static final int AchieveForecast = 8047;
	public static final int PRECONTRACT = 8048;
	public static final int DIV_ALLOT = 8049;
	public static final int STOCKHOLDERCOUNT = 8050;
	public static final int CIRSTOCKHOLDER = 8051;
	public static final int JGCG = 8052;
	public static final int NEWS = 8053;
	public static final int TOPTENSTOCKHOLDER = 8054;
	/**
	 * F10数据子项序号
	 */
	public static final int ITEM_CAPITALSTOCKSTRUCT = 0x00000000;// 最新股本
	public static final int ITEM_SIMPLEGUIDE = 0x00000001;// 最新指标
	public static final int ITEM_AchieveForecast = 0x00000002;// 业绩预告
	public static final int ITEM_PRECONTRACT = 0x00000003;// 预约披露
	public static final int ITEM_DIV_ALLOT = 0x00000004;// 分红送配
	public static final int ITEM_NEWS = 0x00000005;// 公司公告
	public static final int ITEM_STOCKHOLDERCOUNT = 0x00000006;// 控盘指标
	public static final int ITEM_TOPTENSTOCKHOLDER = 0x00000007;// 十大股东
	public static final int ITEM_CIRSTOCKHOLDER = 0x00000008;// 十大流通股东
	public static final int ITEM_JGCG = 0x00000009;// 机构持股

	public static String[] TITLE_LIST={"最新股本","最新指标","业绩预告","预约披露","分红送配","控盘情况","十大流通股东","机构持股","公司公告","十大股东"};
}
