/*
 * Tracks the life of a minute-chart request. On start it may show the progress dialog, raises
 * mIsRequestFive or mIsRequestMinData depending on whether curDiagramStyle is FiveMLine, and marks
 * minChartView as not initialised. On end it undoes these steps, and for styles other than
 * FiveMLine it also decides whether the trade strip is shown.
 */
package com.quanorio.tougu.fragments.quotation;

import android.view.View;

import com.quanorio.tougu.net.Request;

import com.quanorio.tougu.stock.Stock;
import unnamed.RequestListener;

class QuotationsBaseFragment$17 implements RequestListener {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$17( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // unnamed.RequestListener
    public void onStart( Request request, boolean isShowDialog ) {
        if ( isShowDialog ) {
            fragment.showDialog( request );
        }
        if ( fragment.curDiagramStyle == Stock.DiagramStyle.FiveMLine ) {
            fragment.mIsRequestFive = true;
        } else {
            fragment.mIsRequestMinData = true;
        }
        // postInvalidate, unlike invalidate, may be called from any thread, so the chart redraws
        // in its not-initialised state whichever thread runs onStart.
        fragment.minChartView.setInit( false );
        fragment.minChartView.postInvalidate();
    }

    @Override // unnamed.RequestListener
    public void onEnd( Request request, boolean isShowDialog ) {
        if ( isShowDialog ) {
            fragment.hideDialog( request );
        }
        fragment.minChartView.setInit( true );
        if ( fragment.curDiagramStyle == Stock.DiagramStyle.FiveMLine ) {
            fragment.mIsRequestFive = false;
        } else {
            // The trade strip becomes visible only when minute data arrived (non-null and
            // non-empty) and showTradeView returns true; otherwise it is hidden.
            if ( fragment.minChartView.getMinDatas() != null && fragment.minChartView.getMinDatas().size() > 0 && fragment.showTradeView() ) {
                fragment.mStockTrade.setVisibility( View.VISIBLE );
            } else {
                fragment.mStockTrade.setVisibility( View.GONE );
            }
            fragment.mIsRequestMinData = false;
            fragment.minChartView.postInvalidate();
        }
    }
}
