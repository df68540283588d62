/*
 * Has no data of its own; only the retcode and msg inherited from BaseResponse are read.
 */
package com.quanorio.stock.trade.service.account.response;

import com.quanorio.stock.trade.service.BaseResponse;

public class BrokerStatusResponse extends BaseResponse {
}
