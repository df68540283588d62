/*
 * Shows a stock's fund flow for the current day as a four-slice pie, and its last five days of net
 * inflow as a histogram. A load starts when the fragment becomes visible or when a
 * "today_funds_refresh" broadcast arrives. The day's data is fetched first, and only on success is
 * the five-day history fetched, because fillDataWeek compares the history's latest date with the
 * day's date and reuses the day's net inflow. zlin_val, todayMonthTime, listPie and listHis carry
 * state between the two callbacks, which both lock the fragment. isAutoRefreshRequest is set by
 * the broadcast and reset on visibility, and the charts get its negation as their second setData
 * argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.quanorio.myviews.Histogram;
import com.quanorio.myviews.PieGraph;
import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.todayFunds.NewFundFlowWeekResult;
import com.quanorio.tougu.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 今日资金指标 Fragment
 */
public class TodayFundsFragment extends BaseFragment {

    private static final String URL_FUND_FLOW_TODAY = "http://zj.hqquery.example/szj.do?c=l&ids=%s";
    private static final String URL_FUND_FLOW_WEEK = "http://zjl1.flashdata2.example/flowhistory/share/%s_5days.js";
    /**
     * Both charts stay hidden until their first data arrives.
     */
    PieGraph pieGraph;
    Histogram histogram;

    /**
     * Chart data reused across loads. After a week load, listHis holds the five bars whose last
     * bar fillDataToday overwrites on later day loads.
     */
    List<PieGraph.Slice> listPie = new ArrayList<>();
    List<Histogram.Bar> listHis = new ArrayList<>();
    private String stockCode;
    private String stockMarket;
    /**
     * Today's net inflow divided by 10000, kept for the histogram's last bar.
     */
    private float zlin_val = 0.00f;
    private volatile boolean isLoadDateWeek = false;
    /**
     * Today's date as MM-dd, set from the day's data and compared with the week data's dates; it
     * is empty until the first successful day load.
     */
    String todayMonthTime = "";
    private boolean mIsRefreshRegist = false;

