/*
 * Shared base for presenters that wraps either a fragment or an activity. It sends progress
 * dialogs, toasts and HTTP submissions to whichever one was given. Each constructor sets exactly
 * one of fragment and activity, and the dialog and submit helpers check activity first, then
 * fragment.
 */
package com.quanorio.stock.trade.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.net.HttpClient;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.JRJAppApplication;

public class BasePresenter {

    protected JRJAppApplication app;
    protected Context ctx;
    protected BaseFragment fragment;
    protected Activity activity;

    public BasePresenter(BaseFragment fragment){
        this.fragment = fragment;
        this.app = JRJAppApplication.getInstance();
        // ctx is the fragment's activity at construction time, so it is null if the fragment is
        // not yet attached, and showToast then shows nothing.
        this.ctx = fragment.getActivity();
    }

    public BasePresenter(Activity activity){
        this.activity = activity;
        this.app = JRJAppApplication.getInstance();
        this.ctx = activity;
    }

    protected ProgressDialog showProgressDialog(HttpRequest request){

        ProgressDialog tradingDialog = null;
        // Returns null for a plain Activity or when the owner gives no dialog, so callers should
        // pass the result to hideProgressDialog, which accepts null.
        if(activity != null
                && activity instanceof BaseActivity){
            tradingDialog = ((BaseActivity) activity).getProcessingView(request, null);
        }else if(fragment != null){
            tradingDialog = fragment.getProcessingView(request);
        }

        if(tradingDialog != null) tradingDialog.show();
        return tradingDialog;
    }

    protected void hideProgressDialog(ProgressDialog progressDialog){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    protected void showToast(String msg){
        // Blank messages are skipped, so an empty server msg produces no toast.
        if(!StringUtils.isBlank(msg) && ctx != null){
            Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
        }
    }

    protected void submitHttpRequest(HttpRequest request){
        if(activity != null){
            if(activity instanceof BaseActivity){
                ((BaseActivity) activity).submitHttpRequest(request);
            }else{
                // A plain Activity has no submit helper, so the request runs on the default
                // HttpClient for that activity.
                HttpClient.getDefaultHttpClient(activity).execute(request, activity);
            }
        }else if(fragment != null){
            fragment.submitHttpRequest(request);
        }

    }
}
