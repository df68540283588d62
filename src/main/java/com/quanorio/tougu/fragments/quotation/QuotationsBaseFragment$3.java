/*
 * Click handler that closes the stock popup if it is open. The isShowing check makes repeated
 * clicks do nothing, and dismiss also fires any dismiss listener set on the popup.
 */
package com.quanorio.tougu.fragments.quotation;

import android.view.View;

class QuotationsBaseFragment$3 implements View.OnClickListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$3( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick( View v ) {
        if ( fragment.mStockPopup.isShowing() ) {
            fragment.mStockPopup.dismiss();
        }
    }
}
