/*
 * Sends two GET requests through the shared request layer and passes the results to empty hook
 * methods that a subclass overrides. getData builds a paged list URL for the current user, adding
 * a tid filter when one is given, and uses loadType to choose between a loading dialog (type 3)
 * and failure toasts (all other types). getDiscountList fetches the discount packages for a
 * period, shows the dialog only when asked to, and passes each failure message to showToast. In
 * both methods, onEnd hides the dialog that onStart may have shown.
 */
package com.quanorio.tougu.module.neican.presenter;

import android.util.Log;
import android.widget.Toast;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.utils.StringUtils;

import unnamed.ApiUrls3;
import unnamed.BasePresenter;
import unnamed.DiscountResult;
import unnamed.JsonRequest;
import unnamed.CourseResult;
import unnamed.RequestHost;
import unnamed.UserManager;

public class NeicanListPresenter extends BasePresenter {
    public NeicanListPresenter(RequestHost requestUi) {
        super(requestUi);
    }

    public void getData(final int loadType, String pageNo, long tid) {
        String userId = UserManager.getInstance().getUserId();
        // The format placeholders are filled in order with the page number, the user id and the
        // constant 5.
        String url = String.format(ApiUrls3.TOUGUNEICAN, pageNo, userId, 5);
        // tid is appended only when it is positive, so 0 or a negative value requests the list
        // without that filter.
        if (tid > 0) {
            url += "&tid=" + tid;
        }
        Log.e("url","url==="+ url);
        JsonRequest req = new JsonRequest(
                0,
                url,
                new RequestHandlerListener<CourseResult>(getContext()){
                    @Override
                    public void onSuccess(String tag, CourseResult result) {
                        // The instanceof check also rejects a null result, so onLoadSuccess is
                        // never called with null.
                        if (result instanceof CourseResult) {
                            onLoadSuccess(result, loadType);
                        }
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        // onLoadEnd runs before the dialog is hidden and receives the same
                        // loadType that was passed to getData.
                        onLoadEnd(loadType, request);
                        hideDialog(request);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // the loading dialog is shown only for load type 3
                        if (3 == loadType) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int errorCode, String msg, Object result) {
                        super.onFailure(tag, errorCode, msg, result);
                        // Type 3 requests showed a dialog and get no toast here; other types show
                        // a toast only for a non-empty message.
                        if (3 != loadType) {
                            if (!StringUtils.isEmpty(msg)) {
                                Toast.makeText(NeicanListPresenter.this.getContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                },
                CourseResult.class
        );
        send(req);
    }

    /**
     * Empty hook that a subclass overrides to use the parsed page together with its loadType.
     */
    public void onLoadSuccess(CourseResult result, int loadType) {
    }

    public void onLoadEnd(int loadType, Request request) {
    }

    public void getDiscountList(final boolean showLoading, String period) {
        // period is appended directly to the end of the discount URL.
        JsonRequest req = new JsonRequest(0, ApiUrls3.NEICANDISCOUNT + period,
                new RequestHandlerListener<DiscountResult>(getContext()) {

                    @Override
                    public void onSuccess(String tag, DiscountResult result) {
                        getDiscountListSuccess(result);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        if (showLoading) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onFailure(String tag, int errorCode, String msg, Object result) {
                        super.onFailure(tag, errorCode, msg, result);
                        showToast(msg);
                        // The failure hook runs after the toast and receives no error details.
                        getDiscountListFailure();
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        hideDialog(request);
                    }
                }, DiscountResult.class);
        send(req);
    }

    /**
     * Empty hooks that a subclass overrides to use the discount list or react to its failure.
     */
    public void getDiscountListSuccess(DiscountResult result) {
    }

    public void getDiscountListFailure() {
    }
}
