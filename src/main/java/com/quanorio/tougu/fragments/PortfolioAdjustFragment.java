/*
 * Shows a paged list of trade records for one portfolio, grouped under date header rows, with
 * stock details hidden from viewers without access. onLoad, pull-to-refresh and load-more each
 * call requestData with a mode; its response goes through updateAdapterData into the shared
 * userConcludeItems list, which the inner adapter draws. hasPriority is worked out from login
 * state and the portfolio details passed in the activity intent. It decides whether a tip header
 * is added and whether names and amounts show as "****". updateAdapterData uses mList and the
 * adapter made in initView, so responses must arrive after onCreateView.
 */
package com.quanorio.tougu.fragments;

import android.content.Context;
import unnamed.UserManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.PortfolioEditActivity;
import com.quanorio.tougu.activity.PortfolioManagerActivity;
import com.quanorio.tougu.activity.PortfolioTradeActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.portfolio.PortfolioConcludeItemsResult;
import com.quanorio.tougu.net.result.zuhe.PortfolioDetailsResult;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.NumberUtils;
import com.quanorio.tougu.views.MultiMediaInputLayout;
import com.quanorio.tougu.views.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.PointLogger;
import unnamed.ApiUrls2;
import unnamed.JsonRequest;
import unnamed.LoginManager;
import unnamed.AppLogger;
import unnamed.BaseListAdapter.ViewHolder;

public class PortfolioAdjustFragment extends BaseFragment {

    /**
     * Portfolio id read from the intent extra "portfolio_id"; it is -1 when the extra is absent,
     * and then requestData sends nothing.
     */
    long pid;
    /**
     * Last accepted response, kept so the adapter can compare its owner user id with the current
     * user when deciding whether to show the edit button.
     */
    PortfolioConcludeItemsResult dataResult;
    /**
     * Last page that actually yielded data; load-more asks for currPage + 1, and currPage moves
     * only when that page is non-empty, so an empty page is asked for again next time.
     */
    int currPage = 1;
    /**
     * Page size sent to the server and also the end-of-data test: a page shorter than this turns
     * load-more off.
     */
    int requestCount = 20;
    XListView mList;
    /**
     * Backing list shared with the adapter; created in initView, replaced or extended by
     * updateAdapterData.
     */
    List<PortfolioConcludeItemsResult.PortfolioConcludeItem> userConcludeItems;
    private PortfoliouserConcludeAdapter mPortfoliouserConcludeAdapter;
    private static final int PULL_REFRESH = 1;
    private static final int LOAD_MORE = 2;
    private static final int FIRST_LOAD = 3;
    boolean isFistLoad = true;
    /**
     * Day strings ("yyyy-MM-dd") that already have a header row, across every page loaded since
     * the last refresh.
     */
    private Set<String> dateSet = new HashSet<String>();
    /**
     * Portfolio details from the intent extra "portfolio_detail"; when null, hasPriority is false
     * for both guests and logged-in users.
     */
    private PortfolioDetailsResult mPortfolioDetailsResult;
    private View tiplayout;
    private TextView tipText;
    /**
     * Saved in onCreateView before initView runs, because createTipView inflates with it.
     */
    private LayoutInflater minflater;
    private LinearLayout listRoot;
    private String userId;

    public PortfolioAdjustFragment() {
    }

