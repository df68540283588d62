/*
 * Receives decoded quote data from a requester and gives it a way to send requests. The requester
 * builds each request and hands it to sendRequest, then reports the parsed snapshot, minute,
 * five-day, K-line or net-value result through the matching method.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import com.quanorio.tougu.stock.KLineData;

import java.util.List;

public interface QuotationDataProvider {
    /**
     * @param snapshot http请求的快照
     */
    void onSnapShot(HqInterface$Snapshot snapshot);

    /**
     * @param dayTimeLine 分时数据
     */
    void onMinutes(HqInterface$DayTimeLine dayTimeLine);

    /**
     * Five days of minute data, delivered as one list of day timelines.
     */
    void onFiveDaysMinutes(HqInterface$DayTimelineList dayTimelineList);

    /**
     * @param klinePackages k线
     * @param isAddLast     true:增量，false：全量
     */
    void onKLineDatas(List<KLineData> klinePackages, boolean isAddLast);

    /**
     * @param isAddLast     true:增量，false：全量
     */
    void onNetValues(List<KLineData> klinePackages, boolean isAddLast);

    /**
     * Requesters hand every built request here instead of sending it themselves.
     */
    void sendRequest(Request request);
}
