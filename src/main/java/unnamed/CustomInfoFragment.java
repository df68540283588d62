/*
 * Shows a signed-in user's stock feeds in four expandable groups: trade signals, expert comments,
 * adviser stock picks and expert trades. Each group has its own presenter that fetches pages of
 * eight items. Loads start on the first visible showing, on a pull refresh, on a login or
 * registration broadcast, or when the user taps a group's "load more" row. Each presenter callback
 * writes its page into a shared list, adds a trailing marker item when another page may exist, and
 * then notifies the adapter. The adapter maps each group position to one list and draws marker
 * items with one reusable "load more" view per group. Resume and a stock broadcast choose between
 * the list, a login prompt and an empty-stock view, based on login state and the saved stock
 * count.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AskDetailActivity;
import com.quanorio.tougu.activity.JianguDetailActivity;
import com.quanorio.tougu.activity.SimulateTradeWebViewActivity;
import com.quanorio.tougu.activity.StockNoticeActivity;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.SimpleRefreshFragment;
import com.quanorio.tougu.module.optionalstock.presenter.MasterTradePresenter;
import com.quanorio.tougu.module.optionalstock.presenter.RecommendInfoPresenter;
import com.quanorio.tougu.module.optionalstock.presenter.StockAnswerPresenter;
import com.quanorio.tougu.module.optionalstock.presenter.TodayMessagePresenter;
import com.quanorio.tougu.module.optionalstock.presenter.TradeSignalPresenter;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.result.stock.CustomInfoItemBaseResult;
import com.quanorio.tougu.net.result.stock.MasterTradeResult;
import com.quanorio.tougu.net.result.stock.MasterTradeResult.MasterTradeItem;
import com.quanorio.tougu.net.result.stock.RecommendInfoResult.RecommenInfoData;
import com.quanorio.tougu.net.result.stock.RecommendInfoResult.RecommenInfoItem;
import com.quanorio.tougu.net.result.stock.StockAnswerResult;
import com.quanorio.tougu.net.result.stock.StockAnswerResult.StockAnswerItem;
import com.quanorio.tougu.net.result.stock.TodayMessageResult.TodayMessageData;
import com.quanorio.tougu.net.result.stock.TodayMessageResult.TodayMessageItem;
import com.quanorio.tougu.net.result.stock.TradeSignalResult.TradeSignalData;
import com.quanorio.tougu.net.result.stock.TradeSignalResult.TradeSignalItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.views.BeginnerGuidView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the parent fragment's swipeRefreshLayout, content, setContentView, hideTitle and
 * onRefresh hooks, none of which are declared here. The fragment is also the click listener for
 * the login prompt, the empty-stock button and the avatar, name and stock views inside rows,
 * through its onClick override.
 */
public class CustomInfoFragment extends SimpleRefreshFragment {
    private ExpandableListView listInfo;
    /**
     * Group titles in display order. getGroupType returns the position unchanged, so each title's
     * index is also the group type compared against the constants below. The order set in initUI
     * must therefore match them.
     */
    private List<String> groups;
    /**
     * Created in initUI and read by the presenter callbacks and the broadcast receiver, which call
     * notifyDataSetChanged after changing the lists.
     */
    private InfoAdapter adapter;

    /**
     * Created and registered on the host activity in onAttach, and unregistered then set to null
     * in onDetach, so it receives broadcasts only while the fragment is attached.
     */
    private InnerReceiver innerReceiver;
    private BeginnerGuidView guidView;

    // 今日消息
    private TodayMessagePresenter todayMessagePresenter;
    // 交易信号
    private TradeSignalPresenter tradeSignalPresenter;
    // 股评
    private StockAnswerPresenter stockAnswerPresenter;
    // 投顾
    private RecommendInfoPresenter recommendInfoPresenter;
    // 高手
    private MasterTradePresenter masterTradePresenter;

    /**
     * These lists are the adapter's only data. Each list may end with one extra blank item whose
     * itemType equals MOREVIEW; the adapter draws that item as the group's load-more or no-data
     * row, and getChildrenCount includes it.
     */
    private List<TodayMessageItem> todayMessages; // 今日消息
    private List<TradeSignalItem> tradeSignals; // 交易信号
    private List<RecommenInfoItem> recommenInfos; // 投顾推荐
    private List<StockAnswerItem> stockAnswers; // 股评
    private List<MasterTradeItem> masterTrades; // 高手交易

    /**
     * Group type values. Because getGroupType is the identity, positions 0 to 3 here match the
     * titles added in initUI: 0 trade signals, 1 comments, 2 stock picks, 3 expert trades.
     */
    private final int TODAYMESSAGE = 4;
    private final int TRADESIGNAL = 0;
    private final int STOCKANSWER = 1;
    private final int RECOMMENDSTOCK = 2;
    private final int MASTERTRADE = 3;
    /**
     * Item type of a placeholder row. It is only compared against getItemType, never against a
     * group position, so sharing the value 2 with RECOMMENDSTOCK does not mix up groups.
     */
    private final int MOREVIEW = 2;

    /**
     * Page sizes sent to the presenters. For comments, stock picks and expert trades, a returned
     * page of at least OtherSize items counts as "more may follow": a page of 8 adds a marker, a
     * page of 7 does not.
     */
    private final int TodaySize = 5;
    private final int OtherSize = 8;

    /**
     * The next page number to request for each group. Each starts at 1, goes back to 1 in
     * onRefresh, and goes up by one after each non-empty page. While a counter is 1, the next
     * onGetData replaces its list instead of appending to it.
     */
    private int todayPages = 1;
    private int tradePages = 1;
    private int recommendPages = 1;
    private int stockAnswerPages = 1;
    private int masterTradePages = 1;


    /**
     * One inflated load-more view per group. getChildView returns the same view object for that
     * group's marker row, and each presenter updates its text and clickability directly through
     * setMoreViewUI.
     */
    View todayMoreView, tradeMoreView, recommendMoreView, stockAnswerMoreView, masterTradeMoreView; // 加载更多

    private ImageLoader imageLoader;

    /**
     * Login prompt shown in place of the list when the user is signed out; onClick opens the login
     * screen when it is tapped.
     */
    View unLoginView;

    /**
     * Makes sure the automatic first load runs at most once. It is cleared by whichever of
     * onActivityCreated, setUserVisibleHint or the login broadcast starts a load first.
     */
    private boolean firstLoad = true; // 是否首次加载

