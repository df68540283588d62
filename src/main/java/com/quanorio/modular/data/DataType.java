package com.quanorio.modular.data;

/**
 * The records of the quote socket protocol.
 */
public class DataType {

	/**
	 * A stock as the favourites sync sends it: its code, market (1 Shanghai, 2 Shenzhen) and
	 * whether it is added (1) or deleted (2).
	 */
	public static class StockCode {
		private final String code;
		private final byte market;
		private byte addDeleteFlag;

		public StockCode(String code, byte market) {
			this.code = code;
			this.market = market;
		}

		public void setAddDeleteFlag(byte addDeleteFlag) {
			this.addDeleteFlag = addDeleteFlag;
		}
	}
}
