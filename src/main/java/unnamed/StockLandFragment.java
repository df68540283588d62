/*
 * Landscape quote screen for stock type "zq" with price type "b" and 3 decimals. After the parent
 * builds the view, it sets the K-line and minute chart digits. It rewrites the header's time, last
 * price, volume and price colour from each snapshot.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.module.quotation.fragment.QuotationsLandBaseFragment;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.utils.DateUtils;

import java.util.Date;

public class StockLandFragment extends QuotationsLandBaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v =  super.onCreateView(inflater, container, savedInstanceState);

		// The K-line uses DecimalNum and the minute chart uses getStockDecimalNum, which is 3
		// here.
		kLineView.setDigNum(DecimalNum);
		minChartView.setDigtNum(getStockDecimalNum());
		return v;
	}
	@Override
	protected String getStockPriceType() {
		return "b";
	}

	@Override
	protected String getStockType() {
		return "zq";
	}
	
	@Override
	protected int getStockDecimalNum() {
		return 3;
	}
	
    @Override
    protected void fillSnapShot(HqInterface$Snapshot snapshot) {
    	super.fillSnapShot(snapshot);
    	// The snapshot time's first six digits become HH:mm:ss, so 145959 shows as 14:59:59. A
    	// date or time under six characters falls back to the device clock.
    	if (snapshot.getDate().length() >= 6 && snapshot.getTime().length() >= 6) {
        	String timeStr = snapshot.getTime().substring(0, 2) + ":" + snapshot.getTime().substring(2, 4) + ":"+ snapshot.getTime().substring(4, 6);
        	stockTimeTv.setText(timeStr);
        } else {
        	stockTimeTv.setText(DateUtils.format(new Date(),"HH:mm:ss"));
        }
        stockPriceTv.setText(StockUtils.PriceDoubleToString(snapshot.getLastPx(),
        		DecimalNum));
        stockVolTv.setText(StockUtils.doubleToStringVol(snapshot.getTradeVolume()) + "手");
        // A zero last price is coloured as unchanged, not by its gap to the previous close.
        stockPriceTv.setTextColor(StockUtils.getUpDownColor(snapshot.getLastPx() == 0 ? 0 : snapshot.getLastPx() - snapshot.getPreClosePx()));
    }

}
