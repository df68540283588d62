/*
 * Wraps a request for v_kView: on start it marks the view as not initialised and redraws it, and
 * on end it marks it initialised and redraws it again. The progress dialog is shown and hidden
 * around the request only when asked.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.net.Request;

import unnamed.RequestListener;

class QuotationsBaseFragment$20 implements RequestListener {
    final QuotationsBaseFragment fragment;
    /**
     * This flag, fixed at construction, decides whether the dialog is used; the isShowDialog
     * argument passed to onStart and onEnd is not read.
     */
    final boolean isShowDialog;

    QuotationsBaseFragment$20( QuotationsBaseFragment fragment, boolean isShowDialog ) {
        this.fragment = fragment;
        this.isShowDialog = isShowDialog;
    }

    @Override // unnamed.RequestListener
    public void onStart( Request request, boolean isShowDialog ) {
        if ( this.isShowDialog ) {
            fragment.showDialog( request );
        }
        fragment.v_kView.setkLineInit( false );
        fragment.v_kView.postInvalidate();
    }

    @Override // unnamed.RequestListener
    public void onEnd( Request request, boolean isShowDialog ) {
        if ( this.isShowDialog ) {
            fragment.hideDialog( request );
        }
        fragment.v_kView.setkLineInit( true );
        fragment.v_kView.postInvalidate();
    }
}
