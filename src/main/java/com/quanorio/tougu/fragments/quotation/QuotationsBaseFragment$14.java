/*
 * Applies message codes posted by network callbacks to the fragment's views. Code 1, sent after a
 * price update, refills the quote data, hides the trade strip and shows the guide layout. Code 3
 * carries an opinion list and is acted on only while infoTypeIndex is 0. Code 2 and unknown codes
 * are ignored.
 */
package com.quanorio.tougu.fragments.quotation;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quanorio.myviews.MyFootListView;
import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;

import java.util.List;

class QuotationsBaseFragment$14 extends Handler {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$14( QuotationsBaseFragment fragment ) {
        super();
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage( Message msg ) {
        switch ( msg.what ) {
            case 1:
                fragment.fillData();
                fragment.mStockTrade.setVisibility( View.GONE );
                fragment.rootView.findViewById( R.id.VStockGuideLayout ).setVisibility( View.VISIBLE );
                fragment.rootView.findViewById( R.id.VStockGuideLayout ).postInvalidate();
                return;
            case 2:
            default:
                return;
            case 3:
                if ( fragment.infoTypeIndex == 0 ) {
                    if ( msg.obj != null ) {
                        List< StockOpinionListBean.StockOpinionItem > data = ( List ) msg.obj;
                        fragment.fillOpinionData( data );
                    }
                    // The test uses the whole mListDataOpinion, not just this batch, so a null
                    // batch (which skips filling) still reports complete when earlier items are
                    // listed.
                    if ( fragment.mListDataOpinion.size() > 0 ) {
                        ( ( MyFootListView ) fragment.m_listView ).onLoadComplete();
                        return;
                    } else {
                        ( ( MyFootListView ) fragment.m_listView ).onLoadEmpty();
                        return;
                    }
                }
                return;
        }
    }
}
