/*
 * Each pull-to-refresh gesture calls requestData on the fragment; this listener does not stop the
 * indicator, which is left to refreshLy.stopRefresh in QuotationsBaseFragment$15.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.views.SwipeRefreshLayout$OnRefreshListener;

class QuotationsBaseFragment$10 implements SwipeRefreshLayout$OnRefreshListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$10( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // com.quanorio.tougu.views.SwipeRefreshLayout$OnRefreshListener
    public void onRefresh() {
        fragment.requestData();
    }
}
