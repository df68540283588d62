/*
 * Drives a single stock order: getTradeLimit asks the server for the limits of a prospective
 * order, and trade submits the order. Both send their fields as a map of string parameters. Each
 * request can show a dialog while running, hands the unwrapped data to onGetTradeLimit or
 * onTraded, and calls the shared onGetDataEnd from onEnd. Of the two, only trade shows the
 * server's error message on failure.
 */
package com.quanorio.tougu.presenter.trade;

import android.text.TextUtils;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.trade.TradeLimitResult;
import com.quanorio.tougu.net.result.trade.TradeResult;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.JsonRequest;
import unnamed.UrlConstants2;

/**
 * Des：个人交易
 */
public class PersonalTradePresenter extends BasePresenter {
    public PersonalTradePresenter(RequestHost baseview) {
        super(baseview);
    }

    public void getTradeLimit(float price,String stockCode,String exchangeType,int entrustBs,final boolean isShowLoading){

        // An empty or null stock code returns before any request is built, so no callback fires
        // for that call, onGetDataEnd included.
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        Map<String,String> params = new HashMap<>();
        // A zero or negative price leaves entrustPrice out of the map entirely, while a price of
        // 12.5 is sent as the string "12.5".
        if (price > 0) {
            params.put("entrustPrice",price + "");
        }
        // exchangeType is stored as given, and HashMap accepts a null value, so a null here is not
        // rejected at this point.
        params.put("stockCode",stockCode);
        params.put("entrustBs",entrustBs + "");
        params.put("exchangeType",exchangeType);

        Request request = new JsonRequest<TradeLimitResult>(0,
                UrlConstants2.GET_TRADE_LIMIT,params,new RequestHandlerListener<TradeLimitResult>(getContext()){
            @Override
            public void onSuccess(String tag,TradeLimitResult result){
                onGetTradeLimit(result.getData());
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (isShowLoading) {
                    showDialog(request);
                }
            }

            @Override
            public void onFailure(String tag, int err_Code, String err_Msg, Object e) {
                super.onFailure(tag, err_Code, err_Msg, e);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (isShowLoading) {
                    hideDialog(request);
                }
                onGetDataEnd();
            }
        }, TradeLimitResult.class);
        send(request);
    }

    /**
     * Unlike getTradeLimit, trade does not check stockCode or price, and it puts every field in
     * the map.
     */
    public void trade(int entrustType,float entrustPrice, float entrustAmount,String exchangeType,int entrustBs,
                      String stockCode,
                      final boolean isShowLoading){
        Map<String,String> params = new HashMap<>();
        params.put("entrustType",entrustType + "");
        // Floats become strings through concatenation, so whole numbers gain a decimal part: an
        // amount of 100 is sent as "100.0" and a price of 0 as "0.0".
        params.put("entrustPrice",entrustPrice + "");
        params.put("entrustAmount",entrustAmount + "");
        params.put("stockCode",stockCode);
        params.put("entrustBs",entrustBs + "");
        params.put("exchangeType",exchangeType);

        Request request = new JsonRequest<TradeResult>(1,
                UrlConstants2.TRADE,params,new RequestHandlerListener<TradeResult>(getContext()){
            @Override
            public void onSuccess(String tag,TradeResult result){
                onTraded(result.getData());
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (isShowLoading) {
                    showDialog(request);
                }
            }

            @Override
            public void onFailure(String tag, int err_Code, String err_Msg, Object e) {
                super.onFailure(tag, err_Code, err_Msg, e);
                showToast(err_Msg);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (isShowLoading) {
                    hideDialog(request);
                }
                onGetDataEnd();
            }
        }, TradeResult.class,true);
        send(request);
    }

    public void onGetTradeLimit(TradeLimitResult.TradeLimitData data){

    }
    public void onTraded(TradeResult.TradeData data){

    }
    /**
     * This hook is called after both getTradeLimit and trade, so an override that reacts here
     * should not assume an order was placed.
     */
    public void onGetDataEnd(){

    }
}
