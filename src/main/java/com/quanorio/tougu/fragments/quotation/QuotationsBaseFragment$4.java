/*
 * Dismiss listener that resets mStockZhan's background to the stockzhan drawable, so the
 * background is restored however the popup was closed.
 */
package com.quanorio.tougu.fragments.quotation;

import android.widget.PopupWindow;

import com.quanorio.tougu.R;

class QuotationsBaseFragment$4 implements PopupWindow.OnDismissListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$4( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        fragment.mStockZhan.setBackgroundResource( R.drawable.stockzhan );
    }
}
