/*
 * Loads three independent pieces of the user's trading account: the account info, the positions
 * and a match count, each from its own UrlConstants2 endpoint. Every method builds a JsonRequest
 * with an anonymous listener that unwraps result.getData() into a hook for that type. On failure
 * the listeners add nothing beyond the base handling, and each calls the shared onGetDataEnd from
 * onEnd. Nothing orders the three calls, and because they share onGetDataEnd, an override that
 * waits for all of them has to count those calls itself.
 */
package com.quanorio.tougu.presenter.trade;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.trade.MatchCountResult;
import unnamed.PositionResult;
import com.quanorio.tougu.net.result.trade.PersonalTradeAccountResult;

import unnamed.BasePresenter;
import unnamed.RequestHost;
import unnamed.JsonRequest;
import unnamed.UrlConstants2;

public class PersonalTradeAccountPresenter extends BasePresenter {
    public PersonalTradeAccountPresenter(RequestHost baseview) {
        super(baseview);
    }

    /**
     * The account info request uses showDialog and hideDialog as its loading indicator, while
     * getPosition and getMathchCount use showLoading and hideLoading instead.
     */
    public void getData(final boolean isShowLoading){
        Request request = new JsonRequest<PersonalTradeAccountResult>(0,
                UrlConstants2.GET_ACCOUNT_INFO,new RequestHandlerListener<PersonalTradeAccountResult>(getContext()){
            @Override
            public void onSuccess(String tag,PersonalTradeAccountResult result){
                onGetData(result.getData());
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (isShowLoading) {
                    showDialog(request);
                }
            }

            // Failure adds nothing to the base handling: there is no toast and no hook, so
            // onGetData is not called and the view learns of the failure only through what the
            // base listener does.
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
        }, PersonalTradeAccountResult.class);
        send(request);
    }

    public void getPosition(final boolean isShowLoading){
        Request request = new JsonRequest<PositionResult>(0,
                UrlConstants2.GET_POSITION,new RequestHandlerListener<PositionResult>(getContext()){
            @Override
            public void onSuccess(String tag,PositionResult result){
                onGetPosition(result.getData());
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (isShowLoading) {
                    // showLoading is used here rather than showDialog, and it is paired with
                    // hideLoading in onEnd under the same flag.
                    showLoading(request);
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
                    hideLoading(request);
                }
                onGetDataEnd();
            }
        }, PositionResult.class);
        send(request);
    }

    /**
     * Follows the same flow as getPosition against UrlConstants2.GET_MATCHCOUNT and delivers the
     * unwrapped MatchCountData to onGetMatchCount.
     */
    public void getMathchCount(final boolean isShowLoading){
        Request request = new JsonRequest<MatchCountResult>(0,
                UrlConstants2.GET_MATCHCOUNT,new RequestHandlerListener<MatchCountResult>(getContext()){
            @Override
            public void onSuccess(String tag,MatchCountResult result){
                onGetMatchCount(result.getData());
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (isShowLoading) {
                    showLoading(request);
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
                    hideLoading(request);
                }
                onGetDataEnd();
            }
        }, MatchCountResult.class);
        send(request);
    }

    public void onGetData(PersonalTradeAccountResult.PersonalTradeAccountData data){

    }
    public void onGetPosition(PositionResult.PositionData data){

    }
    public void onGetMatchCount(MatchCountResult.MatchCountData data){

    }
    /**
     * All three requests share this hook, so it cannot tell which one finished.
     */
    public void onGetDataEnd(){

    }
}
