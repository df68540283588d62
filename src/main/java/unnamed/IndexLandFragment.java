/*
 * Landscape quote screen for indices. It switches off the right-hand view, trade view, price and
 * turnover parts of the shared landscape fragment. It rewrites the header's time, last value,
 * volume and colour from each snapshot.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.module.quotation.fragment.QuotationsLandBaseFragment;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.utils.DateUtils;

import java.util.Date;

public class IndexLandFragment extends QuotationsLandBaseFragment {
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
	protected boolean hasPrice() {
		return false;
	}
	@Override
	protected boolean hasHuanshou() {
		return false;
	}
    @Override
    protected void fillSnapShot(HqInterface$Snapshot snapshot) {
    	super.fillSnapShot(snapshot);
    	// The snapshot time's first six digits are shown as HH:mm:ss, so 093015 becomes 09:30:15.
    	// If either the date or the time is shorter than six characters, the device's current time
    	// is shown instead.
    	if (snapshot.getDate().length() >= 6 && snapshot.getTime().length() >= 6) {
        	String timeStr = snapshot.getTime().substring(0, 2) + ":" + snapshot.getTime().substring(2, 4) + ":"+ snapshot.getTime().substring(4, 6);
        	stockTimeTv.setText(timeStr);
        } else {
        	stockTimeTv.setText(DateUtils.format(new Date(),"HH:mm:ss"));
        }
        stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(),
        		DecimalNum));
        // The volume is shown with a lot-unit suffix.
        stockVolTv.setText(StockUtils.doubleToStringVol(snapshot.getTradeVolume()) + "手");
        // A zero last value is coloured as unchanged instead of by its difference from the
        // previous close.
        stockPriceTv.setTextColor(StockUtils.getUpDownColor(snapshot.getLastPx() == 0 ? 0 : snapshot.getLastPx() - snapshot.getPreClosePx()));
        
    }
}
