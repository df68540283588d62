/*
 * Fills the landscape quotation header for a stock, on the same time, price, volume and colour
 * path as the index version, and fixes the price precision for one market.
 */
package com.quanorio.tougu.fragments.quotation;

import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.utils.DateUtils;

import java.util.Date;

import unnamed.StockUtils;

public class QuotationsStockLandFragment extends QuotationsLandBaseFragment {
    
    @Override
    protected String getStockType() {
        return "stock";
    }
    
    @Override
    protected String getStockPriceType() {
        return "s";
    }

    @Override
    protected int getStockDecimalNum() {
        // Market "cn.sh" always uses 2 decimals, and any other market uses the base class's count.
        // m_strStockMarket must be non-null for this equals call.
        if (m_strStockMarket.equals("cn.sh")) {
            return 2;
        }
        return super.getStockDecimalNum();
    }

    @Override
    protected void fillSnapShot(HqInterface$Snapshot snapshot) {
        super.fillSnapShot(snapshot);
        // A time of "145959" becomes "14:59:59". If the date or the time has fewer than six
        // characters, the device clock is shown instead.
        if (snapshot.getDate().length() >= 6 && snapshot.getTime().length() >= 6) {
            stockTimeTv.setText(snapshot.getTime().substring(0, 2) + ":" + snapshot.getTime().substring(2, 4) + ":" + snapshot.getTime
                    ().substring(4, 6));
        } else {
            stockTimeTv.setText(DateUtils.format(new Date(), "HH:mm:ss"));
        }
        stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(), DecimalNum));
        stockVolTv.setText(StockUtils.doubleToStringVol(snapshot.getTradeVolume()) + "手");
        //根据当前涨跌幅设置当前现价的颜色
        double fzf = (snapshot.getLastPx() == 0) ? 0 : snapshot.getLastPx() - snapshot.getPreClosePx(); //涨跌额
        // The change is 0 when the last price is 0. A last price of 9.80 against a close of 10.00
        // gives -0.20, which selects the colour.
        stockPriceTv.setTextColor(StockUtils.getUpDownColor(fzf));
    }
}
