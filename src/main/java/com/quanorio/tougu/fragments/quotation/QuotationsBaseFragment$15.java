/*
 * Drives the refresh animation around a request. It starts the animation only when mIsNeedRefresh
 * is set, but on end it always stops both the animation and the swipe-refresh indicator, so a user
 * pull is ended even if no animation ran.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.net.Request;

import unnamed.RequestListener;

class QuotationsBaseFragment$15 implements RequestListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$15( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // unnamed.RequestListener
    public void onStart( Request request, boolean isShowDialog ) {
        if ( fragment.mIsNeedRefresh ) {
            fragment.startAnimation();
        }
    }

    @Override // unnamed.RequestListener
    public void onEnd( Request request, boolean isShowDialog ) {
        fragment.stopAnimation();
        fragment.refreshLy.stopRefresh();
    }
}
