/*
 * Runs an abstract quote screen for one security. It lays out a price header, a minute chart that
 * swaps places with a K-line candle view, an indicator picker dialog, a pager of subclass
 * fragments and bottom trade and watchlist buttons. Snapshot, order-book, minute and candle
 * requests go through the inherited data provider or stream requests, and the replies arrive in
 * overridden callbacks that fill the shared priceInfo and the chart views. startRun reposts itself
 * on a Handler to repeat requestData while the page is visible and the market is open. Subclasses
 * supply titles, the head layout, the pop view, the alarm type and the pager fragments.
 */
package unnamed;

import com.quanorio.tougu.stock.KLineDiagram;
import com.quanorio.trade.base.StockPriceInfo;
import com.quanorio.tougu.stock.Stock;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.net.result.tougu.HqInterface$BuyingAndSelling;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimeLine;
import com.quanorio.tougu.net.result.tougu.HqInterface$DayTimelineList;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import com.quanorio.tougu.net.result.tougu.HqInterface$Snapshot;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.modular.dataRequest.KlineBody;
import com.quanorio.myviews.MyFootListView;
import com.quanorio.myviews.StockPriceView;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AlarmSetUpAcivity;
import com.quanorio.tougu.activity.ShareToSinaActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.comment.CommentMainActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.dialog.CustomDialog;
import com.quanorio.tougu.dialog.ScreenCenterDialog;
import com.quanorio.tougu.dialog.StockBottomDialog;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockGroupActivity;
import com.quanorio.tougu.activity.quotation.QuotationLandActivity;
import com.quanorio.tougu.activity.simulatetrade.PersonalTradeActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IAlarmPresenter;
import com.quanorio.tougu.presenter.IMinChartPresenter;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.stock.local.LocalStockProxy;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.PushUtils;
import com.quanorio.tougu.utils.StockUtil;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.MyScrollView;
import com.quanorio.tougu.views.MyViewPageIndicator;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.quanorio.tougu.stock.KLineView;
import com.quanorio.tougu.stock.StockView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InitTitle runs from onResume and writes to moreTextView and mAddImage, which createInnerView
 * looks up. Those views must therefore exist before the fragment resumes. Subclasses fill in the
 * abstract hooks and may override showTradeView, hasHuanshou, hasPrice, hasHorNum and
 * getStockDecimalNum to switch parts of the screen on or off.
 */
