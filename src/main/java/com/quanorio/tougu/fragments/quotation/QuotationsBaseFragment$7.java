/*
 * Reports each share outcome to the user as a toast through showToast, with one message each for
 * success, failure and cancel, and changes no other state.
 */
package com.quanorio.tougu.fragments.quotation;

import unnamed.ShareListener;

class QuotationsBaseFragment$7 implements ShareListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$7( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // unnamed.ShareListener
    public void onSuccess() {
        fragment.showToast( "分享成功" );
    }

    @Override // unnamed.ShareListener
    public void onFailure() {
        fragment.showToast( "分享失败" );
    }

    @Override // unnamed.ShareListener
    public void onCancel() {
        fragment.showToast( "取消分享" );
    }
}
