package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * A broker account's detail after an authorisation.
 */
public class AccountDetailResponse extends BaseResponse {

	private AccountListResponse.AccountInfo data;

	public AccountListResponse.AccountInfo getData() {
		return data;
	}
}
