package com.quanorio.stock.trade.service.stock.response;

import com.quanorio.stock.trade.service.BaseResponse;

/**
 * The answer to an order or a transfer.
 */
public class StockBuyResponse extends BaseResponse {
}
