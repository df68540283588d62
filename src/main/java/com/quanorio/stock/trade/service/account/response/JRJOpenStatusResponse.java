package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

public class JRJOpenStatusResponse extends BaseResponse {

	private OpenStatus data;

	public OpenStatus getData() {
		return data;
	}

	public static class OpenStatus {
	}
}
