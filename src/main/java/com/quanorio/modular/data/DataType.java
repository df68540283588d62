package com.quanorio.modular.data;

import com.quanorio.tougu.minchart.Utility;

/**
 * The data items of the quote socket protocol: a stock's code and market, a stock, one minute of
 * the minute line, a watch-list report, and the F10 items (texts as the screens show them).
 */
public class DataType {

	/**
	 * A stock on the wire: 7 bytes of ASCII code and 1 byte of market (1 Shanghai, 2 Shenzhen).
	 * AddDeleteFlag tells a watch-list sync what to do: 1 add, 2 delete; the answer sets -1 for a
	 * stock the server already holds.
	 */
	public static class StockCode {
		public static final int LENGTH = 8;

		public String code;
		public byte market;
		public byte AddDeleteFlag;

		public StockCode() {
		}

		public StockCode(String code, byte market) {
			this.code = code;
			this.market = market;
		}

		public void setAddDeleteFlag(byte flag) {
			AddDeleteFlag = flag;
		}

		public boolean copyBytes(byte[] data, int offset) {
			if (data == null || data.length - offset < LENGTH) {
				return false;
			}
			Utility.utilFuncAsciiString2Bytes(data, offset, code);
			data[offset + LENGTH - 1] = market;
			return true;
		}

		public boolean parse(byte[] data, int offset) {
			if (data == null || data.length - offset < LENGTH) {
				return false;
			}
			code = Utility.utilFuncBytes2AsciiString(data, offset, LENGTH - 1).trim();
			market = data[offset + LENGTH - 1];
			return true;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof StockCode && ((StockCode) o).market == market
					&& String.valueOf(((StockCode) o).code).equals(String.valueOf(code));
		}

		@Override
		public int hashCode() {
			return String.valueOf(code).hashCode() * 31 + market;
		}

		@Override
		public String toString() {
			return "StockCode [code=" + code + ", market=" + market + ", AddDeleteFlag=" + AddDeleteFlag + "]";
		}
	}

	/**
	 * A stock in an answer: its code (8 bytes), its name (16 bytes, UNICODE) and its type (1
	 * byte), 25 bytes in all.
	 */
	public static class Stock {
		public static final int LENGTH = 25;

		public StockCode stockCode = new StockCode();
		public String name;
		public byte type;

		public boolean parse(byte[] data, int offset) {
			if (data == null || data.length - offset < LENGTH || !stockCode.parse(data, offset)) {
				return false;
			}
			name = Utility.utilFuncUnicodeByte2String(data, offset + StockCode.LENGTH, 16).trim();
			type = data[offset + StockCode.LENGTH + 16];
			return true;
		}

		public void copyValue(Stock stock) {
			stockCode = stock.stockCode;
			name = stock.name;
			type = stock.type;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Stock && stockCode.equals(((Stock) o).stockCode);
		}

		@Override
		public int hashCode() {
			return stockCode.hashCode();
		}
	}

	/** One minute of the minute line: price, average price (both in thousandths) and volume. */
	public static class RtLineData {
		public static final int LENGTH = 16;

		public int price;
		public int maPrice;
		public long volume;

		public boolean parse(byte[] data, int offset) {
			if (data == null || data.length - offset < LENGTH) {
				return false;
			}
			price = Utility.utilFuncByte2int(data, offset);
			maPrice = Utility.utilFuncByte2int(data, offset + 4);
			volume = Utility.utilFuncByte2long(data, offset + 8);
			return true;
		}
	}

	/** A stock of a watch-list sync answer. */
	public static class JsonStock {
		public StockCode stockCode;

		public StockCode getStockCode() {
			return stockCode;
		}
	}

	/** 最新股本 */
	public static class F10CapitalStockStructData {
		public String stock_code, stock_name, MARKET_TYPE_ID, changedate;
		public CharSequence f022, f025, lstocksum;
	}

	/** 最新指标 */
	public static class F10SimpleGuideData {
		public String stock_code, stock_name, MARKET_TYPE_ID, ENDDATE, f010, f014, f020, f050, f051;
	}

	/** 业绩预告 */
	public static class F10AchieveForecastData {
		public String stock_code, stock_name, MARKET_TYPE_ID, enddate, FORE_NAME;
	}

	/** 预约披露 */
	public static class F10PRecontractData {
		public String stock_code, stock_name, MARKET_TYPE_ID, DECLAREDATE, F001;
	}

	/** 分红送配 */
	public static class F10DivData {
		public String stockCode, stockName, declaredate, enddate, f004, f005, f007, f008, f009, f010;
	}

	/** 公司公告 */
	public static class F10NewsData {
		public String stockcode, StockSName, declaredate, subject, content;
	}

	/** 控盘情况 */
	public static class StockHolderCountData {
		public String stock_code, stock_name, MARKET_TYPE_ID, CHANGEDATE;
		public CharSequence N_GDZS, N_RJCG, N_RJCG_CHG_AORB;
	}

	/** 十大流通股东 */
	public static class F10CirStockHolderData {
		public String stock_code, stock_name, MARKET_TYPE_ID, enddate, f002, f003, RATE, change, changetype;
	}

	/** 十大股东 */
	public static class F10Top10StockHolderData {
		public String stock_code, stock_name, MARKET_TYPE_ID, enddate, f002, f003, f004, change, changetype;
	}

	/** 机构持股 */
	public static class F10JGCGData {
		public String S_STKCODE, S_STKNAME, MARKET_TYPE_ID, D_END_DATE, N_SECURITIES_COMPANY_SCALE, N_FUND_SCALE,
				N_QFII_SCALE, N_INSURANCE_SCALE, N_INSURANCE_COMMON_SCALE, SCALE;
		public CharSequence N_SECURITIES_COMPANY_HOLD_QUANTITY, N_FUND_HOLD_QUANTITY, N_QFII_HOLD_QUANTITY,
				N_INSURANCE_HOLD_QUANTITY, N_INSURANCE_COMMON_HOLD_QUANTITY, JGCG_SUM;
	}
}