    /**
     * Does nothing until initView has assigned mList.
     */
    public void refresh() {
        if (mList != null) {
            mList.startAutoRefresh();
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        requestData(FIRST_LOAD);
    }

    /**
     * Null responses or null data are ignored, so a failed request leaves the shown rows as they
     * were. Any mode other than LOAD_MORE first empties the list. Each new item is then flagged as
     * a day header if its day is new: for items from day A, day A and day B, the flags are true,
     * false and true. On load-more, an item from a day already on an earlier page gets no new
     * header.
     */
    final void updateAdapterData(PortfolioConcludeItemsResult dataResult, int freshMode) {
        if (dataResult == null || dataResult.getData() == null) {
            return;
        }
        this.dataResult=dataResult;
        // Clearing dateSet together with the list matters: a stale set would leave refreshed rows
        // without any headers.
        if (freshMode != LOAD_MORE) {
            if(userConcludeItems!=null) {
                userConcludeItems.clear();
                dateSet.clear();
            }

            //设置刷新时间
            saveRefreshTime("refresh_portfolio_my_adjust_list");
            mList.setRefreshTime(getRefreshTime("refresh_portfolio_my_adjust_list"));
        }
        List<PortfolioConcludeItemsResult.PortfolioConcludeItem> list = dataResult.getData().getList();
        if (list != null && list.size() > 0) {
            for (PortfolioConcludeItemsResult.PortfolioConcludeItem item : list) {
                Date date = DateUtils.getDateByMillis(item.getConcludeTime());
                // The day string is the key for header grouping, so two records on the same
                // calendar day share one header.
                String datestr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (!dateSet.contains(datestr)) {
                    item.setAsTitle(true);
                    dateSet.add(datestr);
                } else {
                    item.setAsTitle(false);
                }
                // The description section starts expanded only when the response's user id is the
                // current user; other viewers must tap to expand it.
                if (UserManager.getInstance().isMySelf(dataResult.getData().getUserId())){
                    item.setShowBottom(true);
                }else{
                    item.setShowBottom(false);
                }
            }
            userConcludeItems.addAll(list);
            mPortfoliouserConcludeAdapter.notifyDataSetChanged();
            // With requestCount 20, a page of 13 items turns load-more off; a full page of 20
            // keeps it on even if nothing follows. The next empty page then leaves currPage
            // unchanged.
            if (dataResult.getData().getList().size() < requestCount) {
                mList.setPullLoadEnable(false);
            } else {
                mList.setPullLoadEnable(true);
            }
            // The items are already copied into userConcludeItems, so emptying the response list
            // leaves the stored dataResult with no items of its own.
            list.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the outer layout and setContent places the inflated child in it;
        // views are then found from the outer layout.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        minflater=inflater;
        View childView = inflater.inflate(R.layout.fragment_portfolio_hold, null);
        setContent(childView);
        initView(layout);
        return layout;
    }

    private void initView(View layout) {
        hideTitle();
        userConcludeItems = new ArrayList();
        // Both intent values are read before createTipView and hasPriority run, because
        // hasPriority depends on mPortfolioDetailsResult.
        pid = getActivity().getIntent().getLongExtra("portfolio_id", -1);
        mPortfolioDetailsResult = (PortfolioDetailsResult) getActivity().getIntent().getSerializableExtra("portfolio_detail");
        // The tip view must exist before it is added as a header further down.
        createTipView();
        mList = (XListView) layout.findViewById(R.id.list);
        // Load-more stays off until a full page arrives in updateAdapterData.
        mList.setPullLoadEnable(false);
        mList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        mList.setDividerHeight(1);
        mList.setRefreshTime(getRefreshTime("refresh_portfolio_my_adjust_list"));
        mPortfoliouserConcludeAdapter = new PortfoliouserConcludeAdapter(this);
        mList.setAdapter(mPortfoliouserConcludeAdapter);
        mList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                requestData(PULL_REFRESH);
            }

            @Override
            public void onLoadMore() {
                requestData(LOAD_MORE);
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Must run after mList is assigned, since it sets the list's empty view.
        findEmptyVies(layout);
        // Access is checked once here, so the tip header reflects login and subscription state at
        // the time the view was built.
        if (!hasPriority()) {
            mList.addHeaderView(tiplayout);
        }
    }

    /**
     * Logged-in users have access when they own the portfolio, when it is free (isFree 1), or when
     * it is paid (isFree 0) and they are subscribed. Guests have access only to free portfolios.
     * With any other isFree value only the owner qualifies. The adapter calls this again for every
     * masked field of every row.
     */
    final boolean hasPriority() {
        boolean hasPriority = false;
        if (UserManager.getInstance().isLogin()) {
            if ((mPortfolioDetailsResult!=null&&UserManager.getInstance().isMySelf(mPortfolioDetailsResult.getData().getUserId()) )
                    || (( mPortfolioDetailsResult != null && mPortfolioDetailsResult.getData().getPortfolio().getIsFree() == 1))
                    ||(( mPortfolioDetailsResult != null && mPortfolioDetailsResult.getData().getPortfolio().getIsFree() == 0&&mPortfolioDetailsResult.getData().isSubscribed()))) {
                hasPriority = true;
            }
        } else {
            if ((( mPortfolioDetailsResult != null && mPortfolioDetailsResult.getData().getPortfolio().getIsFree() == 1))) {
                hasPriority = true;
            }
        }
        return hasPriority;
    }


    private boolean showMoSaic() {
        return moSaic;
    }

    private void setMoSaic(boolean moSaic) {
        this.moSaic = moSaic;
    }

    private boolean moSaic;


    protected MultiMediaInputLayout myInput;
    protected View empty;
    private ImageView emptyIv;
    private TextView emptyTv;
    private TextView emptyTvBt;

    /**
     * The message set here is what the list shows through its empty view when no records are
     * loaded.
     */
    protected void findEmptyVies(View view) {
        empty = view.findViewById(R.id.myempty);
        emptyIv = (ImageView) view.findViewById(R.id.empty_img);
        emptyTv = (TextView) view.findViewById(R.id.empty_txt);
        emptyTv.setText("暂无调仓记录");
        emptyTvBt = (TextView) view.findViewById(R.id.empty_btn_txt);
        mList.setEmptyView(empty);
    }

    private void createTipView() {
        tiplayout = minflater.inflate(R.layout.portfolio_hold_top_tip, null);
        tipText = (TextView) tiplayout.findViewById(R.id.portfolio_header_tip);
    }


    /**
     * FIRST_LOAD and PULL_REFRESH restart at page 1. LOAD_MORE asks for the page after the last
     * one loaded, so the second successful load-more asks for page 3.
     */
    final void requestData(final int freshMode) {
        // With no portfolio id, the request is only logged and skipped, so no loading indicator
        // appears and the list stays empty.
        if (pid < 0) {
            AppLogger.error("PortfolioAdjustFragment", "pid is null");
        } else {
            // Page is final so the callbacks can read it; it is 1 for first load and refresh,
            // otherwise currPage + 1.
            final int page;
            if (FIRST_LOAD == freshMode || PULL_REFRESH == freshMode) {
                page = 1;
            } else {
                page = currPage + 1;
            }
            String url = String.format(ApiUrls2.CONCLUDES_PORTFOLIO, pid, page, requestCount);
            send(new JsonRequest<PortfolioConcludeItemsResult>(0, url, null, new RequestHandlerListener<PortfolioConcludeItemsResult>(getContext()) {
                @Override
                public void onSuccess(String url, PortfolioConcludeItemsResult response) {
                    // A refresh or first load with data resets currPage to 1. A load-more moves it
                    // only when the page has items. Example: with currPage 2, load-more asks for
                    // page 3; if that page is empty, currPage stays 2 and the next load-more asks
                    // for 3 again.
                    if (response != null && response.getData() != null && (freshMode != LOAD_MORE
                            || (response.getData().getList() != null && !response.getData().getList().isEmpty()))) {
                        currPage = page;
                    }
                    // Called even when currPage is not moved; updateAdapterData does its own null
                    // checks.
                    updateAdapterData(response, freshMode);
                }

                @Override
                public void onStart(Request request) {
                    super.onStart(request);
                    // Only the first load shows the fragment's loading view; refresh and load-more
                    // rely on the list's own indicators.
                    if (freshMode == FIRST_LOAD) {
                        showLoading(request);
                    }
                }

                @Override
                public void onEnd(Request request) {
                    super.onEnd(request);
                    // Each mode stops the indicator it set off, so a pull-refresh spinner or
                    // load-more footer does not stay visible after the request ends.
                    if (FIRST_LOAD == freshMode) {
                        hideLoading(request);
                        mList.stopRefresh();
                    } else if (PULL_REFRESH == freshMode) {
                        mList.stopRefresh();
                    } else if (LOAD_MORE == freshMode) {
                        mList.stopLoadMore();
                    }
                }
            }, PortfolioConcludeItemsResult.class));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.portfolio_hold_tv_trade:
                PortfolioTradeActivity.gotoPortfolioTradeActivity(getActivity(), pid);
                break;
            case R.id.portfolio_hold_tv_cancel:
                Intent intent = new Intent(getActivity(), PortfolioEditActivity.class);
                intent.putExtra("portfolio_id", pid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the fragment's userConcludeItems directly, so any change to that list shows after
     * notifyDataSetChanged.
     */
    private class PortfoliouserConcludeAdapter extends BaseAdapter {
        private Context context = null;

        private int selectPostion = -1;

        public PortfoliouserConcludeAdapter(PortfolioAdjustFragment f) {
            context = f.getActivity();
        }

        public void setSelPosition(int index) {
            selectPostion = index;
        }

        @Override
        public int getCount() {
            return userConcludeItems != null ? userConcludeItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return userConcludeItems != null ? userConcludeItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_adjust_portfolio_record);
            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            View dateLayout = holder.getView(R.id.portfolio_adjust_date_layout);
            TextView date = (TextView) holder.getView(R.id.portfolio_adjust_date);
            TextView buyState = (TextView) holder.getView(R.id.portfolio_adjust_buy_state);
            TextView tvName = (TextView) holder.getView(R.id.portfolio_adjust_name);
            TextView tvTo = (TextView) holder.getView(R.id.portfolio_adjust_to);
            TextView tv1 = (TextView) holder.getView(R.id.portfolio_adjust_text1);
            TextView tv2 = (TextView) holder.getView(R.id.portfolio_adjust_text2);
            TextView tv3 = (TextView) holder.getView(R.id.portfolio_adjust_text3);
            TextView tv4 = (TextView) holder.getView(R.id.portfolio_adjust_text4);
            TextView adjustDescription = (TextView) holder.getView(R.id.adjust_description);
            View dateLayoutDviver = holder.getView(R.id.portfolio_adjust_date_layout_dvide);
            View middelLayout = holder.getView(R.id.portfolio_adjust_middle_layout);
            View riseLayout = holder.getView(R.id.portfolio_adjust_rise_layout);
            View desContent = holder.getView(R.id.portfolio_adjust_des_content);
            ImageView desEditButton = (ImageView) holder.getView(R.id.adjust_desc_edit_button);
            // Guards against a position past the list end; such a row is returned with whatever
            // content it held before.
            if (userConcludeItems != null && userConcludeItems.size() > position) {
                final PortfolioConcludeItemsResult.PortfolioConcludeItem item = userConcludeItems.get(position);
                // Header rows show the day; the divider above the header is hidden for row 0 so
                // the list does not open with a line.
                if (item.isAsTitle()) {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.format(item.getConcludeTime(), "yyyy-MM-dd"));
                    if (position == 0) {
                        dateLayoutDviver.setVisibility(View.GONE);
                    } else {
                        dateLayoutDviver.setVisibility(View.VISIBLE);
                    }
                } else {
                    dateLayout.setVisibility(View.GONE);
                }
                // Commission type 1 is shown as a red buy; every other value is shown as a green
                // sell.
                if (item.getCommissionType() == 1) {
                    buyState.setText("买入");
                    buyState.setTextColor(getResources().getColorStateList(R.color.font_ff4948));
                    Drawable drawableL = getResources().getDrawable(R.drawable.rise);
                    drawableL.setBounds(0, 0, drawableL.getMinimumWidth(), drawableL.getMinimumHeight());
                } else {
                    buyState.setText("卖出");
                    buyState.setTextColor(getResources().getColorStateList(R.color.font_2fc03c));
                    Drawable drawableL = getResources().getDrawable(R.drawable.descend);
                    drawableL.setBounds(0, 0, drawableL.getMinimumWidth(), drawableL.getMinimumHeight());
                }

                // An empty or exactly "0" percent shows "--"; "35" shows "35%", while "0.0" still
                // shows "0.0%".
                if (StringUtils.isEmpty(item.getPositionPercent()) || "0".equals(item.getPositionPercent())) {
                    tvTo.setText("--");
                } else {
                    tvTo.setText(item.getPositionPercent() + "%");
                }
                tvName.setText(getRetailPriceStr(item.getStockName(), item.getStockCode()));

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuotationActivity.launch(mActivity, item.getStockName(), item.getStockCode(), item.getMarket(), "s");
                    }
                });

                // The share count is shown unmasked; turnover is amount times price, e.g. 200 ×
                // 12.5 = 2500 before formatting, and both turnover and price go through masking.
                tv1.setText(item.getConcludeAmount() + "");
                tv2.setText(getRetailStr(NumberUtils.formatDcimalString(item.getConcludeAmount() * item.getConcludePrice())));
                tv3.setText(getRetailStr(NumberUtils.formatDcimalString(item.getConcludePrice())));
                tv4.setText(DateUtils.getStringDateByMillis(item.getConcludeTime()));
                if (item.getTradeLogContent() == null || "".equals(item.getTradeLogContent())) {
                    adjustDescription.setText("暂无调仓理由");
                } else {
                    adjustDescription.setText(item.getTradeLogContent());
                }

                // The expanded state lives on the item, so it survives row reuse and is redrawn
                // from the model each time.
                if (item.isShowBottom()) {
                    desContent.setVisibility(View.VISIBLE);
                } else {
                    desContent.setVisibility(View.GONE);
                }

                // Tapping flips this item's expanded flag, redraws the list and then moves the
                // selection to position + 1.
                middelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        item.setShowBottom(!item.isShowBottom());
                        notifyDataSetChanged();
                        int mFirstVisibleItem = mList.getFirstVisiblePosition();
                        int mVisibleItemCount = mList.getChildCount();
                        if ((position + 1) > getCount()) {
                            mList.setSelection(getCount());
                        } else {
                            mList.setSelection(position + 1);
                        }
                        mList.postInvalidate();
                    }
                });

