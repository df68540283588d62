/*
 * Fetches a group's detail as a ProductDetailResult and passes its data part to onGetData.
 * getDataMatch390 uses the GROUP_MATCH_DETAIL_390 template, while getData uses GROUP_DETAIL with
 * an isWantToUsePrivilege query flag that defaults to true. Unlike the other presenters here, a
 * failure shows no toast. The caller learns the outcome only through
 * onGetDataEnd(request.isSuccess()), which runs after the dialog, if one was shown, has been
 * hidden.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.ProductDetailResult;
import unnamed.RequestHost;

public class GroupDetailPresenter extends BasePresenter {
    public GroupDetailPresenter(RequestHost requestUi) {
        super(requestUi);
    }

    /**
     * 组合详情
     */
    public void getDataMatch390(final boolean isShowLoading, int groupId) {
        send(new JsonRequest<ProductDetailResult>(0, String.format(ApiUrls.GROUP_MATCH_DETAIL_390, groupId),
                new RequestHandlerListener<ProductDetailResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, ProductDetailResult result) {
                        // The data part of the response goes to onGetData, not the wrapper.
                        GroupDetailPresenter.this.onGetData(result.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            GroupDetailPresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        // Only the base handling runs on failure; callers learn of the failure
                        // from the flag passed to onGetDataEnd.
                        super.onFailure(url, rspCode, msg, data);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            GroupDetailPresenter.this.hideDialog(request);
                        }
                        // Passes the request's success flag so that an override can tell success
                        // from failure.
                        GroupDetailPresenter.this.onGetDataEnd(request.isSuccess());
                    }
                }, ProductDetailResult.class));
    }

    /**
     * 获取组合详情信息
     */
    public void getData(final boolean isShowLoading, int groupId, boolean isWantToUsePrivilege) {
        // The query text is appended to the template before String.format runs, so groupId still
        // fills the template's placeholder; with true, the URL ends in
        // "?isWantToUsePrivilege=true".
        send(new JsonRequest<ProductDetailResult>(0, String.format(ApiUrls.GROUP_DETAIL + "?isWantToUsePrivilege=" + isWantToUsePrivilege, groupId),
                new RequestHandlerListener<ProductDetailResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, ProductDetailResult result) {
                        GroupDetailPresenter.this.onGetData(result.getData());
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            GroupDetailPresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            GroupDetailPresenter.this.hideDialog(request);
                        }
                        // Same end handling as getDataMatch390.
                        GroupDetailPresenter.this.onGetDataEnd(request.isSuccess());
                    }
                }, ProductDetailResult.class));
    }

    /**
     * Shortcut that always asks to use the privilege.
     */
    public void getData(final boolean isShowLoading, int groupId) {
        getData(isShowLoading, groupId, true);
    }

    /**
     * Empty hooks; override them to receive the detail data and the outcome at the end of the
     * request.
     */
    public void onGetData(ProductDetailResult.ProductDetailData data) {
    }

    public void onGetDataEnd(boolean isSuccess) {
    }
}
