/*
 * Shows one portfolio's holdings as a pull-to-refresh list of stocks grouped by industry, under a
 * header with total assets, stock value and cash balance. onCreateView builds the views, reads the
 * portfolio id and details from the host activity's intent, registers a refresh broadcast receiver
 * and asks the presenter for the holdings. The presenter's callback hands the result to fillData,
 * which fills the header and flattens the industries into dataList through handleStockList. The
 * adapter draws dataList rows and masks names, codes and prices when hasPriority is false; the
 * bottom trade bar and per-row buy/sell actions are shown only when the holding's user is the
 * logged-in user.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import unnamed.UserManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.PortfolioCancelOrderActivity;
import com.quanorio.tougu.activity.PortfolioManagerActivity;
import com.quanorio.tougu.activity.PortfolioOrderQueryActivity;
import com.quanorio.tougu.activity.PortfolioTradeActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult;
import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult.PortfolioHoldingIndustry;
import com.quanorio.tougu.net.result.portfolio.PortfolioHoldingResult.PortfolioHoldingStock;
import com.quanorio.tougu.net.result.zuhe.PortfolioDetailsResult;
import com.quanorio.tougu.presenter.IPortfolioPresenter;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.NumberUtils;
import com.quanorio.tougu.views.xlistview.XListView;
import com.quanorio.tougu.views.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PointLogger;
import unnamed.AppLogger;
import unnamed.LoginManager;
import unnamed.StockUtils;
import unnamed.BaseListAdapter.ViewHolder;

public class PortfolioHoldFragment extends BaseFragment {
    /**
     * Flattened rows for the adapter, one per held stock, ordered by industry; handleStockList
     * rebuilds it on each result.
     */
    List<PortfolioHoldingStock> dataList;
    private View header, bottom;
    private View footer;
    private PortfolioHoldAdapter mPortfolioHoldAdapter;
    private TextView assetTv, marketValueTv, balanceTv;
    XListView mList;
    /**
     * Presenter callbacks: a non-null holding result goes to fillData, and the end callback always
     * stops the list's refresh animation, so a failed or empty request still ends the spinner.
     */
    private IPortfolioPresenter mIPortfolioPresenter = new IPortfolioPresenter(this) {

        @Override
        public void onPortfolioHolding(PortfolioHoldingResult.PortfolioHolding result) {
            if (result != null) {
                fillData(result);
            }
        }

        @Override
        public void onPortfolioHoldingEnd() {
            // Called once a holding request finishes, whatever its outcome.
            mList.stopRefresh();
        }

    };

    private LayoutInflater minflater;
    private void createTipView() {
        tiplayout = minflater.inflate(R.layout.portfolio_hold_top_tip, null);
        tipText = (TextView) tiplayout.findViewById(R.id.portfolio_header_tip);
    }

    private View tiplayout;
    private TextView tipText;
    private boolean isShowBuyBtn = false;
 private TextView cancelTv,queryTv;

    /**
     * Stays -1 until the first result; fillData then sets 2 for the owner's portfolio or 3
     * otherwise, and uses the negative value to know the owner check has not run yet.
     */
    private int type = -1;
    private boolean moSaic = false;

    private boolean showMoSaic(){
        return moSaic;
    }
    private void setMoSaic(boolean isMosaic){
        moSaic = isMosaic;
    }

    private boolean fromCreate=false;

    /**
     * The order of steps matters: minflater and header must be set before initView, which reads
     * the header's text views and inflates the tip through minflater; setContent runs first so
     * initView can find the list and bottom bar inside bodyView; and the request comes after
     * initView, which reads the portfolio id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bodyView=super.onCreateView(inflater, container, savedInstanceState);
        minflater = inflater;
        View contentView = inflater.inflate(R.layout.fragment_portfolio_hold,null);
        header = inflater.inflate(R.layout.portfolio_hold_top, null);
        setContent(contentView);
        initView(bodyView);
        requestDataRefresh(true);
        mList.setRefreshTime(getRefreshTime("refresh_portfolio_holding_list"));
        //注册广播
        mRefreshReceiver = new RefreshReceiver();
        // The receiver is registered on the activity, so onDestroy must unregister it on the same
        // activity.
        IntentFilter intentFilter = new IntentFilter("portfolio_refresh_list");
        getActivity().registerReceiver(mRefreshReceiver,intentFilter);
        return bodyView;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check plus clearing the field keeps a second onDestroy from unregistering
        // twice, which would throw.
        if(mRefreshReceiver != null){
            getActivity().unregisterReceiver(mRefreshReceiver);
            mRefreshReceiver = null;
        }
    }
    /**
     * Intent extras from the host activity: a missing portfolio_id leaves pid at -1, which blocks
     * every later request, and a missing detail leaves mPortfolioDetailsResult null, which makes
     * hasPriority false unless it is set elsewhere.
     */
    private void initView(View rootView) {
       hideTitle();
        pid = getActivity().getIntent().getLongExtra("portfolio_id", -1);
        fromCreate = getActivity().getIntent().getBooleanExtra("portfolio_is_creat",false);
        mPortfolioDetailsResult = (PortfolioDetailsResult)getActivity().getIntent().getSerializableExtra("portfolio_detail");
        bottom = rootView.findViewById(R.id.portfolio_hold_ly_bottom);
        tradeTv = (TextView) rootView.findViewById(R.id.portfolio_hold_tv_trade);
        cancelTv = (TextView) rootView.findViewById(R.id.portfolio_hold_tv_cancel);
        queryTv = (TextView) rootView.findViewById(R.id.portfolio_hold_tv_query);

        assetTv = (TextView) header.findViewById(R.id.portfolio_header_asset);
        marketValueTv = (TextView) header.findViewById(R.id.portfolio_header_marketvalue);
        balanceTv = (TextView) header.findViewById(R.id.portfolio_header_balance);
     createTipView();
        mList = (XListView) rootView.findViewById(R.id.list);
        tradeTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        queryTv.setOnClickListener(this);

        dataList = new ArrayList<PortfolioHoldingResult.PortfolioHoldingStock>();
         mPortfolioHoldAdapter = new PortfolioHoldAdapter();
        // The tip header is added only for viewers without access who did not come from creating
        // the portfolio, and it is added before the summary header so it sits above it.
        if (!hasPriority() && !fromCreate) {//非付费
            mList.addHeaderView(tiplayout);
        }

        // Headers are added before setAdapter, as ListView has required on older platform
        // versions.
        mList.addHeaderView(header);
        mList.setAdapter(mPortfolioHoldAdapter);
        mList.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without the blocking dialog; only the first load from
                // onCreateView shows one.
                requestDataRefresh(false);

            }

            @Override
            public void onLoadMore() {

            }
        });
        // The buy footer is built now but stays hidden and unattached until fillData finds an
        // owner with an empty list.
        footer = getBuyView();
        footer.setVisibility(View.GONE);
    }
    private PortfolioDetailsResult mPortfolioDetailsResult;

    /**
     * Logged in: access is granted for one's own portfolio, a free portfolio (isFree 1), or a paid
     * one (isFree 0) that the user subscribed to. Logged out: only a free portfolio. With no
     * details loaded the result is false. It re-reads the login state on each call, and getView
     * calls it several times per row.
     */
    final boolean hasPriority() {
        boolean has = false;
        if (UserManager.getInstance().isLogin()) {
            if ((mPortfolioDetailsResult != null && UserManager.getInstance().isMySelf(mPortfolioDetailsResult.getData().getUserId()))
                    || (mPortfolioDetailsResult != null && mPortfolioDetailsResult.getData().getPortfolio().getIsFree() == 1)
                    || (mPortfolioDetailsResult != null && mPortfolioDetailsResult.getData().getPortfolio().getIsFree() == 0
                    && mPortfolioDetailsResult.getData().isSubscribed())) {
                has = true;
            }
        } else if (mPortfolioDetailsResult != null && mPortfolioDetailsResult.getData().getPortfolio().getIsFree() == 1) {
            has = true;
        }
        return has;
    }


    public void setIsShowBuyBtn(boolean isShowBuyBtn) {
        this.isShowBuyBtn = isShowBuyBtn;
    }

    final void requestDataRefresh(boolean showDialog) {
        // pid keeps the -1 default when the intent carried no id, so no request is sent and only
        // an error is logged.
        if (pid < 0) {
            AppLogger.error("PortfolioHoldFragment", "pid is null");
        } else {
            mIPortfolioPresenter.requestPortfolioHolding(pid,showDialog);
        }
    }

    /**
     * The activity title is set from the portfolio name only while its title text is blank, so a
     * title set elsewhere is kept.
     */
    final void fillData(PortfolioHoldingResult.PortfolioHolding result) {
        if (null != mActivity && StringUtils.isBlank(((BaseActivity) mActivity).getTitleTv().getText().toString())) {
            ((BaseActivity) mActivity).setTitle((CharSequence) result.getPortfolio().getPname());
        }
        assetTv.setText(NumberUtils.formatDcimalString(result.getTotalAssets()));
        marketValueTv.setText(NumberUtils.formatDcimalString(result.getStockValue()));
        balanceTv.setText(NumberUtils.formatDcimalString(result.getCurrentBalance()));
        // The list is rebuilt before the owner check below, so on the first result dataList.size()
        // already reflects the new holdings.
        handleStockList(result.getIndustries());
        mList.setRefreshTime(getRefreshTime("refresh_portfolio_holding_list"));
        // The owner check runs only on the first result (type still negative or userId unset);
        // later refreshes reuse the stored userId and type.
        if (type < 0 || null == userId) {
            userId = result.getUserId();
            if (UserManager.getInstance().isMySelf(userId)) {
                type = 2;

                bottom.setVisibility (View.VISIBLE);
                // The footer's GONE state doubles as a flag: once made visible it is never added
                // again, so repeated results cannot attach a second footer. A list that gains
                // stocks later keeps the footer.
                if(dataList.size() == 0 && footer.getVisibility() == View.GONE){
                    footer.setVisibility(View.VISIBLE);
                    mList.addFooterView(footer);
                }
            } else {
                type = 3;
            }
        }
    }

    String userId;
    long pid;
    private Comparator<PortfolioHoldingIndustry> comparator = new IndustryProportionComparator();

    /**
     * Sorts the industries by proportion, largest first, then copies each industry's stocks into
     * dataList, stamping every stock with its industry's name, percentage and a color chosen by
     * position. Industries with no stocks add no rows and do not advance position, so colors stay
     * consecutive: for [A with 2 stocks, B with none, C with 1], A gets color 0 and C gets color
     * 1. The passed list is sorted in place.
     */
    private void handleStockList(List<PortfolioHoldingIndustry> list) {
        dataList.clear();
        List<PortfolioHoldingStock> dList = new ArrayList<>();
        Collections.sort(list, comparator);
        int count = 0;
        int position = 0;
        for (PortfolioHoldingIndustry h : list) {
            String sectionName = h.getName();
            String sectionPerc = h.getProportion();
            // The color index counts only industries that produced rows.
            int sectionColor = IPortfolioPresenter.getPositionColor(position);
            for (PortfolioHoldingStock po : h.getPositionStocks()) {
                po.setSectionName(sectionName);
                po.setSectionPerc(sectionPerc);
                po.setSectionColor(sectionColor);
                dList.add(po);
            }
            if (dList.size() > 0) {
                // section flags: 2 marks the first row of an industry, 4 the last
                dList.get(0).setSectionTypeEx((byte) 2);
                dList.get(dList.size() - 1).setSectionTypeEx((byte) 4);
                position ++;
            }
            dataList.addAll(dList);
            count += dList.size();
            // dList is reused across industries, so it must be cleared after its rows are copied
            // out.
            dList.clear();
        }
        mPortfolioHoldAdapter.notifyDataSetChanged();
        // With no rows at all, pull-to-load is turned off; nothing in this code turns it back on.
        if (count == 0) {
            mList.setPullLoadEnable(false);
        }
    }

    /**
     * Builds the empty-holding footer in code: a grey LinearLayout holding a full-width buy button
     * that opens the trade screen for this portfolio. The outer layout takes AbsListView params
     * because the list is its parent, while the button takes LinearLayout params from its own
     * parent.
     */
    private  View getBuyView(){
        LinearLayout clear_holding_ly  = new LinearLayout(getActivity());
        AbsListView.LayoutParams params= new AbsListView.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        clear_holding_ly.setBackgroundColor(getResources().getColor(R.color.background_f5f5f5));
        TextView clear_holding_tv = new TextView(getActivity());
        clear_holding_tv.setText("买入");
        //添加一个 TextView控件
        clear_holding_tv.setGravity(Gravity.CENTER);
        clear_holding_tv.setTextColor(getResources().getColor(R.color.white));
        clear_holding_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        clear_holding_tv.setBackgroundResource(R.drawable.trade_textview_selector_buy);
        // The button gets a 13dp margin on every side and 10dp vertical padding.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = StockUtils.dip2px(getContext(),13);
        lp.setMargins(margin,margin,margin,margin);
        int padding = StockUtils.dip2px(getContext(),10);
        clear_holding_tv.setPadding(0,padding,0,padding);
        lp.gravity = Gravity.CENTER;
        clear_holding_ly.addView(clear_holding_tv, lp);
        clear_holding_ly.setLayoutParams(params);
        clear_holding_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PortfolioTradeActivity.gotoPortfolioTradeActivity(PortfolioHoldFragment.this.getActivity(), pid);
            }
        });


        return clear_holding_ly;
    }

    /**
     * Handles the bottom bar: trade, cancel order and order query each open their screen with the
     * current pid. The base class sees the click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.portfolio_hold_tv_trade:
                PortfolioTradeActivity.gotoPortfolioTradeActivity(PortfolioHoldFragment.this.getActivity(), pid);
                break;
            case R.id.portfolio_hold_tv_cancel:
                PortfolioCancelOrderActivity.goToPortfolioCancelOrderActivity(getContext(), pid);
                break;
            case R.id.portfolio_hold_tv_query:
                PortfolioOrderQueryActivity.goToPortfolioOrderQueryActivity(getContext(), pid);
                break;
            default:
                break;
        }

    }

    private TextView tradeTv;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && mActivity != null && mActivity instanceof PortfolioManagerActivity) {
                    data.getLongExtra("portfolio_commission_id", -1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Renders each dataList row. Rows are rebuilt in full on every getView call, including the
     * click listeners, so nothing from a recycled view leaks into the next stock's row.
     */
    private class PortfolioHoldAdapter extends BaseAdapter {
        private Context context = null;
        private int select = -1;

        public PortfolioHoldAdapter() {
            super();
            context =  PortfolioHoldFragment.this.getActivity();
        }

        @Override
        public int getCount() {

            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The row's look comes from three sources: ownership decides whether the buy/sell strip
         * can show, the section flags decide the industry title and dividers, and hasPriority
         * decides whether the name, code and prices are masked.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // ViewHolder reuses convertView when one is given; a fresh view is tagged with its
            // holder so it can be found again on recycling.
            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
                    R.layout.item_portfolio_position);
            if (null == convertView) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            final PortfolioHoldingStock stock = dataList.get(position);
            View title = holder.getView(R.id.item_portfolio_position_ly_industry);
            View topDivider = holder.getView(R.id.item_portfolio_position_d_top);
            View bottomDivider = holder.getView(R.id.item_portfolio_position_d_bottom);

            View info_view = holder.getView(R.id.item_portfolio_ly_info);
            View ope_view = holder.getView(R.id.item_portfolio_ly_ope);



            TextView buy = (TextView) holder.getView(R.id.item_portfolio_buy);
            TextView sell = (TextView) holder.getView(R.id.item_portfolio_sell);
            TextView stockName = (TextView) holder.getView(R.id.item_portfolio_stock);

            // One listener per row captures that row's stock, so taps act on the stock shown even
            // after the view is recycled.
            OnClickListener listener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.item_portfolio_buy:
                            // Buy and sell both open the trade screen with the same stock code,
                            // name and market.
                            PortfolioTradeActivity.gotoPortfolioTradeActivity(PortfolioHoldFragment.this.getActivity(), pid, stock.getStockCode(),
                                    stock.getStockName(), stock.getMarket());
                            break;
                        case R.id.item_portfolio_sell:
                            PortfolioTradeActivity.gotoPortfolioTradeActivity(PortfolioHoldFragment.this.getActivity(), pid, stock.getStockCode(),
                                    stock.getStockName(), stock.getMarket());
                            break;
                        case R.id.item_portfolio_stock:
                            QuotationActivity.launch(PortfolioHoldFragment.this.mActivity,
                                    stock.getStockName(), stock.getStockCode(), stock.getMarket(), "s");
                            break;
                        case R.id.item_portfolio_ly_info:

                            // Tapping the info area opens the quotation screen for other users'
                            // portfolios, but for the owner it toggles the row's buy/sell strip,
                            // stored on the stock so it survives scrolling.
                            if (!UserManager.getInstance().isMySelf(userId)) {
                                QuotationActivity.launch(PortfolioHoldFragment.this.mActivity,
                                        stock.getStockName(), stock.getStockCode(), stock.getMarket(), "s");

                            } else {
                                stock.setShowBottom(!stock.isShowBottom());
                                notifyDataSetChanged();
                                mList.postInvalidate();
                            }
                            break;
                    }

                }
            };

            buy.setOnClickListener(listener);
            sell.setOnClickListener(listener);
            info_view.setOnClickListener(listener);
            stockName.setOnClickListener(listener);

            // Only the owner can see the buy/sell strip, and only while the stock's show-bottom
            // flag is set.
            if (UserManager.getInstance().isMySelf(userId)) {
                if (stock.isShowBottom()) {
                    ope_view.setVisibility(View.VISIBLE);
                } else {
                    ope_view.setVisibility(View.GONE);
                }
            } else {
                ope_view.setVisibility(View.GONE);
                info_view.setClickable(true);
            }
            // Section type 0 is a row outside any flagged section: no industry title, top divider
            // shown, bottom divider hidden.
            if (stock.getSectionType() == 0) {
                title.setVisibility(View.GONE);
                topDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.GONE);
            } else {
                // Bits are tested separately, so a value of 6 (2 and 4) shows the industry title
                // and the bottom divider together.
                if ((stock.getSectionType() & 2) != 0) {
                    title.setVisibility(View.VISIBLE);
                    topDivider.setVisibility(View.GONE);
                    View title_color = holder.getView(R.id.item_portfolio_position_industry_t);
                    TextView industryName = (TextView) holder.getView(R.id.item_portfolio_position_industry);
                    TextView industryPerc = (TextView) holder.getView(R.id.item_portfolio_position_industry_p);
                    title_color.setBackgroundColor(stock.getSectionColor());
                    industryName.setText(stock.getSectionName());
                    // The proportion string is shown as is with a percent sign appended, so "12.5"
                    // reads 12.5%.
                    industryPerc.setText(stock.getSectionPerc() + "%");
                } else {
                    title.setVisibility(View.GONE);
                    topDivider.setVisibility(View.VISIBLE);
                }
                if ((stock.getSectionType() & 4) != 0) {
                    bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    bottomDivider.setVisibility(View.GONE);
                }
            }
            TextView name = (TextView) holder.getView(R.id.item_portfolio_position_stockname);
            TextView code = (TextView) holder.getView(R.id.item_portfolio_position_stockcode);
            TextView target1 = (TextView) holder.getView(R.id.item_portfolio_target1_v);
            TextView target2 = (TextView) holder.getView(R.id.item_portfolio_target2_v);
            TextView target3 = (TextView) holder.getView(R.id.item_portfolio_target3_v);
            TextView target4 = (TextView) holder.getView(R.id.item_portfolio_target4_v);
            TextView target5 = (TextView) holder.getView(R.id.item_portfolio_target5_v);
            name.setText(getRetailStr(stock.getStockName()));
           // Without access the stock code is blanked and both cost and current price show ****;
           // profit, amount and position are always shown.
           if(!hasPriority()){
               code.setText("");
           }else {
               code.setText(getRetailPriceStr(stock.getStockCode()));
           }
            if(!hasPriority()){

                target1.setText(getRetailStr_1(""+stock.getCostPrice()));
            }else{

                target1.setText( NumberUtils.formatDcimalString(stock.getCostPrice()));

            }
            target2.setText(NumberUtils.formatDcimalString(stock.getProfitValue()) + "/" + NumberUtils.formatDcimalString(stock.getProfitPercent()) + "%");
            target3.setText(NumberUtils.formatDcimalString(stock.getCurrentAmount()));
            if(!hasPriority()){

                target4.setText(getRetailStr_1(""+stock.getCurrentPrice()));
            }else{

                target4.setText( NumberUtils.formatDcimalString(stock.getCurrentPrice()));

            }

            target5.setText(NumberUtils.formatDcimalString(stock.getPosition()) + "%");
            // The profit text color is picked from the sign of the profit value by the presenter's
            // helper.
            target2.setTextColor(IPortfolioPresenter.getUpDownColor(stock.getProfitValue()));
            LinearLayout title_layout = (LinearLayout) holder.getView(R.id.title_layout);
            // The title area opens the quotation screen for any viewer, owner or not.
            title_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuotationActivity.launch(PortfolioHoldFragment.this.mActivity,
                            stock.getStockName(), stock.getStockCode(), stock.getMarket(), "s");
                }
            });
            return convertView;
        }
        /**
         * Prefixes a space and colors the original text only, from index 1 to length plus 1: for
         * "ABC" the string " ABC" is colored at 1 to 4, leaving the space uncolored. An empty
         * input gets no span.
         */
        private  SpannableString getRetailPriceStr(String orignStr) {
            SpannableString span = new SpannableString(" "+orignStr);
            if (!StringUtils.isEmpty(orignStr)){
                span.setSpan(new ForegroundColorSpan(0xff4c86c6),1,orignStr.length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return span;
        }
        /**
         * The argument is not read; the result is always ****.
         */
        private  SpannableString getRetailStr_1(String orignStr) {

            SpannableString span = new SpannableString(""+"****");
            return span;
        }
        /**
         * An empty name shows --; otherwise the name is shown only with access and masked as ****
         * without it.
         */
        private  SpannableString getRetailStr(String orignStr) {
            if (!StringUtils.isEmpty(orignStr)){
                if (!hasPriority()){
                    SpannableString span = new SpannableString("****");
                    return span;
                }else {
                    SpannableString span = new SpannableString(""+orignStr);
                    return span;
                }
            }else {
                SpannableString span = new SpannableString("--");
                return span;
            }
        }

    }



    private RefreshReceiver mRefreshReceiver;

    /**
     * Lets other screens ask this list to refresh by sending the portfolio_refresh_list broadcast;
     * it starts the list's own auto-refresh.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action, and the check repeats it.
            if (intent.getAction().equals("portfolio_refresh_list")) {
               mList.startAutoRefresh();
            }
        }
    }

    /**
     * onStart and onStop log a matching pair of point events each time the fragment becomes
     * visible and hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        PointLogger.getInstance().addPointLog("path_tzzh_cc_in", "0");
       }

    @Override
    public void onStop() {
        super.onStop();
        PointLogger.getInstance().addPointLog("path_tzzh_cc_out", "0");
    }

    /**
     * Orders industries by their proportion string parsed as a number, largest first.
     */
    private class IndustryProportionComparator implements Comparator<PortfolioHoldingIndustry> {

        @Override
        public int compare(PortfolioHoldingIndustry lhs, PortfolioHoldingIndustry rhs) {
            double l = 0;
            double r = 0;
            try {
                l = Double.valueOf(lhs.getProportion());
            } catch (Exception e) {
                // an unparsable proportion stays 0
            }
            try {
                r = Double.valueOf(rhs.getProportion());
            } catch (Exception e) {
                // an unparsable proportion stays 0
            }
            // Descending order: with l = 30 and r = 12.5 it returns -1, so 30 comes first; an
            // unparsable value counts as 0, and equal values return 0.
            return l > r ? -1 : l < r ? 1 : 0;
        }

    }
    private static final int REQUEST_CODE = 1;


}
