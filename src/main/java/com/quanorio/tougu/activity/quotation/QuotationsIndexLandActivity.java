/*
 * Landscape chart screen for indices: it reports type "index" with price type "i" and hides the
 * right and trade panels. After the base class fills a snapshot, it rewrites the time, last price,
 * volume in lots and price colour.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.utils.DateUtils;

import java.util.Date;

import unnamed.StockUtils;

public class QuotationsIndexLandActivity extends QuotationsLandBaseActivity {

    @Override
    protected String getStockType() {
        return "index";
    }
    @Override
    protected String getStockPriceType() {
        return "i";
    }

    @Override
    protected boolean showRightView() {
        return false;
    }

    @Override
    protected boolean showTradeView() {
        return false;
    }

    @Override
    protected void fillSnapShot(HqInterface$Snapshot snapshot) {
        // The base fill runs first, so the values set below are the last written in this call.
        super.fillSnapShot(snapshot);

        //时间
        if(snapshot.getDate().length() >= 6 && snapshot.getTime().length()>=6){
            stockTimeTv.setText(
                    snapshot.getTime().substring(0, 2)
                            + ":"
                            +  snapshot.getTime().substring(2, 4)
                            + ":"
                            +snapshot.getTime().substring(4, 6)
            );
        }else{
            stockTimeTv.setText(DateUtils.format(new Date(),"HH:mm:ss"));
        }
        stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(), DecimalNum));
        stockVolTv.setText(StockUtils.doubleToStringVol(snapshot.getTradeVolume()) + "手");
        // A last price of zero is coloured as unchanged rather than as a fall from the previous
        // close; for example, last 0 with pre-close 3000 passes 0, not -3000.
        stockPriceTv.setTextColor(StockUtils.getUpDownColor(snapshot.getLastPx()==0?0: snapshot.getLastPx() -snapshot.getPreClosePx()));

    }

    @Override
    protected boolean hasPrice() {
        return false;
    }

    @Override
    protected boolean hasHuanshou() {
        return false;
    }

}