    /**
     * Order matters here. The lists must exist before initUI builds the adapter that reads them.
     * The presenters are built after initUI because their callbacks use the load-more views and
     * the adapter. loadData reads groups, which only initUI fills.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.custom_info_fragment);
        View contentView = getView();
        hideTitle();
        // Used by getChildView to put avatar images into the row ImageViews.
        imageLoader = new ImageLoader(getContext());
        todayMessages = new ArrayList<>();
        tradeSignals = new ArrayList<>();
        recommenInfos = new ArrayList<>();
        stockAnswers = new ArrayList<>();
        masterTrades = new ArrayList<>();
        initUI(contentView);
        initPresenter();
        // A pager may have marked the page visible before it was created; its first load runs now.
        if (firstLoad && getUserVisibleHint()) {
            firstLoad = false;
            loadData();
        }
    }

    /**
     * Called by a pager when this page's visibility changes. A page-view event is recorded each
     * time the page becomes visible, not only on the first showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            PointLogger.getInstance().addPointLog("page_zxg_dzqb");
        }

        // The hint is read back after super, so the stored value decides. firstLoad is cleared
        // before loading so a repeated visible call does not load again. Before onActivityCreated
        // has made the lists and presenters, the load waits for it.
        if (firstLoad && getUserVisibleHint() && masterTradePresenter != null) {
            firstLoad = false;
            loadData();
        }
    }


    // !<-- 广播

    @Override
    public void onAttach(Activity activity) {
        // Listens on the activity for four actions. Login and registration reload the data, logout
        // clears the lists and shows the login prompt, and stock_success reruns onLogicResume to
        // pick the visible state again.
        super.onAttach(activity);
        innerReceiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter("ACTION_LOGIN_SUCCESS");
        filter.addAction("LOGOUT_ACTION");
        filter.addAction("ACTION_REGIST_SUCCESS");
        filter.addAction("stock_success");
        activity.registerReceiver(innerReceiver, filter);
    }

    /**
     * Unregisters only when both the receiver and the activity are present. The receiver is then
     * set to null, so a later detach skips the unregister call.
     */
    @Override
    public synchronized void onDetach() {
        super.onDetach();
        if (innerReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(innerReceiver);
            innerReceiver = null;
        }
    }

    /**
     * Sets every page counter back to 1 so the next onGetData of each presenter replaces its list.
     * Trailing markers are removed and the adapter is notified before the reload starts, so stale
     * load-more rows do not stay on screen while the requests run.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        todayPages = 1;
        tradePages = 1;
        recommendPages = 1;
        stockAnswerPages = 1;
        masterTradePages = 1;

        removeMoreViewItem(TODAYMESSAGE);
        removeMoreViewItem(TRADESIGNAL);
        removeMoreViewItem(RECOMMENDSTOCK);
        removeMoreViewItem(STOCKANSWER);
        removeMoreViewItem(MASTERTRADE);
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Empties all five lists without notifying the adapter; the broadcast handler either notifies
     * the adapter itself or reloads afterwards.
     */
    private void clearData() {
        todayMessages.clear();
        tradeSignals.clear();
        recommenInfos.clear();
        stockAnswers.clear();
        masterTrades.clear();
    }

