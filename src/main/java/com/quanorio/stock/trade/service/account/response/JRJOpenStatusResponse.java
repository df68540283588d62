package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

public class JRJOpenStatusResponse extends BaseResponse {

	public static class OpenStatus {
	}
}
