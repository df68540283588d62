/*
 * Landscape quote fragment for Shanghai and Shenzhen stocks that fills in the base fragment's type
 * hooks and adds its own snapshot formatting for time, last price, volume and price colour.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.module.quotation.fragment.QuotationsLandBaseFragment;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.utils.DateUtils;

import java.util.Date;

/*****
 * 沪深
 */
public class LandStockFragment extends QuotationsLandBaseFragment {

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
        // Only the "cn.sh" market is fixed at 2 decimals; other markets use the base class count.
        if (m_strStockMarket.equals("cn.sh")) {
            return 2;
        }
        return super.getStockDecimalNum();
    }

    @Override
    protected void fillSnapShot(HqInterface$Snapshot snapshot) {
        super.fillSnapShot(snapshot);
        // A 6-digit time like "093005" is shown as "09:30:05"; if date or time is shorter than 6
        // characters, the device's current time is shown instead.
        if (snapshot.getDate().length() >= 6
                && snapshot.getTime().length() >= 6) {
            stockTimeTv.setText(snapshot.getTime().substring(0, 2) + ":" +
                    snapshot.getTime().substring(2, 4) + ":" +
                    snapshot.getTime().substring(4, 6));
        } else {
            stockTimeTv.setText(DateUtils.format(new Date(), "HH:mm:ss"));
        }
        stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(), DecimalNum));
        stockVolTv.setText(StockUtils.doubleToStringVol(snapshot.getTradeVolume()) + "手");
        // A last price of 0 passes 0 as the change; otherwise it passes last minus previous close,
        // e.g. 10.50 − 10.20 = 0.30, so the colour follows the sign.
        stockPriceTv.setTextColor(StockUtils.getUpDownColor(snapshot.getLastPx() == 0 ? 0 : snapshot.getLastPx() - snapshot.getPreClosePx()));
    }
}