public abstract class QuotationBaseFragment extends BaseChartFragment {
    public static final String TAG = "QuotationsBaseFragment";
    /**
     * Sent by the price presenter callback. The handler answers it by running fillData, hiding the
     * five-price panel and showing the guide layout.
     */
    protected static final int HANDLER_FILL_DATA = 1;
    /**
     * Sent after K-line bars or five-day minute lines have been applied to a chart.
     */
    protected static final int HANDLER_FILL_CHART = 2;
    /**
     * Carries the opinion list in msg.obj. The handler appends it only while infoTypeIndex is 0.
     */
    protected static final int HANDLER_FILL_INFO = 3;
    /**
     * The handler treats this like mRequestRunnable: it restarts the refresh timer and then
     * requests fresh data.
     */
    protected static final int HANDLER_REQUEST = 4;
    public MyViewPageIndicator mIndicator;
    /**
     * lazyLoad posts the first request only when this flag and isVisible are both true.
     */
    protected boolean isPrepared;
    public View bottomBtnBuy;
    public ImageView mAddImage;
    public TextView moreTextView;
    public MyScrollView mRootView;
    protected View bottomBtnMore;
    protected View moreView;
    private ImageView imgAlarm;
    private TextView tvAlarm;
    /**
     * Filled from getTitles inside the delayed pager setup. StockPagerAdapter.getCount reads its
     * length, so the adapter is created only after this is assigned.
     */
    private String[] TITLES;
    ListView m_listView;
    protected LinearLayout layoutStockHead;
    private SwipeRefreshLayout refreshLy = null;
    KlineBody kData;
    MinData minData;
    /**
     * Set to true only for the requestData call made inside startRun. It is forwarded in the
     * refresh broadcast so that receivers can tell timer-driven refreshes from user-driven ones.
     */
    protected boolean isAutoRefreshRequest = false;
    StockPriceInfo priceInfo;
    /**
     * Set to 0 by InitData. At 0, opinion replies are shown in the list. At 1, list taps toggle
     * the F10 open flag instead.
     */
    private int infoTypeIndex;
    /**
     * Colour used for the current price when the security is halted or not yet listed, where there
     * is no rise or fall to colour.
     */
    private int m_nDefaultColor = StockUtils.MYCOLOR_GRAY;
    /**
     * Keeps the alarm query to at most one per fragment instance, sent on the first snapshot that
     * arrives while a user is logged in.
     */
    private boolean mIsAlarmRequest = false;
    /**
     * The callbacks hand their results to the handler instead of touching views, so fillData and
     * the opinion list run on the handler's looper rather than on whatever thread delivers the
     * presenter result.
     */
    private IMinChartPresenter mIMinChartPresenter = new IMinChartPresenter(this) {
        @Override
        public void onStockPrice(String data) {
            // Stored before the message is sent, so fillData parses the newest payload when the
            // handler gets to it.
            stockPriceStr = data;
            handler.sendEmptyMessage(HANDLER_FILL_DATA);
        }

        @Override
        public void onStockTradeMx(String data) {
        }

        @Override
        public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> datas) {
            handler.obtainMessage(HANDLER_FILL_INFO, datas).sendToTarget();
        }
    };
    /**
     * Each callback sets the alarm icon, the label and mAlarmStatus together. openStockDialog
     * reads mAlarmStatus to choose between the add and edit alarm entries.
     */
    private IAlarmPresenter mIAlarmPresenter = new IAlarmPresenter(this) {
        @Override
        public void onAlarmReqest(String result) {
            super.onAlarmReqest(result);
            // An alarm counts as present when the reply has a non-empty "stockList" array. An
            // empty array leaves the current state untouched. A missing key or malformed JSON
            // throws JSONException, which is caught and printed, so the state stays as it was.
            try {
                JSONObject object = new JSONObject(result);
                JSONArray list = object.getJSONArray("stockList");
                if (list != null && list.length() > 0) {
                    imgAlarm.setImageResource(R.drawable.icon_alarm);
                    tvAlarm.setText(getString(R.string.txt_edit_alarm));
                    mAlarmStatus = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAlarmAdd(String result) {
            super.onAlarmAdd(result);
            imgAlarm.setImageResource(R.drawable.icon_alarm);
            tvAlarm.setText(getString(R.string.txt_edit_alarm));
            mAlarmStatus = true;
        }

        @Override
        public void onAlarmDelete(String result) {
            super.onAlarmDelete(result);
            imgAlarm.setImageResource(R.drawable.icon_no_alarm);
            tvAlarm.setText(getString(R.string.txt_add_alarm));
            mAlarmStatus = false;
        }
    };
    LinearLayout mCharLayout;
    LinearLayout mMinLayout;
    AnimationDrawable mAnimation;
    /**
     * mtDay, mtFiveDay or mtOther. onMinutes applies data only under mtDay and onFiveDaysMinutes
     * only under mtFiveDay, so a reply that arrives after the user switched charts is ignored.
     */
    private TgMinChart.MinChartType mChartType = TgMinChart.MinChartType.mtDay;
    /**
     * True once an alarm is known to exist for this security. It is cleared when the stock is
     * removed from the watchlist or the alarm screen reports a deletion.
     */
    private boolean mAlarmStatus = false;
    private RefreshReceiver myRefreshReceiver = new RefreshReceiver();
    protected boolean canRefresh = false;
    /**
     * Last vertical scroll offset reported by the scroll listener.
     */
    int mScrollY = 0;
    /**
     * Posted with a 50 ms delay by lazyLoad and removed in onPause and onInvisible, so a page that
     * is hidden quickly never fires it.
     */
    private Runnable mRequestRunnable = new Runnable() {
        @Override
        public void run() {
            startRun();
            requestData();
        }
    };
    /**
     * Recomputed from local storage by InitTitle. When false, the bottom more buttons add the
     * stock. When true, they open the menu or the stock dialog.
     */
    public boolean isMyStockFlag = false;
    /**
     * Created on the thread that constructs the fragment. Every message and runnable posted here
     * therefore runs there, and the view updates in handleMessage depend on that.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // fillData only refreshes priceInfo. The visibility changes then hide the
                // five-price panel and force the guide layout to redraw.
                case HANDLER_FILL_DATA:
                    fillData();
                    mStockTrade.setVisibility(View.GONE);
                    rootView.findViewById(R.id.VStockGuideLayout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.VStockGuideLayout).postInvalidate();
                    break;
                case HANDLER_FILL_INFO:
                    if (infoTypeIndex == 0) {
                        if (msg.obj != null) {
                            List<StockOpinionListBean.StockOpinionItem> datas = (List<StockOpinionListBean.StockOpinionItem>) msg.obj;
                            fillOpinionData(datas);
                        }
                        // The footer state follows the total opinion count, not the size of this
                        // batch. An empty later page therefore still shows the has-data footer.
                        if (mListDataOpinion.size() > 0) {
                            ((MyFootListView) m_listView).onHasData();
                        } else {
                            ((MyFootListView) m_listView).onNoData();
                        }
                    }
                    break;
                case HANDLER_REQUEST:
                    startRun();
                    requestData();
                    break;
            }
        }
    };
    /**
     * Set to true on resume and on each snapshot, and set to false when the snapshot says the
     * market is closed or resting. While false, startRun skips its automatic request, getSnapShot
     * shows no spinner, and requestData reloads minutes only if the chart is empty.
     */
    boolean mIsNeedRefresh = true;
    /**
     * In-flight guard for intraday minute requests. getMinutes sets it in onStart, clears it in
     * onEnd, and returns early while it is set.
     */
    boolean mIsRequestMinData = false;
    /**
     * Same guard as mIsRequestMinData, but for five-day minute requests, so the two chart types
     * can each have one request pending.
     */
    boolean mIsRequestFive = false;
    /**
     * Path relative to external storage. Screenshots for sharing are written here, and sendShare
     * passes the same path on as the image to share.
     */
    private final String JPEG = "/example/app/cache/share.jpeg";
    /**
     * Decoded copy of the last screenshot, or a bundled icon when writing failed. sendShare
     * reports failure only when this is still null.
     */
    Bitmap mShareBmp;
    /**
     * Paging cursor for minute lines. Zero means a full load that replaces the chart, and a
     * positive id makes onMinutes append instead. changeMinutes resets it to zero.
     */
    int timeLineMaxId = 0;
    int funNetPriceMaxId = 0;
    /**
     * K-line paging cursor: the date of the last bar received. An empty string means the next
     * request fetches from the start.
     */
    String kLineMaxId = "";
    /**
     * Minute index of the last K-line bar received. It is sent with kLineMaxId and reset to 0
     * together with it.
     */
    int minIndex = 0;
    String kLineGuidMaxId = "";
    /**
     * Kept the same length as mListDataOpinion: fillOpinionData adds one placeholder per opinion
     * so that list positions line up.
     */
    protected List<StockListItem> mListData = new ArrayList<StockListItem>();
    protected List<StockOpinionListBean.StockOpinionItem> mListDataOpinion = new ArrayList<StockOpinionListBean.StockOpinionItem>();
    SimpleDateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only pattern used to build todayStr and yestodayStr in createInnerView.
     */
    SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
    PopupWindow minuteKLinePopWin;
    String todayStr, yestodayStr = "";
    protected LinearLayout layoutMainGuide;
    protected LinearLayout layoutGuide;
    protected ScreenCenterDialog guideDialg;
    protected View scrollGuide;
    protected TextView tvGuide;
    protected TextView tvMSM;
    protected View imgArrow;
    protected View bottomBtnComment;
    protected View bottomBtnNewStockApply;
    protected View bottomBtnSell;
    protected View bottomBtnHuiGou;
    /**
     * Vertical distance on screen from the chart tab indicator to the buy button, measured once
     * after the first layout. It sets the height of the header price popup.
     */
    private int mMidHight;
    public View mPopStockView;
    private StockPriceView mPriceView;
    private TextView mStockPriceTv;
    private TextView mStockDiffTv;
    private TextView mStockRangeTv;
    private ImageView mStockZhan;
    PopupWindow mStockPopup;
    StockBottomDialog mStockDialog;
    public ViewPager mViewPager;
    private View mStockMid;
    /**
     * Last snapshot received. The scroll listener reuses it to rebuild the subtitle as the header
     * scrolls in and out of view.
     */
    HqInterface$Snapshot snapshot;
    /**
     * Used for removal. On success, each removed item is deleted from local storage and the alarm
     * for the stock is dropped if a user is logged in. Listeners are then told through a local
     * broadcast, and the title is redrawn in its not-in-watchlist state.
     */
    private IMyStockNewPresenter iMyStockNewPresenter = new IMyStockNewPresenter(this) {
        @Override
        public void onDelMyStockSuccess(String userId, List<MyStockListItem> itemList, BaseResultWeb result) {
            for (MyStockListItem item : itemList) {
                LocalStockManagePresent.getDefault().deleteLocalStock(item);
            }
            if (UserManager.getInstance().isLogin()) {
                AlarmUtils.deleteAlarm(getContext(), UserManager.getInstance().getUserId(), m_strStockCode, PushUtils.getAlarmTypeFromStockType(m_strStockType));
            }
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SELF_STOCK_CANCELED"));
            mAlarmStatus = false;
            showToast("删除成功");
            isMyStockFlag = false;
            InitTitle();
        }
    };
    /**
     * Used for adding. On success, the server-assigned ids are copied into the local items before
     * they are stored, so that later local deletes can refer to them.
     */
    IMyStockNewPresenter stockPresenter = new IMyStockNewPresenter(this) {
        @Override
        public void onAddMyStockSuccess(String userId, List<MyStockListItem> items, String toGroudId, StockAddResult result, boolean isReplace) {
            super.onAddMyStockSuccess(userId, items, toGroudId, result, isReplace);
            showToast("添加成功");
            // With isReplace, the target group is emptied locally first, so the local group ends
            // up holding only what the server just accepted.
            if (isReplace) {
                LocalStockManagePresent.getDefault().clearLocalGroupStocks(userId, toGroudId);
            }
            // Server results are indexed by stock id. A local item with no matching result is not
            // stored, and for a duplicated stock id the later result wins.
            Map<String, StockAddResult.DataItem> dataItemMap = new HashMap<>();
            List<StockAddResult.DataItem> dataItems = result.getData();
            if (dataItems != null) {
                for (StockAddResult.DataItem dataItem : dataItems) {
                    dataItemMap.put(dataItem.getStockid(), dataItem);
                }
            }
            for (MyStockListItem item : items) {
                if (dataItemMap.containsKey(item.getStockid())) {
                    item.setId(dataItemMap.get(item.getStockid()).getMystockid());
                    item.setUserid(userId);
                    // Long.valueOf throws NumberFormatException if the group id is not numeric. In
                    // that case no later item is stored and no broadcast is sent.
                    item.setGroupid(Long.valueOf(toGroudId));
                    LocalStockManagePresent.getDefault().addStockToLocal(item);
                }
            }
            SyncManager.getInstance();
            SyncManager.syncGroups(UserManager.getInstance().getUserId(), false);
            // Both a global and a local broadcast go out, because receivers may listen on either
            // channel.
            getContext().sendBroadcast(new Intent("SELF_STOCK_CHANGED"));
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SELF_STOCK_ADDED"));
            InitTitle();
        }
    };
    /**
     * Re-arms the refresh loop: startRun removes any pending copy of this runnable and posts it
     * again after the configured interval.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            startRun();
        }
    };
    /**
     * Set only after a successful registration, so unRegisterReceiver never unregisters a receiver
     * twice or one that was never registered.
     */
    boolean mIsRefreshRegist = false;
    /**
     * Committed sub-guide row id, read from the chart each time the guide dialog opens and
     * replaced when OK is tapped.
     */
    private int selGuideViewId;
    /**
     * Tentative sub-guide row id, changed by row taps in the dialog and copied into selGuideViewId
     * on OK.
     */
    private int tSelGuideViewId;
    /**
     * Committed main-guide row id. Its update rules are the same as for selGuideViewId.
     */
    private int selMainGuideViewId;
    /**
     * Tentative main-guide row id, changed by taps on the MA or XYZB row.
     */
    private int tSelMainGuideViewId;
    private LinearLayout mStockTrade;
    HqInterface$DayTimeLine timelineList;
    /**
     * Market type from the last snapshot. showTradeMX keeps the trade panel off for HK.
     */
    private HqInterface$MarketType marketType;
    /**
     * Request handles are kept so that cancelAllRequest can cancel whatever is still in flight
     * when the page becomes invisible.
     */
    private Request snapShotRequest;
    private Request fiveOrderRequest;
    private Request klineRequest;
    private Request miniteRequest;
    private Request deleteRequest;
    private Request addRequest;
    PopupWindow morePopwin;
    /**
     * The inherited kLineView cast to KLineView. It is set in initKLine, which must run before any
     * guide or K-line method uses it.
     */
    private KLineView v_kView;
    /**
     * Raw script text from the price presenter. fillData cuts a JSON object out of it.
     */
    private String stockPriceStr;
    protected View mKlinePopView;

    /**
     * Called when the page becomes invisible. Only requests that were ever created are passed to
     * cancel.
     */
    private void cancelAllRequest() {
        if (klineRequest != null) {
            cancel(klineRequest);
        }
        if (snapShotRequest != null) {
            cancel(snapShotRequest);
        }
        if (fiveOrderRequest != null) {
            cancel(fiveOrderRequest);
        }
        if (miniteRequest != null) {
            cancel(miniteRequest);
        }
        if (deleteRequest != null) {
            cancel(deleteRequest);
        }
        if (addRequest != null) {
            cancel(addRequest);
        }
    }


    /**
     * Sets up the five-level order book and the minute chart. The five-level tab is styled as
     * selected and the trade detail tab as unselected. Tapping the chart reaches onClick, which
     * opens the landscape screen.
     */
    private void initStockMiddle(View rootView) {
        mPriceView = (com.quanorio.myviews.StockPriceView) rootView
                .findViewById(R.id.stockPrice5View);
        mPriceView.setVisibility(View.VISIBLE);
        mStockTrade = (LinearLayout) rootView.findViewById(R.id.VStockFivePricetLayout);
        minChartView = (com.quanorio.myviews.TgMinChart) rootView.findViewById(R.id.stockMinCharView);
        minChartView.setClickable(true);
        minChartView.setOnClickListener(this);
        minChartView.setViewLand(false);
        TextView five = (TextView) rootView.findViewById(R.id.VStocksFiveTv);
        TextView mx = (TextView) rootView.findViewById(R.id.VStocksTradeMxTv);
        mx.setBackgroundColor(getResources().getColor(R.color.gray2));
        five.setBackgroundResource(R.drawable.stock_chart_lable_f);
        mx.setTextColor(getResources().getColor(
                R.color.stock_minchart_grayfont_color));
        five.setTextColor(getResources().getColor(
                R.color.stock_minchart_bluefont_color));
    }

    /**
     * Central click dispatcher for the bottom bar, the popups, the guide dialog and the minute-K
     * menu. The base handler runs first for the ids it owns.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The four trade buttons share one flow and differ only in the TYPE_ID they send. Buy
            // and sell also log a click point.
            case R.id.minchart_tv_newstock_application:
                doNewStockApply();
                break;
            case R.id.minchart_tv_huigou:
                doHuiGou();
                break;
            case R.id.minchart_tv_buy:
                doStockBuy();
                PointLogger.getInstance().addPointLog("click_ggxqy_mr", "0");
                break;
            case R.id.minchart_tv_sell:
                doStockSell();
                PointLogger.getInstance().addPointLog("click_ggxqy_mc", "0");
                break;
            // The comment screen gets the subtitle text and its current colour, so it can show the
            // same price line. The market code is passed without its "cn." prefix, for example
            // "cn.sh" becomes "sh".
            case R.id.minchart_tv_comment: {
                PointLogger.getInstance().addPointLog("click_zxgdy_pl");
                Intent intent = new Intent(getContext(), CommentMainActivity.class);
                Bundle b = new Bundle();
                b.putString("stockName", m_strStockName);
                b.putString("stockCode", m_strStockCode);
                b.putString("market", m_strStockMarket.replace("cn.", ""));
                b.putString("subTitle", titleCenter2.getText() + "");
                b.putInt("subTitleColor", titleCenter2.getCurrentTextColor());
                intent.putExtras(b);
                startActivity(intent);
            }
            break;
            // The more popup is dismissed before the alarm screen opens, so the popup is not left
            // showing on return.
            case R.id.minchart_tv_alarm:
                morePopwin.dismiss();
                goToAlarm();
                PointLogger.getInstance().addPointLog("click_zxg_gjyj", "0");

                break;
            // When the stock is not in the watchlist, this button adds it. When it is, a
            // logged-out user goes to login (viewtype 1) and a logged-in user gets the type 2
            // stock dialog with alarm, share, delete and ask entries.
            case R.id.morething:
                if (!isMyStockFlag) {
                    PointLogger.getInstance().addPointLog("click_zxg_tj", "0");
                    addToMystock();
                } else {
                    if (!UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), NewLoginActivity.class);
                        intent.putExtra("viewtype", 1);
                        startActivity(intent);

                    } else {
                        openStockDialog(2);
                    }
                }

                break;
            case R.id.minchart_tv_more:
                if (!isMyStockFlag) {
                    PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");
                    addToMystock();
                } else {
                    // The popup is anchored at the bottom right with a y offset of the button's
                    // height, which places it above the bar.
                    morePopwin.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, v.getHeight());
                }
                break;
            case R.id.tv_cancel:
                if (guideDialg != null) {
                    guideDialg.dismiss();
                }
                break;
            case R.id.title_left1:
                PointLogger.getInstance().addPointLog("click_zxgdy_fh");
                break;
            // Manual reload. The snapshot is always requested again. Minute data is reloaded for
            // the one-day and five-day charts, and K-lines with a dialog for day, week and month.
            // The minute-K styles get only the snapshot.
            case R.id.title_right2: {
                PointLogger.getInstance().addPointLog("click_zxgdy_sx");
                getSnapShot();
                if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
                    getMinutes(true);
                } else if (curDiagramStyle == Stock.DiagramStyle.KLine_Day || curDiagramStyle == Stock.DiagramStyle.KLine_Week || curDiagramStyle == Stock.DiagramStyle.KLine_Month) {
                    if (mainGuideFromServer == ChartEnums.SubIndicator.CJDX) {
                        requestKData("&option=cjdx", true);
                    } else {
                        requestKData("", true);
                    }
                }
            }
            break;
            // The popup is created once, with the height measured when it is first opened. Later
            // openings resize it through the content view's layout params. Its y position is the
            // tab indicator's top on screen, so it covers the chart area down to the bottom bar.
            case R.id.item_stock_top_ly_price: {
                PointLogger.getInstance().addPointLog("click_zxgdy_xljt", "0");
                if (mStockPopup == null) {
                    mStockPopup = new PopupWindow(mPopStockView, ViewGroup.LayoutParams.WRAP_CONTENT, mMidHight, false);
                    mStockPopup.setBackgroundDrawable(new ColorDrawable(0));
                    mStockPopup.setOutsideTouchable(true);
                    mStockPopup.setFocusable(true);
                    mStockPopup.setAnimationStyle(R.style.PopupAnimation);
                }
                // Tapping anywhere on the pop view closes the popup. The listener is installed
                // again on each tap, which just replaces it.
                mPopStockView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mStockPopup.isShowing()) {
                            mStockPopup.dismiss();
                        }

                    }
                });
                if (mStockPopup.isShowing()) {
                    mStockPopup.dismiss();
                } else {
                    ViewGroup.LayoutParams p = mPopStockView.getLayoutParams();
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    p.height = mMidHight;
                    mPopStockView.setLayoutParams(p);
                    mStockPopup.setContentView(mPopStockView);
                    int[] location = new int[2];
                    mKLineIndicator.getLocationOnScreen(location);
                    // The header arrow icon changes while the popup is open, and the dismiss
                    // listener restores it however the popup closes.
                    mStockZhan.setBackgroundResource(R.drawable.stockshou);
                    mStockPopup.showAtLocation(mKLineIndicator, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, location[1]);
                    mStockPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            mStockZhan.setBackgroundResource(R.drawable.stockzhan);
                        }
                    });
                }
            }
            break;
            case R.id.VStocksSelf: {
                morePopwin.dismiss();
                PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");
                addToMystock();
            }
            break;
            // Opens the landscape chart. When a server-side main guide is active, that guide is
            // passed instead of the local one, so the landscape view shows the same overlay.
            case R.id.stockMinCharView: {
                if (mainGuideFromServer == ChartEnums.SubIndicator.None) {
                    QuotationLandActivity.launch(getContext(), m_strStockName, m_strStockCode, m_strStockMarket, m_strStockType,
                            curDiagramStyle, mainGuide, guideStyle, v_kView.getRightStyle(),getLandClass());
                } else {
                    QuotationLandActivity.launch(getContext(), m_strStockName, m_strStockCode, m_strStockMarket, m_strStockType,
                            curDiagramStyle, mainGuideFromServer, guideStyle, v_kView.getRightStyle(),getLandClass());
                }
            }
            break;
            case R.id.VStocksTradeMxTv: {
                requestStockTradeMx();
            }
            break;
            case R.id.tv_guide:
                showGuideWindow();
                break;
            // Main-guide rows only repaint and record a tentative choice. Nothing is applied until
            // OK.
            case R.id.tv_ma:
            case R.id.tv_xyzb:
                resetMainGuide();
                setGuideSelected(v.getId());
                tSelMainGuideViewId = v.getId();
                break;
            // Takes the same screenshot as doShareOption. The scroll view is moved to the top and
            // its scrollbar hidden, so the drawing cache shows the header. The JPEG is then
            // decoded back for sharing, and on an I/O error a bundled icon is used instead.
            case R.id.minchart_tv_share: {
                mRootView.setVerticalScrollBarEnabled(false);
                mRootView.scrollTo(0, 0);

                View view = mRootView.getRootView();
                view.buildDrawingCache();
                Bitmap bmp = view.getDrawingCache();
                String sdcardPath = Environment.getExternalStorageDirectory().getPath();
                File file = new File(sdcardPath + JPEG);
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    mShareBmp = BitmapFactory.decodeFile(file.getPath(), options);
                } catch (IOException e) {
                    mShareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share);
                    e.printStackTrace();
                }
                mRootView.setVerticalScrollBarEnabled(true);
                openShareDialog();
            }
            morePopwin.dismiss();
            break;
            case R.id.tv_guidesm:
                WebViewActivity.gotoWebViewActivity(getContext(), "","http://promo.example/marketing/zhuanti/common/xiaoyi2.jspa");
                break;
            // Sub-guide rows work like the main-guide rows: they clear the group, highlight the
            // tapped row and record its id as tentative.
            case R.id.tv_volumn:
            case R.id.tv_macd:
            case R.id.tv_kdj:
            case R.id.tv_rsi:
            case R.id.tv_wr:
            case R.id.tv_dmi:
            case R.id.tv_boll:
            case R.id.tv_sar:
            case R.id.tv_bias:
                resetGuide();
                setGuideSelected(v.getId());
                tSelGuideViewId = v.getId();
                break;
            case R.id.tv_ok:
                // Row taps only record a tentative choice. OK commits both choices and applies
                // them through the guide items. Cancel just closes, and the next opening re-reads
                // the chart's state and resets the tentative ids from it. An id of zero maps to
                // MA and VOLUMN.
                selMainGuideViewId = tSelMainGuideViewId;
                selGuideViewId = tSelGuideViewId;
                selectMainGuideView(getSelectedMainGuide(selMainGuideViewId));
                selectGuideView(getSelectedGuide(selGuideViewId));
                if (guideDialg != null) {
                    guideDialg.dismiss();
                }
                break;
            // Minute-K choices close the menu, set the matching K-line style and clear the paging
            // cursor, so that changeDiagramStyle starts with a full load.
            case R.id.tv_m_5:
            case R.id.tv_m_15:
            case R.id.tv_m_30:
            case R.id.tv_m_60:
                minuteKLinePopWin.dismiss();
                if (v.getId() == R.id.tv_m_5) {
                    curDiagramStyle = Stock.DiagramStyle.KLine_Five_Minute;
                } else if (v.getId() == R.id.tv_m_15) {
                    curDiagramStyle = Stock.DiagramStyle.KLine_Fifteen_Minute;
                } else if (v.getId() == R.id.tv_m_30) {
                    curDiagramStyle = Stock.DiagramStyle.KLine_Half_Hour;
                } else if (v.getId() == R.id.tv_m_60) {
                    curDiagramStyle = Stock.DiagramStyle.KLine_Hour;
                }
                minIndex=0;
                kLineMaxId = "";
                changeDiagramStyle(curDiagramStyle);
                setMLineTab(((TextView)v).getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Paints both main-guide rows unselected. It does nothing before the dialog has been created.
     */
    private void resetMainGuide() {
        if (guideDialg != null) {
            View rootView = guideDialg.getInnerView();
            TextView ma = (TextView) rootView.findViewById(R.id.tv_ma);
            ma.setTextColor(0xff666666);
            ma.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView xyzb = (TextView) rootView.findViewById(R.id.tv_xyzb);
            xyzb.setTextColor(0xff666666);
            xyzb.setBackgroundResource(R.drawable.shape_round_corner_efefef);
        }
    }

    /**
     * Paints every sub-guide row unselected before one is highlighted, so that only one row ever
     * looks selected.
     */
    private void resetGuide() {
        if (guideDialg != null) {
            View rootView = guideDialg.getInnerView();
            TextView volumn = (TextView) rootView.findViewById(R.id.tv_volumn);
            volumn.setTextColor(0xff666666);
            volumn.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView macd = (TextView) rootView.findViewById(R.id.tv_macd);
            macd.setTextColor(0xff666666);
            macd.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView kdj = (TextView) rootView.findViewById(R.id.tv_kdj);
            kdj.setTextColor(0xff666666);
            kdj.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView rsi = (TextView) rootView.findViewById(R.id.tv_rsi);
            rsi.setTextColor(0xff666666);
            rsi.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView wr = (TextView) rootView.findViewById(R.id.tv_wr);
            wr.setTextColor(0xff666666);
            wr.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView dmi = (TextView) rootView.findViewById(R.id.tv_dmi);
            dmi.setTextColor(0xff666666);
            dmi.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView boll = (TextView) rootView.findViewById(R.id.tv_boll);
            boll.setTextColor(0xff666666);
            boll.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView bias = (TextView) rootView.findViewById(R.id.tv_bias);
            bias.setTextColor(0xff666666);
            bias.setBackgroundResource(R.drawable.shape_round_corner_efefef);

            TextView sar = (TextView) rootView.findViewById(R.id.tv_sar);
            sar.setTextColor(0xff666666);
            sar.setBackgroundResource(R.drawable.shape_round_corner_efefef);
        }
    }

    /**
     * Highlights one row in the guide dialog. The id must belong to a view inside the dialog,
     * because the result of findViewById is used without a check.
     */
    private void setGuideSelected(int id) {
        if (guideDialg != null) {
            View rootView = guideDialg.getInnerView();
            TextView v = (TextView) rootView.findViewById(id);
            v.setTextColor(0xff2d68ae);
            v.setBackgroundResource(R.drawable.stroke_round_corner_2d68ae);
        }
    }

    /**
     * Maps a dialog row id to a sub-guide style. Any id not listed, including 0, maps to VOLUMN.
     */
    private Stock.GuideStyle getSelectedGuide(int id) {
        if (id == R.id.tv_macd) {
            return Stock.GuideStyle.MACD;
        } else if (id == R.id.tv_kdj) {
            return Stock.GuideStyle.KDJ;
        } else if (id == R.id.tv_rsi) {
            return Stock.GuideStyle.RSI;
        } else if (id == R.id.tv_wr) {
            return Stock.GuideStyle.WR;
        } else if (id == R.id.tv_dmi) {
            return Stock.GuideStyle.DMI;
        } else if (id == R.id.tv_boll) {
            return Stock.GuideStyle.BOLL;
        } else if (id == R.id.tv_bias) {
            return Stock.GuideStyle.BIAS;
        } else if (id == R.id.tv_sar) {
            return Stock.GuideStyle.SAR;
        }
        return Stock.GuideStyle.VOLUMN;
    }

    /**
     * Only the XYZB row maps to XYZB. Every other id, including 0, maps to MA.
     */
    private ChartEnums.SubIndicator getSelectedMainGuide(int id) {
        if (id == R.id.tv_xyzb) {
            return ChartEnums.SubIndicator.XYZB;
        }
        return ChartEnums.SubIndicator.MA;
    }

    /**
     * Applies a main guide by clicking every chart guide item whose tag key equals the guide's
     * ordinal, so that the inherited item click handler does the work. Each child must carry a
     * GuideItemView tag. If no item matches, nothing happens.
     */
    private void selectMainGuideView(ChartEnums.SubIndicator mainGuide) {
        if (layoutMainGuide != null && layoutMainGuide.getChildCount() > 0) {
            for (int i = 0; i < layoutMainGuide.getChildCount(); i++) {
                if (((GuideItemView) layoutMainGuide.getChildAt(i).getTag()).getKey() == mainGuide.ordinal()) {
                    layoutMainGuide.getChildAt(i).performClick();
                }
            }
        }
    }

    /**
     * Returns the view of the main-guide item whose key equals the guide's ordinal, or null when
     * the layout is empty or has no match. initGuideLayout here adds only XYZB and MA, so a CJDX
     * lookup returns null unless a subclass adds that item.
     */
    private View getMainGuideViewByGuide(ChartEnums.SubIndicator mainGuide) {
        if (layoutMainGuide != null && layoutMainGuide.getChildCount() > 0) {
            for (int i = 0; i < layoutMainGuide.getChildCount(); i++) {
                GuideItemView guideItemView = (GuideItemView) layoutMainGuide.getChildAt(i).getTag();
                if (guideItemView.getKey() == mainGuide.ordinal()) {
                    return guideItemView.getView();
                }
            }
        } else {
            return null;
        }
        return null;
    }

    private void selectGuideView(Stock.GuideStyle guide) {
        if (layoutGuide != null && layoutGuide.getChildCount() > 0) {
            for (int i = 0; i < layoutGuide.getChildCount(); i++) {
                if (((GuideItemView) layoutGuide.getChildAt(i).getTag()).getKey() == guide.ordinal()) {
                    layoutGuide.getChildAt(i).performClick();
                }
            }
        }
    }

    /**
     * The dialog and its listeners are built once. Each opening clears the highlights, reads the
     * chart's current main and sub guide back into the committed ids, highlights them and copies
     * them to the tentative ids.
     */
    private void showGuideWindow() {
        if (guideDialg == null) {
            guideDialg = new ScreenCenterDialog(getContext());
            guideDialg.initView(R.layout.pop_guide_window);
            View rootView = guideDialg.getInnerView();
            rootView.findViewById(R.id.tv_guidesm).setOnClickListener(this);
            rootView.findViewById(R.id.tv_ma).setOnClickListener(this);
            rootView.findViewById(R.id.tv_xyzb).setOnClickListener(this);
            rootView.findViewById(R.id.tv_volumn).setOnClickListener(this);
            rootView.findViewById(R.id.tv_macd).setOnClickListener(this);
            rootView.findViewById(R.id.tv_kdj).setOnClickListener(this);
            rootView.findViewById(R.id.tv_rsi).setOnClickListener(this);
            rootView.findViewById(R.id.tv_wr).setOnClickListener(this);
            rootView.findViewById(R.id.tv_dmi).setOnClickListener(this);
            rootView.findViewById(R.id.tv_boll).setOnClickListener(this);
            rootView.findViewById(R.id.tv_sar).setOnClickListener(this);
            rootView.findViewById(R.id.tv_bias).setOnClickListener(this);
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            rootView.findViewById(R.id.tv_ok).setOnClickListener(this);
        }

        resetGuide();
        resetMainGuide();
        ChartEnums.SubIndicator mainGuide = ((KLineDiagram) v_kView.getkLineDiagram()).getChartType();
        // Only MA and XYZB are mapped. For any other main type, selMainGuideViewId keeps its
        // earlier value and no main row is highlighted.
        if (mainGuide == ChartEnums.SubIndicator.MA) {
            selMainGuideViewId = R.id.tv_ma;
            setGuideSelected(selMainGuideViewId);
        } else if (mainGuide == ChartEnums.SubIndicator.XYZB) {
            selMainGuideViewId = R.id.tv_xyzb;
            setGuideSelected(selMainGuideViewId);
        }
        Stock.GuideStyle guide = v_kView.getGuideStyle();
        switch (guide) {
            case VOLUMN:
                selGuideViewId = R.id.tv_volumn;
                break;
            case MACD:
                selGuideViewId = R.id.tv_macd;
                break;
            case KDJ:
                selGuideViewId = R.id.tv_kdj;
                break;
            case RSI:
                selGuideViewId = R.id.tv_rsi;
                break;
            case WR:
                selGuideViewId = R.id.tv_wr;
                break;
            case DMI:
                selGuideViewId = R.id.tv_dmi;
                break;
            case BOLL:
                selGuideViewId = R.id.tv_boll;
                break;
            case SAR:
                selGuideViewId = R.id.tv_sar;
                break;
            case BIAS:
                selGuideViewId = R.id.tv_bias;
                break;

        }
        setGuideSelected(selGuideViewId);
        tSelMainGuideViewId = selMainGuideViewId;
        tSelGuideViewId = selGuideViewId;
        guideDialg.show();
    }

    /**
     * Switches to the one-day or five-day minute chart. It resets the minute cursor, picks the
     * chart type, shows the trade panel only when showTradeView allows it, and puts the minute
     * layout back into the chart area. The base method runs last, after the cursor and the chart
     * are cleared.
     */
    @Override
    protected void changeMinutes() {
        if (minChartView != null) {
            timeLineMaxId = 0;
            if (curDiagramStyle == Stock.DiagramStyle.MLine) {
                mChartType = TgMinChart.MinChartType.mtDay;
                if (mStockTrade != null) {
                    if (showTradeView()) {
                        mStockTrade.setVisibility(View.VISIBLE);
                    } else {
                        mStockTrade.setVisibility(View.GONE);
                    }
                }
            } else if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
                mChartType = TgMinChart.MinChartType.mtFiveDay;
                if (mStockTrade != null) {
                    if (showTradeView()) {
                        mStockTrade.setVisibility(View.VISIBLE);
                    } else {
                        mStockTrade.setVisibility(View.GONE);
                    }
                }
            }

            // The layout is swapped only when it is not already in place, which avoids removing
            // and re-adding the same view on each refresh.
            if(mCharLayout.indexOfChild(mMinLayout)<0) {
                mCharLayout.removeAllViews();
                mCharLayout.addView(mMinLayout);
            }

            minChartView.setMinChartType(mChartType);
            minChartView.clearData();
            minChartView.invalidate();

            // Clearing minData and the auto-refresh flag keeps the first load of the new chart
            // from being treated as a timer increment. The K-line guide bar is hidden and the
            // minute note shown.
            minData = null;
            isAutoRefreshRequest = false;
            scrollGuide.setVisibility(View.GONE);
            tvGuide.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
            tvMSM.setVisibility(View.VISIBLE);

            super.changeMinutes();
        }
    }

    /**
     * Switches to a K-line chart. The optional CJDX item is shown only on the daily chart, and any
     * other period also drops the server-side main guide. The cursors and bars are then cleared
     * and a full load is requested with a dialog.
     */
    @Override
    protected void changeKLine() {
        if (v_kView != null) {
            View item = getMainGuideViewByGuide(ChartEnums.SubIndicator.CJDX);
            if (curDiagramStyle == Stock.DiagramStyle.KLine_Day) {
                if (item != null) {
                    item.setVisibility(View.VISIBLE);
                }

            } else {
                if (item != null) {
                    item.setVisibility(View.GONE);
                }
                mainGuideFromServer = ChartEnums.SubIndicator.None;
            }
            mChartType = TgMinChart.MinChartType.mtOther;
            mStockTrade.setVisibility(View.GONE);
            v_kView.setDiagramStyle(curDiagramStyle);
            if(mCharLayout.indexOfChild(v_kView)<0) {
                mCharLayout.removeAllViews();
                mCharLayout.addView(v_kView);
            }
            scrollGuide.setVisibility(View.VISIBLE);
            tvGuide.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
            tvMSM.setVisibility(View.GONE);
            // kLineMaxId and the guide cursor are cleared here, but minIndex is not. Callers that
            // change period clear it themselves first.
            kData = null;
            clearKLineData();
            kLineGuidMaxId = "";
            kLineMaxId = "";
            if (mainGuideFromServer == ChartEnums.SubIndicator.CJDX) {
                requestKData("&option=cjdx", true);
            } else {
                requestKData("", true);
            }
        }
    }

    /**
     * Tabs 0 to 4 only log a click point. Tab 5 opens the minute-K menu just below the indicator:
     * for example, a top of 300 px, a height of 40 px and a 1 px divider place it at y 341.
     */
    @Override
    protected void chartTabClicked(int index) {
        super.chartTabClicked(index);
        switch (index) {
            case 0:
                PointLogger.getInstance().addPointLog("click_zxgdy_fs", "0");
                break;
            case 1:
                PointLogger.getInstance().addPointLog("click_zxgdy_wr", "0");
                break;
            case 2:
                PointLogger.getInstance().addPointLog("click_zxgdy_rk", "0");
                break;
            case 3:
                PointLogger.getInstance().addPointLog("click_zxgdy_zk", "0");
                break;
            case 4:
                PointLogger.getInstance().addPointLog("click_zxgdy_yk", "0");
                break;
            case 5:
                int[] location = new int[2];
                mKLineIndicator.getLocationOnScreen(location);
                int y = (int) (location[1] + mKLineIndicator.getHeight() + getResources().getDimension(R.dimen.divider_1));
                minuteKLinePopWin.showAtLocation(mKLineIndicator, Gravity.RIGHT | Gravity.TOP, 0, y);
                break;
            default:
                break;
        }
    }

    /**
     * After the base switch, the K-line view gets the same style, so its axis and data handling
     * match the period that will be requested next.
     */
    @Override
    protected void changeDiagramStyle(Stock.DiagramStyle diagramStyle) {
        super.changeDiagramStyle(diagramStyle);
        resetMLineTabText();
        if (v_kView != null) {
            v_kView.setDiagramStyle(diagramStyle);
        }

    }

    /**
     * The portrait K-line view ignores drag gestures and treats a tap as a request to open the
     * landscape chart. The chart area starts out holding the minute layout.
     */
    private void initKLine(View rootView) {
        mCharLayout = (LinearLayout) rootView.findViewById(R.id.HStockChartLayout);
        mMinLayout = (LinearLayout) rootView.findViewById(R.id.HStockMinLayout);
        v_kView = (KLineView) kLineView;
        v_kView.setEnableTouch(false);
        v_kView.setLandscap(false);
        v_kView.setClickable(true);
        v_kView.setClickListener(new StockView.TouchClickListener() {

            @Override
            public void DoClick() {
                // An active sub-chart type takes precedence over the main chart type, so the
                // landscape chart opens with the overlay the user is looking at.
                if(((KLineDiagram) v_kView.getkLineDiagram()).getSubChartType() != ChartEnums.SubIndicator.None){
                    QuotationLandActivity.launch(getContext(), m_strStockName, m_strStockCode, m_strStockMarket, m_strStockType,
                            curDiagramStyle, ((KLineDiagram) v_kView.getkLineDiagram()).getSubChartType(), v_kView.getGuideStyle(), v_kView.getRightStyle(),getLandClass());
                }else{
                    QuotationLandActivity.launch(getContext(), m_strStockName, m_strStockCode, m_strStockMarket, m_strStockType,
                            curDiagramStyle, ((KLineDiagram) v_kView.getkLineDiagram()).getChartType(), v_kView.getGuideStyle(), v_kView.getRightStyle(),getLandClass());

                }
            }
        });
        mCharLayout.removeAllViews();
        mCharLayout.addView(mMinLayout);
    }

    private void resetMLineTabText() {
    }

    private void setMLineTab(String text) {
    }

    /**
     * mPopStockView must already exist, because initStockPopup receives it. createInnerView calls
     * generatePopStockView before this method.
     */
    private void initStockPart(View root) {
        mStockPriceTv = (TextView) root.findViewById(R.id.VStocksPriceTv);
        mStockDiffTv = (TextView) root.findViewById(R.id.VStocksDiffTv);
        mStockRangeTv = (TextView) root.findViewById(R.id.VStocksRangeTv);
        mStockZhan = (ImageView) root.findViewById(R.id.stockcolect);
        mStockMid = root.findViewById(R.id.stockmid);
        initStockPopup(mPopStockView);
    }

    /**
     * Runs 500 ms after posting, then waits for one global layout pass before measuring, so the
     * sizes are final. The pager fills the scroll view's height minus the indicator. mMidHight is
     * the buy button's screen y minus the indicator's, for example 1500 − 400 = 1100 px.
     */
    protected void initViewPager(final View root) {
        mIndicator = (MyViewPageIndicator) root.findViewById(R.id.indicator);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    // The listener removes itself on its first call, so the
                                    // measuring runs only once.
                                    mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager
                                            .getLayoutParams();
                                    params.height = mRootView.getHeight() - (mIndicator.getHeight());
                                    mViewPager.setLayoutParams(params);
                                    // The mid section's height is set to the scroll view's height
                                    // minus the mid section's current height.
                                    mStockMid.getLayoutParams().height = mRootView.getHeight() - mStockMid.getHeight();
                                    int[] location = new int[2];
                                    mKLineIndicator.getLocationOnScreen(location);
                                    int topY = location[1];

                                    bottomBtnBuy.getLocationOnScreen(location);
                                    int bottomY = location[1];
                                    mMidHight = bottomY - topY;

                                    ViewGroup.LayoutParams p = mPopStockView.getLayoutParams();
                                    if (p != null) {
                                        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        p.height = mMidHight;
                                        mPopStockView.setLayoutParams(p);
                                    } else {
                                        mPopStockView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMidHight));
                                    }
                                    // The header tap that opens the price popup is wired only
                                    // after mMidHight has been measured, so the popup never opens
                                    // with a height of zero.
                                    root.findViewById(R.id.item_stock_top_ly_price).setOnClickListener(QuotationBaseFragment.this);
                                }
                            });
                    TITLES = getTitles();
                    mViewPager.setAdapter(new StockPagerAdapter(getChildFragmentManager()));
                    // An offscreen limit equal to the page count keeps every page fragment alive
                    // while the user swipes between them.
                    mViewPager.setOffscreenPageLimit(TITLES.length);
                    mIndicator.setViewPager(mViewPager, TITLES);
                    mIndicator.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Page titles. The array length is also the number of pages.
     */
    protected abstract String[] getTitles();

    /**
     * Layout inflated into the stock head container by setStockHeadView.
     */
    protected abstract int getStockHeadViewResId();

    protected abstract void initHead(View rootView);

    /**
     * Receives the view from generatePopStockView to bind its contents.
     */
    protected abstract void initStockPopup(View popView);

    /**
     * Called once in createInnerView. The returned view becomes the header popup's content and
     * must be non-null.
     */
    protected abstract View generatePopStockView();

    /**
     * Alarm type sent with the alarm query on the first snapshot.
     */
    protected abstract String getAlarmStockType();

    /**
     * Builds the page fragment for a position. StockPagerAdapter sets the bundle as its arguments
     * and caches it.
     */
    protected abstract Fragment getFragItem(int position, Bundle bundle);

    /**
     * Landscape screen launched on chart taps. Subclasses may return their own class.
     */
    protected Class<?> getLandClass() {
        return QuotationLandActivity.class;
    }


    /**
     * Maps the dialog's tags 0, 1 and 2 to the share forms 8, 16 and 32 that sendShare expects.
     * Any other tag is ignored.
     */
    private void openShareDialog() {
        BottomShareDialog dialog = new BottomShareDialog(getContext());
        dialog.setOnConfirmListener(new BottomShareDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int tag) {
                switch (tag) {
                    case 0:
                        sendShare(8);
                        break;
                    case 1:
                        sendShare(16);
                        break;
                    case 2:
                        sendShare(32);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Form 32 starts the share activity with a ShareInfo. Forms 8 and 16 go through WeChatShare
     * with a ShareContent. Both pass the JPEG path, and mShareBmp only signals whether a
     * screenshot was made.
     */
    private void sendShare(int form) {
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        String filePath = sdcardPath + JPEG;
        if (form == 32) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.appName = getString(R.string.app_name);
            shareInfo.pType = form;
            shareInfo.title = m_strStockName;
            shareInfo.summary = m_strStockName;
            shareInfo.imagePath = filePath;
            if (mShareBmp == null) {
                showToast(R.string.share_tip_weibo_failure);
            } else {
                Intent wbStockIntent = new Intent(getContext(), ShareToSinaActivity.class);
                wbStockIntent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", shareInfo);
                startActivity(wbStockIntent);
            }
        } else {
            ShareContent content = new ShareContent();
            content.appName = getString(R.string.app_name);
            content.pType = form;
            content.imagePath = filePath;
            WeChatShare mIWeChatShare = new WeChatShare(getContext(), null);
            // The share configuration must exist before the share call, so it is set up here on
            // first use.
            initShare();
            if (mShareBmp == null) {
                showToast(R.string.share_tip_weichat_failure);
            } else {
                mIWeChatShare.share(getActivity(), content, new ShareListener() {
                    @Override
                    public void onSuccess() {
                        showToast(R.string.share_tip_success);
                    }

                    @Override
                    public void onFailure() {
                        showToast(R.string.share_tip_failure);
                    }

                    @Override
                    public void onCancel() {
                        showToast(R.string.share_tip_cancel);
                    }
                });
            }
        }
    }

    /**
     * Initialises the share configuration only when none exists yet, so repeated shares reuse it.
     */
    private void initShare() {
        if (ShareConfig.getInstance() == null) {
            HashMap<String, String> shareInfos = new HashMap<String, String>();
            shareInfos.put("WX_appid", "WX_APP_ID_PLACEHOLDER");
            shareInfos.put("QQ_appid", "QQ_APP_ID_PLACEHOLDER");
            ShareConfig.init(getActivity(), shareInfos);
        }
    }

    /**
     * Type 1 labels the first two slots buy and sell and hides the third. Any other type shows
     * alarm, share and the third slot, with the alarm label and icon chosen by mAlarmStatus. The
     * confirm listener is replaced on each call, so the indices follow the most recent type.
     */
    private void openStockDialog(final int type) {
        if (mStockDialog.isShowing()) {
            mStockDialog.dismiss();
        }
        mStockDialog.setOnConfirmListener(new StockBottomDialog.OnConfirmListener() {
            @Override
            public void OnConfirm(int index) {
                if (type == 1) {
                    if (index == 0) {
                        doStockBuy();
                    } else if (index == 1) {
                        doStockSell();
                    }
                } else if (type == 2) {
                    if (index == 0) {
                        goToAlarm();
                    } else if (index == 1) {
                        doShareOption();
                    } else if (index == 5) {
                        addToMystock();
                    } else if (index == 2) {
                        deleteFromMyStock();
                    } else if (index == 3) {
                        doAskStock();
                    }
                }
            }
        });
        if (type == 1) {
            TextView tex1 = mStockDialog.getPartText(1);
            tex1.setText(getString(R.string.txt_buy));
            tex1.setTextColor((0xfff24439));
            TextView tex2 = mStockDialog.getPartText(2);
            tex2.setText(getString(R.string.txt_sell));
            tex2.setTextColor((0xff437ad6));
            mStockDialog.getPartImage(1).setImageResource(R.drawable.mairu);
            mStockDialog.getPartImage(2).setImageResource(R.drawable.maichu);
            mStockDialog.getPart(3).setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStockDialog.getPart(1).getLayoutParams();
            params.leftMargin = 40;
            mStockDialog.getPart(1).setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mStockDialog.getPart(2).getLayoutParams();
            params2.rightMargin = 40;
            mStockDialog.getPart(2).setLayoutParams(params2);
        } else {
            TextView tex1 = mStockDialog.getPartText(1);
            ImageView img1 = mStockDialog.getPartImage(1);
            if (!mAlarmStatus) {
                tex1.setText(getString(R.string.txt_add_alarm));
                tex1.setTextColor((0xff7F7F7F));
                img1.setImageResource(R.drawable.tixing);
            } else {
                tex1.setText(getString(R.string.txt_edit_alarm));
                tex1.setTextColor((0xfff24439));
                img1.setImageResource(R.drawable.youtixing);
            }
            TextView tex2 = mStockDialog.getPartText(2);
            tex2.setText(getString(R.string.txt_share_stock));
            tex2.setTextColor((0xff7F7F7F));
            mStockDialog.getPartImage(2).setImageResource(R.drawable.fenxiang);
            mStockDialog.getPart(3).setVisibility(View.VISIBLE);
        }
        mStockDialog.show();
    }

    /**
     * Checks the network first. A logged-in user with incomplete details is sent to mobile binding
     * and the trade screen is not opened. A logged-out user gets the same intent redirected to
     * login, with the trade screen's class name as the target. The trade bundle stays attached, so
     * the flow can continue after login.
     */
    protected void doStockBuy() {
        if (!NetworkUtils.isConnected(getContext())) {
            showToast(getString(R.string.txt_net_error_retry_later));
            return;
        }
        Intent intent = new Intent(getContext(), TradeEnterActivity.class);
        Bundle b = new Bundle();
        b.putString("stockCode", m_strStockCode);
        // TYPE_ID tells the trade screen which action to open: 1 buy, 2 sell, 3 new-stock
        // application, 9 HuiGou.
        b.putString("market", m_strStockMarket.replace("cn.", ""));
        b.putInt("TYPE_ID", 1);
        intent.putExtra("TRADE_TYPE", b);
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
                BindMobileActivity.gotoBindMobileActivity(this);
                return;
            }
        } else {
            intent.setClass(getContext(), NewLoginActivity.class);
            intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeEnterActivity.class.getName());
        }
        PointLogger.getInstance().addPointLog("click_zxgdy_mr", "0");

        startActivity(intent);
    }

    /**
     * Same flow as doStockBuy, with TYPE_ID 2.
     */
    protected void doStockSell() {
        if (!NetworkUtils.isConnected(getContext())) {
            showToast(getString(R.string.txt_net_error_retry_later));
            return;
        }
        Intent intent = new Intent(getContext(), TradeEnterActivity.class);
        Bundle b = new Bundle();
        b.putString("stockCode", m_strStockCode);
        b.putString("market", m_strStockMarket.replace("cn.", ""));
        b.putInt("TYPE_ID", 2);
        intent.putExtra("TRADE_TYPE", b);
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
                BindMobileActivity.gotoBindMobileActivity(this);
                return;
            }
        } else {
            intent.setClass(getContext(), NewLoginActivity.class);
            intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeEnterActivity.class.getName());
        }

        PointLogger.getInstance().addPointLog("click_zxgdy_mc", "0");
        startActivity(intent);
    }

    /**
     * Same flow as doStockBuy, with TYPE_ID 3.
     */
    protected void doNewStockApply() {
        if (!NetworkUtils.isConnected(getContext())) {
            showToast(getString(R.string.txt_net_error_retry_later));
            return;
        }
        Intent intent = new Intent(getContext(), TradeEnterActivity.class);
        Bundle b = new Bundle();
        b.putString("stockCode", m_strStockCode);
        b.putString("market", m_strStockMarket.replace("cn.", ""));
        b.putInt("TYPE_ID", 3);
        intent.putExtra("TRADE_TYPE", b);
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
                BindMobileActivity.gotoBindMobileActivity(this);
                return;
            }
        } else {
            intent.setClass(getContext(), NewLoginActivity.class);
            intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeEnterActivity.class.getName());
        }

        PointLogger.getInstance().addPointLog("click_ggxqy_xgsg", "0");
        startActivity(intent);
    }

    /**
     * Same flow as doStockBuy, with TYPE_ID 9.
     */
    protected void doHuiGou() {
        if (!NetworkUtils.isConnected(getContext())) {
            showToast(getString(R.string.txt_net_error_retry_later));
            return;
        }
        Intent intent = new Intent(getContext(), TradeEnterActivity.class);
        Bundle b = new Bundle();
        b.putString("stockCode", m_strStockCode);
        b.putString("market", m_strStockMarket.replace("cn.", ""));
        b.putInt("TYPE_ID", 9);
        intent.putExtra("TRADE_TYPE", b);
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
                BindMobileActivity.gotoBindMobileActivity(this);
                return;
            }
        } else {
            intent.setClass(getContext(), NewLoginActivity.class);
            intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", TradeEnterActivity.class.getName());
        }

        PointLogger.getInstance().addPointLog("click_ggxqy_xgsg", "0");
        startActivity(intent);
    }

    /**
     * Captures the top of the screen to the share JPEG, falls back to the bundled icon on an I/O
     * error, restores the scrollbar and opens the share dialog.
     */
    private void doShareOption() {
        PointLogger.getInstance().addPointLog("click_zxgdy_ggfx");
        mRootView.setVerticalScrollBarEnabled(false);
        mRootView.scrollTo(0, 0);

        View view = mRootView.getRootView();
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(sdcardPath + JPEG);
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            mShareBmp = BitmapFactory.decodeFile(file.getPath(), options);
        } catch (IOException e) {
            mShareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share);
            e.printStackTrace();
        }
        mRootView.setVerticalScrollBarEnabled(true);
        openShareDialog();
    }

    /**
     * Asking about a stock needs login. A logged-out user is sent to login with no target screen.
     */
    private void doAskStock() {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), NewLoginActivity.class);
            startActivity(intent);
        } else {
            PointLogger.getInstance().addPointLog("click_zxgdy_wg", "0");
            goToAskStockActivity(getContext(), 1, null, null, m_strStockCode, m_strStockName);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_stocks_minchartnew;
    }

    /**
     * The order here matters. initKLine sets v_kView before setRightStyle uses it.
     * generatePopStockView runs before initStockPart passes its result on. FindViews runs before
     * refreshLy gets its listener. initStockMiddle sets minChartView before showTradeMX reads it.
     */
    @Override
    protected void createInnerView() {
        super.createInnerView();
        initKLine(rootView);
        initStockMiddle(rootView);
        mChartType = TgMinChart.MinChartType.mtDay;

        layoutStockHead = (LinearLayout) rootView.findViewById(R.id.layout_stock_head);
        titleRight2.setBackgroundResource(R.drawable.icon_reload);
        titleRight2.setOnClickListener(this);
        mRootView = (MyScrollView) rootView.findViewById(R.id.ScrollViewId);
        mRootView.scrollTo(0, 0);
        layoutMainGuide = (LinearLayout) rootView.findViewById(R.id.layoutMainGuide);
        layoutGuide = (LinearLayout) rootView.findViewById(R.id.layoutGuide);
        scrollGuide = rootView.findViewById(R.id.scroll_guid);
        tvGuide = (TextView) rootView.findViewById(R.id.tv_guide);
        tvGuide.setOnClickListener(this);
        imgArrow = rootView.findViewById(R.id.img_arrow);
        tvMSM = (TextView) rootView.findViewById(R.id.tv_m_sm);

        bottomBtnMore = rootView.findViewById(R.id.morething);
        bottomBtnMore.setOnClickListener(this);
        // The more popup's alarm, add and share entries send their clicks to onClick. imgAlarm and
        // tvAlarm are looked up inside it, so the alarm callbacks update this popup.
        moreView = LayoutInflater.from(getContext()).inflate(R.layout.minchart_more, null);
        moreView.findViewById(R.id.minchart_tv_alarm).setOnClickListener(this);
        moreView.findViewById(R.id.VStocksSelf).setOnClickListener(this);
        moreView.findViewById(R.id.minchart_tv_share).setOnClickListener(this);
        mPopStockView = generatePopStockView();
        morePopwin = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        morePopwin.setBackgroundDrawable(new ColorDrawable(0));
        morePopwin.setOutsideTouchable(true);
        morePopwin.setFocusable(true);

        // K-lines start out in prior-adjusted mode, which getRightType sends as "forward".
        v_kView.setRightStyle(Stock.RightStyle.rsPrior);

        mKlinePopView = LayoutInflater.from(getContext()).inflate(R.layout.pop_minuteline, null);
        mKlinePopView.findViewById(R.id.tv_m_5).setOnClickListener(this);
        mKlinePopView.findViewById(R.id.tv_m_15).setOnClickListener(this);
        mKlinePopView.findViewById(R.id.tv_m_30).setOnClickListener(this);
        mKlinePopView.findViewById(R.id.tv_m_60).setOnClickListener(this);

        minuteKLinePopWin = new PopupWindow(mKlinePopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        minuteKLinePopWin.setBackgroundDrawable(new ColorDrawable(0));
        minuteKLinePopWin.setOutsideTouchable(true);
        minuteKLinePopWin.setFocusable(true);

        imgAlarm = (ImageView) moreView.findViewById(R.id.img_alarm);
        tvAlarm = (TextView) moreView.findViewById(R.id.tv_alarm);
        mAddImage = (ImageView) rootView.findViewById(R.id.moreimg);
        moreTextView = (TextView) rootView.findViewById(R.id.minchart_tv_more);
        bottomBtnBuy = rootView.findViewById(R.id.minchart_tv_buy);
        bottomBtnBuy.setOnClickListener(this);
        bottomBtnSell = rootView.findViewById(R.id.minchart_tv_sell);
        bottomBtnSell.setOnClickListener(this);
        bottomBtnNewStockApply = rootView.findViewById(R.id.minchart_tv_newstock_application);
        bottomBtnNewStockApply.setOnClickListener(this);

        bottomBtnComment = rootView.findViewById(R.id.minchart_tv_comment);
        bottomBtnComment.setOnClickListener(this);

        bottomBtnHuiGou = rootView.findViewById(R.id.minchart_tv_huigou);
        bottomBtnHuiGou.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        todayStr = formatDay.format(calendar.getTime());

        // Stepping back through Calendar handles the month and year boundaries that a plain
        // date-string edit would miss.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        yestodayStr = formatDay.format(calendar.getTime());

        initStockPart(rootView);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        initViewPager(rootView);
        titleCenter.setTextColor(0xff333333);
        titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        FindViews();
        InitData();
        ((MyFootListView) m_listView).setEmptyText("暂时没有相关观点");
        // A swipe-to-refresh calls requestData. getSnapShot's onEnd stops the spinner.
        refreshLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        initScrollListener();
        mRootView.scrollTo(0, 0);
        if (!showTradeMX()) {
            mStockTrade.setVisibility(View.GONE);
        }
        mStockDialog = new StockBottomDialog(getContext());
        setStockHeadView();
        initGuideLayout();
        // A main guide already present on entry is applied once the guide items exist.
        if (mainGuide != ChartEnums.SubIndicator.None) {
            changeMainDiagramGuide(mainGuide);
        }
        initBottomButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // On a restore, the static watchlist cache is reloaded from local storage, because the
        // previous process's copy is gone.
        if (savedInstanceState != null) {
            StockUtils.myStockVec = LocalStockManagePresent.getDefault().getAllReadRecord();
        }
        return root;
    }

    protected void initBottomButton() {

    }

    /**
     * Rebuilds both guide rows on the chart. Each item's key is its enum ordinal, which
     * selectMainGuideView, selectGuideView and getMainGuideViewByGuide match on. Every item shares
     * guideItemClick, so a programmatic performClick behaves exactly like a tap.
     */
    protected void initGuideLayout() {
        layoutMainGuide.removeAllViews();
        GuideItemView xyzb = new GuideItemView(getContext());
        xyzb.setTitle("小爱1号");
        xyzb.setKey(ChartEnums.SubIndicator.XYZB.ordinal());
        xyzb.setStyle(1);
        xyzb.getView().setOnClickListener(guideItemClick);
        layoutMainGuide.addView(xyzb.getView());
        GuideItemView ma = new GuideItemView(getContext());
        ma.setTitle("MA均线");
        ma.setTitleColor(getResources().getColor(R.color.font_4c87c6));
        ma.setKey(ChartEnums.SubIndicator.MA.ordinal());
        ma.setStyle(1);
        ma.getView().setOnClickListener(guideItemClick);
        layoutMainGuide.addView(ma.getView());
        layoutGuide.removeAllViews();
        GuideItemView volumn = new GuideItemView(getContext());
        volumn.setTitle("成交量");
        volumn.setTitleColor(getResources().getColor(R.color.font_4c87c6));
        volumn.setKey(Stock.GuideStyle.VOLUMN.ordinal());
        volumn.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(volumn.getView());
        GuideItemView macd = new GuideItemView(getContext());
        macd.setTitle("MACD");
        macd.setKey(Stock.GuideStyle.MACD.ordinal());
        macd.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(macd.getView());
        GuideItemView kdj = new GuideItemView(getContext());
        kdj.setTitle("KDJ");
        kdj.setKey(Stock.GuideStyle.KDJ.ordinal());
        kdj.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(kdj.getView());
        GuideItemView rsi = new GuideItemView(getContext());

        rsi.setTitle("RSI");
        rsi.setKey(Stock.GuideStyle.RSI.ordinal());
        rsi.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(rsi.getView());
        GuideItemView bias = new GuideItemView(getContext());

        bias.setTitle("BIAS");
        bias.setKey(Stock.GuideStyle.BIAS.ordinal());
        bias.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(bias.getView());

        GuideItemView dmi = new GuideItemView(getContext());
        dmi.setTitle("DMI");
        dmi.setKey(Stock.GuideStyle.DMI.ordinal());
        dmi.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(dmi.getView());

        GuideItemView wr = new GuideItemView(getContext());
        wr.setTitle("WR");
        wr.setKey(Stock.GuideStyle.WR.ordinal());
        wr.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(wr.getView());

        GuideItemView boll = new GuideItemView(getContext());

        boll.setTitle("BOLL");
        boll.setKey(Stock.GuideStyle.BOLL.ordinal());
        boll.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(boll.getView());

        GuideItemView sar = new GuideItemView(getContext());

        sar.setTitle("SAR");
        sar.setKey(Stock.GuideStyle.SAR.ordinal());
        sar.getView().setOnClickListener(guideItemClick);
        layoutGuide.addView(sar.getView());
    }

    /**
     * Returns the base result and acts only when the base accepted the change. CJDX needs server
     * bars, so it clears the cursor and bars and reloads with the cjdx option. Leaving a server
     * guide clears it and reloads plain bars. Other switches reuse the loaded bars.
     */
    @Override
    protected boolean changeMainDiagramGuide(ChartEnums.SubIndicator chartType) {
        boolean r = false;
        if (super.changeMainDiagramGuide(chartType)) {
            if (chartType == ChartEnums.SubIndicator.CJDX) {
                minIndex=0;
                kLineMaxId = "";
                clearKLineData();
                requestKData("&option=cjdx", true);
            } else if (mainGuideFromServer != ChartEnums.SubIndicator.None) {
                mainGuideFromServer = ChartEnums.SubIndicator.None;
                minIndex=0;
                kLineMaxId = "";
                clearKLineData();
                requestKData("", true);
            }
            v_kView.setMainGuideType(chartType);
            r = true;
        }
        return r;
    }

    @Override
    protected void changeDiagramGuide(Stock.GuideStyle guideType) {
        v_kView.changeGuide(guideType);
    }

    /**
     * Logs a click point for MA, XYZB and CJDX. Other guides log nothing.
     */
    @Override
    protected void addMainGuidePoint(ChartEnums.SubIndicator guide) {
        if (guide == ChartEnums.SubIndicator.MA) {
            PointLogger.getInstance().addPointLog("click_zxgdy_sma", "0");
        } else if (guide == ChartEnums.SubIndicator.XYZB) {
            PointLogger.getInstance().addPointLog("click_zxgdy_sxayh", "0");
        } else if (guide == ChartEnums.SubIndicator.CJDX) {
            PointLogger.getInstance().addPointLog("click_zxgdy_scjdx", "0");
        }
    }

    /**
     * Logs a separate click point for each of the nine sub-guide styles.
     */
    @Override
    protected void addGuidePoint(Stock.GuideStyle guideType) {
        if (guideType == Stock.GuideStyle.VOLUMN) {
            PointLogger.getInstance().addPointLog("click_zxgdy_scjl", "0");
        } else if (guideType == Stock.GuideStyle.MACD) {
            PointLogger.getInstance().addPointLog("click_zxgdy_smacd", "0");
        } else if (guideType == Stock.GuideStyle.KDJ) {
            PointLogger.getInstance().addPointLog("click_zxgdy_skdj", "0");
        } else if (guideType == Stock.GuideStyle.RSI) {
            PointLogger.getInstance().addPointLog("click_zxgdy_srsi", "0");
        } else if (guideType == Stock.GuideStyle.BIAS) {
            PointLogger.getInstance().addPointLog("click_zxgdy_sbias", "0");
        } else if (guideType == Stock.GuideStyle.DMI) {
            PointLogger.getInstance().addPointLog("click_zxgdy_sdmi", "0");
        } else if (guideType == Stock.GuideStyle.WR) {
            PointLogger.getInstance().addPointLog("click_zxgdy_swr", "0");
        } else if (guideType == Stock.GuideStyle.BOLL) {
            PointLogger.getInstance().addPointLog("click_zxgdy_sboll", "0");
        } else if (guideType == Stock.GuideStyle.SAR) {
            PointLogger.getInstance().addPointLog("click_zxgdy_ssar", "0");
        }
    }

    /**
     * The receiver is registered on the host activity here and unregistered in onDestroy.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        registerReceiver();
    }

    /**
     * Returns false here, so the five-price panel stays hidden and fillFiveOrder zeroes the
     * order-book prices. Subclasses override it to show live levels.
     */
    protected boolean showTradeView() {
        return false;
    }

    /**
     * Inflates the subclass head layout into the head container at full width with weight 1, then
     * lets initHead bind it.
     */
    protected void setStockHeadView() {
        LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        View rootView = LayoutInflater.from(getContext()).inflate(
                getStockHeadViewResId(), null);
        layoutStockHead.addView(rootView, layerParams);
        initHead(rootView);
    }

    /**
     * On a restore, the stock identity may be incomplete. If any of name, type, market, subtype or
     * status is missing, the record is looked up in the local database, by name too when a name is
     * known. If no record is found, the screen finishes. An empty subtype or status string becomes
     * 0.
     */
    @Override
    protected void getParamsFromIntent(Bundle savedInstanceState) {
        super.getParamsFromIntent(savedInstanceState);
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(m_strStockName) || StringUtils.isEmpty(m_strStockType) || StringUtils.isEmpty(m_strStockMarket) || m_stockSubType == 0 || m_stockStatus == 0) {
                StockInfo stock = null;
                if(TextUtils.isEmpty(m_strStockName)){
                    stock = IMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockMarket, m_strStockType);
                }else {
                    stock = IMinChartPresenter.getStockFromDb(m_strStockCode, m_strStockName, m_strStockMarket, m_strStockType);
                }
                if (stock != null) {
                    m_strStockName = stock.getStockName();
                    m_strStockName = IMinChartPresenter.toDBC(m_strStockName);
                    m_strStockType = stock.getType();
                    m_strStockMarket = stock.getMarketID();
                    m_stockSubType = StringUtils.isEmpty(stock.getStockSubType()) ? 0 : Integer.parseInt(stock.getStockSubType());
                    m_stockStatus = StringUtils.isEmpty(stock.getStockStatus()) ? 0 : Integer.parseInt(stock.getStockStatus());
                    PointLogger.getInstance().addPointLog("page_hq_xqy", "0", String.format("%s%s%s", m_strStockMarket, m_strStockType, m_strStockCode));
                } else {
                    finish();
                }

            }
        }
    }


    /**
     * setTimeTitle depends on where the price header sits on screen, so the subtitle is rebuilt on
     * every scroll. Until a price has arrived, "--" placeholders are shown.
     */
    private void initScrollListener() {
        mRootView.setOnScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(MyScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mScrollY = scrollY;
                if (snapshot != null && minChartView != null) {
                    if (priceInfo == null) {
                        setTimeTitle(snapshot, "--", "--", "--");
                    } else {
                        setTimeTitle(snapshot, priceInfo.m_fCurPrice, priceInfo.m_fRangePercent, priceInfo.m_fDifferRange);
                    }
                    // Scrolled to the top with content still below: nothing to do yet
                    if (mRootView.getChildAt(0).getMeasuredHeight() > mRootView.getScrollY() + mRootView.getHeight()
                            && mRootView.getScrollY() == 0) {
                    }
                }
            }
        });
    }



    /**
     * Swaps the reload button's background for the refreshing animation and starts it.
     * stopAnimation puts the static icon back.
     */
    public void startAnimation() {
        titleRight2.setBackgroundResource(R.drawable.processrefreshing);
        mAnimation = (AnimationDrawable) titleRight2.getBackground();
        mAnimation.start();
    }

    public void stopAnimation() {
        if (mAnimation != null) {
            mAnimation.stop();
        }
        titleRight2.setBackgroundResource(R.drawable.icon_reload);
    }

    /**
     * The minute chart is released and set to null after the receiver is removed. Callbacks that
     * check minChartView for null then ignore late replies.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        if (minChartView != null) {
            minChartView.release();
            minChartView = null;
        }
    }

    /**
     * Each resume marks the data stale and starts the timer. requestData runs even when startRun
     * skipped its own request, and InitTitle picks up watchlist changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsNeedRefresh = true;
        startRun();
        requestData();
        InitTitle();

    }

    /**
     * Stops both the refresh loop and any pending lazy first request. Requests already in flight
     * are not cancelled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRun();
        handler.removeCallbacks(mRequestRunnable);
    }

    /**
     * Paging between fragments drives the visible and invisible hooks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * The 50 ms delay lets a quick page flip remove the runnable before any request is sent.
     */
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            handler.postDelayed(mRequestRunnable, 50);
        }
    }

    /**
     * Leaving the page stops the loop, cancels in-flight requests and drops the pending lazy
     * request.
     */
    protected void onInvisible() {
        stopRun();
        cancelAllRequest();
        handler.removeCallbacks(mRequestRunnable);
    }

    /**
     * The opinion list taps go to onItemClick. The swipe container is looked up here for the
     * refresh listener and for stopRefresh.
     */
    private void FindViews() {
        m_listView = (ListView) rootView.findViewById(R.id.stocklist);
        m_listView.setOnItemClickListener(this);
        refreshLy = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
    }

    @Override
    protected String[] getChartTabsStr() {
        return new String[]{"分时", "五日", "日K", "周K", "月K"};
    }

    /**
     * This array has one more entry than getChartTabsStr. The extra None sits at index 5, the
     * index that chartTabClicked answers by opening the minute-K menu.
     */
    @Override
    protected Stock.DiagramStyle[] getChartDiagramStyles() {
        return new Stock.DiagramStyle[]{Stock.DiagramStyle.MLine,
                Stock.DiagramStyle.FiveMLine, Stock.DiagramStyle.KLine_Day,
                Stock.DiagramStyle.KLine_Week, Stock.DiagramStyle.KLine_Month, Stock.DiagramStyle.None};
    }

    /**
     * Passes the latest price fields only when a snapshot has arrived. Logged-in users get the
     * alarm screen for result 10001. Others get a login prompt that reuses the same intent,
     * redirected to login with the alarm screen as the target.
     */
    private void goToAlarm() {
        final Intent intent = new Intent(getContext(), AlarmSetUpAcivity.class);
        Bundle b = new Bundle();
        b.putString("stockName", m_strStockName);
        b.putString("stockCode", m_strStockCode);
        if (priceInfo != null) {
            b.putString("stockNewPrice", priceInfo.m_fCurPrice);
            b.putString("stockRange", priceInfo.m_fRangePercent);
            b.putString("stockDiffRange", priceInfo.m_fDifferRange);
        }
        b.putString("sMarket", m_strStockMarket);
        b.putString("sType", m_strStockType);
        intent.putExtras(b);

        if (UserManager.getInstance().isLogin()) {
            PointLogger.getInstance().addPointLog("click_zxgdy_tjyj", "0");
            startActivityForResult(intent, 10001);
        } else {
            CustomDialog.Builder dialog = new CustomDialog.Builder(getContext());
            dialog.setTitle(getString(R.string.txt_hint));
            dialog.setMessage("预警服务需要登录后才可以使用哦");
            dialog.setPositiveButton(getString(R.string.txt_login), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    intent.setClass(getContext(), NewLoginActivity.class);
                    intent.putExtra("BUNDLE_PARAM_TARGET_ACTIVITY", AlarmSetUpAcivity.class.getName());
                    PointLogger.getInstance().addPointLog("click_zxg_tb", "0");
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }
    }

    private void clearKLineData() {
        v_kView.clearData();
    }

    /**
     * Resets the page to the intraday chart, the opinion tab and empty lists. DecimalNum comes
     * from the subclass hook.
     */
    private void InitData() {
        InitTitle();
        DecimalNum = getStockDecimalNum();
        curDiagramStyle = Stock.DiagramStyle.MLine;
        infoTypeIndex = 0;
        mListData.clear();
        mListDataOpinion.clear();
        isAutoRefreshRequest = false;
    }

    /**
     * Updates the title and recomputes the watchlist flag for the current user from local storage.
     * The bottom button then shows either the add entry or the more entry.
     */
    private void InitTitle() {
        setTitle(m_strStockName + "(" + m_strStockCode + ")");
        String tagStockId = StockUtil.combineMarketyTypeAndStockCodeWithoutCN(m_strStockMarket, m_strStockCode);
        isMyStockFlag = LocalStockManagePresent.getDefault().isMyLocalStock(UserManager.getInstance().getUserId(), tagStockId);

        if (!isMyStockFlag) {
            moreTextView.setText("加自选");
            mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.jiazixuan));
        } else {
            moreTextView.setText(getString(R.string.txt_more));
            mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.gengduo));
        }
    }

    private void requestStockTradeMx() {
        mIMinChartPresenter.requestStockTradeMx(m_strStockCode);
    }


    /**
     * Does nothing until the minute chart exists. The snapshot is always refreshed and a funds
     * refresh broadcast goes out. Minute data is reloaded only on the one-day or five-day chart,
     * and only when the chart is empty or data is still stale.
     */
    private void requestData() {
        if (minChartView != null) {
            getSnapShot();
            if (getContext() != null) {
                Intent intent = new Intent("today_funds_refresh");
                intent.putExtra("isAutoRefreshRequest", isAutoRefreshRequest);
                getContext().sendBroadcast(intent);
            }
            if (curDiagramStyle == Stock.DiagramStyle.MLine || curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
                if (minChartView.getMinDatas().size() <= 0 || mIsNeedRefresh) {
                    getMinutes(false);
                }
            }
        }
    }

    /**
     * Only "cn.sz" maps to SZ. "cn.sh" and every other market fall back to SH.
     */
    private HqInterface$MarketType getSecurityMarketType() {
        HqInterface$MarketType result = HqInterface$MarketType.SH;
        if (this.m_strStockMarket.equals("cn.sh")) {
            result = HqInterface$MarketType.SH;
        } else if (this.m_strStockMarket.equals("cn.sz")) {
            result = HqInterface$MarketType.SZ;
        }
        return result;
    }

    private HqInterface$SecurityType getSecurityType() {
        return CommonUtils.convertToSecurityType(m_strStockType);
    }


    /**
     * Returns an empty string before the K-line view exists. Otherwise the base value is replaced
     * by "backward" or "forward" for the two adjustment modes, and any other mode keeps the base
     * value.
     */
    @Override
    protected String getRightType() {
        String rightType = "";
        if (v_kView == null) {
            return rightType;
        }

        rightType = super.getRightType();

        if (v_kView.getRightStyle() == Stock.RightStyle.rsBack) {
            rightType = "backward";
        } else if (v_kView.getRightStyle() == Stock.RightStyle.rsPrior) {
            rightType = "forward";
        }

        return rightType;
    }

    @Override
    protected void getSnapShot() {
        // The refresh animation runs only while data is stale, so closed-market refreshes happen
        // silently. The end callback stops both the animation and the swipe spinner.
        dataProvider.getSnapShot(getMarketType(), getStockType(), m_strStockCode, new ProcessListener(){
            @Override
            public void onStart(Request request, boolean showProcess) {
                if(mIsNeedRefresh) {
                    startAnimation();
                }
                snapShotRequest = request;
            }

            @Override
            public void onEnd(Request request, boolean showProcess) {
                stopAnimation();
                refreshLy.stopRefresh();
            }
        });
    }

    /**
     * Ignored once the chart is released or when no snapshot arrives. A closed or resting market
     * turns off stale marking, which stops automatic refreshes until the next resume. Each
     * snapshot is followed by an order-book request, and the first one after login also queries
     * alarms.
     */
    @Override
    public void onSnapShot(HqInterface$Snapshot snapshot) {
        super.onSnapShot(snapshot);
        if (minChartView != null && snapshot != null) {
            this.snapshot = snapshot;
            mIsNeedRefresh = true;
            if ((snapshot.getMarketstatus() == HqInterface$MarketStatus.MARKET_CLOSED
                    || snapshot.getMarketstatus() == HqInterface$MarketStatus.MARKET_REST)) {
                mIsNeedRefresh = false;
            }
            fillSnapShot(snapshot);
            // priceInfo is always set here, because fillSnapShot creates it when missing.
            setTimeTitle(snapshot, priceInfo.m_fCurPrice, priceInfo.m_fRangePercent, priceInfo.m_fDifferRange);
            requestFiveOrder_Http();

            if (!mIsAlarmRequest && UserManager.getInstance().isLogin()) {
                String userId = UserManager.getInstance().getUserId();
                mIAlarmPresenter.requestAlarmByStock(userId, m_strStockCode, getAlarmStockType());
                mIsAlarmRequest = true;
            }
        }
    }

    /**
     * When the price header is still on screen (top at 40 px or more), the subtitle is a grey
     * trading-state label plus the time. Once the header has scrolled away, it shows the price,
     * the change and the percentage, coloured by the sign of the change. A date laid out as
     * yyyyMMdd becomes MM-dd, and a time of "093015" becomes "09:30:15".
     */
    private void setTimeTitle(HqInterface$Snapshot snapshot, String price, String ratio, String diffPrice) {
        String date = snapshot.getDate();
        String time = snapshot.getTime();
        String title;
        if (date.length() >= 6 && time.length() >= 6) {
            date = date.substring(4, 6) + "-" + date.substring(6, 8);
            time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
            title = date + " " + time;
        } else {
            title = DateUtils.format(new Date(), "MM-dd HH:mm:ss");
        }
        Rect rect = new Rect();
        mStockPriceTv.getGlobalVisibleRect(rect);
        int tradingStatus = snapshot.getMarketstatus().getNumber();
        // Status 1 (the call auction) is the only one that shows bidding.
        minChartView.setBidding(tradingStatus == 1);
        if (rect.top >= 40) {
            // States 0 to 4 each get a label. Any other value leaves the bare time.
            switch (tradingStatus) {
                case 0:
                    title = "未开盘 " + title;
                    break;
                case 1:
                    title = "集合竞价 " + title;
                    break;
                case 2:
                    title = "交易中 " + title;
                    break;
                case 3:
                    title = "午间休市 " + title;
                    break;
                case 4:
                    title = "已收盘 " + title;
                    break;
            }
            titleCenter2.setTextColor(0xff999999);
        } else {
            if (price != null && ratio != null) {
                title = price + " " + diffPrice + " " + ratio;
            }
            // A change of "0.00" gets the neutral colour. A non-numeric change such as "--" throws
            // and also falls back to neutral.
            try {
                float diff = Float.parseFloat(diffPrice);
                if (diff == 0) {
                    titleCenter2.setTextColor(StockUtils.getUpDownColor(0.0));
                } else if (diff > 0) {
                    titleCenter2.setTextColor(StockUtils.getUpDownColor(0.1));
                } else {
                    titleCenter2.setTextColor(StockUtils.getUpDownColor(-0.1));
                }
            } catch (Exception e) {
                titleCenter2.setTextColor(StockUtils.getUpDownColor(0.0));
            }
        }
        setTitle2(title);
    }


    /**
     * Shows the second title line and sets its text.
     */
    protected void setTitle2(String title) {
        titleCenter2.setVisibility(View.VISIBLE);
        titleCenter2.setText(title);
    }

    /**
     * Fetches the order book as a protobuf HqPackage and applies its buying and selling levels. A
     * parse failure is printed and leaves the panel as it was.
     */
    private void requestFiveOrder_Http() {
        String eUrl = String.format("http://%s/hq/quotations/%s/%s/%s", "quotes.example", getMarketType(),
                getStockType(), m_strStockCode);
        fiveOrderRequest = new StreamRequest(0, eUrl, new RequestHandlerListener<byte[]>(getContext()) {
            @Override
            public void onSuccess(String url, byte[] data) {
                if (data != null) {
                    try {
                        HqInterface$BuyingAndSelling buyingAndSelling = HqInterface$HqPackage.parseFrom(data)
                                .getBuyingAndSelling();
                        if (buyingAndSelling != null) {
                            fillFiveOrder(buyingAndSelling);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        send(fiveOrderRequest);
    }

    /**
     * Skips the request while one of the same chart type is already pending. The pending flag is
     * set in onStart and cleared in onEnd. For the one-day chart, the end callback also decides
     * whether the trade panel is shown, based on whether any minute data arrived.
     */
    @Override
    protected void getMinutes(boolean isShowDialog) {
        if ((curDiagramStyle == Stock.DiagramStyle.MLine && mIsRequestMinData) || (curDiagramStyle == Stock.DiagramStyle.FiveMLine && mIsRequestFive)) {
            return;
        }
        dataProvider.getMinutes(getMarketType(), getStockType(), m_strStockCode, getMinutePeriod(), timeLineMaxId, isShowDialog, new ProcessListener(){
            @Override
            public void onStart(Request request, boolean showProcess) {
                if(showProcess){
                    showDialog(request);
                }
                miniteRequest = request;
                if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
                    mIsRequestFive = true;
                }else {
                    mIsRequestMinData = true;
                }
                minChartView.setInit(false);
                minChartView.postInvalidate();
            }

            @Override
            public void onEnd(Request request, boolean showProcess) {
                if (showProcess) {
                    hideDialog(request);
                }
                if(minChartView != null) {
                    if (curDiagramStyle == Stock.DiagramStyle.FiveMLine) {
                        mIsRequestFive = false;
                    }else {
                        if (minChartView.getMinDatas() != null && minChartView.getMinDatas().size() > 0 && showTradeView()) {
                            mStockTrade.setVisibility(View.VISIBLE);
                        } else {
                            mStockTrade.setVisibility(View.GONE);
                        }
                        mIsRequestMinData = false;
                        minChartView.postInvalidate();
                    }
                }
            }
        });
    }

    /**
     * Ignored after release and whenever the chart is no longer in one-day mode. A positive cursor
     * appends the new points. Otherwise the chart is cleared and the whole day is drawn again.
     */
    @Override
    public void onMinutes(HqInterface$DayTimeLine timeline) {
        if(minChartView == null) {
            return;
        }
        super.onMinutes(timeline);
        if (timeline != null && minChartView != null && mChartType == TgMinChart.MinChartType.mtDay) {
            timelineList = timeline;
                if (timeLineMaxId > 0) {
                    minChartView.appendTimeLine(timelineList);
                } else {
                    minChartView.clearData();
                    minChartView.addDayTimeLine(timelineList);
                }


        }
    }

    /**
     * Replaces all five days at once. The cursor becomes the id of the final point of the last
     * day, for example the point at index 240 when that day has 241 points. An empty list leaves
     * the chart untouched.
     */
    @Override
    public void onFiveDaysMinutes(HqInterface$DayTimelineList data) {
        if(minChartView ==null) return;
        super.onFiveDaysMinutes(data);
        if (mChartType == TgMinChart.MinChartType.mtFiveDay) {
            if (data != null && data.getDayTimeLineCount() != 0) {
                minChartView.clearData();
                for (HqInterface$DayTimeLine item : data.getDayTimeLineList()) {
                    minChartView.addDayTimeLine(item);
                }
                int len = data.getDayTimeLine(data.getDayTimeLineCount() - 1).getTimeLineCount();
                if (len > 0) {
                    timeLineMaxId = data.getDayTimeLine(data.getDayTimeLineCount() - 1).getTimeLine(len - 1).getId();
                    handler.sendEmptyMessage(HANDLER_FILL_CHART);
                }
            }
        }
    }

    /**
     * Sends the sync item as protobuf bytes. Both NoError and StockNotExist count as removed, and
     * the local cache is updated only when deleteMyStock finds the id there. Failures show the
     * server message as a toast.
     */
    private void delMyStock(final HqInterface$SecuritySyncItem securityItem) {
        deleteRequest = new StreamRequest(9, "http://quotes.example/mystock/delete", securityItem.toByteArray(), new RequestHandlerListener<byte[]>(getContext()) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onSuccess(String url, byte[] data) {
                if (data != null) {
                    try {
                        HqInterface$HqPackage hp = HqInterface$HqPackage.parseFrom(data);
                        if (hp.getRetCode() == HqInterface$RetCode.NoError) {
                            if (deleteMyStock(m_strStockMarket.replace("cn.", "") + m_strStockCode)) {
                                isMyStockFlag = false;
                                moreTextView.setText("加自选");
                                mAddImage.setVisibility(View.VISIBLE);
                                mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.jiazixuan));
                                imgAlarm.setImageResource(R.drawable.icon_no_alarm);
                                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                if (getContext() != null) {
                                    getContext().sendBroadcast(new Intent("stock_add_changed"));
                                }
                            }
                        } else if (hp.getRetCode() == HqInterface$RetCode.StockNotExist) {
                            if (deleteMyStock(m_strStockMarket.replace("cn.", "") + m_strStockCode)) {
                                isMyStockFlag = false;
                                moreTextView.setText("加自选");
                                mAddImage.setImageDrawable(getResources().getDrawable(R.drawable.jiazixuan));
                                imgAlarm.setImageResource(R.drawable.icon_no_alarm);
                                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                if (getContext() != null) {
                                    getContext().sendBroadcast(new Intent("stock_add_changed"));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String url, int code, String message, Object extra) {
                super.onFailure(url, code, message, extra);
                showToast(message);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }
        });
        send(deleteRequest);
    }

    /**
     * When offline and the local file loads, the cached bars are shown and nothing is sent.
     * Otherwise up to 180 bars after the cursor are requested. The K-line view is marked not ready
     * in onStart and ready again in onEnd, so it can draw a loading state in between.
     */
    private void requestKData(String option, final boolean isShowDialog) {
        if (!NetworkUtils.isConnected(getContext()) && loadDataFromLocalFile()) {
            return;
        }
        if(dataProvider != null){
            dataProvider.getKLineData(getMarketType(), getStockType(), m_strStockCode, getKLinePeroid(), kLineMaxId,
                    minIndex, 180, getRightType(), option,isShowDialog, new ProcessListener() {
                        @Override
                        public void onStart(Request request, boolean showProcess) {
                            if (isShowDialog) {
                                showDialog(request);
                            }
                            klineRequest = request;
                            v_kView.setkLineInit(false);
                            v_kView.postInvalidate();
                        }

                        @Override
                        public void onEnd(Request request, boolean showProcess) {
                            if (isShowDialog) {
                                hideDialog(request);
                            }
                            v_kView.setkLineInit(true);
                            v_kView.postInvalidate();
                        }
                    });
        }
    }

    @Override
    public void onKLineDatas(List<KLineData> data, boolean isOption) {
        if(v_kView==null){
            return;
        }
        super.onKLineDatas(data, isOption);
        // Increments (replies to a request sent with a cursor, which the requester flags) are
        // merged into the bars already on the chart, and full loads replace them. Either way, the
        // combined set is written to the local file so that an offline open can show it through
        // loadDataFromLocalFile.
        if (isOption) {
            v_kView.setData_Inc(data);
        } else {
            v_kView.setData(data);
        }

        kLocalData.setKLineDatas(v_kView.getDatas());
        kLocalData.setPriceData(priceData);
        saveDataToLocalFile(kLocalData);
        // The last bar carries the paging cursor. Its date and minute index become kLineMaxId and
        // minIndex, which requestKData sends with the next call so that only later bars come back.
        // Every full reload resets both to empty and zero first.
        if (!data.isEmpty()) {
            kLineMaxId = data.get(data.size() - 1).getDate() + "";
            minIndex = data.get(data.size() - 1).getMinIndex();
        }

        handler.sendEmptyMessage(HANDLER_FILL_CHART);
    }



    /**
     * An empty list changes nothing.
     */
    private void fillOpinionData(
            List<StockOpinionListBean.StockOpinionItem> list) {

        if (list.size() > 0) {
            // An empty StockListItem is added per opinion, so mListData stays as long as
            // mListDataOpinion.
            mListDataOpinion.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                mListData.add(new StockListItem());
            }
        }
    }

    /**
     * Copies up to five bid and five ask levels, each only if the reply has that many. When the
     * trade view is off, only the prices are zeroed and the volumes stay. Both fill methods are
     * synchronized, so a price update never interleaves with another fill of priceInfo.
     */
    private synchronized void fillFiveOrder(
            HqInterface$BuyingAndSelling buyingAndSelling) {
        if(priceInfo==null){
            priceInfo = new StockPriceInfo();
        }
        if (showTradeView()) {
            int tradeDetailCount = buyingAndSelling.getBuy().getTradeDetailCount();
            if (tradeDetailCount > 0) {
                if (tradeDetailCount  > 0) {
                    priceInfo.m_fBuyPrice1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradePx();
                    priceInfo.m_fBuyVol1 = buyingAndSelling.getBuy().getTradeDetail(0).getTradeNum();
                }
                if (tradeDetailCount > 1) {
                    priceInfo.m_fBuyPrice2 = buyingAndSelling.getBuy().getTradeDetail(1).getTradePx();
                    priceInfo.m_fBuyVol2 = buyingAndSelling.getBuy().getTradeDetail(1).getTradeNum();
                }
                if (tradeDetailCount > 2) {
                    priceInfo.m_fBuyPrice3 = buyingAndSelling.getBuy().getTradeDetail(2).getTradePx();
                    priceInfo.m_fBuyVol3 = buyingAndSelling.getBuy().getTradeDetail(2).getTradeNum();
                }
                if (tradeDetailCount > 3) {
                    priceInfo.m_fBuyPrice4 = buyingAndSelling.getBuy().getTradeDetail(3).getTradePx();
                    priceInfo.m_fBuyVol4 = buyingAndSelling.getBuy().getTradeDetail(3).getTradeNum();
                }
                if (tradeDetailCount > 4) {
                    priceInfo.m_fBuyPrice5 = buyingAndSelling.getBuy().getTradeDetail(4).getTradePx();
                    priceInfo.m_fBuyVol5 = buyingAndSelling.getBuy().getTradeDetail(4).getTradeNum();
                }
            }
            int tradeDetailCount1 = buyingAndSelling.getSell().getTradeDetailCount();
            if (tradeDetailCount1 > 0) {
                if (tradeDetailCount1  > 0) {
                    priceInfo.m_fSellPrice1 = buyingAndSelling.getSell().getTradeDetail(0).getTradePx();
                    priceInfo.m_fSellVol1 = buyingAndSelling.getSell().getTradeDetail(0).getTradeNum();
                }
                if (tradeDetailCount1 > 1) {
                    priceInfo.m_fSellPrice2 = buyingAndSelling.getSell().getTradeDetail(1).getTradePx();
                    priceInfo.m_fSellVol2 = buyingAndSelling.getSell().getTradeDetail(1).getTradeNum();
                }
                if (tradeDetailCount1 > 2) {
                    priceInfo.m_fSellPrice3 = buyingAndSelling.getSell().getTradeDetail(2).getTradePx();
                    priceInfo.m_fSellVol3 = buyingAndSelling.getSell().getTradeDetail(2).getTradeNum();
                }
                if (tradeDetailCount1 > 3) {
                    priceInfo.m_fSellPrice4 = buyingAndSelling.getSell().getTradeDetail(3).getTradePx();
                    priceInfo.m_fSellVol4 = buyingAndSelling.getSell().getTradeDetail(3).getTradeNum();
                }
                if (tradeDetailCount1 > 4) {
                    priceInfo.m_fSellPrice5 = buyingAndSelling.getSell().getTradeDetail(4).getTradePx();
                    priceInfo.m_fSellVol5 = buyingAndSelling.getSell().getTradeDetail(4).getTradeNum();
                }
            }
        } else {
            priceInfo.m_fBuyPrice1 = 0 ;
            priceInfo.m_fBuyPrice2 = 0 ;
            priceInfo.m_fBuyPrice3 = 0 ;
            priceInfo.m_fBuyPrice4 = 0 ;
            priceInfo.m_fBuyPrice5 = 0 ;

            priceInfo.m_fSellPrice1 = 0 ;
            priceInfo.m_fSellPrice2 = 0 ;
            priceInfo.m_fSellPrice3 = 0 ;
            priceInfo.m_fSellPrice4 = 0 ;
            priceInfo.m_fSellPrice5 = 0 ;
        }
        mPriceView.setData(priceInfo);
    }

    /**
     * Turns a snapshot into display strings at DecimalNum places. A halt or long halt shows the
     * halt label, a price-only state marks the security as new and shows the unlisted label, and
     * in both cases the change is blank and the neutral colour is used. Ratios are fractions
     * scaled by 100, so a pxChgRatio of 0.0123 becomes 1.23.
     */
    private synchronized void fillSnapShot(HqInterface$Snapshot snapshot) {
        if(priceInfo==null){
            priceInfo = new StockPriceInfo();
        }
        boolean isStop = snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_HALT
                || snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_LONGHALT;
        priceInfo.DecimalNum = this.DecimalNum;
        double curPrice = snapshot.getLastPx();
        double preClose = snapshot.getPreClosePx();
        double ffb = snapshot.getPxChg();
        double highPrice = snapshot.getHighPx();
        double lowPrice = snapshot.getLowPx();
        double openPrice = snapshot.getOpenPx();
        minChartView.setSnapMinMaxValue(snapshot.getLowPx(), snapshot.getHighPx());
        marketType = snapshot.getMarketType();
        priceInfo.m_fCurPrice = (CommonUtils.FormatFloat((float) curPrice, DecimalNum));
        if (isStop) {
            if (minChartView != null)
                minChartView.setStockStop(true);
            priceInfo.m_fRangePercent = "停牌";
            priceInfo.m_fDifferRange = "";
            priceInfo.colorCP = m_nDefaultColor;
            priceInfo.m_fNeiPan = "--";
            priceInfo.m_fWaiPan = "--";
        } else if (snapshot.getTradingStatus() == HqInterface$TradingStatus.TRADING_STATUS_PRICE) {
            setIsNewStock(true);
            priceInfo.m_fRangePercent = "未上市";
            priceInfo.m_fDifferRange = "";
            priceInfo.colorCP = m_nDefaultColor;
            priceInfo.m_fNeiPan = "--";
            priceInfo.m_fWaiPan = "--";
        } else {
            priceInfo.m_fDifferRange = StockUtils.DiffDoubleToString(ffb, DecimalNum);
            priceInfo.m_fRangePercent = StockUtils.getStopPercentage(snapshot.getPxChgRatio() * 100.0F, preClose);
            priceInfo.colorCP = StockUtils.getUpDownColor(ffb);
            priceInfo.m_fNeiPan = StockUtils.doubleToStringAmo_Ex(snapshot.getInnerVolume()) + "手";
            priceInfo.m_fWaiPan = StockUtils.doubleToStringAmo_Ex(snapshot.getOuterVolume()) + "手";
        }
        priceInfo.m_refreshTime = StockUtils.getFormatRefreshTime();
        priceInfo.m_dPreClosePrice = preClose;
        priceInfo.m_StrPreClosePrice = StockUtils.PriceDoubleToString(
                preClose, DecimalNum);
        priceInfo.m_fHighPrice = CommonUtils.FormatFloat(highPrice, DecimalNum);
        priceInfo.m_fLowPrice = CommonUtils.FormatFloat(lowPrice, DecimalNum);
        priceInfo.m_fOpenPrice = CommonUtils.FormatFloat(openPrice, DecimalNum);

        // High, low and open are coloured by their difference from the previous close. A zero
        // price, for example before the open, counts as no change.
        priceInfo.colorHP = StockUtils
                .getUpDownColor(highPrice == 0.0 ? 0.0 : highPrice - preClose);
        priceInfo.colorLP = StockUtils
                .getUpDownColor(lowPrice == 0.0 ? 0.0 : lowPrice - preClose);
        priceInfo.colorOP = StockUtils
                .getUpDownColor(openPrice == 0.0 ? 0.0 : openPrice - preClose);

        if (!hasHuanshou()) {
            priceInfo.m_fHuanShou = "--";
        } else {
            // Turnover is a fraction formatted to two places, so 0.0456 becomes "4.56%".
            priceInfo.m_fHuanShou = String
                    .format("%.2f", Float.valueOf(snapshot.getTurnOver() * 100.0F)) + "%";
        }
        priceInfo.m_fZhenFu = String.format("%.2f",
                Float.valueOf(snapshot.getPxAmplitude() * 100.0F)) + "%";
        priceInfo.m_fVol = StockUtils.doubleToStringVolInteger(
                snapshot.getTradeVolume(), 2) + "手";
        priceInfo.m_fAmount = StockUtils.doubleToStringAmo_Ex(snapshot
                .getTradeValue());

        priceInfo.mWeiBi = snapshot.getNWeibi();
        priceInfo.mLiangBi = snapshot.getNLiangbi();
        priceInfo.mMgsy = StockUtils.PriceDoubleToString(
                snapshot.getNEPS(), DecimalNum);
        priceInfo.mZgb = StockUtils.doubleToStringVolInteger(
                snapshot.getLlTotalShare(), 2);
        priceInfo.mLtg = StockUtils.doubleToStringVolInteger(
                snapshot.getLlPFShare(), 2);

        if (snapshot.getPe() == 0.0f) {
            priceInfo.m_fShiYingLv = "--";
        } else {
            priceInfo.m_fShiYingLv = StockUtils.PriceDoubleToString(
                    snapshot.getPe(), DecimalNum);
        }
        if (snapshot.getMarketValue() > 0.0) {
            priceInfo.m_fTotalValue = StockUtils.doubleToStringAmo(snapshot.getMarketValue());
        } else {
            priceInfo.m_fTotalValue = "--";
        }
        if (snapshot.getCirculationMarketValue() > 0.0) {
            priceInfo.m_fFlowTotalValue = StockUtils.doubleToStringAmo(snapshot.getCirculationMarketValue());
        } else {
            priceInfo.m_fFlowTotalValue = "--";
        }

        priceInfo.m_incNum = snapshot.getIncNum();
        priceInfo.m_HorNum = snapshot.getHorNum();
        priceInfo.m_decNum = snapshot.getSlideNum();
        // When the subclass turns the flat count off, it becomes −1, except for the two listed
        // security codes, which keep the count from the snapshot.
        if (!hasHorNum()) {
            if (!(snapshot.getSecurityCode().equals("000001") || snapshot.getSecurityCode().equals("399001")))
                priceInfo.m_HorNum = -1;
        }

        priceInfo.m_discountRadio = CommonUtils.FormatFloat(
                snapshot.getDiscountRadio(), DecimalNum);
        priceInfo.m_hardenPrice = CommonUtils.FormatFloat(
                snapshot.getHardenPrice(), DecimalNum);
        priceInfo.m_dropstopPrice = CommonUtils.FormatFloat(
                snapshot.getDropstopPrice(), DecimalNum);
        // Net values arrive scaled up by 10000 and are shown at four places, so 12345 becomes
        // 1.2345.
        priceInfo.m_netValue = CommonUtils.FormatFloat(
                snapshot.getNetValue() / 10000.0F, 4);
        priceInfo.m_totalNetValue = CommonUtils.FormatFloat(
                snapshot.getAccumNet() / 10000.0F, 4);

        updateSnapUi(priceInfo);
    }

    protected boolean hasHorNum() {
        return true;
    }

    /**
     * Writes the price, the change and the percentage, all in the same colour. Subclasses override
     * it to fill more header fields.
     */
    protected void updateSnapUi(final StockPriceInfo data){
        mStockPriceTv.setText(data.m_fCurPrice);
        mStockPriceTv.setTextColor(data.colorCP);
        mStockDiffTv.setText(data.m_fDifferRange);
        mStockDiffTv.setTextColor(data.colorCP);
        mStockRangeTv.setText(data.m_fRangePercent);
        mStockRangeTv.setTextColor(data.colorCP);
    }

    /**
     * Parses the presenter's script payload into a new priceInfo, replacing any snapshot fields
     * set earlier. "Column" maps each field name to its index in the single "HqData" row, and a
     * payload with any other row count is ignored. Status 1 is shown as unlisted when the previous
     * close is 0, and as halted otherwise.
     */
    private synchronized void fillData() {
        if(this.stockPriceStr !=null) {
            try {
                int pos = this.stockPriceStr.indexOf("var stock_price={");
                if (pos != -1) {
                    int pos1 = this.stockPriceStr.indexOf("]};", pos);
                    if (pos1 != -1) {
                        // Cut the JSON object out of the "var stock_price={...]};" script
                        String str = this.stockPriceStr.substring(pos + 16, pos1 + 2);
                        JSONObject tempJson = new JSONObject(str);
                        JSONArray hqData = tempJson.optJSONArray("HqData");
                        JSONObject column = tempJson.optJSONObject("Column");
                        if (hqData != null && hqData.length() == 1) {
                            JSONArray stockArray = hqData.getJSONArray(0);
                            priceInfo = new StockPriceInfo();

                            if (stockArray != null) {
                                int status = stockArray.optInt(column.optInt("stp"));
                                priceInfo.DecimalNum = this.DecimalNum;
                                priceInfo.m_nStockId = stockArray.optString(column.optInt("id"));
                                double curPrice = stockArray.optDouble(column.optInt("np"));
                                double preClose = stockArray.optDouble(column.optInt("lcp"));
                                double ffb = stockArray.optDouble(column.optInt("hlp"));
                                double highPrice = stockArray.optDouble(column.optInt("hp"));
                                double lowPrice = stockArray.optDouble(column.optInt("lp"));
                                double openPrice = stockArray.optDouble(column.optInt("op"));
                                if (status == 1) {
                                    if (preClose == 0.0) {
                                        priceInfo.m_fRangePercent = "未上市";
                                    } else {
                                        priceInfo.m_fRangePercent = "停牌";
                                    }
                                    priceInfo.m_fCurPrice = StockUtils
                                            .PriceDoubleToString(curPrice, DecimalNum);
                                    priceInfo.m_fDifferRange = "";
                                    priceInfo.colorCP = m_nDefaultColor;
                                } else {
                                    priceInfo.m_fCurPrice = StockUtils
                                            .PriceDoubleToString(curPrice, DecimalNum);
                                    priceInfo.m_fDifferRange = StockUtils
                                            .DiffDoubleToString(ffb, DecimalNum);
                                    priceInfo.m_fRangePercent = StockUtils
                                            .getStopPercentage(stockArray.optDouble(column.optInt("pl")), preClose);
                                    priceInfo.colorCP = StockUtils
                                            .getUpDownColor(ffb);
                                }
                                priceInfo.m_refreshTime = StockUtils.getFormatRefreshTime();
                                priceInfo.m_dPreClosePrice = preClose;
                                priceInfo.m_StrPreClosePrice = StockUtils.PriceDoubleToString(preClose, DecimalNum);
                                priceInfo.m_fHighPrice = StockUtils.PriceDoubleToString(highPrice, DecimalNum);
                                priceInfo.m_fLowPrice = StockUtils.PriceDoubleToString(lowPrice, DecimalNum);
                                priceInfo.m_fOpenPrice = StockUtils.PriceDoubleToString(openPrice, DecimalNum);

                                priceInfo.colorHP = StockUtils
                                        .getUpDownColor(highPrice == 0.0 ? 0.0
                                                : highPrice - preClose);
                                priceInfo.colorLP = StockUtils
                                        .getUpDownColor(lowPrice == 0.0 ? 0.0
                                                : lowPrice - preClose);
                                priceInfo.colorOP = StockUtils
                                        .getUpDownColor(openPrice == 0.0 ? 0.0
                                                : openPrice - preClose);
                                if (!hasHuanshou()) {
                                    priceInfo.m_fHuanShou = "--";
                                } else {
                                    priceInfo.m_fHuanShou = stockArray.optDouble(column.optInt("tr"))
                                            + "%";
                                }
                                priceInfo.m_fZhenFu = stockArray.optDouble(column.optInt("sl"))
                                        + "%";
                                priceInfo.m_fVol = StockUtils
                                        .doubleToStringVol(stockArray.optDouble(column.optInt("ta")));
                                priceInfo.m_fAmount = StockUtils
                                        .doubleToStringAmo(stockArray.optDouble(column.optInt("tm")));

                                // A column index of 0 is treated as a missing field here, the same
                                // as a zero value, and shows "--".
                                if (column.optInt("ape") == 0 || stockArray.optDouble(column.optInt("ape")) == 0) {
                                    priceInfo.m_fShiYingLv = "--";
                                } else {
                                    priceInfo.m_fShiYingLv = ""
                                            + stockArray.optDouble(column.optInt("ape"));
                                }
                                // The total market value is shown only when its column index and
                                // its value are both positive.
                                int tmv = column.optInt("tmv");
                                if (tmv > 0 && stockArray.optDouble(tmv) > 0) {
                                    priceInfo.m_fTotalValue = StockUtils.doubleToStringAmo(stockArray.optDouble(tmv));
                                } else {
                                    priceInfo.m_fTotalValue = "--";
                                }
                                if (hasPrice()) {
                                    priceInfo.m_fBuyPrice1 = stockArray.optDouble(column.optInt("bp1"));
                                    priceInfo.m_fBuyPrice2 = stockArray.optDouble(column.optInt("bp2"));
                                    priceInfo.m_fBuyPrice3 = stockArray.optDouble(column.optInt("bp3"));
                                    priceInfo.m_fBuyPrice4 = stockArray.optDouble(column.optInt("bp4"));
                                    priceInfo.m_fBuyPrice5 = stockArray.optDouble(column.optInt("bp5"));

                                    priceInfo.m_fSellPrice1 = stockArray.optDouble(column.optInt("sp1"));
                                    priceInfo.m_fSellPrice2 = stockArray.optDouble(column.optInt("sp2"));
                                    priceInfo.m_fSellPrice3 = stockArray.optDouble(column.optInt("sp3"));
                                    priceInfo.m_fSellPrice4 = stockArray.optDouble(column.optInt("sp4"));
                                    priceInfo.m_fSellPrice5 = stockArray.optDouble(column.optInt("sp5"));

                                } else {
                                    priceInfo.m_fBuyPrice1 = 0 ;
                                    priceInfo.m_fBuyPrice2 = 0 ;
                                    priceInfo.m_fBuyPrice3 = 0 ;
                                    priceInfo.m_fBuyPrice4 = 0 ;
                                    priceInfo.m_fBuyPrice5 = 0 ;

                                    priceInfo.m_fSellPrice1 = 0 ;
                                    priceInfo.m_fSellPrice2 = 0 ;
                                    priceInfo.m_fSellPrice3 = 0 ;
                                    priceInfo.m_fSellPrice4 = 0 ;
                                    priceInfo.m_fSellPrice5 = 0 ;
                                }
                                priceInfo.m_fBuyVol1 = stockArray.optInt(column.optInt("ba1"));
                                priceInfo.m_fBuyVol2 = stockArray.optInt(column.optInt("ba2"));
                                priceInfo.m_fBuyVol3 = stockArray.optInt(column.optInt("ba3"));
                                priceInfo.m_fBuyVol4 = stockArray.optInt(column.optInt("ba4"));
                                priceInfo.m_fBuyVol5 = stockArray.optInt(column.optInt("ba5"));

                                priceInfo.m_fSellVol1 = stockArray.optInt(column.optInt("sa1"));
                                priceInfo.m_fSellVol2 = stockArray.optInt(column.optInt("sa2"));
                                priceInfo.m_fSellVol3 = stockArray.optInt(column.optInt("sa3"));
                                priceInfo.m_fSellVol4 = stockArray.optInt(column.optInt("sa4"));
                                priceInfo.m_fSellVol5 = stockArray.optInt(column.optInt("sa5"));

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Turnover is shown by default. Subclasses return false to show "--".
     */
    protected boolean hasHuanshou() {
        return true;
    }

    /**
     * When false, fillData zeroes the order-book prices but still copies the volumes.
     */
    protected boolean hasPrice() {
        return true;
    }

    /**
     * Number of decimal places used for every price string. InitData copies it into DecimalNum.
     */
    protected int getStockDecimalNum() {
        return 2;
    }

    /**
     * The offset is the number of opinions already held, so each call asks for the next page. The
     * footer shows loading until the handler reports whether any data exists.
     */
    private void requestOpinionList() {
        ((MyFootListView) m_listView).resetFooter();
        ((MyFootListView) m_listView).showLoading();
        mIMinChartPresenter.requestStockOpinion(m_strStockCode,
                m_strStockName, mListDataOpinion.size());
    }

    /**
     * Position 1 is the first data row, because the list has a header at position 0. An
     * out-of-range position throws, and the exception is swallowed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            int pos = position - 1;
            if (infoTypeIndex == 1) {
                boolean isCheck = mListData.get(pos).ismIsF10Open();
                mListData.get(pos).setmIsF10Open(!isCheck);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks for confirmation, then removes every local entry for this stock across the user's
     * groups. Nothing is sent when no local entry exists.
     */
    private void deleteFromMyStock() {
        DialogUtils.showTwoButtonDialog(getContext(), "从所有分组中删除自选股？", getString(R.string.txt_cancel), getString(R.string.txt_ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tagStockId = m_strStockMarket.replace("cn.", "") + m_strStockCode;
                List<MyStockListItem> items = LocalStockManagePresent.getDefault().getAllLocalStock(UserManager.getInstance().getUserId(), tagStockId);
                if (items.size() > 0) {
                    iMyStockNewPresenter.delFromMystock(UserManager.getInstance().getUserId(), items);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * A logged-in user with exactly one group gets a direct add to it. With no current group or
     * several groups, the group picker opens instead. A logged-out user's stock is saved only
     * locally under the local user id and group 0. InitTitle runs straight away, and again on
     * success for remote adds.
     */
    private void addToMystock() {
        String tagStockId = m_strStockMarket.replace("cn.", "") + m_strStockCode;
            PointLogger.getInstance().addPointLog("click_zxgdy_jzx", "0");
            if (UserManager.getInstance().isLogin()) {
                StockListByGroupResult.StockItem stockItem = new StockListByGroupResult.StockItem();
                stockItem.setUserid(UserManager.getInstance().getUserId());
                stockItem.setStockid(tagStockId);
                stockItem.setStockCode(m_strStockCode);
                stockItem.setStockName(m_strStockName);
                stockItem.setMrkt(m_strStockMarket);
                stockItem.setStockType(m_strStockType);
                stockItem.setSourceTitle("行情");

                ArrayList<StockListByGroupResult.StockItem> stockItemList = new ArrayList<>();
                stockItemList.add(stockItem);

                MyStockCombination group = LocalStockManagePresent.getDefault().getCurrentLocalGroup(UserManager.getInstance().getUserId());
                // Adding straight away happens only when the current group exists and the user has
                // exactly one group. Zero or several groups open the picker.
                if (group == null || LocalStockManagePresent.getDefault().getLocalGroupCount(UserManager.getInstance().getUserId()) != 1) {
                    OptionalStockGroupActivity.gotoStockGroupActivity(getContext(), 1, stockItemList, false);
                } else {
                    List<MyStockListItem> stockListItemList = new ArrayList<>();
                    for (StockListByGroupResult.StockItem item1 : stockItemList) {
                        MyStockListItem item0 = new MyStockListItem(item1.getUserid(), group.getGroupid(), item1.getStockid());
                        item0.setRefreshData(item1.getStockCode(), item1.getStockName(), item1.getMrkt(), item1.getStockType());
                        item0.setSourceTitle(item1.getSourceTitle());
                        item0.setSourceLink(item1.getSourceLink());
                        stockListItemList.add(item0);
                    }
                    stockPresenter.addToMystock(UserManager.getInstance().getUserId(), stockListItemList, String.valueOf(group.getGroupid()), false);
                }
            } else {
                MyStockListItem item = new MyStockListItem(LocalStockProxy.LOCAL_USERID, 0L, tagStockId);
                item.setRefreshData(m_strStockCode, m_strStockName, m_strStockMarket, m_strStockType);
                boolean isSuccess = LocalStockManagePresent.getDefault().addStockToLocal(item);
                if (isSuccess) {
                    Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                    getContext().sendBroadcast(new Intent("SELF_STOCK_CHANGED"));
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SELF_STOCK_ADDED"));
                }
            }
            InitTitle();

    }

    /**
     * Linear scan of the static watchlist cache by stock id.
     */
    private boolean isMyStock(String stId) {
        boolean b = false;
        for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
            if (StockUtils.myStockVec.elementAt(i).getStid().equals(stId)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Matches on the exact code and on a market id that contains the given market, so "sh" matches
     * "cn.sh".
     */
    private boolean isMyStock(String sStockCode, String sStockMarket) {
        boolean b = false;
        for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
            if (StockUtils.myStockVec.elementAt(i).getStockCode().equals(sStockCode) && StockUtils.myStockVec.elementAt(i).getMarketID().contains(sStockMarket)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Removes the first cached entry with this id and its stored record, returning true only when
     * one was found. Any exception returns the result so far.
     */
    private boolean deleteMyStock(String stId) {
        boolean b = false;
        try {
            int index = -1;
            for (int i = 0; i < StockUtils.myStockVec.size(); i++) {
                if (StockUtils.myStockVec.elementAt(i).getStid()
                        .equals(stId)) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                b = true;
                StockUtils.myStockVec.remove(index);
                LocalStockManagePresent.getDefault().deleteRecord(stId);
            }

            return b;
        } catch (Exception e) {
            return b;
        }
    }

    /**
     * Removes any pending tick before scheduling, so at most one tick is queued. A non-positive
     * interval turns the loop off completely. With an interval of 5000 ms, each tick requests data
     * (when visible and stale) and reposts itself 5000 ms later.
     */
    private void startRun() {
        handler.removeCallbacks(mRefreshRunnable);
        int timeRefresh = HqRefreshControl.getInstance().getRefreshTime();
        if (timeRefresh > 0) {
            if (isVisible && mIsNeedRefresh) {
                isAutoRefreshRequest = true;
                requestData();
                isAutoRefreshRequest = false;
            }
            handler.postDelayed(mRefreshRunnable, timeRefresh);
        }
    }

    /**
     * Only the periodic tick is removed. A pending lazy request is left alone.
     */
    private void stopRun() {
        handler.removeCallbacks(mRefreshRunnable);
    }


    private void showErrorDialog(String msg) {
        showAlert(msg);
    }

    /**
     * The trade panel is shown only when the subclass enables it, the one-day minute chart is
     * active and the market is not HK.
     */
    private boolean showTradeMX() {
        if (showTradeView() && curDiagramStyle == Stock.DiagramStyle.MLine &&
                marketType != HqInterface$MarketType.HK && minChartView != null && minChartView.getMinChartType() == TgMinChart.MinChartType.mtDay) {
            return true;
        }
        return false;
    }

    /**
     * Listens for connectivity changes, to pause and resume the timer, and for the two trade
     * broadcasts. The receiver is registered on the host activity, so it needs an attached
     * fragment.
     */
    private void registerReceiver() {
        if (myRefreshReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction("BUY_STOCK");
            intentFilter.addAction("SELL_STOCK");
            getActivity().registerReceiver(myRefreshReceiver, intentFilter);
            mIsRefreshRegist = true;
        }
    }

    private void unRegisterReceiver() {
        if (mIsRefreshRegist && myRefreshReceiver != null) {
            getActivity().unregisterReceiver(myRefreshReceiver);
            mIsRefreshRegist = false;
        }
    }

    /**
     * Selects the chart tab that matches a style. The fund line shares tab 1. The minute-K styles
     * only relabel the menu tab.
     */
    private void setChartTabSelectedByDiagramStyle(Stock.DiagramStyle diagramStyle) {
        switch (diagramStyle) {
            case MLine:
                if (mKLineIndicator != null) {
                    mKLineIndicator.setCurrentItem(0);
                }
                break;
            case FiveMLine:
                if (mKLineIndicator != null) {
                    mKLineIndicator.setCurrentItem(1);
                }
                break;
            case KLine_Day:
                if (mKLineIndicator != null) {
                    mKLineIndicator.setCurrentItem(2);
                }
                break;
            case KLine_Week:
                if (mKLineIndicator != null) {
                    mKLineIndicator.setCurrentItem(3);
                }
                break;
            case KLine_Month:
                if (mKLineIndicator != null) {
                    mKLineIndicator.setCurrentItem(4);
                }
                break;
            case FundLine:
                if (mKLineIndicator != null) {
                    mKLineIndicator.setCurrentItem(1);
                }
                break;
            case KLine_Five_Minute:
                setMLineTab("5分钟");
                break;
            case KLine_Fifteen_Minute:
                setMLineTab("15分钟");
                break;
            case KLine_Half_Hour:
                setMLineTab("30分钟");
                break;
            case KLine_Hour:
                setMLineTab("60分钟");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10004) {
            if (data != null) {
                // For 10004, the result code carries the Stock.DiagramStyle ordinal. The extras carry the
                // main guide, sub guide and rehab mode ordinals, defaulting to 1, 0 and rsPrior.
                // The tab is selected before the style changes, and the K lines reload without a
                // dialog. An out-of-range ordinal throws.
                setChartTabSelectedByDiagramStyle(Stock.DiagramStyle.values()[resultCode]);
                changeDiagramStyle(Stock.DiagramStyle.values()[resultCode]);
                selectMainGuideView(ChartEnums.SubIndicator.values()[data.getIntExtra("INTENT_KEY_MAIN_GUID",1)]);
                selectGuideView(Stock.GuideStyle.values()[data.getIntExtra("GUIDE", 0)]);
                Stock.RightStyle rightStyle = Stock.RightStyle.values()[data.getIntExtra("INTENT_KEY_RIGHT_TYPE", Stock.RightStyle.rsPrior.ordinal())];
                if (v_kView != null) {
                    v_kView.setRightStyle(rightStyle);
                }
                requestKData("", false);
            }
        } else {
            // Results from any other request are keyed by result code: 10001 means an alarm was
            // set and 10002 means it was removed.
            switch (resultCode) {
                case 10001:
                    imgAlarm.setImageResource(R.drawable.icon_alarm);
                    tvAlarm.setText(getString(R.string.txt_edit_alarm));
                    mAlarmStatus = true;
                    break;
                case 10002:
                    imgAlarm.setImageResource(R.drawable.icon_no_alarm);
                    tvAlarm.setText(getString(R.string.txt_add_alarm));
                    mAlarmStatus = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Caches page fragments by position so each one is built only once. saveState returns null and
     * restoreState does nothing, so the pager keeps no state of its own across a restore.
     */
    public class StockPagerAdapter extends FragmentStatePagerAdapter {

        private SparseArray<Fragment> mapFragment;

        public StockPagerAdapter(FragmentManager fm) {
            super(fm);
            mapFragment = new SparseArray<>();
        }

        public SparseArray<Fragment> getFragmentArray() {
            return mapFragment;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Only non-empty identity fields go into the bundle. A null fragment from getFragItem is
         * neither cached nor retained.
         */
        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = mapFragment.get(position);
            if (fragment == null) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(m_strStockCode)) {
                    bundle.putString("stockCode", m_strStockCode);
                }
                if (!TextUtils.isEmpty(m_strStockName)) {
                    bundle.putString("stockName", m_strStockName);
                }
                if (!TextUtils.isEmpty(m_strStockMarket)) {
                    bundle.putString("stockMarket", m_strStockMarket);
                }
                if (!TextUtils.isEmpty(m_strStockType)) {
                    bundle.putString("stockType", m_strStockType);
                }
                fragment = getFragItem(position, bundle);
                if (fragment != null) {
                    fragment.setArguments(bundle);
                    mapFragment.put(position, fragment);
                }
            }
            if (fragment != null) {
                fragment.setRetainInstance(true);
            }
            return fragment;
        }
    }

    /**
     * Stops the refresh timer when connectivity is lost and restarts it on reconnection. The buy
     * and sell broadcasts open the personal trade screen (0 for buy, 1 for sell) only when the
     * trade bundle names this stock or no stock.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    stopRun();
                } else {
                    NetworkInfo info = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (info != null && info.isConnected()) {
                        startRun();
                    }
                }
            } else if (intent.getAction().equals("BUY_STOCK")) {
                String stockCode = "";
                if (TradeEnterActivity.tradeType != null) {
                    stockCode = TradeEnterActivity.tradeType
                            .getString("stockCode");
                    if(TextUtils.isEmpty(stockCode) || stockCode.equals(m_strStockCode)) {
                        PointLogger.getInstance().addPointLog("click_kaihu_moni_in", "0");
                        PersonalTradeActivity.gotoPersonalTradeActivity(getContext(),m_strStockCode,m_strStockName,m_strStockMarket,m_strStockType, 0);
                    }
                }
            } else if (intent.getAction().equals("SELL_STOCK")) {
                String stockCode = "";
                if (TradeEnterActivity.tradeType != null) {
                    stockCode = TradeEnterActivity.tradeType
                            .getString("stockCode");
                    if(TextUtils.isEmpty(stockCode) || stockCode.equals(m_strStockCode)) {
                        PointLogger.getInstance().addPointLog("click_kaihu_moni_in", "0");
                        PersonalTradeActivity.gotoPersonalTradeActivity(getContext(),m_strStockCode,m_strStockName,m_strStockMarket,m_strStockType, 1);
                    }
                }
            }
        }
    }

}