    /**
     * Handles the four actions registered in onAttach. On login or registration, it clears the
     * lists, turns on pull refresh, shows the list and runs onRefresh. Setting firstLoad to false
     * first stops a later visibility change from loading a second time. Logout clears the lists,
     * turns off refresh and shows the login prompt.
     */
    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "ACTION_LOGIN_SUCCESS") || intent.getAction().equals("ACTION_REGIST_SUCCESS")) {
                clearData();
                swipeRefreshLayout.setEnableRefresh(true);
                unLoginView.setVisibility(View.GONE);
                listInfo.setVisibility(View.VISIBLE);
                firstLoad = false;
                onRefresh();
            } else if (intent.getAction().equals("LOGOUT_ACTION")) {
                clearData();
                swipeRefreshLayout.setEnableRefresh(false);
                unLoginView.setVisibility(View.VISIBLE);
                listInfo.setVisibility(View.GONE);
                // Notifies the adapter so the hidden list does not keep rows for items that
                // clearData removed.
                adapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("stock_success")) {
                // A change to the saved stocks can move the screen into or out of the empty-stock
                // state, so the same check that onResume runs is repeated here.
                onLogicResume();
            }
        }
    }

    // !--> 广播

    @Override
    public void onDestroy() {
        // Both guide-view steps are skipped when no guide view exists. Flashing is stopped before
        // the view is dismissed.
        super.onDestroy();
        if (guidView != null) {
            guidView.stopFlash();
        }
        if (guidView != null)
            guidView.dismiss();
    }

    // !<-- 可以加载更多数据
    private void setMoreViewItem(int group) {
        // Appends a blank item of the matching item class with itemType set to MOREVIEW. Any group
        // value other than the four named here falls to the trade-signal list, which is also the
        // branch for TRADESIGNAL (0). Callers remove an old marker first, so at most one marker
        // trails each list.
        if (group == TODAYMESSAGE) {
            TodayMessageItem item = new TodayMessageItem();
            item.setItemType(MOREVIEW);
            todayMessages.add(item);
        } else if (group == STOCKANSWER) {
            StockAnswerItem item = new StockAnswerItem();
            item.setItemType(MOREVIEW);
            stockAnswers.add(item);
        } else if (group == RECOMMENDSTOCK) {
            RecommenInfoItem item = new RecommenInfoItem();
            item.setItemType(MOREVIEW);
            recommenInfos.add(item);
        } else if (group == MASTERTRADE) {
            MasterTradeItem item = new MasterTradeItem();
            item.setItemType(MOREVIEW);
            masterTrades.add(item);
        } else {
            TradeSignalItem item = new TradeSignalItem();
            item.setItemType(MOREVIEW);
            tradeSignals.add(item);
        }
    }

    /**
     * Removes the last item only when it is a marker. An empty list, or a list ending in a real
     * item, is left as it is, so calling this twice is harmless.
     */
    private void removeMoreViewItem(int group) {
        if (group == TODAYMESSAGE) {
            if (todayMessages.size() != 0
                    && todayMessages.get(todayMessages.size() - 1).getItemType() == MOREVIEW)
                todayMessages.remove(todayMessages.size() - 1);
        } else if (group == STOCKANSWER) {
            if (stockAnswers.size() != 0
                    && stockAnswers.get(stockAnswers.size() - 1).getItemType() == MOREVIEW)
                stockAnswers.remove(stockAnswers.size() - 1);
        } else if (group == RECOMMENDSTOCK) {
            if (recommenInfos.size() != 0
                    && recommenInfos.get(recommenInfos.size() - 1).getItemType() == MOREVIEW)
                recommenInfos.remove(recommenInfos.size() - 1);
        } else if (group == MASTERTRADE) {
            if (masterTrades.size() != 0
                    && masterTrades.get(masterTrades.size() - 1).getItemType() == MOREVIEW)
                masterTrades.remove(masterTrades.size() - 1);
        } else {
            if (tradeSignals.size() != 0
                    && tradeSignals.get(tradeSignals.size() - 1).getItemType() == MOREVIEW)
                tradeSignals.remove(tradeSignals.size() - 1);
        }
    }

    /**
     * Counts outstanding requests. loadData sets it to the number of groups, each load-more tap
     * adds one, and every onGetDataEnd subtracts one.
     */
    private int loadingCounter = 0;

    // 加载头部数据
    private void loadData() {
        // Does nothing while signed out. Otherwise it requests the current page for four groups:
        // trade signals, stock picks, comments and expert trades. The expert-trade request also
        // passes the current user id. Today messages are requested only from their load-more
        // view's click handler.
        if (UserManager.getInstance().isLogin()) {
            loadingCounter = groups.size();
            tradeSignalPresenter.getData(false, OtherSize, tradePages);
            recommendInfoPresenter.getData(false, OtherSize, recommendPages);
            stockAnswerPresenter.getData(false, OtherSize, stockAnswerPages);
            masterTradePresenter.getData(false, UserManager.getInstance().getUserId(), OtherSize, masterTradePages);
        }
    }

    // 更新加载更多显示状态
    private void setMoreViewUI(View view, int color, String txt, boolean state) {
        // Sets the shared load-more view's clickability together with its label and colour. The
        // presenters use 0xff2d68ae with a clickable "load more" text, 0xff666666 with a
        // non-clickable "no data" text, and the same 0xff2d68ae but not clickable while a load is
        // running.
        view.setClickable(state);
        TextView titleView = (TextView) view.findViewById(R.id.tv_more);
        titleView.setText(txt);
        titleView.setTextColor(color);
    }

    /**
     * Each presenter is an anonymous subclass with two overrides. onGetData merges one returned
     * page into its list. onGetDataEnd then runs once per request to stop the refresh spinner,
     * choose the load-more or no-data state, notify the adapter and decrement loadingCounter.
     */
    private void initPresenter() {
        todayMessagePresenter = new TodayMessagePresenter(this) {
            @Override
            public void onGetData(TodayMessageData data) {
                super.onGetData(data);
                // The old marker is removed before new items are appended. New items then land
                // before the marker's position, and the marker is added back at the end only if
                // another page exists.
                removeMoreViewItem(TODAYMESSAGE);
                // While the page counter is still 1, as after onRefresh, the new page replaces the
                // list instead of being added below old items.
                if (todayPages == 1) {
                    todayMessages.clear();
                }
                // An empty page leaves the page counter unchanged, so the next tap requests the
                // same page number again.
                if (data.getData().size() > 0) {
                    todayMessages.addAll(data.getData());
                    // The server's own paging decides this group: page 2 of 3 adds a marker, while
                    // page 3 of 3 does not, so no load-more row follows the last page.
                    if (data.getCurrentPage() < data.getTotalPage()) {
                        setMoreViewItem(TODAYMESSAGE);
                    }
                    todayPages++;
                    setMoreViewUI(todayMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
            }

            // With no items at all, the view is set to grey "no data" and a marker is added, so
            // the group still shows one row carrying that text. Otherwise the load-more state is
            // restored, which also re-enables the view after a tap.
            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                swipeRefreshLayout.stopRefresh();
                if (todayMessages.size() == 0) {
                    setMoreViewUI(todayMoreView, 0xff666666,
                            getString(R.string.txt_nodata), false);
                    setMoreViewItem(TODAYMESSAGE);
                } else {
                    setMoreViewUI(todayMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
                adapter.notifyDataSetChanged();
                loadingCounter--;
            }
        };
        // Same merge steps as the today-message presenter: replace on page 1, append otherwise,
        // and use currentPage against totalPage to decide whether a marker follows.
        tradeSignalPresenter = new TradeSignalPresenter(this) {
            @Override
            public void onGetData(TradeSignalData data) {
                super.onGetData(data);
                removeMoreViewItem(TRADESIGNAL);
                if (tradePages == 1)
                    tradeSignals.clear();
                if (data.getData().size() > 0) {
                    tradeSignals.addAll(data.getData());
                    if (data.getCurrentPage() < data.getTotalPage()) {
                        setMoreViewItem(TRADESIGNAL);
                    }
                    tradePages++;
                    setMoreViewUI(tradeMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
            }

            @Override
            public void onGetDataEnd() {
                // Stops the shared refresh spinner after each request, so the first of the
                // parallel loads to finish ends the spinner.
                super.onGetDataEnd();
                swipeRefreshLayout.stopRefresh();
                if (tradeSignals.size() == 0) {
                    setMoreViewUI(tradeMoreView, 0xff666666,
                            getString(R.string.txt_nodata), false);
                    setMoreViewItem(TRADESIGNAL);
                } else {
                    setMoreViewUI(tradeMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                    tradeMoreView.setClickable(true);
                }
                adapter.notifyDataSetChanged();
                loadingCounter--;
            }
        };
        // Decides on a next page by size and not by server paging. A page of 8 adds a marker and a
        // page of 7 does not. If the last page is exactly 8 items, tapping its marker fetches an
        // empty page: onGetData removes the marker without adding it back, and the group ends with
        // no load-more row.
        stockAnswerPresenter = new StockAnswerPresenter(this) {
            @Override
            public void onGetData(StockAnswerResult result) {
                super.onGetData(result);
                removeMoreViewItem(STOCKANSWER);
                if (stockAnswerPages == 1)
                    stockAnswers.clear();
                if (result.getData().size() > 0) {
                    stockAnswers.addAll(result.getData());
                    if (result.getData().size() >= OtherSize) {
                        setMoreViewItem(STOCKANSWER);
                    }
                    stockAnswerPages++;
                    setMoreViewUI(stockAnswerMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
            }

            @Override
            public void onGetDataEnd() {
                // The empty case adds a marker so the group still shows a single row, with the
                // no-data text set just before.
                super.onGetDataEnd();
                swipeRefreshLayout.stopRefresh();
                TextView moreText = (TextView) stockAnswerMoreView
                        .findViewById(R.id.tv_more);
                if (stockAnswers.size() == 0) {
                    setMoreViewUI(stockAnswerMoreView, 0xff666666,
                            getString(R.string.txt_no_data), false);
                    setMoreViewItem(STOCKANSWER);
                } else {
                    setMoreViewUI(stockAnswerMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
                adapter.notifyDataSetChanged();
                loadingCounter--;
            }
        };
        // A null payload is treated like an empty page: the old marker is still removed, the list
        // is cleared on page 1, and the counter does not advance.
        recommendInfoPresenter = new RecommendInfoPresenter(this) {
            @Override
            public void onGetData(RecommenInfoData data) {
                super.onGetData(data);
                removeMoreViewItem(RECOMMENDSTOCK);
                if (recommendPages == 1)
                    recommenInfos.clear();
                if (data != null && data.getList().size() > 0) {
                    recommenInfos.addAll(data.getList());
                    if (data.getList().size() >= OtherSize) {
                        setMoreViewItem(RECOMMENDSTOCK);
                    }
                    recommendPages++;
                    setMoreViewUI(recommendMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
            }

            @Override
            public void onGetDataEnd() {
                // Same end-of-request handling as the other presenters, using the stock-pick list
                // and its load-more view.
                super.onGetDataEnd();
                swipeRefreshLayout.stopRefresh();
                if (recommenInfos.size() == 0) {
                    setMoreViewUI(recommendMoreView, 0xff666666,
                            getString(R.string.txt_no_data), false);
                    setMoreViewItem(RECOMMENDSTOCK);
                } else {
                    setMoreViewUI(recommendMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
                adapter.notifyDataSetChanged();
                loadingCounter--;
            }
        };
        // A null result is treated like an empty page. Paging uses the size of getResultList
        // against OtherSize, the same rule as for comments and stock picks.
        masterTradePresenter = new MasterTradePresenter(this) {
            @Override
            public void onGetData(MasterTradeResult result) {
                super.onGetData(result);
                removeMoreViewItem(MASTERTRADE);
                if (masterTradePages == 1)
                    masterTrades.clear();
                if (result != null && result.getResultList().size() > 0) {
                    masterTrades.addAll(result.getResultList());
                    if (result.getResultList().size() >= OtherSize) {
                        setMoreViewItem(MASTERTRADE);
                    }
                    masterTradePages++;
                    setMoreViewUI(masterTradeMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
            }

            @Override
            public void onGetDataEnd() {
                // Same end-of-request handling as the other presenters, using the expert-trade
                // list and its load-more view.
                super.onGetDataEnd();
                swipeRefreshLayout.stopRefresh();
                if (masterTrades.size() == 0) {
                    setMoreViewUI(masterTradeMoreView, 0xff666666,
                            getString(R.string.txt_no_data), false);
                    setMoreViewItem(MASTERTRADE);
                } else {
                    setMoreViewUI(masterTradeMoreView, 0xff2d68ae,
                            getString(R.string.txt_load_more), true);
                }
                adapter.notifyDataSetChanged();
                loadingCounter--;
            }
        };
    }

    // 展开所有分组
    private void expandListView() {
        // getCount is read again on each pass. This runs from initUI while every list is still
        // empty, so expanding a group adds no child rows and the loop covers exactly the four
        // groups.
        for (int groupIndex = 0; groupIndex < listInfo.getCount(); groupIndex++) {
            listInfo.expandGroup(groupIndex);
        }
    }

    /**
     * Two fixed decimals for prices and positions; for example, 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Builds the five load-more views, the login prompt, the group titles and the expandable list,
     * then sets the first visibility from the login state. Each load-more view starts not
     * clickable; a presenter's callback enables it once a page has arrived.
     */
    private void initUI(View contentView) {
        content.setBackgroundColor(Color.WHITE);

        // !<-- 加载更多
        todayMoreView = LayoutInflater.from(getContext()).inflate(
                R.layout.loadmore, null);
        // A tap records an event, counts one more outstanding request, asks for the group's next
        // page using the current counter, and shows a non-clickable "loading" state. The presenter
        // callback then restores the view.
        todayMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PointLogger.getInstance().addPointLog("click_dzqb_xx", "0");
                loadingCounter++;
                todayMessagePresenter.getData(false, TodaySize, todayPages);
                setMoreViewUI(v, 0xff2d68ae,
                        getString(R.string.txt_loading), false);
            }
        });
        // Stays disabled until a presenter callback marks the group as having data.
        todayMoreView.setClickable(false);

        tradeMoreView = LayoutInflater.from(getContext()).inflate(
                R.layout.loadmore, null);
        tradeMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PointLogger.getInstance().addPointLog("click_dzqb_bs", "0");
                loadingCounter++;
                tradeSignalPresenter.getData(false, OtherSize, tradePages);
                setMoreViewUI(v, 0xff2d68ae,
                        getString(R.string.txt_loading), false);
            }
        });
        tradeMoreView.setClickable(false);

        recommendMoreView = LayoutInflater.from(getContext()).inflate(
                R.layout.loadmore, null);
        recommendMoreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PointLogger.getInstance().addPointLog("click_dzqb_jg", "0");
                loadingCounter++;
                recommendInfoPresenter.getData(false, OtherSize, recommendPages);
                setMoreViewUI(v, 0xff2d68ae,
                        getString(R.string.txt_loading), false);
            }
        });
        recommendMoreView.setClickable(false);

        stockAnswerMoreView = LayoutInflater.from(getContext()).inflate(
                R.layout.loadmore, null);
        stockAnswerMoreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PointLogger.getInstance().addPointLog("click_dzqb_dp", "0");
                loadingCounter++;
                stockAnswerPresenter.getData(false, OtherSize, stockAnswerPages);
                setMoreViewUI(v, 0xff2d68ae,
                        getString(R.string.txt_loading), false);
            }
        });
        stockAnswerMoreView.setClickable(false);

        masterTradeMoreView = LayoutInflater.from(getContext()).inflate(
                R.layout.loadmore, null);
        masterTradeMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PointLogger.getInstance().addPointLog("click_dzqb_jy", "0");
                loadingCounter++;
                masterTradePresenter.getData(false, UserManager.getInstance().getUserId(), OtherSize, masterTradePages);
                setMoreViewUI(v, 0xff2d68ae,
                        getString(R.string.txt_loading), false);
            }
        });
        masterTradeMoreView.setClickable(false);
        // !--> 加载更多

        unLoginView = contentView.findViewById(R.id.layout_unlogin);
        // The fragment's onClick matches layout_unlogin and opens the login screen with viewtype
        // 1.
        unLoginView.setOnClickListener(this);
        unLoginView.setVisibility(View.GONE);

        // The order in which titles are added fixes each group's position, and therefore its type:
        // 0 trade signals, 1 comments, 2 stock picks, 3 expert trades. Reordering these lines
        // would pair titles with the wrong lists.
        groups = new ArrayList<String>();
        groups.add("交易信号");
        groups.add("高手点评");
        groups.add("投顾鉴股");
        groups.add("高手交易");

        listInfo = (ExpandableListView) contentView.findViewById(R.id.list_info);
        listInfo.setDividerHeight(0);
        adapter = new InfoAdapter();
        listInfo.setAdapter(adapter);
        // Chooses the target by group type. A marker row returns early and opens nothing, because
        // its own click listener handles loading. Every branch returns false.
        listInfo.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                if (adapter.getGroupType(groupPosition) == TODAYMESSAGE) {
                    TodayMessageItem item = todayMessages.get(childPosition);
                    if (item.getItemType() == MOREVIEW)
                        return false;

                    // Message type 1 opens a news page built from the stock code and message id.
                    // Any other type opens a stock page whose query joins the market type, with
                    // its "cn." prefix removed, to the stock code; for example, "cn.sh" and
                    // "600000" give "sh600000".
                    if (item.getMessageType() == 1) {
                        String url = String.format(
                                "http://news.stockapp.example/public/news/%s/%s",
                                item.getStockCode(), item.getMessageId());
                        StockNoticeActivity.startStockNoticeActivity(getContext(),
                                url, item.getStockName(), 1);
                    } else {
                        String url = String
                                .format("http://static.stockapp.example/zqt-m/f10/index.html?tab=%d&code=%s%s",
                                        0, item.getMarketType().replace("cn.", ""),
                                        item.getStockCode());
                        WebViewActivity.gotoWebViewActivity(getContext(),
                                item.getStockCode(), url);
                    }
                } else if (adapter.getGroupType(groupPosition) == TRADESIGNAL) {
                    PointLogger.getInstance().addPointLog("click_dzqb_bs_dt");

                    TradeSignalItem item = tradeSignals.get(childPosition);
                    if (item.getItemType() == MOREVIEW)
                        return false;

                    // Opens the quote screen for the signalled stock, passing the XYZB
                    // sub-indicator so the chart opens with it.
                    QuotationActivity.launch(getContext(),
                            item.getStockName(),
                            item.getStockCode(),
                            item.getMarketType(),
                            "stock",
                            ChartEnums.SubIndicator.XYZB);
                } else if (adapter.getGroupType(groupPosition) == STOCKANSWER) {
                    PointLogger.getInstance().addPointLog("click_dzqb_dp_dt");

                    StockAnswerItem item = stockAnswers.get(childPosition);
                    if (item.getItemType() == MOREVIEW)
                        return false;

                    AskDetailActivity.gotoAskDetail(getContext(), item.getAskId());

                } else if (adapter.getGroupType(groupPosition) == RECOMMENDSTOCK) {
                    PointLogger.getInstance().addPointLog("click_dzqb_jg_dt");

                    RecommenInfoItem item = recommenInfos.get(childPosition);
                    if (item.getItemType() == MOREVIEW)
                        return false;
                    // Passes the adviser's id and name from the nested user info, plus the pick
                    // id, stock name, code, rise or drop flag and market, to the pick detail
                    // screen.
                    Intent intent = new Intent(getActivity(),
                            JianguDetailActivity.class);
                    intent.putExtra("BUNDLE_PARAM_TOUGUID", item.getUserInfo().getUserId());
                    intent.putExtra("BUNDLE_PARAM_TOUGUNAME", item
                            .getUserInfo().getUserName());
                    intent.putExtra("jg_param_id", item.getId());
                    intent.putExtra("jg_stock_name", item.getStockName());
                    intent.putExtra("jg_stock_code", item.getStockCode());
                    intent.putExtra("jg_stock_rise", item.getRiseDrop());
                    intent.putExtra("jg_stock_market", item.getStockMarketWithCn());
                    startActivity(intent);
                } else if (adapter.getGroupType(groupPosition) == MASTERTRADE) {
                    PointLogger.getInstance().addPointLog("click_dzqb_jy_dt");

                    MasterTradeItem item = masterTrades.get(childPosition);
                    if (item.getItemType() == MOREVIEW)
                        return false;
                    // Opens a ranking web page with an empty title, built from the trader's user
                    // id and the match id.
                    SimulateTradeWebViewActivity.gotoWebViewActivity(getContext(), "", String.format(
                            "http://web.stockapp.example/marketing/zhuanti/common/vt_rank_individual.jspa?userId=%s&playId=%d",
                            item.getUserId(), item.getMatchId()));
                }
                return false;
            }
        });
        expandListView();

        // The starting state depends only on login. onLogicResume later refines it with the saved
        // stock count and can switch to the empty-stock view.
        if (!UserManager.getInstance().isLogin()) {
            swipeRefreshLayout.setEnableRefresh(false);
            listInfo.setVisibility(View.GONE);
            unLoginView.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setEnableRefresh(true);
            listInfo.setVisibility(View.VISIBLE);
            unLoginView.setVisibility(View.GONE);
        }


        // The view shown when no stocks are saved. Its bottom button reaches onClick and opens the
        // add-stock screen.
        mNoStockView = contentView.findViewById(R.id.mystock_sysn_bottom);
        mNoStockView.findViewById(R.id.bottom).setOnClickListener(this);
    }


    /**
     * Rechecks the visible state on every resume, since login or saved stocks may have changed
     * while the page was away, and records a page-path event.
     */
    @Override
    public void onResume() {
        super.onResume();
        onLogicResume();
        PointLogger.getInstance().addPointLog("path_zxg_dzqb");
    }

    protected View mNoStockView;

    /**
     * The three do-methods below each set all four controls, so together they give exclusive
     * states: empty-stock view, list, or login prompt.
     */
    private void doNoStocks() {
        swipeRefreshLayout.setEnableRefresh(false);
        listInfo.setVisibility(View.GONE);
        unLoginView.setVisibility(View.GONE);
        mNoStockView.setVisibility(View.VISIBLE);
    }

    private void doLoginHasStocks() {
        swipeRefreshLayout.setEnableRefresh(true);
        listInfo.setVisibility(View.VISIBLE);
        unLoginView.setVisibility(View.GONE);
        mNoStockView.setVisibility(View.GONE);
    }

    private void doUnLoginHasStocks() {
        swipeRefreshLayout.setEnableRefresh(false);
        listInfo.setVisibility(View.GONE);
        unLoginView.setVisibility(View.VISIBLE);
        mNoStockView.setVisibility(View.GONE);
    }

    /**
     * Returns early until initUI has set all three views, for example when a broadcast arrives
     * first. Zero saved stocks shows the empty-stock view whatever the login state. A positive
     * count shows the list when signed in and the login prompt when signed out. A negative count
     * while signed in changes nothing.
     */
    protected void onLogicResume() {
        if (mNoStockView == null || listInfo == null || unLoginView == null) {
            return;
        }
        int stockCount = LocalStockManagePresent.getDefault().getStockCount(UserManager.getInstance().getUserId());
        if (stockCount == 0) {
            mNoStockView.setVisibility(View.VISIBLE);
            doNoStocks();
        } else {
            if (UserManager.getInstance().isLogin()) {
                if (stockCount > 0) {
                    doLoginHasStocks();
                }
            } else {
                doUnLoginHasStocks();
            }
        }
    }

    /**
     * Avatar and name tags hold "userId,userName,headUrl,flag". A flag of "1" opens the investor
     * info screen; any other flag goes to the adviser navigator with the name, id and head URL.
     * For example, "u1,name,,1" splits into four parts, with an empty third part. Tags with fewer
     * than four parts are ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_head || v.getId() == R.id.tv_name) {
            if (v.getTag() != null) {
                String[] arr = v.getTag().toString().split(",");
                if (arr.length >= 4) {
                    if (arr[3].equals("1")) {
                        Intent intent = new Intent(getContext(), ViewInvesterInfoActivity.class);
                        intent.putExtra("username", arr[1]);
                        intent.putExtra("userid", arr[0]);
                        getContext().startActivity(intent);
                    } else {
                        AdviserNavigator.ToUserPage(getContext(), arr[1], arr[0], arr[2]);
                    }
                }
            }
        } else if (v.getId() == R.id.layout_unlogin) {
            Intent intent = new Intent();
            intent.putExtra("viewtype", 1);
            intent.setClass(getContext(), NewLoginActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_stock) {
            if (v.getTag() != null) {
                int index = Integer.parseInt(v.getTag().toString());
                TodayMessageItem item = todayMessages.get(index);
                QuotationActivity.launch(getContext(),
                        item.getStockName(),
                        item.getStockCode(),
                        item.getMarketType(),
                        "stock");
            }
        } else if (v.getId() == R.id.bottom) {
            // Records an event and opens the add-stock screen from the empty-stock view.
            PointLogger.getInstance().addPointLog("click_dzqb_tjzx");
            StockSearchActivity.goToStockAddActivity(getContext());
        }
    }

    // !<-- 交易信号 高手点评 投顾鉴股 高手交易
    class InfoAdapter extends BaseExpandableListAdapter {
        /**
         * Caches the title and expand arrow of a group header, so recycled header views skip
         * findViewById.
         */
        class GroupHolder {
            TextView tv_title;
            ImageView img_indicator;
        }

        /**
         * One holder class serves every child layout; each layout fills only the fields it has.
         * For marker rows, the load-more view's tv_more text is stored in tv_name.
         */
        class ChildHolder {
            TextView tv_title, tv_stock, tv_content, tv_flag, tv_date, tv_name, tv_from, tv_to, tv_tradeType, tv_price, tv_stockcode, tv_stockname, tv_more, tv_arrow;
            TextView tv_zf, tv_state;
            ImageView img_head;
            View divider;
        }

        /**
         * Child view types 0 to 4 are data rows and 5 to 9 are the marker rows of the five groups.
         * getChildTypeCount returns 10 to cover both ranges, so a recycled view is only handed to
         * rows of the same type.
         */
        private static final int MOREVIEW_TYPE_1 = 5;
        private static final int MOREVIEW_TYPE_2 = 6;
        private static final int MOREVIEW_TYPE_3 = 7;
        private static final int MOREVIEW_TYPE_4 = 8;
        private static final int MOREVIEW_TYPE_5 = 9;
        /**
         * Shared spans for the row texts: one colour for the stock name in trade-signal rows, and
         * one each for positive and for zero-or-negative trade profit.
         */
        private ForegroundColorSpan stockSpan = new ForegroundColorSpan(
                0xff333333);
        private ForegroundColorSpan upSpan = new ForegroundColorSpan(0xfff24439);
        private ForegroundColorSpan downSpan = new ForegroundColorSpan(
                0xff2dc678);

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The count includes a trailing marker, so a group with 8 items plus a marker shows 9
            // rows.
            int size = 0;
            if (getGroupType(groupPosition) == TODAYMESSAGE) {
                size = todayMessages.size();
            } else if (getGroupType(groupPosition) == STOCKANSWER) {
                size = stockAnswers.size();
            } else if (getGroupType(groupPosition) == RECOMMENDSTOCK) {
                size = recommenInfos.size();
            } else if (getGroupType(groupPosition) == MASTERTRADE) {
                size = masterTrades.size();
            } else {
                size = tradeSignals.size();
            }
            return size;
        }

        @Override
        public String getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupTypeCount() {
            // One group type per title. This matches getGroupType, which returns the position.
            return groups.size();
        }

        @Override
        public int getGroupType(int groupPosition) {
            return groupPosition;
        }

        @Override
        public CustomInfoItemBaseResult getChild(int groupPosition, int childPosition) {
            // Returns null when the group's list is empty. Marker items are returned like any
            // other child, and callers check getItemType to tell them apart.
            CustomInfoItemBaseResult child = null;
            if (getGroupType(groupPosition) == TODAYMESSAGE) {
                if (todayMessages.size() != 0)
                    child = todayMessages.get(childPosition);
            } else if (getGroupType(groupPosition) == STOCKANSWER) {
                if (stockAnswers.size() != 0)
                    child = stockAnswers.get(childPosition);
            } else if (getGroupType(groupPosition) == RECOMMENDSTOCK) {
                if (recommenInfos.size() != 0)
                    child = recommenInfos.get(childPosition);
            } else if (getGroupType(groupPosition) == MASTERTRADE) {
                if (masterTrades.size() != 0) {
                    child = masterTrades.get(childPosition);
                }
            } else {
                if (tradeSignals.size() != 0)
                    child = tradeSignals.get(childPosition);
            }
            return child;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and are not stable, which hasStableIds reports as false.
            return childPosition;
        }

        @Override
        public int getChildTypeCount() {
            return 10;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Normal rows get a type per group: comments 1, stock picks 2, trade signals 3 and
            // expert trades 4. Markers get 5 to 9. For example, group 0 (trade signals) gives 3
            // for a signal row and 8 for its marker, and group 3 gives 9 for its marker. A group
            // value with no branch stays 0.
            int type = 0;
            if (getGroupType(groupPosition) == TODAYMESSAGE) {
                if (todayMessages.size() > 0
                        && getChild(groupPosition, childPosition).getItemType() == MOREVIEW)
                    type = MOREVIEW_TYPE_1;
            } else if (getGroupType(groupPosition) == STOCKANSWER) {
                if (stockAnswers.size() > 0
                        && getChild(groupPosition, childPosition).getItemType() == MOREVIEW)
                    type = MOREVIEW_TYPE_2;
                else
                    type = 1;
            } else if (getGroupType(groupPosition) == RECOMMENDSTOCK) {
                if (recommenInfos.size() > 0
                        && getChild(groupPosition, childPosition).getItemType() == MOREVIEW)
                    type = MOREVIEW_TYPE_3;
                else
                    type = 2;
            } else if (getGroupType(groupPosition) == TRADESIGNAL) {
                if (tradeSignals.size() > 0
                        && getChild(groupPosition, childPosition).getItemType() == MOREVIEW)
                    type = MOREVIEW_TYPE_4;
                else {
                    type = 3;
                }
            } else if (getGroupType(groupPosition) == MASTERTRADE) {
                if (masterTrades.size() > 0
                        && getChild(groupPosition, childPosition).getItemType() == MOREVIEW)
                    type = MOREVIEW_TYPE_5;
                else {
                    type = 4;
                }
            }
            return type;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupHolder holder;
            // A recycled header keeps its holder in the tag, so only the title text and the arrow
            // image are reset.
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.custinfo_group_title, null);
                holder.img_indicator = (ImageView) convertView
                        .findViewById(R.id.img_indicator);
                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            holder.tv_title.setText(groups.get(groupPosition));
            // The arrow shows the expanded state; it points down when open and right when closed.
            if (isExpanded) {
                holder.img_indicator.setImageResource(R.drawable.arrow_down_2);
            } else {
                holder.img_indicator.setImageResource(R.drawable.arrow_right_2);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // With no recycled view, a data row inflates its group's layout and looks up its views
            // once. A marker row instead takes the group's shared load-more view as is. That same
            // view object is returned every time the marker appears, and the presenters update it
            // directly.
            ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                if (getChildType(groupPosition, childPosition) < MOREVIEW_TYPE_1) {
                    if (getGroupType(groupPosition) == TODAYMESSAGE) {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.custinfo_todaymessage_item, null);
                        holder.tv_title = (TextView) convertView
                                .findViewById(R.id.tv_title);
                        holder.tv_content = (TextView) convertView
                                .findViewById(R.id.tv_content);
                        holder.tv_stock = (TextView) convertView
                                .findViewById(R.id.tv_stock);
                        // The fragment handles this tap in onClick through the child position
                        // stored in the tag during binding.
                        holder.tv_stock.setOnClickListener(CustomInfoFragment.this);
                        holder.tv_zf = (TextView) convertView
                                .findViewById(R.id.tv_zf);
                        holder.tv_date = (TextView) convertView
                                .findViewById(R.id.tv_date);
                    } else if (getGroupType(groupPosition) == STOCKANSWER) {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.custinfo_stockanswer_item, null);
                        holder.tv_title = (TextView) convertView
                                .findViewById(R.id.tv_title);
                        holder.tv_content = (TextView) convertView
                                .findViewById(R.id.tv_content);
                        holder.tv_name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        // Name and avatar taps go to onClick, which reads the comma-separated user
                        // tag set during binding.
                        holder.tv_name.setOnClickListener(CustomInfoFragment.this);
                        holder.img_head = (ImageView) convertView
                                .findViewById(R.id.img_head);
                        holder.img_head.setOnClickListener(CustomInfoFragment.this);
                        holder.tv_date = (TextView) convertView
                                .findViewById(R.id.tv_date);
                    } else if (getGroupType(groupPosition) == RECOMMENDSTOCK) {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.custinfo_recommend_item, null);
                        holder.tv_title = (TextView) convertView
                                .findViewById(R.id.tv_title);
                        holder.tv_content = (TextView) convertView
                                .findViewById(R.id.tv_content);
                        holder.tv_date = (TextView) convertView
                                .findViewById(R.id.tv_date);
                        holder.tv_state = (TextView) convertView
                                .findViewById(R.id.tv_state);
                        holder.tv_name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        holder.tv_name.setOnClickListener(CustomInfoFragment.this);
                        holder.img_head = (ImageView) convertView
                                .findViewById(R.id.img_head);
                        holder.img_head.setOnClickListener(CustomInfoFragment.this);
                    } else if (getGroupType(groupPosition) == MASTERTRADE) {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.custinfo_mastertrade_item, null);

                        holder.tv_tradeType = (TextView) convertView
                                .findViewById(R.id.tv_trade_type);
                        holder.tv_stockcode = (TextView) convertView
                                .findViewById(R.id.tv_tc_stock_code);
                        holder.tv_stockname = (TextView) convertView
                                .findViewById(R.id.tv_tc_stock_name);
                        holder.tv_price = (TextView) convertView
                                .findViewById(R.id.tv_tc_price);
                        holder.tv_from = (TextView) convertView
                                .findViewById(R.id.tv_tc_position_from);
                        holder.tv_to = (TextView) convertView
                                .findViewById(R.id.tv_tc_position_to);
                        holder.tv_date = (TextView) convertView
                                .findViewById(R.id.tv_date);
                        holder.tv_name = (TextView) convertView
                                .findViewById(R.id.tv_name);
                        holder.tv_name.setOnClickListener(CustomInfoFragment.this);
                        holder.img_head = (ImageView) convertView
                                .findViewById(R.id.img_head);
                        holder.img_head.setOnClickListener(CustomInfoFragment.this);
                        holder.tv_arrow = (TextView) convertView
                                .findViewById(R.id.tv_tc_arrow);
                    } else {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.custinfo_tradesignal_item, null);
                        holder.tv_content = (TextView) convertView
                                .findViewById(R.id.tv_content);
                        holder.tv_flag = (TextView) convertView
                                .findViewById(R.id.tv_flag);
                        holder.tv_date = (TextView) convertView
                                .findViewById(R.id.tv_date);
                        holder.divider = convertView.findViewById(R.id.divider);
                    }
                } else {
                    if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_1) {
                        convertView = todayMoreView;
                    } else if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_2) {
                        convertView = stockAnswerMoreView;
                    } else if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_3) {
                        convertView = recommendMoreView;
                    } else if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_4) {
                        convertView = tradeMoreView;
                    } else {
                        convertView = masterTradeMoreView;
                    }
                    // The marker's text view is kept in tv_name so the marker branch further down
                    // can reach it through the holder.
                    holder.tv_name = (TextView) convertView
                            .findViewById(R.id.tv_more);
                }
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            // Data rows are filled from their item on every call, recycled or new, because a
            // recycled view may still show another row's values.
            if (getChildType(groupPosition, childPosition) < MOREVIEW_TYPE_1) {
                if (getGroupType(groupPosition) == TODAYMESSAGE) {
                    TodayMessageItem item = (TodayMessageItem) getChild(
                            groupPosition, childPosition);
                    if (null != item) {
                        // Message type 1 gets the news prefix and any other type gets the event
                        // prefix.
                        holder.tv_title.setText(item.getMessageType() == 1 ? "[新闻]" + item.getTitle()
                                : "[大事]" + item.getTitle());
                        holder.tv_content.setText(item.getContent());
                        holder.tv_stock.setText(item.getStockName());
                        holder.tv_date.setText(DateUtils.getTimeAgoString(
                                item.getCtime(), "yyyy-MM-dd"));
                        holder.tv_stock.setTag(childPosition);
                    }
                } else if (getGroupType(groupPosition) == RECOMMENDSTOCK) {
                    RecommenInfoItem item = (RecommenInfoItem) getChild(
                            groupPosition, childPosition);
                    if (null != item) {
                        // The avatar comes from the nested user info. The tag ends in "1", so a
                        // tap on the avatar or name opens the investor info screen.
                        imageLoader.downLoadImage(item.getUserInfo().getHeadImage(),
                                holder.img_head);
                        holder.img_head.setTag(String.format("%s,%s,%s,%s",
                                item.getUserId(), item.getUserName(), "", "1"));
                        holder.tv_name.setText(item.getUserName());
                        holder.tv_name.setTag(holder.img_head.getTag());
                        holder.tv_content.setText(item.getSummary());
                        holder.tv_title.setText("鉴股："
                                + item.getTitle());
                        holder.tv_date.setText(DateUtils.getTimeAgoString(
                                item.getMtime(), "yyyy-MM-dd"));
                        // A rise or drop value of 1 shows the bullish label on the up colour; any
                        // other value shows the bearish label on the down colour.
                        if (item.getRiseDrop() == 1) {
                            holder.tv_state.setText("看涨");
                            holder.tv_state.setBackgroundColor(getResources()
                                    .getColor(R.color.up));
                        } else {
                            holder.tv_state.setText("看跌");
                            holder.tv_state.setBackgroundColor(getResources()
                                    .getColor(R.color.down));
                        }
                    }
                } else if (getGroupType(groupPosition) == STOCKANSWER) {
                    StockAnswerItem item = (StockAnswerItem) getChild(
                            groupPosition, childPosition);
                    if (null != item) {
                        imageLoader.downLoadImage(item.getUser()
                                .getHeadImage(), holder.img_head);
                        holder.img_head.setTag(String.format("%s,%s,%s,%s",
                                item.getUserId(), item.getUserName(), "", "1"));
                        holder.tv_name.setText(item.getUserName());
                        holder.tv_name.setTag(holder.img_head.getTag());
                        // The first stock entry is expected in the form "name|code"; for example,
                        // "ABC|600000" becomes "点评：ABC(600000)". Any other shape, or an empty
                        // stock list, leaves the title unchanged.
                        if (item.getStocks().size() > 0) {
                            String[] infos = item.getStocks().get(0)
                                    .split("\\|");
                            if (infos.length == 2) {
                                holder.tv_title.setText(String.format("点评：%s(%s)", infos[0], infos[1]));
                                holder.tv_title.setTag(childPosition);
                            }
                        }
                        holder.tv_content.setText(item.getAnswerContent());
                        holder.tv_date.setText(DateUtils.getTimeAgoString(
                                item.getCtime(), "yyyy-MM-dd"));
                    }

                } else if (getGroupType(groupPosition) == TRADESIGNAL) {
                    TradeSignalItem item = (TradeSignalItem) getChild(
                            groupPosition, childPosition);
                    if (null != item) {
                        String stockInfo = item.getStockName() + "("
                                + item.getStockCode() + ")";
                        // Sign type 0 is a buy signal, shown as "B" on a red circle. Any other
                        // value is shown as "S" on the other circle.
                        String flag = item.getSignType() == 0 ? "B" : "S";
                        String txt = String
                                .format("您关注 %s ，出现了%s点交易信号，请勿错失良机。",
                                        stockInfo, flag);
                        SpannableStringBuilder sb = new SpannableStringBuilder(
                                txt);
                        // Only the "name(code)" part of the sentence is coloured. It is found with
                        // indexOf; for "ABC(600000)" the span runs 11 characters from where that
                        // text starts.
                        int pos = txt.indexOf(stockInfo);
                        sb.setSpan(stockSpan, pos,
                                stockInfo.length() + pos,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_content.setText(sb);
                        holder.tv_flag.setText(flag);
                        if (item.getSignType() == 0) {
                            holder.tv_flag
                                    .setBackgroundResource(R.drawable.shape_circle_f24439);
                        } else {
                            holder.tv_flag
                                    .setBackgroundResource(R.drawable.shape_circle_399df2);
                        }
                        // An eight-character date is split 4/2/2 with slashes, so "12345678"
                        // becomes "1234/56/78". Any other length is shown as received.
                        if (item.getDate().length() != 8) {
                            holder.tv_date.setText(item.getDate());
                        } else {
                            String date = item.getDate();
                            String formatDate = String
                                    .format("%s/%s/%s", date.substring(0, 4),
                                            date.substring(4, 6),
                                            date.substring(6, 8));
                            holder.tv_date.setText(formatDate);
                        }

                        // The divider is hidden only on the last counted row. Because a trailing
                        // marker is counted, the last signal row keeps its divider whenever a
                        // marker follows it.
                        if (childPosition == getChildrenCount(groupPosition) - 1) {
                            holder.divider.setVisibility(View.INVISIBLE);
                        } else {
                            holder.divider.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (getGroupType(groupPosition) == MASTERTRADE) {
                    MasterTradeItem item = (MasterTradeItem) getChild(groupPosition, childPosition);
                    if (item != null) {
                        // The final tag field records whether the trader is an adviser ("1") or
                        // not ("0"). onClick uses it to choose the profile screen.
                        if (item.isAdviser()) {
                            holder.img_head.setTag(String.format("%s,%s,%s,%s",
                                    item.getUserId(), item.getUserName(), item.getHeadUrl(), "1"));
                        } else {
                            holder.img_head.setTag(String.format("%s,%s,%s,%s",
                                    item.getUserId(), item.getUserName(), item.getHeadUrl(), "0"));
                        }

                        imageLoader.downLoadImage(item.getHeadUrl(), holder.img_head);
                        // Profit is shown to two decimals with a percent sign; for example, 12.345
                        // becomes "12.35%". indexOf finds it inside the name text, and only a
                        // value above zero gets the up colour, so zero counts as down.
                        String profit = String.format("%.2f%%", item.getProfit());
                        String userText = String.format("%s (比赛收益率: %s）", item.getUserName(), profit);

                        int index = userText.indexOf(profit);
                        SpannableStringBuilder sb = new SpannableStringBuilder(userText);
                        if (item.getProfit() > 0)
                            sb.setSpan(upSpan, index, profit.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else
                            sb.setSpan(downSpan, index, profit.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tv_name.setText(sb);
                        holder.tv_name.setTag(holder.img_head.getTag());

                        // 交易类型 0买入 1卖出
                        holder.tv_tradeType.setText(item.getTradeType() == 0 ? "买入：" : "卖出：");

                        // Trade type 0 gets the red arrow and the up colour. Every other value is
                        // treated as a sell, with green text and the green arrow.
                        if (item.getTradeType() == 0) {
                            Drawable drawable_jiantou_hong = getResources().getDrawable(R.drawable.jiantou_hong);
                            holder.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(drawable_jiantou_hong, null, null, null);
                            holder.tv_tradeType.setTextColor(getResources().getColor(R.color.group_profit_up));
                        } else {
                            holder.tv_tradeType.setTextColor(0xff1aae52);
                            Drawable drawable_jiantou_lv = getResources().getDrawable(R.drawable.jiantou_lv);
                            holder.tv_arrow.setCompoundDrawablesWithIntrinsicBounds(drawable_jiantou_lv, null, null, null);
                        }

                        holder.tv_stockname.setText(item.getStockName());
                        holder.tv_stockcode.setText("(" + item.getStockCode() + ")");
                        // Price and both positions use the two-decimal format; a position of 30
                        // shows as "30.00%".
                        holder.tv_price.setText(df.format(item.getConcludePrice()));
                        holder.tv_from.setText(df.format(item.getFromPosition()) + "%");
                        holder.tv_to.setText(df.format(item.getToPosition()) + "%");

                        // 交易时间
                        holder.tv_date.setText(DateUtils.getTimeAgoString(item.getTradeTime(), "yyyy-MM-dd"));
                    }
                }
            } else {
                if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_1) {
                    if (todayMessages.size() == 0)
                        holder.tv_name.setText(getString(R.string.txt_no_data));
                } else if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_2) {
                    if (stockAnswers.size() == 0)
                        holder.tv_name.setText(getString(R.string.txt_no_data));
                } else if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_3) {
                    if (recommenInfos.size() == 0)
                        holder.tv_name.setText(getString(R.string.txt_no_data));
                } else if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_4) {
                    if (tradeSignals.size() == 0)
                        holder.tv_name.setText(getString(R.string.txt_no_data));
                } else if (getChildType(groupPosition, childPosition) == MOREVIEW_TYPE_5) {
                    if (masterTrades.size() == 0)
                        holder.tv_name.setText(getString(R.string.txt_no_data));
                }

            }

            return convertView;
        }

        /**
         * Every row, markers included, is selectable, so all taps reach the child click listener,
         * which itself returns early for markers.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
