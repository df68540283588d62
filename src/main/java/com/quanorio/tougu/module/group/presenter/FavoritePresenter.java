/*
 * Sends add-favorite and cancel-favorite requests for a stock code and reports back through hooks
 * that callers override. Both methods fill the code into an ApiUrls template and attach a listener
 * with the same steps. When isShowLoading is true it shows a loading dialog on start; on failure
 * it toasts the server message; on end it hides the dialog and calls onGetDataEnd. Success goes to
 * onDataAdd or onDataCancel, and since these hooks and onGetDataEnd are empty, a caller overrides
 * the ones it needs.
 */
package com.quanorio.tougu.module.group.presenter;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResult;

import unnamed.ApiUrls;
import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

public class FavoritePresenter extends BasePresenter {
    public FavoritePresenter(RequestHost requestUi) {
        super(requestUi);
    }

    /**
     * isShowLoading is final because the anonymous listener reads it in both onStart and onEnd,
     * which keeps the dialog's show and hide paired.
     */
    public void addFavorite(final boolean isShowLoading, int stockCode) {
        // stockCode is formatted into the ADD_FAVORITE template to build the request URL.
        send(new JsonRequest<BaseResult>(0, String.format(ApiUrls.ADD_FAVORITE, stockCode),
                new RequestHandlerListener<BaseResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, BaseResult result) {
                        FavoritePresenter.this.onDataAdd(result);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            FavoritePresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                        // The failure message from the server is shown as a toast.
                        FavoritePresenter.this.showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            FavoritePresenter.this.hideDialog(request);
                        }
                        // Called each time the end callback runs, after the dialog has been
                        // hidden.
                        FavoritePresenter.this.onGetDataEnd();
                    }
                }, BaseResult.class));
    }

    /**
     * Works the same as addFavorite, except that it uses the CANCEL_FAVORITE template and the
     * onDataCancel success hook.
     */
    public void cancelFavorite(final boolean isShowLoading, int stockCode) {
        send(new JsonRequest<BaseResult>(0, String.format(ApiUrls.CANCEL_FAVORITE, stockCode),
                new RequestHandlerListener<BaseResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, BaseResult result) {
                        FavoritePresenter.this.onDataCancel(result);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            FavoritePresenter.this.showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String url, int rspCode, String msg, Object data) {
                        super.onFailure(url, rspCode, msg, data);
                        FavoritePresenter.this.showToast(msg);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        if (isShowLoading) {
                            FavoritePresenter.this.hideDialog(request);
                        }
                        FavoritePresenter.this.onGetDataEnd();
                    }
                }, BaseResult.class));
    }

    /**
     * Empty hooks; override them to react to the results.
     */
    public void onDataAdd(BaseResult result) {
    }

    public void onDataCancel(BaseResult result) {
    }

    public void onGetDataEnd() {
    }
}
