/*
 * Handles stock buy/sell requests for the simulated-trade module. getTradeLimit asks for the
 * maximum tradable quantity for a stock, price and buy/sell flag, and trade submits an order;
 * neither needs the other to have been called first. Both build a string parameter map, send a
 * JsonRequest through BasePresenter.send and report through overridable empty hooks,
 * onGetTradeLimit and onTraded. Both also call the shared onGetDataEnd from their onEnd callbacks.
 * Numbers become strings by concatenation, so float arguments arrive with a decimal point.
 */
package com.quanorio.tougu.module.simulatetrade.presenter;

import android.text.TextUtils;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.EntrustResult;
import unnamed.JsonRequest;
import unnamed.MaxAmountResult;
import unnamed.RequestHost;
import unnamed.UrlConstants2;

/**
 * <p/>
 * 股票买卖
 * <p/>
 */
public class PersonalTradePresenter extends BasePresenter {

    public PersonalTradePresenter(RequestHost requestUi) {
        super(requestUi);
    }

    /**
     * 可交易最大股数
     *
     * @param price       委托价格
     * @param stockCode   股票代码
     * @param exchange    市场编号
     * @param entrustBs   买卖标志
     * @param isShowLoading
     */
    public void getTradeLimit(float price, String stockCode, String exchange, int entrustBs, final boolean isShowLoading) {
        if (!TextUtils.isEmpty(stockCode)) {
            Map<String, String> paramMap = new HashMap<>();
            // The price is sent only when it is positive. For example, 10.5f becomes entrustPrice
            // "10.5", while 0 or a negative price leaves the key out of the request.
            if(price > 0) {
                paramMap.put("entrustPrice", price + "");
            }
            paramMap.put("stockCode", stockCode);
            // The int flag is sent as its decimal text; for example, 1 becomes "1".
            paramMap.put("entrustBs", entrustBs + "");
            paramMap.put("exchangeType", exchange);
            JsonRequest<MaxAmountResult> request = new JsonRequest<>(
                    0,
                    UrlConstants2.GET_TRADE_LIMIT,
                    paramMap,
                    new RequestHandlerListener<MaxAmountResult>(getContext()) {
                        @Override
                        public void onSuccess(String url, MaxAmountResult response) {
                            onGetTradeLimit(response.getData());
                        }

                        @Override
                        public void onStart(Request request) {
                            super.onStart(request);
                            if (isShowLoading) {
                                showDialog(request);
                            }
                        }

                        @Override
                        public void onFailure(String tag, int code, final String errorMessage, Object devMsg) {
                            super.onFailure(tag, code, errorMessage, devMsg);
                        }

                        @Override
                        public void onEnd(Request request) {
                            super.onEnd(request);
                            if (isShowLoading) {
                                hideDialog(request);
                            }
                            onGetDataEnd();
                        }
                    },
                    MaxAmountResult.class);
            send(request);
        }
    }

    public void onGetTradeLimit(MaxAmountResult.MaxAmountData data) {

    }

    /**
     * 交易
     *
     * @param entrustType 委托类型
     * @param price     交易价格
     * @param amount    交易数量
     * @param exchange  市场编号
     * @param entrustBs 买卖标志
     * @param stockCode 股票代码
     * @param isShowLoading
     */
    public void trade(int entrustType, float price, float amount, String exchange, final int entrustBs, String stockCode, final boolean isShowLoading) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("entrustType", entrustType + "");
        paramMap.put("entrustPrice", price + "");
        paramMap.put("entrustAmount", amount + "");
        paramMap.put("stockCode", stockCode);
        paramMap.put("entrustBs", entrustBs + "");
        paramMap.put("exchangeType", exchange);

        JsonRequest<EntrustResult> request = new JsonRequest<>(
                1,
                UrlConstants2.TRADE,
                paramMap,
                new RequestHandlerListener<EntrustResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, EntrustResult response) {
                        // The entrust data returned by the server is handed to the onTraded hook.
                        onTraded(response.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int code, final String errorMessage, Object devMsg) {
                        super.onFailure(tag, code, errorMessage, devMsg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            hideDialog(request);
                        }
                        // onGetDataEnd is shared with getTradeLimit, so an override runs after
                        // both a limit query and an order submission and cannot tell them apart.
                        onGetDataEnd();
                    }
                },
                EntrustResult.class,
                true);
        send(request);
    }

    public void onTraded(EntrustResult.EntrustData data) {
    }

    public void onGetDataEnd() {

    }
}