    public TodayFundsFragment() {
        super();
    }
    /**
     * True when the current load came from a refresh broadcast carrying that flag; view creation
     * and becoming visible reset it to false.
     */
    boolean isAutoRefreshRequest=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver covers the whole
        // fragment lifetime, not only the view's. The receiver field is initialized at
        // construction, so it is already non-null here.
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_funds, null);
        pieGraph = (PieGraph) view.findViewById(R.id.pie);
        histogram = (Histogram) view.findViewById(R.id.his);

        pieGraph.setVisibility(View.GONE); // 先隐藏，等数据加载完后再显示
        histogram.setVisibility(View.GONE);// 先隐藏，等数据加载完后再显示

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("stockCode"))
                stockCode = args.getString("stockCode");
            if (args.containsKey("stockMarket")){
                // Removes any "cn." from the market string, so "cn.sh" becomes "sh".
                stockMarket = args.getString("stockMarket");
                if (stockMarket!=null)
                    stockMarket  = stockMarket.replace("cn.","");
            }
        }

        isAutoRefreshRequest = false;

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it reloads with isAutoRefreshRequest false, so
        // the charts get true as their setData flag.
        if (isVisibleToUser) {
            isAutoRefreshRequest = false;
            requestData();
        }
    }


    /**
     * 请求数据
     */
    public void requestData() {
        // A request made while the fragment is not visible to the user is dropped, including one
        // triggered by a broadcast.
        if (getUserVisibleHint()) { // 判断Fragment对用户是否可见
            requestDataToday();
        }
    }

    /**
     * 今日资金 数据
     */
    protected void requestDataToday() {
        String url = String.format(URL_FUND_FLOW_TODAY, stockCode);
        // The reply is taken as plain text because it is a script assignment rather than bare
        // JSON; fillDataToday cuts the JSON out of it.
        RequestHandlerListener<String> event = new RequestHandlerListener<String>(getContext()) {

            @Override
            public void onSuccess(String u, String response) {

                fillDataToday(response);
                requestDataWeek(); // 今日数据到后再请求最近一周（其最新一天与今天的日期比较）
            }

            @Override
            public void onFailure(String u, int code, String error, Object data) {
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        };

        GetRequest request = new GetRequest(0, url, event);

        send(request);
    }

    /**
     * 最近一周 数据
     */
    protected void requestDataWeek() {
        String url = String.format(URL_FUND_FLOW_WEEK, stockCode);

        RequestHandlerListener<List<NewFundFlowWeekResult>> event = new RequestHandlerListener<List<NewFundFlowWeekResult>>(getContext()) {

            @Override
            public void onSuccess(String u, List<NewFundFlowWeekResult> response) {
                fillDataWeek(response);
            }

        };
        // TypeToken captures the generic list type, so JsonRequest can build a List of
        // NewFundFlowWeekResult from the reply.
        Type type = new TypeToken<List<NewFundFlowWeekResult>>() {
        }.getType();
        JsonRequest<List<NewFundFlowWeekResult>> request = new JsonRequest<>(0, url, event, type);
        send(request);
    }

    /**
     * Parses the day's reply and fills the pie. When a five-bar week series already exists, it
     * also replaces that series' last bar with today's values. Any parse error, including a
     * missing Column object, is caught and printed, and the charts keep their previous contents.
     */
    private synchronized void fillDataToday(String response) {
        try {
            if (response != null && response.indexOf("var ZJData={") != -1) {
                // The prefix is 12 characters, so substring(11) keeps the text from its opening
                // brace onward. This holds only when the reply starts with the prefix, since
                // indexOf only checks that it appears somewhere.
                String resJsonString = response.substring("var ZJData={".length()-1);

                JSONObject j1 = new JSONObject(resJsonString);
                JSONArray hqData = j1.optJSONArray("HqData");
                JSONObject column = j1.optJSONObject("Column");
                JSONObject summary = j1.optJSONObject("Summary");

                if (hqData!=null){
                    JSONArray jArr1 = hqData.optJSONArray(0);
                    if (jArr1!=null){
                        // Column maps each field name to its position in the first HqData row.
                        // Each amount is divided by 10000, so 2500000 becomes 250.
                        float zlb = ((float)(jArr1.optDouble(column.optInt("zlb")))) / 10000f; //主力买
                        float zls =((float)(jArr1.optDouble(column.optInt("zls")))) / 10000f;  // 主力卖
                        float yzb = ((float)(jArr1.optDouble(column.optInt("yzb")))) / 10000f;  // 散户买
                        float yzs = ((float)(jArr1.optDouble(column.optInt("yzs")))) / 10000f;  // 散户卖
                        zlin_val = ((float)(jArr1.optDouble(column.optInt("zlin")))) / 10000f; // 当日净流入


                        // The slices are rebuilt in this order: main inflow, retail inflow, retail
                        // outflow, main outflow.
                        listPie.clear();
                        PieGraph.Slice a1 = new PieGraph.Slice(0xfffb4f54, zlb, "主力流入");
                        listPie.add(a1);
                        PieGraph.Slice a2 = new PieGraph.Slice(0xfffba04f, yzb, "散户流入");
                        listPie.add(a2);
                        PieGraph.Slice a3 = new PieGraph.Slice(0xff97e35f, yzs, "散户流出");
                        listPie.add(a3);
                        PieGraph.Slice a4 = new PieGraph.Slice(0xff2ecc70, zls, "主力流出");
                        listPie.add(a4);

                        if (pieGraph != null) {
                            // Data reaches the pie only while the fragment is visible, but the
                            // view is shown either way.
                            if (getUserVisibleHint())
                                pieGraph.setData(listPie, !isAutoRefreshRequest);
                            pieGraph.setVisibility(View.VISIBLE); // 数据加载完后再显示
                        }
                    }
                }

                if (summary!=null){
                    todayMonthTime = DateUtils.formatDateStr(summary.optString("hqtime"),"yyyyMMdd","MM-dd"); // 今天的日期
                    // On the first load listHis is still empty, so this step is skipped and
                    // fillDataWeek appends today's bar instead. On a refresh, the five-bar series
                    // keeps its earlier days and only today's bar changes.
                    if (listHis != null && listHis.size() == 5) {
                        listHis.set(4, new Histogram.Bar(todayMonthTime, zlin_val)); // 更新今天的数据

                        if (histogram != null) {
                            if (getUserVisibleHint())
                                histogram.setData(listHis, isAutoRefreshRequest ? false : true);
                            histogram.setVisibility(View.VISIBLE);// 数据加载完后再显示
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the histogram from the five-day reply, treating index 0 as the latest day and
     * adding bars oldest first. If that latest day matches todayMonthTime, every entry becomes a
     * bar using its own zin. Otherwise the last entry is dropped and today's bar from the day load
     * is appended; five entries whose latest day is yesterday give bars for entries 3, 2, 1 and 0,
     * then today. Null entries are skipped, so fewer bars can result. An empty or null reply
     * changes nothing.
     */
    private synchronized void fillDataWeek(List<NewFundFlowWeekResult> response) {
        if (response != null && response.size() > 0) {

            listHis.clear();

            if (response.get(0)!=null && todayMonthTime.equals(DateUtils.formatDateStr(response.get(0).date,"yyyyMMdd","MM-dd"))){
                for (int i = response.size() - 1; i >= 0; i--) {
                    NewFundFlowWeekResult result = response.get(i);
                    if (result == null) continue;

                    Histogram.Bar a = new Histogram.Bar(DateUtils.formatDateStr(result.date,"yyyyMMdd","MM-dd"), result.zin / 10000f);
                    listHis.add(a);
                }
            }else{
                for (int i = response.size() - 2; i >= 0; i--) {
                    NewFundFlowWeekResult result = response.get(i);
                    if (result == null) continue;

                    Histogram.Bar a = new Histogram.Bar(DateUtils.formatDateStr(result.date,"yyyyMMdd","MM-dd"), result.zin / 10000f);
                    listHis.add(a);
                }
                listHis.add( new Histogram.Bar(todayMonthTime, zlin_val)); // 今天的数据
            }

            if (histogram != null) {
                if (getUserVisibleHint())
                    histogram.setData(listHis, isAutoRefreshRequest ? false : true);
                histogram.setVisibility(View.VISIBLE);// 数据加载完后再显示
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Skips registration when the host activity is not available yet; mIsRefreshRegist then
        // stays false, so onDestroy does not try to unregister.
        if (myRefreshReceiver == null || mActivity == null)
            return;

        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("today_funds_refresh");
        // The receiver is registered on the activity, which keeps it until unRegisterReceiver
        // removes it.
        mActivity.registerReceiver(myRefreshReceiver, intentFilter);
        mIsRefreshRegist = true;
    }


    /**
     * 注销广播
     */
    private void unRegisterReceiver() {
        // Unregisters only after a successful registration, so a skipped registration never leads
        // to an unregister call.
        if (!mIsRefreshRegist || myRefreshReceiver == null || mActivity == null)
            return;

        mActivity.unregisterReceiver(myRefreshReceiver);
        mIsRefreshRegist = false;
    }


//更新数据的广播
    private BroadcastReceiver myRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the refresh action is handled. Its extra decides whether this load counts as an
            // automatic refresh and defaults to false.
            if ("today_funds_refresh".equals(intent.getAction())){
                isAutoRefreshRequest = intent.getBooleanExtra("isAutoRefreshRequest",false);
                requestData();
            }
        }
    };
}
