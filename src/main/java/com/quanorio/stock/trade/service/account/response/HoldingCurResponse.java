package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The holding base information of a broker account.
 */
public class HoldingCurResponse extends BaseResponse {
}
