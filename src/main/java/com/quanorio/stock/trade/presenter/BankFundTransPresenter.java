/*
 * Presenter for transfers between bank and brokerage accounts. One GET loads bank account details
 * for a business type, and one POST submits a transfer. Both requests go through BasePresenter,
 * which routes them and their progress dialogs to the owning fragment or activity. A retcode of 0
 * calls an overridable no-op hook, onBankAccountDetailComplete or onBankFundTransComplete. Any
 * other retcode only shows the server message as a toast, and transport failures toast the
 * response body.
 */
package com.quanorio.stock.trade.presenter;

import android.app.ProgressDialog;

import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.deposit.request.BankBrokerTransRequest;
import com.quanorio.stock.trade.service.stock.response.StockBuyResponse;
import com.quanorio.stock.trade.service.trade.response.BankAccountDetailResponse;
import com.quanorio.stock.trade.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

public class BankFundTransPresenter extends BasePresenter{
    private static final String TAG = "BuySellPresenter";
    public BankFundTransPresenter(BaseFragment fragment) {
        super(fragment);
    }

    public void getBankAccountDetail(final boolean isShowDialog, int bizType){

        Map<String,String> params = new HashMap<String,String>();
        // bizType is sent as a decimal string query parameter; for example, 2 becomes "2".
        params.put("bizType",""+bizType);
        // Declared final so the handler below can pass this same request to showProgressDialog,
        // which ties the dialog to it.
        final HttpGet mGet = new HttpGet(
                HttpConfig.getFormatGetUrlWithDomain(
                                "/sapi/v2/banktrans/getBankAccountDetail",
                                        params));
        mGet.setHttpResponseListener(new HttpResponseHandler() {

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {

                // When isShowDialog is false, no dialog is created and tradingDialog stays null.
                if(isShowDialog){
                    tradingDialog = showProgressDialog(mGet);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                // The raw response is logged with an empty tag before it is parsed.
                Logger.debug("",responseBody);
                BankAccountDetailResponse response = JSONUtils.parseObject(
                        responseBody, BankAccountDetailResponse.class);
                if (response.getRetcode() == 0) {
                    onBankAccountDetailComplete(response);
                } else if (response.getRetcode() > 0) {
                    showToast(response.getMsg());
                } else if (response.getRetcode() < 0) {
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, String responseBody) {
                if (statusCode == 408) {
                    showToast(responseBody);
                } else {
                    showToast(responseBody);
                }

            }

            @Override
            public void onFinish() {
                Logger.debug(TAG,"请求结束！");

                if(isShowDialog){
                    hideProgressDialog(tradingDialog);
                }

            }
        });

        submitHttpRequest(mGet);
    }
    /**
     * 银证转账
     * @param bankBrokerTransRequest
     */
    public void doBankFundTrans(final boolean isShowDialog, BankBrokerTransRequest bankBrokerTransRequest){
        final HttpPost httpPost = new HttpPost(HttpConfig.getFormatPostUrlWithDomain("/sapi/v2/banktrans/doTrans"));
        httpPost.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
        // The request object is serialized as it stands to form the JSON body.
        httpPost.setPostData(JSONUtils.toJsonString(bankBrokerTransRequest));
        httpPost.setHttpResponseListener(new HttpResponseHandler(){

            ProgressDialog tradingDialog;

            @Override
            public void onStart() {
                if(isShowDialog){
                    tradingDialog = showProgressDialog(httpPost);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                // The transfer reply is parsed with the stock-order response type, and only
                // retcode and msg are read from it.
                StockBuyResponse stockBuyResponse = JSONUtils.parseObject(responseBody, StockBuyResponse.class);
                if (stockBuyResponse.getRetcode() == 0) {
                    // On success the server message is shown first, then the completion hook runs.
                    showToast(stockBuyResponse.getMsg());
                    onBankFundTransComplete();
                } else if (stockBuyResponse.getRetcode() > 0) {
                    showToast(stockBuyResponse.getMsg());
                } else if (stockBuyResponse.getRetcode() < 0){
                    showToast(stockBuyResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseBody) {
                if (statusCode == 408) {
                    showToast(responseBody);
                } else {
                    showToast(responseBody);
                }
            }

            @Override
            public void onFinish() {
                Logger.debug(TAG,"请求结束！");

                // This runs even when no dialog was shown; tradingDialog is then null, and
                // hideProgressDialog ignores it.
                hideProgressDialog(tradingDialog);

            }
        });
        submitHttpRequest(httpPost);
    }

    /**
     * Does nothing in this class; overriding it is the only way to receive the parsed account
     * details.
     */
    public void onBankAccountDetailComplete(BankAccountDetailResponse response){

    }
    public void onBankFundTransComplete(){

    }

}
