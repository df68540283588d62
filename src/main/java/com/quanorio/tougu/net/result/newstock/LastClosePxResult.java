package com.quanorio.tougu.net.result.newstock;

import com.quanorio.tougu.net.result.BaseResultWeb;

import java.util.List;

/**
 * The close prices 5 and 20 sessions ago (times 10000) of the asked stocks:
 * {retCode, msg, lastClosepx:[{code:"sh600000", last5_closepx, last20_closepx}]}.
 */
public class LastClosePxResult extends BaseResultWeb {

	private List<PxList> lastClosepx;

	public List<PxList> getLastClosepx() {
		return lastClosepx;
	}

	public static class PxList {
		private String code;
		private long last5_closepx;
		private long last20_closepx;

		public String getCode() {
			return code;
		}

		public long getLast5_closepx() {
			return last5_closepx;
		}

		public long getLast20_closepx() {
			return last20_closepx;
		}
	}
}
