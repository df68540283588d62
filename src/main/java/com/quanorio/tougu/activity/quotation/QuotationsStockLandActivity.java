/*
 * Landscape chart screen for individual stocks: type "stock", price type "s", and two decimals for
 * the "cn.sh" market. After the base snapshot fill, it rewrites the time, last price, volume in
 * lots and price colour, exactly as the index landscape screen does.
 */
package com.quanorio.tougu.activity.quotation;

import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.utils.DateUtils;

import java.util.Date;

import unnamed.StockUtils;

public class QuotationsStockLandActivity extends QuotationsLandBaseActivity {

    @Override
    protected String getStockType() {
        return "stock";
    }
    @Override
    protected String getStockPriceType() {
        return "s";
    }

    @Override
    protected int getStockDecimalNum(){
        // Only the "cn.sh" market is forced to 2 decimals; every other market keeps the base class
        // count.
        return (m_strStockMarket.equals("cn.sh")? 2 : super.getStockDecimalNum());
    }

    @Override
    protected void fillSnapShot(HqInterface$Snapshot snapshot) {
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
        // A zero last price gets the unchanged colour instead of being compared with the previous
        // close.
        stockPriceTv.setTextColor(StockUtils.getUpDownColor(snapshot.getLastPx()==0?0: snapshot.getLastPx() -snapshot.getPreClosePx()));

    }
}