                // The edit button needs a loaded response owned by the current user and an item
                // that allows input; with no response yet it stays hidden.
                if (dataResult != null && UserManager.getInstance().isMySelf(dataResult.getData().getUserId()) && item.isCanInput()) {
                    desEditButton.setVisibility(View.VISIBLE);
                } else {
                    desEditButton.setVisibility(View.GONE);
                }
                // The hosting activity must be a PortfolioManagerActivity, and the commission id
                // must parse as a long, or the tap throws.
                desEditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PortfolioManagerActivity) mActivity).showInput(pid, Long.parseLong(userConcludeItems.get(position).getCommissionId()), item.getTradeLogContent());
                    }
                });

            }
            return convertView;
        }

        /**
         * Returns the display's densityDpi, not the float density scale.
         */
        public int getDisplayDensity() {
            DisplayMetrics dm = new DisplayMetrics();
            float density = getActivity().getResources().getDisplayMetrics().density;
            int densityDpi = getActivity().getResources().getDisplayMetrics().densityDpi;
            return densityDpi;
        }

        /**
         * Builds "name code" with the code coloured blue; e.g. name "ABC" gives a span from index
         * 4 to 4 + code length. Without access the whole text becomes "****". If either part is
         * empty, the plain joined text is returned without colour or masking.
         */
        private SpannableString getRetailPriceStr(String stockName, String stockCode) {
            SpannableString spannableString = new SpannableString(stockName + " " + stockCode);
            if (!StringUtils.isEmpty(stockName) && !StringUtils.isEmpty(stockCode)) {
                spannableString.setSpan(new ForegroundColorSpan(0xff4c86c6), stockName.length() + 1, stockCode.length() + stockName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (!hasPriority()) {
                    spannableString = new SpannableString("****");
                }

            }
            return spannableString;
        }

        /**
         * Empty values show "--" whatever the access; non-empty values show "****" without access,
         * or the value itself with it.
         */
        private SpannableString getRetailStr(String str) {
            SpannableString spannableString = null;
            if (!StringUtils.isEmpty(str)) {
                if (!hasPriority()) {
                    spannableString = new SpannableString("****");
                } else {
                    spannableString = new SpannableString(str);
                }
            } else {
                spannableString = new SpannableString("--");
            }
            return spannableString;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs an entry event here, paired with the exit event logged in onStop.
        PointLogger.getInstance().addPointLog("path_tzzh_tc_in", "0");
    }

    @Override
    public void onStop() {
        super.onStop();
        PointLogger.getInstance().addPointLog("path_tzzh_tc_out", "0");
    }
}
