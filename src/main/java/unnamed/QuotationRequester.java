package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValue;
import com.quanorio.tougu.net.result.tougu.HqInterface$FundNetValueList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$Kline;
import com.quanorio.tougu.net.result.tougu.HqInterface$KlineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import android.content.Context;
import android.text.TextUtils;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.volley.StreamRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuotationRequester extends QuotationDataApi {

    private static final String HQHOST = "quote.example";

    private Context context;

    public QuotationRequester(Context context, QuotationDataProvider provider) {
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
        String url = String.format("http://%s/hq/timeline/%s/%s/%s?peroid=%s&maxId=%d", HQHOST, market, code, type, period, maxId);
        StreamRequest request = new StreamRequest(0, url,
            new RequestHandlerListener<byte[]>(context) {
                @Override
                public void onSuccess(String url, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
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
        String url = String.format("http://%s/hq/kline/%s/%s/%s?peroid=%s&minId=%s&minIndex=%d&count=%d&ex=%s%s", HQHOST, market, code, type, period, maxId, minIndex, count, exchange, suffix);

        StreamRequest request = new StreamRequest(0, url,
            new RequestHandlerListener<byte[]>(context) {
                @Override
                public void onSuccess(String url, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
                            HqInterface$KlineList klineList = hqPackage.getKlineList();
                            if (klineList != null && klineList.getKlineCount() != 0) {
                                List<DatedEntry> datedEntrys = new ArrayList<>();
                                List<HqInterface$Kline> kLineList = klineList.getKlineList();
                                for (HqInterface$Kline kLine : kLineList) {
                                    // skip empty points (high and low both zero)
                                    if (kLine.getHighPx() == kLine.getLowPx() && kLine.getLowPx() == 0.0f) {
                                        continue;
                                    }
                                    DatedEntry data = new DatedEntry();
                                    data.setDate(Integer.parseInt(kLine.getId()));
                                    if (!TextUtils.isEmpty(kLine.getTime()))
                                        data.setTime(Integer.parseInt(kLine.getTime()));
                                    data.setOpenPrice(kLine.getOpenPx());
                                    data.setHighPrice(kLine.getHighPx());
                                    data.setLowPrice(kLine.getLowPx());
                                    data.setClosePrice(kLine.getLastPx());
                                    data.setPreClosePrice(kLine.getPreClosePx());
                                    data.setVolume(kLine.getTradeVolume());
                                    data.setAmount(kLine.getTradeValue());
                                    data.setChange(kLine.getLastPx() - kLine.getPreClosePx());
                                    data.setChangeRatio(kLine.getPxChgRatio());
                                    data.setMinIndex(kLine.getMinIndex());
                                    data.setBuyPoint(kLine.getBuyPoint());
                                    data.setTrend(kLine.getTrend());
                                    datedEntrys.add(0, data);
                                }
                                quotationDataProvider.onKLineDatas(datedEntrys, !TextUtils.isEmpty(maxId));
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
        String url = String.format("http://%s/hq/netvalue/%s/%s?minId=%d&count=%d", HQHOST, market, type, maxId, count);
        StreamRequest request = new StreamRequest(0, url,
            new RequestHandlerListener<byte[]>(context) {
                @Override
                public void onSuccess(String url, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            HqInterface$HqPackage hqPackage = HqInterface$HqPackage.parseFrom(bytes);
                            HqInterface$FundNetValueList netValueList = hqPackage.getFundNetValueList();
                            if (netValueList != null && netValueList.getFundNetValueCount() != 0) {
                                List<DatedEntry> datedEntrys = new ArrayList<>();
                                List<HqInterface$FundNetValue> kLineList = netValueList.getFundNetValueList();
                                for (HqInterface$FundNetValue kLine : kLineList) {
                                    DatedEntry data = new DatedEntry();
                                    data.setDate(Integer.parseInt(kLine.getDate()));
                                    data.setClosePrice(kLine.getNetValue() / 10000.0f);
                                    data.setChange(kLine.getPxChg());
                                    data.setChangeRatio(kLine.getPxChgRadio());
                                    datedEntrys.add(0, data);
                                }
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
}
