/*
 * Adds nothing to BaseResponse; the registration request's result is read through the members it
 * inherits.
 */
package com.quanorio.stock.trade.service.user.response;

import com.quanorio.stock.trade.service.BaseResponse;

public class RegistResponse extends BaseResponse {
}
