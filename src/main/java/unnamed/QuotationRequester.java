/*
 * Builds quote GET requests for snapshots, minute lines, K-lines and fund net values and decodes
 * each answer with HqPackage.parseFrom. The first family of methods reports to the
 * QuotationDataProvider callbacks and to optional ProcessListener start and end hooks; parse
 * errors there are only printed. The OnRequestListener family goes through PackageListener, which
 * checks the return code and reports success or failure. No request is sent here; each one goes to
 * the provider's sendRequest. toKLineDatas converts K-line bars for both families.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValue;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kline;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.content.Context;
import android.text.TextUtils;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.stock.KLineData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuotationRequester extends QuotationDataApi implements DataProvider {

    /**
     * Host used to build every URL in this class.
     */
    private static final String HQHOST = "quote.example";

    private Context context;

    public QuotationRequester(Context context, QuotationDataProvider provider) {
        // Sets the inherited callback target, which receives every result and every request to
        // send.
        quotationDataProvider = provider;
        this.context = context;
    }

    @Override
    public void getSnapShot(final String market, final String code, final String type, final ProcessListener processListener) {
        String url = String.format("http://%s/hq/snapshot/%s/%s/%s", HQHOST, market, code, type);
        StreamRequest request = new StreamRequest(0, url,
            new RequestHandlerListener<byte[]>(context) {
                @Override
                public void onSuccess(String url, byte[] bytes) {
                    // A null body or a missing snapshot ends silently, with no callback.
                    if (bytes != null) {
                        try {
                            HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
                            if (hqPackage != null) {
                                HqInterface$Snapshot snapshot = hqPackage.getSnapshot();
                                if (snapshot != null)
                                    quotationDataProvider.onSnapShot(snapshot);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart(Request request) {
                    // The base start and end handling runs first, and then the optional listener
                    // is told. Snapshots pass false as the dialog flag.
                    super.onStart(request);
                    if (processListener != null){
                        processListener.onStart(request, false);
                    }
                }

                @Override
                public void onEnd(Request request) {
                    super.onEnd(request);
                    if (processListener != null){
                        processListener.onEnd(request, false);
                    }
                }
            }
        );

        quotationDataProvider.sendRequest(request);
    }

    @Override
    public void getMinutes(final String market, final String code, final String type, final String period, int maxId, final boolean isShowDialog, final ProcessListener processListener) {
        // The period goes into the peroid query parameter, and maxId into maxId.
        String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d", HQHOST, market, code, type, period, maxId);
        StreamRequest request = new StreamRequest(0, url,
            new RequestHandlerListener<byte[]>(context) {
                @Override
                public void onSuccess(String url, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
                            // Only min and fiveday answers are delivered; any other period is
                            // parsed and dropped.
                            if ("min".equals(period)) {
                                quotationDataProvider.onMinutes(hqPackage.getDayTimeLine());
                            } else if ("fiveday".equals(period)) {
                                quotationDataProvider.onFiveDaysMinutes(hqPackage.getDayTimelineList());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart(Request request) {
                    super.onStart(request);
                    if (processListener != null){
                        processListener.onStart(request, isShowDialog);
                    }
                }

                @Override
                public void onEnd(Request request) {
                    super.onEnd(request);
                    if (processListener != null){
                        processListener.onEnd(request, isShowDialog);
                    }
                }
            }
        );
        quotationDataProvider.sendRequest(request);
    }

    @Override
    public void getKLineData(final String market, final String code, final String type, final String period, final String maxId, final int minIndex, final int count, final String exchange, final String suffix, final boolean isShowDialog, final ProcessListener processListener) {
        // maxId fills the minId parameter and suffix is appended directly after the ex value. For
        // example, exchange x with an empty suffix ends the URL in &ex=x.
        String url = String.format("http://%s/hq/kline/%s/%s/%s?peroid=%s&minId=%s&minIndex=%d&count=%d&ex=%s%s", HQHOST, market, code, type, period, maxId, minIndex, count, exchange, suffix);

        StreamRequest request = new StreamRequest(0, url,
            new RequestHandlerListener<byte[]>(context) {
                @Override
                public void onSuccess(String url, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
                            HqInterface$KlineList klineList = hqPackage.getKlineList();
                            // An answer with no bars makes no callback. A non-empty maxId marks
                            // the bars as an addition, otherwise they are a full load.
                            if (klineList != null && klineList.getKlineCount() != 0) {
                                quotationDataProvider.onKLineDatas(toKLineDatas(klineList), !TextUtils.isEmpty(maxId));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart(Request request) {
                    super.onStart(request);
                    if (processListener != null){
                        processListener.onStart(request, isShowDialog);
                    }
                }

                @Override
                public void onEnd(Request request) {
                    super.onEnd(request);
                    if (processListener != null){
                        processListener.onEnd(request, isShowDialog);
                    }
                }
            }
        );
        quotationDataProvider.sendRequest(request);
    }

    @Override
    public void getNetValue(String market, String code, String type, final int maxId, int count) {
        String url = String.format("http://%s/hq/netvalue/%s/%s/%s?minId=%d&count=%d", HQHOST, market, code, type, maxId, count);
        StreamRequest request = new StreamRequest(0, url,
            new RequestHandlerListener<byte[]>(context) {
                @Override
                public void onSuccess(String url, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
                            HqInterface$FundNetValueList netValueList = hqPackage.getFundNetValueList();
                            if (netValueList != null && netValueList.getFundNetValueCount() != 0) {
                                List<KLineData> datedEntrys = new ArrayList<>();
                                List<HqInterface$FundNetValue> kLineList = netValueList.getFundNetValueList();
                                for (HqInterface$FundNetValue kLine : kLineList) {
                                    KLineData data = new KLineData();
                                    // The date must be a numeric string, since parseInt fails on
                                    // anything else and only IOException is caught.
                                    data.setDate(Integer.parseInt(kLine.getDate()));
                                    // Scaled down by 10000; for example 12345 becomes 1.2345.
                                    data.setClose(kLine.getNetValue() / 10000.0f);
                                    data.setDiff(kLine.getPxChg());
                                    data.setDiffrate(kLine.getPxChgRadio());
                                    // Inserting at the head reverses the received order.
                                    datedEntrys.add(0, data);
                                }
                                // A maxId above zero marks the list as an addition.
                                quotationDataProvider.onNetValues(datedEntrys, maxId > 0);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        );
        quotationDataProvider.sendRequest(request);
    }

    /**
     * The bars of a K-line answer, skipping empty ones (high and low both zero), in the reverse of
     * the received order.
     */
    private static List<KLineData> toKLineDatas(HqInterface$KlineList klineList) {
        List<KLineData> datedEntrys = new ArrayList<>();
        for (HqInterface$Kline kLine : klineList.getKlineList()) {
            if (kLine.getHighPx() == kLine.getLowPx() && kLine.getLowPx() == 0.0f) {
                continue;
            }
            KLineData data = new KLineData();
            // The id must be a numeric string; the time is parsed only when present.
            data.setDate(Integer.parseInt(kLine.getId()));
            if (!TextUtils.isEmpty(kLine.getTime()))
                data.setTime(Integer.parseInt(kLine.getTime()));
            data.setOpen(kLine.getOpenPx());
            data.setHigh(kLine.getHighPx());
            data.setLow(kLine.getLowPx());
            data.setClose(kLine.getLastPx());
            data.setPreClose(kLine.getPreClosePx());
            data.setVolumn(kLine.getTradeVolume());
            data.setValue(kLine.getTradeValue());
            // The change is computed locally as last minus previous close, for example 10.5 minus
            // 10.0 gives 0.5.
            data.setDiff(kLine.getLastPx() - kLine.getPreClosePx());
            data.setDiffrate(kLine.getPxChgRatio());
            data.setMinIndex(kLine.getMinIndex());
            data.setBuyPoint(kLine.getBuyPoint());
            data.setTrend(kLine.getTrend());
            datedEntrys.add(0, data);
        }
        return datedEntrys;
    }

    @Override
    public void getKLineData(String market, String code, String type, String period, String maxId, int minIndex,
            int count, String right, boolean isShowDialog, ProcessListener processListener) {
        // The right value is used as the exchange, with an empty suffix.
        getKLineData(market, code, type, period, maxId, minIndex, count, right, "", isShowDialog, processListener);
    }

    @Override
    public void getSnapShot(String market, String type, String code, OnRequestListener<HqInterface$Snapshot> listener) {
        // Parameters arrive as market, type, code and fill the path in that order; the other
        // getSnapShot overload takes market, code, type, and both put their second argument in the
        // second path segment.
        String url = String.format("http://%s/hq/snapshot/%s/%s/%s", HQHOST, market, type, code);
        quotationDataProvider.sendRequest(new StreamRequest(0, url, new PackageListener<HqInterface$Snapshot>(listener) {
            @Override
            HqInterface$Snapshot result(HqInterface$HqPackage hqPackage) {
                return hqPackage.getSnapshot();
            }
        }));
    }

    @Override
    public void getMinutes(String market, String type, String code, final String period, int maxId,
            boolean isShowDialog, OnRequestListener<HqInterface$DayTimeLine> listener) {
        String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d", HQHOST, market, type, code, period, maxId);
        quotationDataProvider.sendRequest(new StreamRequest(0, url, new PackageListener<HqInterface$DayTimeLine>(listener) {
            @Override
            HqInterface$DayTimeLine result(HqInterface$HqPackage hqPackage) {
                // five days do not fit a one-day listener: they go to the screen's callback
                if ("fiveday".equals(period)) {
                    quotationDataProvider.onFiveDaysMinutes(hqPackage.getDayTimelineList());
                    return null;
                }
                return hqPackage.getDayTimeLine();
            }
        }));
    }

    @Override
    public void getKLineData(String market, String type, String code, String period, String maxId, int minIndex,
            int count, String right, boolean isShowDialog, OnRequestListener<List<KLineData>> listener) {
        // Unlike the other K-line overloads, this URL has no suffix after the ex value.
        String url = String.format("http://%s/hq/kline/%s/%s/%s?peroid=%s&minId=%s&minIndex=%d&count=%d&ex=%s", HQHOST, market, type, code, period, maxId, minIndex, count, right);
        quotationDataProvider.sendRequest(new StreamRequest(0, url, new PackageListener<List<KLineData>>(listener) {
            @Override
            List<KLineData> result(HqInterface$HqPackage hqPackage) {
                // If every bar is empty the list is empty but not null, so it is still delivered
                // as a success.
                return toKLineDatas(hqPackage.getKlineList());
            }
        }));
    }

    /**
     * Parses an HqPackage answer: a nonzero RetCode, an unreadable body or a failed request goes to
     * onRequestFailed, the package's result (unless null) to onRequestSuccess.
     */
    private abstract class PackageListener<T> extends RequestHandlerListener<byte[]> {
        private final OnRequestListener<T> listener;

        PackageListener(OnRequestListener<T> listener) {
            super(context);
            this.listener = listener;
        }

        abstract T result(HqInterface$HqPackage hqPackage);

        @Override
        public void onSuccess(String url, byte[] bytes) {
            try {
                HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
                // A return code of 0 means success; any other code is passed on with the package's
                // message.
                if (hqPackage.getRetCode().getNumber() != 0) {
                    listener.onRequestFailed(hqPackage.getRetCode().getNumber(), hqPackage.getMsg());
                    return;
                }
                T result = result(hqPackage);
                if (result != null) {
                    listener.onRequestSuccess(result);
                }
            } catch (IOException e) {
                // An unreadable body is reported with code -1 and the parse error's message.
                listener.onRequestFailed(-1, e.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int errorCode, String msg, Object parsed) {
            // Transport failures pass on the request layer's own code and message.
            listener.onRequestFailed(errorCode, msg);
        }
    }
}
