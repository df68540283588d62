package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The answer to cancelling an order.
 */
public class CancelEntrustResponse extends BaseResponse {
}
