/*
 * Shows a broker trading account screen as a pinned-section list. Three header views hold the
 * broker account row, its fund summary and the buy/query/sell/more bar. The rows below are stock
 * and repo holdings, or a single placeholder row. A TradePresenter subclass drives the flow:
 * requestCanOpenBindOrTrade returns the broker list, getCurrentBrokerData picks the account to
 * show, and updateAccountView switches on its open-account status. For bound accounts, funds and
 * holdings are then requested and written back through fillAccount and onRequestHoldList.
 * currentSelectData and canTradeBroker together decide hasPriorityAccessAccountInfo, which the
 * action buttons and the two asset panels consult.
 */
package com.quanorio.stock.trade.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.myviews.PinnedSectionListView;
import com.quanorio.stock.trade.PersonalTradeActivity;
import com.quanorio.stock.trade.TradeEnterActivity;
import com.quanorio.stock.trade.commen.CheckLoginControl;
import com.quanorio.stock.trade.commen.DeviceStatus;
import com.quanorio.stock.trade.dialogs.AccountSelectedDialog;
import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.stock.trade.model.SectionHoldItem;
import com.quanorio.stock.trade.presenter.TradePresenter;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.service.stock.response.HoldListResponse;
import com.quanorio.stock.trade.service.trade.response.AccountFundResponse;
import com.quanorio.stock.trade.service.trade.response.BindOrTradeData;
import com.quanorio.stock.trade.service.trade.response.BrokerBasicData;
import com.quanorio.stock.trade.tradeInterface.ITGTradeInterface;
import com.quanorio.stock.trade.utils.NumberUtils;
import com.quanorio.stock.trade.utils.OrderTypeConfig;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.tougu.R;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.BindAccountManager;
import com.quanorio.trade.base.JRJAppApplication;
import com.quanorio.trade.base.OpenAccountStatus;
import com.quanorio.trade.base.SpanableUtil;
import com.quanorio.trade.base.TradeSharedPreferManager;
import unnamed.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts both as the click listener for its header and placeholder views and as the callback target
 * of AccountSelectedDialog. All view fields below are bound in onActivityCreated, so methods that
 * touch them assume that has already run.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener, AccountSelectedDialog.AccountSelectedItemClick {
    private static final String TAG = "AccountFragment";
    public static final String ACTION_REFRESH = "action_refresh_account";
    /**
     * Row view types for SectionedAdapter. They must stay within 0..4 because getViewTypeCount
     * returns 5, and TYPE_EMPTY takes 0.
     */
    private static final int STOCK_TYPE_HEAD = 1;
    private static final int STOCK_TYPE_ITEM = 2;
    private static final int HUIGOU_TYPE_HEAD = 3;
    private static final int HUIGOU_TYPE_ITEM = 4;
    private static final int TYPE_EMPTY = 0x0;

    /**
     * Root of the asset header; it is asked to re-layout whenever its login and no-login panels
     * swap.
     */
    private View assert_content;
    private View assert_content_login;
    private View assert_content_nologin;
    private TextView assert_content_nologin_tv;
    private TextView assert_content_nologin_right_bottom;
    /**
     * Tip text for the lock placeholder row. updateAccountView sets it per account status, and the
     * adapter reads it only when the row is drawn, so the value at draw time is what appears.
     */
    private String bottomEmptyTipContent = "";
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvLable;
    private PinnedSectionListView listView;
    private TextView tvTotalYK;
    private TextView tvRate;
    private TextView tvAsset;
    private TextView tvValue;
    private TextView tvTakeable;
    private TextView tvUsable;
    private TextView curPositionNum;
    private ImageView accountInfoMore;
    private View trade_account_tips;
    private View clearPeriodTipPanel;
    private TextView clearPeriodTipTv;

    /**
     * Preference key under which TradeSharedPreferManager stores whether the guide tip was
     * dismissed; the next constant is the text shown inside the tip.
     */
    private static String guide_trade_account_tips = "guide_trade_account_tips";
    private static String guide_trade_account_tips_text = "点我，可以查看收益详情";

    private View vBuy;
    private View vSell;
    private View vMore;
    private View vQuery;
    private View layoutAsset;
    private View changeAccount;
    protected View empty;
    protected TextView emptyTv;
    protected ImageView emptyIv;
    AccountSelectedDialog accountSelectedDialog;
    /**
     * Broker list from the last non-empty presenter response. onAccountSet rewrites each entry's
     * default flag, and the account dialog is filled from it.
     */
    private List<BindOrTradeData.BrokerData> mBrokderAccountList;
    private TradePresenter mTradePresenter;
    /**
     * The account the screen is showing, chosen by getCurrentBrokerData or by the dialog. It can
     * be null and is read by most methods, so the null checks around it matter.
     */
    private BrokerBasicData currentSelectData;
    /**
     * Shared by reference with SectionedAdapter. Code here changes this list in place (clear, add,
     * addAll) and then calls notifyDataSetChanged; assigning a new list object would cut it off
     * from the adapter.
     */
    private List<SectionHoldItem> mSectionHoldList = new ArrayList<SectionHoldItem>();
    private SectionedAdapter mSectionedAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, once the activity is available, and unregistered in onDestroy.
        registerReceiver();
        addPoint("path_jy_cc_in");
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    /**
     * Builds the whole screen. The three inflated views are added as list headers in order
     * (account, asset, position bar) before setAdapter, because older ListView versions reject
     * headers added after an adapter. The image loader and presenter are created before the first
     * render and before the broker-list request that depends on them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideTitle();
        setContent(R.layout.trade_account_fragment);
        View view = getView();

        /** 持仓列表 */
        mSectionedAdapter = new SectionedAdapter(getContext(), mSectionHoldList);
        listView = (PinnedSectionListView) view.findViewById(R.id.list_view);
        listView.setDividerHeight(0);

        /** 列表头部账号部分 */
        View headAcount = LayoutInflater.from(getContext()).inflate(R.layout.trade_item_acount, null);
        mIvIcon = (ImageView) headAcount.findViewById(R.id.broker_icon);
        mTvName = (TextView) headAcount.findViewById(R.id.borker_name);
        mTvLable = (TextView) headAcount.findViewById(R.id.borker_lable);

        ImageView img_right = (ImageView) headAcount.findViewById(R.id.img_right);
        img_right.setImageResource(R.drawable.account_jiantou_down);
        // Keeps the arrow's other paddings but drops its right padding.
        img_right.setPadding(img_right.getPaddingLeft(), img_right.getPaddingTop(), 0, img_right.getPaddingBottom());

        changeAccount = headAcount.findViewById(R.id.trade_item_ly_account);
        // Tapping the account row opens the account selection dialog through onClick.
        changeAccount.setOnClickListener(this);
        listView.addHeaderView(headAcount);


        /** 资产部分 */
        View headAsset = LayoutInflater.from(getContext()).inflate(R.layout.trade_account_head_asset, null);
        assert_content = headAsset;
        //未登录或者未绑定资金账号的view
        assert_content_nologin = headAsset.findViewById(R.id.assert_content_nologin);
        assert_content_nologin_tv = (TextView) headAsset.findViewById(R.id.assert_content_nologin_tv);
        assert_content_nologin_tv.setOnClickListener(this);
        assert_content_nologin_right_bottom = (TextView) headAsset.findViewById(R.id.assert_content_nologin_right_bottom);
        // Underlined bind link; clicks go to the bind branch of onClick, and
        // updateViewOnLoginChange decides whether it is visible.
        assert_content_nologin_right_bottom.setText(SpanableUtil.getUnderLineSpanStr("已有账号?去绑定"));
        assert_content_nologin_right_bottom.setOnClickListener(this);

        //已登录的view
        assert_content_login = headAsset.findViewById(R.id.assert_content_login);
        tvTotalYK = (TextView) headAsset.findViewById(R.id.tv_totalYk);
        tvRate = (TextView) headAsset.findViewById(R.id.tv_rate);
        tvAsset = (TextView) headAsset.findViewById(R.id.tv_totalasset);
        tvValue = (TextView) headAsset.findViewById(R.id.tv_totlavalue);
        tvTakeable = (TextView) headAsset.findViewById(R.id.tv_takeable);
        tvUsable = (TextView) headAsset.findViewById(R.id.tv_usable);
        accountInfoMore = (ImageView) headAsset.findViewById(R.id.account_info_more);

        trade_account_tips = headAsset.findViewById(R.id.trade_account_tips);
        initAccountTips(trade_account_tips);

        clearPeriodTipPanel = headAsset.findViewById(R.id.clear_period_tip_panel);
        clearPeriodTipTv = (TextView) headAsset.findViewById(R.id.clear_period_tip_tv);

        listView.addHeaderView(headAsset);


        /** 持仓部分 */
        View headPosition = LayoutInflater.from(getContext()).inflate(R.layout.trade_account_head, null);
        curPositionNum = (TextView) headPosition.findViewById(R.id.cur_position_num);
        listView.addHeaderView(headPosition);

        listView.setAdapter(mSectionedAdapter);
        listView.setShadowVisible(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView reports id -1 for header views through its header-wrapping adapter, so
                // this skips the three headers. For rows, the id comes from
                // SectionedAdapter.getItemId, which is the index into mSectionHoldList.
                if (id >= 0) {
                    addPoint("click_jysy_ccgp");
                    SectionHoldItem item = mSectionHoldList.get((int) id);
                    if (item != null) {
                        // Only stock rows open a quote; headers, repo rows and the placeholder row
                        // are ignored.
                        if (item.getViewType() == STOCK_TYPE_ITEM) {
                            HoldListResponse.HoldItem holdItem = item.getHoldItem();
                            if (holdItem != null && !StringUtils.isEmpty(holdItem.getStockCode())) {
                                Intent intent = new Intent("LAUNCH_QUOTATION");
                                intent.putExtra("stockName", holdItem.getStockName());
                                intent.putExtra("stockCode", holdItem.getStockCode());
                                // The market is lowercased and prefixed, e.g. exchange type "SH"
                                // becomes "cn.sh", while "CN.SZ" becomes "cn.sz" with no second
                                // prefix. getExchangeType must be non-null here.
                                String market = holdItem.getExchangeType().toLowerCase();
                                if (!market.startsWith("cn.")) {
                                    market = "cn." + market;
                                }
                                intent.putExtra("stockMarket", market);
                                // The numeric stock type is mapped to its type character through
                                // the StockType enum.
                                intent.putExtra("stockType", HoldListResponse.HoldItem.StockType.getTypeCharByTypeId(holdItem.getStockType()).getTypeChar());
                                // getActivity returns null once the fragment is detached, and in
                                // that case the broadcast is not sent.
                                if (getActivity() != null) {
                                    getActivity().sendBroadcast(intent);
                                }
                            }
                        }
                    }

                }
            }
        });


        layoutAsset = view.findViewById(R.id.layout_asset);
        layoutAsset.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The asset summary is clickable, but onClick acts on it only for broker "PAZQ".
        layoutAsset.setOnClickListener(this);


        vBuy = headPosition.findViewById(R.id.layout_buy);
        vBuy.setOnClickListener(this);
        vQuery = headPosition.findViewById(R.id.layout_query);
        vQuery.setOnClickListener(this);
        vSell = headPosition.findViewById(R.id.layout_sell);
        vSell.setOnClickListener(this);
        vMore = headPosition.findViewById(R.id.layout_more);
        vMore.setOnClickListener(this);

        // Loader for broker logos with a default icon; fillBaseInfoData uses it.
        mImageDownloader = new ImageLoader(getActivity(), getResources().getDrawable(R.drawable.icon_broker_default));
        initPresenter();
        // The first render uses whatever currentSelectData holds, which is null on a fresh
        // fragment. The broker-list request, made with isShowDialog true, then fills in the real
        // account.
        updateViewOnLoginChange(true);
        requestCanOpenBindOrTrade(true);
    }

    /**
     * Points the guide tip upward: hides the two down arrows, shows the two up arrows and sets the
     * text. Whether the tip itself is visible is left to showGuide.
     */
    private void initAccountTips(View view) {
        View down1 = view.findViewById(R.id.down1);
        View down2 = view.findViewById(R.id.down2);
        View up1 = view.findViewById(R.id.up1);
        View up2 = view.findViewById(R.id.up2);
        TextView tips = (TextView) view.findViewById(R.id.tips);
        tips.setText(guide_trade_account_tips_text);

        down1.setVisibility(View.GONE);
        down2.setVisibility(View.GONE);
        up1.setVisibility(View.VISIBLE);
        up2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Buy, query, sell and more are all gated by hasPriorityAccessAccountInfo. Without access,
        // each falls back to handleNoPriorityClick, which routes by the account's open status.
        if (R.id.layout_buy == v.getId()) {
            Logger.debug(TAG, "交易买入");
            addPoint("click_jysy_mr");
            if (hasPriorityAccessAccountInfo()) {
                // The int selects the page of PersonalTradeActivity: buy passes 0, query passes 3
                // and sell passes 1.
                PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 0);
            } else {
                loginAccountOrBindAccount();
            }
        } else if (R.id.layout_query == v.getId()) {
            Logger.debug(TAG, "交易查询");
            addPoint("click_jysy_cx");
            if (hasPriorityAccessAccountInfo()) {
                PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 3);
            } else {
                loginAccountOrBindAccount();
            }
        } else if (R.id.layout_sell == v.getId()) {
            Logger.debug(TAG, "交易卖出");
            addPoint("click_jysy_mc");
            if (hasPriorityAccessAccountInfo()) {
                PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 1);
            } else {
                loginAccountOrBindAccount();
            }
        } else if (R.id.layout_more == v.getId()) {
            Logger.debug(TAG, "交易更多");
            addPoint("click_jysy_gd");
            if (hasPriorityAccessAccountInfo()) {
                String broke = "";
                // The broker id comes from the selected account, or from the login user when
                // nothing is selected.
                if (currentSelectData != null) {
                    broke = currentSelectData.getBrokerId();
                } else {
                    broke = JRJAppApplication.getInstance().getLoginUser().getBroker();
                }
                String url = OrderTypeConfig.getInstance().getMoreLinkUrl(broke);
                String appver = DeviceStatus.getInstance(null).getAppver();
                String paramBroke = broke;
                // Parameters are appended with & when the url already has a query and with ?
                // otherwise, so a bare url gains ?brokerId=<id>&appver=<ver>.
                if (url.indexOf("?") != -1) {
                    url += "&brokerId=" + paramBroke + "&appver=" + appver;
                } else {
                    url += "?brokerId=" + paramBroke + "&appver=" + appver;
                }
                JRJAppApplication.getInstance().gotoWebViewActivity(getContext(), "", url);
            } else {
                loginAccountOrBindAccount();
            }
        } else if (R.id.trade_item_ly_account == v.getId()) {
            // Opens the dialog even while the list is still null; the dialog then keeps whatever
            // list it already had.
            showAccountListDialog(mBrokderAccountList);
        } else if (R.id.assert_content_nologin_right_bottom == v.getId()) {
            // The bind flow needs a broker id, so it only starts when an account is selected.
            if (currentSelectData != null) {
                BrokerlistResponse.Broker broker = new BrokerlistResponse.Broker();
                broker.setBrokerId(currentSelectData.getBrokerId());
                BindAccountManager.getInstance(getContext()).actionBindAccount(broker);
            }
        } else if (R.id.assert_content_nologin_tv == v.getId() || R.id.empty_ly == v.getId()) {
            handleNoPriorityClick();
        } else if (R.id.layout_asset == v.getId()) {
            // A click on the asset summary only acts for broker "PAZQ": it opens the account page
            // and dismisses the guide for good.
            if (currentSelectData != null && "PAZQ".equals(currentSelectData.getBrokerId())) {
                addPoint("click_jysy_zhfx");
                JRJAppApplication.getInstance().gotoWebViewActivity(getActivity(), "", OrderTypeConfig.getInstance().getBrokerOrderType().getAccountUrl());
                hideGuide();
            }
        }
    }

    /**
     * Routes by the current account's status. NoOpen and Opening go to the open flow, HasOpen and
     * NeedBind go to binding, and HasBind goes to the broker login screen. With no selection, or
     * any other status, nothing happens.
     */
    private void handleNoPriorityClick() {
        if (currentSelectData != null) {
            OpenAccountStatus openAccountStatus = OpenAccountStatus.getOpenAccountStatus(currentSelectData.getStatusDisplay());
            BrokerlistResponse.Broker broker = new BrokerlistResponse.Broker();
            broker.setBrokerId(currentSelectData.getBrokerId());
            switch (openAccountStatus) {
                case NoOpen:
                case Opening:
                    actionOpenStep1(broker, 1);
                    break;
                case HasOpen:
                case NeedBind: {
                    BindAccountManager.getInstance(getContext()).actionBindAccount(broker);
                    break;
                }
                case HasBind: {
                    if (currentSelectData != null) {
                        TradeEnterActivity.gotoCurrentBrokerAccount(getContext(), currentSelectData);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Entry point for the gated buttons; it only delegates.
     */
    private void loginAccountOrBindAccount() {
        handleNoPriorityClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again and the account has access, it refreshes without a
        // dialog. The user-visible hint mirrors the hidden state in both directions.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (hasPriorityAccessAccountInfo()) {
                onRefresh();
            }
        }

        if (hidden) {
            setUserVisibleHint(false);
        } else {
            setUserVisibleHint(true);
        }
    }

    /**
     * Swaps the asset header between its logged-in and not-logged-in panels based on
     * hasPriorityAccessAccountInfo. With access, passing true clears all figures and rows through
     * resetData to await fresh data, and false leaves them. Without access, the hold list is
     * replaced by the lock placeholder row.
     */
    private void updateViewOnLoginChange(boolean isRefreshHoldInfo) {
        // Runs first so the guide tip matches the current account in both branches.
        showGuide();
        if (hasPriorityAccessAccountInfo()) {
            assert_content_nologin.setVisibility(View.GONE);
            assert_content_login.setVisibility(View.VISIBLE);
            // The header lives inside the list, so it is asked to re-layout after its panel
            // visibility changes.
            assert_content.requestLayout();
            if (isRefreshHoldInfo) {
                resetData();
            }
        } else {
            curPositionNum.setText("当前持仓");
            assert_content_nologin.setVisibility(View.VISIBLE);
            assert_content_login.setVisibility(View.GONE);
            assert_content.requestLayout();
            // The bind link shows only for broker "PAZQ" with status Opening. With no selection,
            // its visibility is left as it was.
            if (currentSelectData != null) {
                if ("PAZQ".equals(currentSelectData.getBrokerId())) {
                    OpenAccountStatus openAccountStatus = OpenAccountStatus.getOpenAccountStatus(currentSelectData.getStatusDisplay());
                    if (OpenAccountStatus.Opening.equals(openAccountStatus)) {
                        assert_content_nologin_right_bottom.setVisibility(View.VISIBLE);
                    } else {
                        assert_content_nologin_right_bottom.setVisibility(View.GONE);
                    }
                } else {
                    assert_content_nologin_right_bottom.setVisibility(View.GONE);
                }
            }

            showNeedLoginView();
        }
    }

    /**
     * Replaces all rows with one TYPE_EMPTY row flagged showNeedLoginView. The adapter draws it as
     * a lock image showing bottomEmptyTipContent, and a click on it goes back into onClick.
     */
    private void showNeedLoginView() {
        mSectionHoldList.clear();
        SectionHoldItem sectionHoldItem = new SectionHoldItem();
        HoldListResponse.HoldItem holdItem = new HoldListResponse.HoldItem();
        holdItem.setShowNeedLoginView(true);
        sectionHoldItem.setHoldItem(holdItem);
        sectionHoldItem.setViewType(TYPE_EMPTY);
        mSectionHoldList.add(sectionHoldItem);
        mSectionedAdapter.notifyDataSetChanged();
    }

    /**
     * Subclasses TradePresenter so its callbacks update this fragment. Each override calls super
     * first and then applies the result to the views.
     */
    private void initPresenter() {
        mTradePresenter = new TradePresenter(this) {
            @Override
            public void onReceiveCurHoldingFund(AccountFundResponse mResult) {
                super.onReceiveCurHoldingFund(mResult);
                fillAccount(mResult);
            }

            @Override
            public void onShowTradePushInfo(String pushInfo) {
                super.onShowTradePushInfo(pushInfo);
                showTipDialog(pushInfo);
            }

            @Override
            public void onRequestFailure() {
                super.onRequestFailure();
                // Stops the pull-to-refresh spinner on failure; onEnd stops it too, through
                // stopRefresh.
                swipeRefreshLayout.stopRefresh();
            }

            @Override
            public void onAccountSet() {
                super.onAccountSet();
                if (mBrokderAccountList != null) {
                    for (BindOrTradeData.BrokerData brokerData : mBrokderAccountList) {
                        brokerData.setDef(false);
                        if (currentSelectData != null && currentSelectData.getBrokerId().equals(brokerData.getBrokerId())) {
                            brokerData.setDef(true);
                            currentSelectData.setDef(true);
                        }
                    }
                }
            }

            @Override
            public void onRequestOpenBindOrTradeBean(List<BindOrTradeData.BrokerData> brokerDatas, int onSuccess) {
                super.onRequestOpenBindOrTradeBean(brokerDatas, onSuccess);
                // Null or empty responses are ignored, so the previous list and selection stay in
                // place.
                if (brokerDatas != null && brokerDatas.size() > 0) {
                    mBrokderAccountList = brokerDatas;

                    // The chosen account is sent to the server as the default and then rendered.
                    currentSelectData = getCurrentBrokerData(brokerDatas);
                    if (currentSelectData != null) {
                        requestSetDefault(currentSelectData.getAccountId(), currentSelectData.getBrokerId());
                    }
                    updateAccountView(currentSelectData);
                }
            }

            @Override
            public void onRequestCheckLoginResult(boolean isNeedBind, boolean isNetError) {
                super.onRequestCheckLoginResult(isNeedBind, isNetError);
                if (isNeedBind) {
                    JRJAppApplication.getInstance().getLoginUser().setPriorityAccessAccount(true);
                    requestHoldData();
                } else {
                    JRJAppApplication.getInstance().getLoginUser().setPriorityAccessAccount(false);
                }
                updateViewOnLoginChange(false);
            }

            @Override
            public void onRequestHoldList(HoldListResponse mResult) {
                super.onRequestHoldList(mResult);
                // Holdings that arrive after access was lost are dropped, and the lock row is
                // shown instead.
                if (!hasPriorityAccessAccountInfo()) {
                    showNeedLoginView();
                } else {
                    mSectionHoldList.clear();
                    // Sections are built when either list is non-empty. For example, 3 stocks and
                    // 2 repos give 7 rows (two header rows plus 5 items), and the title reads
                    // 当前持仓(5).
                    if (mResult != null && mResult.getData() != null &&
                            (
                                    (mResult.getData().getPositionReverseRepoList() != null && mResult.getData().getPositionReverseRepoList().size() != 0) ||
                                            ((mResult.getData().getStockInfoList() != null) && (mResult.getData().getStockInfoList().size() != 0))
                            )
                            ) {
                        mSectionHoldList.addAll(buildSections(mResult.getData()));
                        int stockCount = mResult.getData().getStockInfoList() != null ? mResult.getData().getStockInfoList().size() : 0;
                        int repoCount = mResult.getData().getPositionReverseRepoList() != null ? mResult.getData().getPositionReverseRepoList().size() : 0;
                        curPositionNum.setText("当前持仓(" + (stockCount + repoCount) + ")");
                    } else {
                        // With no holdings, a single TYPE_EMPTY row flagged showEmpty is shown,
                        // drawn as the empty-holdings image with no click action.
                        curPositionNum.setText("当前持仓(0)");
                        HoldListResponse.HoldItem holdItem = new HoldListResponse.HoldItem();
                        holdItem.setShowEmpty(true);

                        SectionHoldItem sectionHoldItem = new SectionHoldItem();
                        sectionHoldItem.setViewType(TYPE_EMPTY);
                        sectionHoldItem.setHoldItem(holdItem);
                        mSectionHoldList.add(sectionHoldItem);
                    }
                    mSectionedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Every request ends here, so the refresh spinner stops on success as well as on
                // failure.
                stopRefresh();
            }
        };
    }

    /**
     * Stores the account on the login user; null leaves the previous config in place.
     */
    private void setAccountConfig(BrokerBasicData brokerAccountData) {
        if (brokerAccountData != null) {
            JRJAppApplication.getInstance().getLoginUser().setLoginedUserAccountConfig(brokerAccountData);
        }
    }

    /**
     * Picks the account to show. The entry matching the login user's broker and account id wins;
     * otherwise the entry flagged default is used. With several matches, the last one in the list
     * wins. Returns a new empty BrokerBasicData for a null or empty list, and null when nothing
     * matches and no entry is flagged default.
     */
    private BrokerBasicData getCurrentBrokerData(List<BindOrTradeData.BrokerData> brokerAccountList) {
        BrokerBasicData current = null;
        if (brokerAccountList != null && brokerAccountList.size() > 0) {
            BindOrTradeData.BrokerData loginItem = null;
            BindOrTradeData.BrokerData defItem = null;
            for (BindOrTradeData.BrokerData item : brokerAccountList) {
                // Null account ids are rewritten to "0" in the list items themselves, so the later
                // equals calls on getAccountId never see null.
                if (item.getAccountId() == null) {
                    item.setAccountId("0");
                }
                if (app.getLoginUser().getBroker() != null) {
                    if (app.getLoginUser().getBroker().equals(item.getBrokerId()) && item.getAccountId().equals(app.getLoginUser().getAccountId())) {
                        loginItem = item;
                        current = item;
                    }
                }
                if (item.isDef()) {
                    defItem = item;
                }
            }
            if (current != null) {
                // If the login entry differs in broker from the default entry, and the default
                // entry shares the login user's account id, the login entry is re-sent as the
                // default. For example, with login on broker X and default on broker Y under the
                // same account id, X is sent. loginItem is non-null here because current was set
                // together with it.
                if (defItem != null && !loginItem.getBrokerId().equals(defItem.getBrokerId()) && defItem.getAccountId().equals(app.getLoginUser().getAccountId())) {
                    requestSetDefault(loginItem.getAccountId(), loginItem.getBrokerId());
                }
            } else {
                current = defItem;
            }
        } else {
            current = new BrokerBasicData();
        }
        return current;
    }

    /**
     * Public re-entry point used by the broadcast receiver; it reloads the broker list with a
     * progress dialog, unlike onRefresh.
     */
    public void refresh() {
        requestCanOpenBindOrTrade(true);
    }


    /**
     * Resets the header to dashes and the default icon and empties the hold list. Used when
     * switching accounts and on login changes that ask for a refresh.
     */
    private void resetData() {
        mIvIcon.setImageResource(R.drawable.icon_broker_default);
        mTvName.setText("");
        mTvLable.setText("");
        tvTotalYK.setText("--");
        tvRate.setText("--");
        tvAsset.setText("--");
        tvValue.setText("--");
        tvTakeable.setText("--");
        tvUsable.setText("--");
        curPositionNum.setText("当前持仓(0)");
        mSectionHoldList.clear();
        mSectionedAdapter.notifyDataSetChanged();
    }

    /**
     * The logo is downloaded only when a url is present, so an empty url keeps the icon already
     * shown. The fund id label falls back to -- when the data or its fund id is missing.
     */
    private void fillBaseInfoData(BrokerBasicData brokerAccountData) {
        if (brokerAccountData != null) {
            if (!StringUtils.isEmpty(brokerAccountData.getBrokerLogo())) {
                mImageDownloader.download(brokerAccountData.getBrokerLogo(), mIvIcon);
            }
            mTvName.setText(brokerAccountData.getBrokerName());
        }
        if (brokerAccountData != null && !StringUtils.isEmpty(brokerAccountData.getFundId())) {
            mTvLable.setText("资金账号:" + hideFundId(brokerAccountData.getFundId()));
        } else {
            mTvLable.setText("资金账号:--");
        }

    }


    /**
     * Masks every character except the first three and the last four when the id is longer than 7
     * characters. For example, "1234567890" becomes "123***7890" and "12345678" becomes
     * "123*5678". Ids of 7 or fewer characters come back unchanged, and null or empty gives an
     * empty string.
     */
    private String hideFundId(String fundAccountId) {
        if (StringUtils.isEmpty(fundAccountId)) {
            fundAccountId = "";
        } else if (fundAccountId.length() > 7) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < fundAccountId.length(); i++) {
                if (i >= 3 && i < fundAccountId.length() - 4) {
                    sb.append("*");
                } else {
                    sb.append(fundAccountId.charAt(i));
                }
            }
            fundAccountId = sb.toString();
        }
        return fundAccountId;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        requestCanOpenBindOrTrade(false);
    }

    private void requestCanOpenBindOrTrade(boolean isShowDialog){
        mTradePresenter.requestCanOpenBindOrTrade(isShowDialog, 0);
    }

    /**
     * Set only by updateAccountView: true for HasBind, false for every other status and for a null
     * account.
     */
    private boolean canTradeBroker = false;

    public boolean isCanTradeBroker() {
        return canTradeBroker;
    }

    public void setCanTradeBroker(boolean canTradeBroker) {
        this.canTradeBroker = canTradeBroker;
    }

    /**
     * Access requires canTradeBroker. For broker "PAZQ" it also requires the login user's access
     * flag, which onRequestCheckLoginResult and onExitCurrentBroker set; other tradable brokers
     * always pass.
     */
    public boolean hasPriorityAccessAccountInfo() {
        if (isCanTradeBroker()) {
            if (currentSelectData != null && "PAZQ".equals(currentSelectData.getBrokerId())) {
                return JRJAppApplication.getInstance().getLoginUser().isPriorityAccessAccount();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Stores and shows the account, then switches on its status to set canTradeBroker, the
     * no-login label and bottomEmptyTipContent. NoOpen falls into Opening and HasOpen falls into
     * NeedBind, so the later case's text is what stays on screen. HasBind either starts a login
     * check, which finishes in onRequestCheckLoginResult, or shows the logged-in view and requests
     * holdings directly.
     */
    private void updateAccountView(BrokerBasicData data) {
        setAccountConfig(data);
        fillBaseInfoData(data);
        if (data != null) {
            OpenAccountStatus openAccountStatus = OpenAccountStatus.getOpenAccountStatus(data.getStatusDisplay());
            switch (openAccountStatus) {
                case NoOpen: {
                    showNeedLoginView();
                    setCanTradeBroker(false);
                    assert_content_nologin_tv.setText(OpenAccountStatus.NoOpen.getContent());
                    updateViewOnLoginChange(false);
                }
                // falls through
                case Opening: {
                    setCanTradeBroker(false);
                    assert_content_nologin_tv.setText(OpenAccountStatus.Opening.getContent());
                    bottomEmptyTipContent = "开户成功并登录后才可以查看持仓哦～";
                    updateViewOnLoginChange(false);
                }
                return;
                case HasBind: {
                    setCanTradeBroker(true);
                    assert_content_nologin_tv.setText("点击登录,查看持仓盈亏");
                    bottomEmptyTipContent = "登录后才可以查看当前持仓哦~";
                    // CheckLoginControl decides per broker id whether a login check must run
                    // first.
                    if (currentSelectData != null && CheckLoginControl.needCheckLogin(currentSelectData.getBrokerId())) {
                        mTradePresenter.requestCheckLoginAccount(false, CheckLoginControl.getCheckLoginUrl(currentSelectData.getBrokerId()), false);
                    } else {
                        updateViewOnLoginChange(false);
                        requestHoldData();
                    }
                }
                return;
                case HasOpen: {//叫开户成功
                    setCanTradeBroker(false);
                    bottomEmptyTipContent = "绑定后才可以查看持仓哦～";
                    assert_content_nologin_tv.setText(OpenAccountStatus.HasOpen.getContent());
                    updateViewOnLoginChange(false);
                }
                // falls through
                case NeedBind: {
                    setCanTradeBroker(false);
                    bottomEmptyTipContent = "绑定后才可以查看持仓哦～";
                    assert_content_nologin_tv.setText(OpenAccountStatus.NeedBind.getContent());
                    updateViewOnLoginChange(false);
                }
                return;
                default:
                    return;

            }
        } else {
            // With no account at all, nothing is tradable and the label invites the user to
            // continue opening an account.
            setCanTradeBroker(false);
            assert_content_nologin_tv.setText("继续开户");
            updateViewOnLoginChange(false);

        }
    }

    /**
     * Requests the fund summary and holdings for the current selection, so currentSelectData must
     * be non-null. Results arrive in onReceiveCurHoldingFund and onRequestHoldList.
     */
    private void requestHoldData() {
        mTradePresenter.requestCurHoldingFund(currentSelectData.getAccountId(), true);
        mTradePresenter.requestHoldList(false);
    }

    /**
     * Writes the fund response into the asset header with two decimals. The rate is coloured by
     * the sign of the income balance rather than by its own text, so both figures always share one
     * colour.
     */
    private void fillAccount(AccountFundResponse mResult) {
        if (mResult != null && mResult.getData() != null) {
            tvTotalYK.setText(AppInfo.doubleToStringAmo_Ex(mResult.getData().getIncomeBalance(), 2));
            setTextColor(tvTotalYK, mResult.getData().getIncomeBalance());

            tvRate.setText(mResult.getData().getPercent());
            setTextColor(tvRate, mResult.getData().getIncomeBalance());

            tvAsset.setText(AppInfo.doubleToStringAmo_Ex(mResult.getData().getFundBalance(), 2));
            tvValue.setText(AppInfo.doubleToStringAmo_Ex(mResult.getData().getAssetPrice(), 2));
            tvTakeable.setText(AppInfo.doubleToStringAmo_Ex(mResult.getData().getFetchBalance(), 2));
            tvUsable.setText(AppInfo.doubleToStringAmo_Ex(mResult.getData().getEnableBalance(), 2));
            // The more indicator shows only for broker "PAZQ". INVISIBLE keeps its space, so the
            // layout does not shift.
            if (currentSelectData != null && "PAZQ".equals(currentSelectData.getBrokerId())) {
                accountInfoMore.setVisibility(View.VISIBLE);
            } else {
                accountInfoMore.setVisibility(View.INVISIBLE);
            }
            showGuide();
            // The clear-period notice panel appears only when the response carries non-empty text.
            if (!TextUtils.isEmpty(mResult.getData().getClearPeriodTip())) {
                clearPeriodTipPanel.setVisibility(View.VISIBLE);
                clearPeriodTipTv.setText(mResult.getData().getClearPeriodTip());
            } else {
                clearPeriodTipPanel.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Three-way split on the sign: for example, -12.5 takes the negative colour and 0.0 the
     * neutral one. Holding rows in the adapter follow the same sign scheme through colour
     * resources.
     */
    private void setTextColor(TextView textView, double value) {
        if (value < 0) {
            textView.setTextColor(Color.parseColor("#2DC678"));
        } else if (value > 0) {
            textView.setTextColor(Color.parseColor("#f24439"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * Flattens the response into rows. The stock section comes before the repo section, and each
     * non-empty list adds a pinned header row followed by one row per item. A null or empty list
     * adds nothing, and null data gives an empty result.
     */
    private List<SectionHoldItem> buildSections(HoldListResponse.Data data) {
        List<SectionHoldItem> sections = new ArrayList<SectionHoldItem>();
        if (data != null) {
            List<HoldListResponse.HoldItem> stockInfoList = data.getStockInfoList();
            //组装股票持仓列表
            if (stockInfoList != null && stockInfoList.size() > 0) {
                SectionHoldItem stockSection = new SectionHoldItem();
                stockSection.setViewType(STOCK_TYPE_HEAD);
                sections.add(stockSection);
                for (int i = 0; i < stockInfoList.size(); i++) {
                    SectionHoldItem item = new SectionHoldItem();
                    item.setHoldItem(stockInfoList.get(i));
                    item.setViewType(STOCK_TYPE_ITEM);
                    sections.add(item);
                }
            }

            List<HoldListResponse.HoldItem> huigouInfoList = data.getPositionReverseRepoList();
            //组装回购持仓列表
            if (huigouInfoList != null && huigouInfoList.size() > 0) {
                SectionHoldItem huigouHeaderSection = new SectionHoldItem();
                huigouHeaderSection.setViewType(HUIGOU_TYPE_HEAD);
                sections.add(huigouHeaderSection);
                for (int i = 0; i < huigouInfoList.size(); i++) {
                    SectionHoldItem item = new SectionHoldItem();
                    item.setHoldItem(huigouInfoList.get(i));
                    item.setViewType(HUIGOU_TYPE_ITEM);
                    sections.add(item);
                }
            }


        }
        return sections;
    }


    /**
     * The dialog is created once and reused, with this fragment as its item listener. BrokerData
     * entries are copied into a BrokerBasicData list for its setter; with null data, the dialog
     * keeps its previous list.
     */
    private void showAccountListDialog(List<BindOrTradeData.BrokerData> data) {
        if (accountSelectedDialog == null) {
            accountSelectedDialog = new AccountSelectedDialog(getContext());
            accountSelectedDialog.setAccountSelectedItemClick(this);
            accountSelectedDialog.showExitButton(true);
        }
        if (data != null) {
            List<BrokerBasicData> list = new ArrayList<>();
            for (BindOrTradeData.BrokerData item : data) {
                list.add(item);
            }
            accountSelectedDialog.setAccountDataList(list);
        }
        accountSelectedDialog.show();
    }

    /**
     * Host callback set from outside; it can be null, and each use checks it first.
     */
    ITGTradeInterface iTGTradeInterface;

    public ITGTradeInterface getiTGTradeInterface() {
        return iTGTradeInterface;
    }

    public void setiTGTradeInterface(ITGTradeInterface iTGTradeInterface) {
        this.iTGTradeInterface = iTGTradeInterface;
    }

    @Override
    public void onItemClick(BrokerBasicData data) {
        currentSelectData = data;
        resetData();
        requestSetDefault(currentSelectData.getAccountId(), currentSelectData.getBrokerId());
        updateAccountView(currentSelectData);
    }

    private void requestSetDefault(String currentAccountId, String brokerAccountId) {
        mTradePresenter.requestAccountSetDefault(currentAccountId, brokerAccountId);
    }

    @Override
    public void onSetDefaultAccount(BrokerBasicData data) {

    }

    @Override
    public void onExitCurrentBroker(BrokerBasicData data) {
        if (data != null) {
            mTradePresenter.requestPingAnLogout(false, data.getAccountId());
            JRJAppApplication.getInstance().getLoginUser().setPriorityAccessAccount(false);
            fillBaseInfoData(data);
            updateViewOnLoginChange(true);
            if (getiTGTradeInterface() != null) {
                getiTGTradeInterface().onTradeExit();
            }
        }
    }

    @Override
    public void onGoToOpenAccount() {
        if (getiTGTradeInterface() != null) {
            getiTGTradeInterface().exchangeFragment(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops the guide pulse loop before the views go away; the
        // receiver is then unregistered.
        mHandler.removeCallbacksAndMessages(null);
        unRegisterReceiver();
    }


    /**
     * Adapter over the list shared with the fragment. Each row carries its view type in
     * SectionHoldItem, and PinnedSectionListView keeps header-type rows pinned.
     */
    class SectionedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private Context mContext;
        private List<SectionHoldItem> list;

        public SectionedAdapter(Context context, List<SectionHoldItem> list) {
            this.mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index serves as the id, which the list's item click listener uses to index
            // mSectionHoldList.
            return position;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == STOCK_TYPE_HEAD || viewType == HUIGOU_TYPE_HEAD;
        }

        @Override
        public int getItemViewType(int position) {
            SectionHoldItem sectionHoldItem = list.get(position);
            return sectionHoldItem.getViewType();
        }

        @Override
        public int getViewTypeCount() {
            // Must be larger than every view type id; ids run from 0 to 4, hence 5.
            return 5;
        }


        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            int viewType = getItemViewType(i);
            SectionHoldItem item = list.get(i);
            if (viewType == STOCK_TYPE_HEAD) {
                view = View.inflate(mContext, R.layout.trade_stock_hold_list_table_header, null);

            } else if (viewType == HUIGOU_TYPE_HEAD) {
                view = View.inflate(mContext, R.layout.trade_huigou_hold_list_table_header, null);

            } else if (viewType == STOCK_TYPE_ITEM) {
                view = View.inflate(mContext, R.layout.trade_stock_hold_simple_item, null);

                TextView stockName = (TextView) view.findViewById(R.id.stock_name);
                TextView tvMarketValue = (TextView) view.findViewById(R.id.market_value);
                TextView tvProfit = (TextView) view.findViewById(R.id.profit);
                TextView tvProfitRate = (TextView) view.findViewById(R.id.profit_rate);
                TextView totalAmount = (TextView) view.findViewById(R.id.hold_count);
                TextView usefullAmount = (TextView) view.findViewById(R.id.avaliable_count);
                TextView baseCost = (TextView) view.findViewById(R.id.base_price);
                TextView baseNow = (TextView) view.findViewById(R.id.current_price);
                if (item != null) {
                    // Stock rows assume a non-null HoldItem; only the placeholder rows create
                    // their own.
                    HoldListResponse.HoldItem holdItem = item.getHoldItem();
                    stockName.setText(holdItem.getStockName());
                    tvMarketValue.setText(AppInfo.doubleToStringVol(holdItem.getMarketValue()));
                    totalAmount.setText(holdItem.getCurrentAmount() + "");
                    usefullAmount.setText(holdItem.getEnableAmount() + "");
                    baseCost.setText(NumberUtils.formatD3U3(holdItem.getCostPrice()));
                    baseNow.setText(NumberUtils.formatD3U3(holdItem.getLastPrice()));
                    String profitStr = AppInfo.doubleToStringVol(holdItem.getIncomeBalance());
                    String profitRate = StringUtils.isEmpty(holdItem.getPercent()) ? "" : holdItem.getPercent();
                    // Gains get a leading + on both the amount and the rate and take the gain
                    // colour; losses get no added sign; zero uses the neutral colour.
                    if (holdItem.getIncomeBalance() > 0) {
                        tvProfit.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
                        tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
                        profitStr = "+" + profitStr;
                        profitRate = StringUtils.isEmpty(holdItem.getPercent()) ? "" : "+" + holdItem.getPercent();
                    } else if (holdItem.getIncomeBalance() < 0) {
                        tvProfit.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
                        tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
                    } else {
                        tvProfit.setTextColor(mContext.getResources().getColor(R.color.font_777777));
                        tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.font_777777));
                    }
                    tvProfit.setText(profitStr);
                    tvProfitRate.setText(profitRate);
                    // A zero cost price overrides the rate: it uses the neutral colour and the raw
                    // percent text with no + prefix.
                    if (holdItem.getCostPrice() == 0) {
                        tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.font_777777));
                        tvProfitRate.setText(holdItem.getPercent());
                    }
                }
            } else if (viewType == HUIGOU_TYPE_ITEM) {
                view = View.inflate(mContext, R.layout.trade_huigou_hold_simple_item, null);
                TextView stockName = (TextView) view.findViewById(R.id.stock_name);
                TextView tvMarketValue = (TextView) view.findViewById(R.id.market_value);
                TextView tvPayBackDate = (TextView) view.findViewById(R.id.pay_back_date);
                TextView tvCanWithDrawDate = (TextView) view.findViewById(R.id.can_withdraw_date);
                TextView tvCostBalance = (TextView) view.findViewById(R.id.cost_balance);
                TextView tvRate = (TextView) view.findViewById(R.id.rate);
                TextView tvProfit = (TextView) view.findViewById(R.id.profit);
                if (item != null) {
                    HoldListResponse.HoldItem holdItem = item.getHoldItem();
                    stockName.setText(holdItem.getStockName());
                    tvMarketValue.setText(AppInfo.doubleToStringVol(holdItem.getMarketValue()));
                    // getCostBalance returns an object here, and it must be non-null for
                    // doubleValue.
                    tvCostBalance.setText(AppInfo.doubleToStringVol(holdItem.getCostBalance().doubleValue()));
                    tvRate.setText(holdItem.getRate() + "%");
                    // Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd; unparsable values show
                    // as empty text through getFormatDate.
                    tvPayBackDate.setText(getFormatDate(holdItem.getPayBackDate() + "", "yyyy-MM-dd"));
                    tvCanWithDrawDate.setText(getFormatDate(holdItem.getCanWithdrawDate() + "", "yyyy-MM-dd"));
                    String profitStr = AppInfo.doubleToStringVol(holdItem.getProfit());
                    if (holdItem.getProfit() > 0) {
                        tvProfit.setTextColor(mContext.getResources().getColor(R.color.color_F24637));
                    } else if (holdItem.getProfit() < 0) {
                        tvProfit.setTextColor(mContext.getResources().getColor(R.color.color_2DC678));
                    } else {
                        tvProfit.setTextColor(mContext.getResources().getColor(R.color.font_777777));
                    }
                    tvProfit.setText(profitStr);
                }
            } else if (viewType == TYPE_EMPTY) {
                // The placeholder shown depends on the HoldItem flags, and showEmpty takes
                // priority over showNeedLoginView. Only the lock variant is clickable, and it
                // routes through the empty_ly branch of onClick. With neither flag set, the
                // layout's defaults stay.
                view = View.inflate(mContext, R.layout.empty_trade_view, null);
                View empty = view.findViewById(R.id.empty_ly);
                ImageView emptyIv = (ImageView) view.findViewById(R.id.empty_img);
                TextView emptyTv = (TextView) view.findViewById(R.id.empty_txt);
                if (item != null) {
                    HoldListResponse.HoldItem holdItem = item.getHoldItem();
                    boolean showEmpty = holdItem.isShowEmpty();
                    if (showEmpty) {
                        emptyIv.setImageResource(R.drawable.tip_trade_hold_empty);
                        emptyTv.setText("暂无持仓");
                        empty.setOnClickListener(null);
                    } else if (holdItem.isShowNeedLoginView()) {
                        emptyIv.setImageResource(R.drawable.tip_trade_lock);
                        emptyTv.setText(bottomEmptyTipContent);
                        empty.setOnClickListener(AccountFragment.this);
                    }

                }
            }
            return view;
        }
    }


    /**
     * Tracks registration so that unregistering happens at most once; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean mIsRefreshRegist = false;

    private void registerReceiver() {
        // myRefreshReceiver is assigned when the fragment is constructed, before onCreate. If
        // there is no activity, nothing is registered, the flag stays false and onDestroy
        // unregisters nothing.
        if (myRefreshReceiver != null && getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter("action_hengtai_token_timeout");
            intentFilter.addAction("account_change_action");
            intentFilter.addAction("ACTION_PASSWORD_CONFIRM_SUCCESS");
            getActivity().registerReceiver(myRefreshReceiver, intentFilter);
            mIsRefreshRegist = true;
        }
    }

    private void unRegisterReceiver() {
        if (mIsRefreshRegist && myRefreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(myRefreshReceiver);
            mIsRefreshRegist = false;
        }
    }

    private BroadcastReceiver myRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Account changes and password confirmations both reload the broker list with a
            // dialog; any other action in the filter has no effect here.
            String action = intent.getAction();
            if ("account_change_action".equals(action)) {
                intent.getStringExtra("accountId");
                refresh();
            } else if ("ACTION_PASSWORD_CONFIRM_SUCCESS".equals(action)) {
                refresh();
            }
        }
    };

    /**
     * Parses inputDate as yyyyMMdd and reformats it with pattern. On ParseException it prints the
     * stack trace and returns an empty string. Both formats use the default locale.
     */
    public static String getFormatDate(String inputDate, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat resultFormat = new SimpleDateFormat(pattern);
        String resultDate = "";
        Date tempDate = null;
        try {
            tempDate = simpleDateFormat.parse(inputDate);
            resultDate = resultFormat.format(tempDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * The tip shows only for broker "PAZQ" with status HasOpen, NeedBind or HasBind, and only
     * until hideGuide stores the dismissal. The pulse start is guarded by hasMessages(1), so
     * repeated calls do not start parallel loops; the first tick comes after 500 ms.
     */
    private void showGuide() {
        if (currentSelectData == null) {
            trade_account_tips.setVisibility(View.GONE);
        } else {
            if ("PAZQ".equals(currentSelectData.getBrokerId())) {
                OpenAccountStatus openAccountStatus = OpenAccountStatus.getOpenAccountStatus(currentSelectData.getStatusDisplay());

                if (OpenAccountStatus.HasOpen.equals(openAccountStatus) || OpenAccountStatus.NeedBind.equals(openAccountStatus) ||
                        OpenAccountStatus.HasBind.equals(openAccountStatus)) {
                    if (getTutorials()) {
                        trade_account_tips.setVisibility(View.GONE);
                    } else {
                        trade_account_tips.setVisibility(View.VISIBLE);
                        if (!mHandler.hasMessages(1)) {
                            mHandler.sendEmptyMessageDelayed(1, 500);
                        }
                    }
                } else {
                    trade_account_tips.setVisibility(View.GONE);
                }
            } else {
                trade_account_tips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the tip and stores the flag, so getTutorials returns true and showGuide keeps the tip
     * hidden from then on.
     */
    private void hideGuide() {
        trade_account_tips.setVisibility(View.GONE);
        setTutorials(true);
    }

    private boolean getTutorials() {
        return TradeSharedPreferManager.getTutorials(guide_trade_account_tips);
    }

    private void setTutorials(boolean bl) {
        TradeSharedPreferManager.setTutorials(guide_trade_account_tips, bl);
    }

    /**
     * State for the pulse: the current alpha and the direction, where true means fading in.
     */
    float mViewAlpha = 1f;
    boolean mDirect = false;
    // Pulses the guide tip's alpha between 1.0 and 0.2 while it is visible
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The loop reschedules itself every 100 ms only while the tip is visible; once
                    // the tip is hidden, the loop ends until showGuide starts it again. Each tick
                    // moves alpha by 0.04, so one fade between 1 and about 0.2 takes roughly 20
                    // ticks, about two seconds.
                    if (trade_account_tips.getVisibility() == View.VISIBLE) {
                        if (mDirect) {
                            mViewAlpha += 0.04;
                            // Fading in is clamped at exactly 1 before the direction flips to
                            // fading out.
                            if (mViewAlpha >= 1) {
                                mDirect = false;
                                mViewAlpha = 1;
                            }
                            // View.setAlpha exists only from API 11, so older devices skip the
                            // visual change while the timer keeps ticking.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                trade_account_tips.setAlpha(mViewAlpha);
                            }
                        } else {
                            mViewAlpha -= 0.04;
                            if (mViewAlpha <= 0.2) {
                                mDirect = true;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                trade_account_tips.setAlpha(mViewAlpha);
                            }
                        }
                        mHandler.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
