package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.stock.KLineData;

import java.util.List;

/**
 * The quote screens' data source. Results either go to the screen's QuotationDataProvider
 * callbacks (the ProcessListener forms, which only hear start and end) or to the given
 * OnRequestListener. Markets are "sh"/"sz", types "stock"/"index"/"fund".
 */
public interface DataProvider {

	interface OnRequestListener<T> {
		void onRequestFailed(int errorCode, String msg);

		void onRequestSuccess(T result);
	}

	void getSnapShot(String market, String type, String code, ProcessListener listener);

	void getSnapShot(String market, String type, String code, OnRequestListener<HqInterface$Snapshot> listener);

	/** period "min" 当日分时，"fiveday" 五日分时（交给 onFiveDaysMinutes） */
	void getMinutes(String market, String type, String code, String period, int maxId, boolean isShowDialog,
			ProcessListener listener);

	void getMinutes(String market, String type, String code, String period, int maxId, boolean isShowDialog,
			OnRequestListener<HqInterface$DayTimeLine> listener);

	void getKLineData(String market, String type, String code, String period, String maxId, int minIndex,
			int count, String right, boolean isShowDialog, ProcessListener listener);

	void getKLineData(String market, String type, String code, String period, String maxId, int minIndex,
			int count, String right, boolean isShowDialog, OnRequestListener<List<KLineData>> listener);

	void getNetValue(String market, String type, String code, int maxId, int count);
}
