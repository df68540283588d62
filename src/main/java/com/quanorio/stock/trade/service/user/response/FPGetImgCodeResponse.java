package com.quanorio.stock.trade.service.user.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * A picture code: its name (uuId) and the picture (imgStr, Base64 PNG).
 */
public class FPGetImgCodeResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String uuId;
		private String imgStr;

		public String getUuId() {
			return uuId;
		}

		public String getImgStr() {
			return imgStr;
		}
	}
}
