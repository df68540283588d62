package com.quanorio.stock.trade.service.user.request;

public class UpdateRealnameRequest {
}
