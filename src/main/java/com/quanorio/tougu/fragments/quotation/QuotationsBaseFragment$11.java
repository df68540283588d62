/*
 * Records the vertical scroll offset in mScrollY on every scroll change and then redraws the time
 * title. The title is redrawn only while a snapshot exists, using spi's current price, range
 * percent and difference.
 */
package com.quanorio.tougu.fragments.quotation;

import android.widget.ScrollView;

import com.quanorio.tougu.views.MyScrollView$OnScrollChangeListener;

class QuotationsBaseFragment$11 implements MyScrollView$OnScrollChangeListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$11( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // com.quanorio.tougu.views.MyScrollView$OnScrollChangeListener
    public void onScrollChange( ScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY ) {
        fragment.mScrollY = scrollY;
        if ( fragment.snapshot != null ) {
            // A null spi means no price info is available yet, so three "--" placeholders are
            // shown instead of dereferencing it.
            if ( fragment.spi == null ) {
                fragment.setTimeTitle( fragment.snapshot, "--", "--", "--" );
            } else {
                fragment.setTimeTitle( fragment.snapshot, fragment.spi.m_fCurPrice, fragment.spi.m_fRangePercent, fragment.spi.m_fDifferRange );
            }
            if ( fragment.mRootView.getChildAt( 0 ).getMeasuredHeight() > fragment.mRootView.getScrollY() + fragment.mRootView.getHeight() && fragment.mRootView.getScrollY() == 0 ) {
            }
        }
    }
}
