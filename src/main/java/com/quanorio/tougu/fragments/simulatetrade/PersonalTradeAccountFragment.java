/*
 * Shows a simulated trading account as a list: two header views hold the account totals and the
 * action buttons, and one row follows for each held position. A presenter created in onCreate
 * loads account data, positions and match count on first load and on pull-to-refresh. Its
 * overridden callbacks write the totals, replace the shared positions list and notify
 * InnerAdapter, and onGetDataEnd stops the refresh. When no positions arrive, a single placeholder
 * item makes the adapter draw an empty layout. Scrolling past the totals header broadcasts an
 * intent so the host can show the totals in its title.
 */
package com.quanorio.tougu.fragments.simulatetrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SimulateTradeWebViewActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.activity.simulatetrade.PersonalTradeActivity;
import com.quanorio.tougu.fragments.SimpleRefreshFragment;
import com.quanorio.tougu.net.result.trade.MatchCountResult;
import unnamed.PositionResult;
import com.quanorio.tougu.net.result.trade.PersonalTradeAccountResult;
import com.quanorio.tougu.presenter.trade.PersonalTradeAccountPresenter;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PointLogger;
import unnamed.StockUtils;
import unnamed.UrlConstants2;

public class PersonalTradeAccountFragment extends SimpleRefreshFragment {

    /**
     * Reads positions straight from this fragment, so every change to positions must be followed
     * by notifyDataSetChanged or the list shows stale rows.
     */
    InnerAdapter adapter;
    TextView tvTotalYK;
    TextView tvRate;
    private TextView tvAsset;
    private TextView tvValue;
    private TextView tvTodayYK;
    private TextView tvUsable;
    private ListView lvPosition;
    private View layoutAsset;
    /**
     * Mutated by the position callback; after it runs, this holds either the received positions or
     * exactly one placeholder item with showEmpty set.
     */
    List<PositionResult.PositionItem> positions;

    private PersonalTradeAccountPresenter accountPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allocated before initPresenter, so neither presenter callbacks nor the adapter see a
        // null list.
        this.positions = new ArrayList<>();
        initPresenter();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The first load passes true to getData and false to the other two, while onRefresh passes
        // false to all three; what the flag changes is decided in the presenter.
        accountPresenter.getData(true);
        accountPresenter.getPosition(false);
        accountPresenter.getMathchCount(false);
    }

    /**
     * Labels in the second header whose counts are rewritten by the position and match-count
     * callbacks.
     */
    TextView tvPositionLb;
    TextView tvMatchCountLb;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideTitle();
        setContentView(R.layout.personal_account_fragment);
        View view = getView();
        // Inflated with a null parent because addHeaderView attaches it to the list.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.personal_account_head_asset, null);
        tvTotalYK = (TextView) head.findViewById(R.id.tv_totalYk);
        tvRate = (TextView) head.findViewById(R.id.tv_rate);
        tvAsset = (TextView) head.findViewById(R.id.tv_totalasset);
        tvValue = (TextView) head.findViewById(R.id.tv_totlavalue);
        tvTodayYK = (TextView) head.findViewById(R.id.tv_today_yk);
        tvUsable = (TextView) head.findViewById(R.id.tv_usable);
        adapter = new InnerAdapter(this);
        lvPosition = (ListView) view.findViewById(R.id.list_position);
        lvPosition.setDividerHeight(0);
        // The two headers take list positions 0 and 1, so adapter item k sits at list position
        // k+2.
        lvPosition.addHeaderView(head);
        View passet = LayoutInflater.from(getContext()).inflate(R.layout.personal_account_head, null);
        lvPosition.addHeaderView(passet);
        lvPosition.setAdapter(adapter);
        lvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView reports id -1 for header rows, while InnerAdapter.getItemId returns the
                // adapter index, so id indexes positions directly; for example, tapping list
                // position 2 gives id 0, the first position.
                if (id >= 0) {
                    PositionResult.PositionItem item = positions.get((int) id);
                    // The placeholder row carries no stock, so tapping it does nothing.
                    if (!item.isShowEmpty()) {
                        QuotationActivity.launch(getContext(), item.getStockName(), item.getStockCode(), item.getExchangeType(), item.getStockType());
                    }
                }
            }
        });
        lvPosition.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Once the asset header scrolls away, ask the host to show the totals in its title bar
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts header views, so any value above 0 means the asset
                // header has scrolled off; a broadcast goes out on every scroll callback, not only
                // when the state flips.
                if (firstVisibleItem > 0) {
                    Intent intent = new Intent("showtitle2");
                    // Joins the current total-income text and rate text with one space, so the
                    // title matches the header as last filled by fillAccount.
                    intent.putExtra("title", String.format("%s %s", tvTotalYK.getText().toString(), tvRate.getText().toString()));
                    getContext().sendBroadcast(intent);
                } else {
                    getContext().sendBroadcast(new Intent("hidetitle2"));
                }
            }
        });
        layoutAsset = view.findViewById(R.id.layout_asset);
        // A spec of 0 with UNSPECIFIED mode lets the layout report its natural height without a
        // size limit.
        layoutAsset.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tvPositionLb = (TextView) passet.findViewById(R.id.tv_position_lb);
        // Looked up in the content layout, not in either header.
        empty = view.findViewById(R.id.empty);
        tvMatchCountLb = (TextView) passet.findViewById(R.id.tv_mymatch_lb);
        // Clicks on these five layouts are handled by onClick below.
        passet.findViewById(R.id.layout_match).setOnClickListener(this);
        passet.findViewById(R.id.layout_buy).setOnClickListener(this);
        passet.findViewById(R.id.layout_sell).setOnClickListener(this);
        passet.findViewById(R.id.layout_cancel).setOnClickListener(this);
        passet.findViewById(R.id.layout_find).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each trade layout logs a click point, then opens PersonalTradeActivity with a tab index:
        // buy 0, sell 1, cancel 2, find 3.
        switch (v.getId()) {
            case R.id.layout_buy:
                PointLogger.getInstance().addPointLog("click_moni_zhanghu_mairu", "0");
                PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 0);
                break;
            case R.id.layout_sell:
                PointLogger.getInstance().addPointLog("click_moni_zhanghu_maichu", "0");
                PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 1);
                break;
            case R.id.layout_cancel:
                PointLogger.getInstance().addPointLog("click_moni_zhanghu_chedan", "0");
                PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 2);
                break;
            case R.id.layout_find:
                PointLogger.getInstance().addPointLog("click_moni_zhanghu_chaxun", "0");
                PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 3);
                break;
            case R.id.layout_match:
                PointLogger.getInstance().addPointLog("click_moni_zhanghu_bisai", "0");
                // Empty title. The match page comes from UrlConstants2.MATCH_URL.
                SimulateTradeWebViewActivity.gotoWebViewActivity(getContext(), "", UrlConstants2.MATCH_URL);
                break;
        }
    }

    private void initPresenter() {
        // An anonymous subclass lets the callbacks reach this fragment's views; each override
        // calls super before updating the UI.
        accountPresenter = new PersonalTradeAccountPresenter(this) {
            @Override
            public void onGetData(PersonalTradeAccountResult.PersonalTradeAccountData data) {
                super.onGetData(data);
                // A null result leaves the previous totals on screen.
                if (data != null) {
                    fillAccount(data);
                }
            }

            @Override
            public void onGetPosition(PositionResult.PositionData data) {
                super.onGetPosition(data);
                // A null result and an empty item list both fall to the placeholder branch; the
                // label count comes from getTotal, not from the item list size.
                if (data != null && data.getItems().size() != 0) {
                    tvPositionLb.setText(String.format("当前持仓 (%d)", data.getTotal()));
                    positions.clear();
                    positions.addAll(data.getItems());
                    adapter.notifyDataSetChanged();
                } else {
                    positions.clear();
                    // The single placeholder makes getCount return 1 and getItemViewType return 0,
                    // so the adapter draws the empty layout; the position label keeps its previous
                    // text.
                    PositionResult.PositionItem item = new PositionResult.PositionItem();
                    item.setShowEmpty(true);
                    positions.add(item);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetMatchCount(MatchCountResult.MatchCountData data) {
                super.onGetMatchCount(data);
                if (data != null) {
                    tvMatchCountLb.setText(String.format("模拟炒股比赛 (%d)", data.getMatchSum()));
                }
            }

            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                // Ends the pull-to-refresh indicator once a load finishes.
                stopRefresh();
            }
        };
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        accountPresenter.getData(false);
        accountPresenter.getPosition(false);
        accountPresenter.getMathchCount(false);
    }

    final void fillAccount(PersonalTradeAccountResult.PersonalTradeAccountData data) {
        // Each amount goes through StockUtils.doubleToStringAmo_Ex with 2, and the rate through
        // CommonUtils.FormatFloat with 2 plus a percent sign.
        tvTotalYK.setText(StockUtils.doubleToStringAmo_Ex(data.getTotalIncome(), 2));
        setTextColor(tvTotalYK, data.getTotalIncome());
        tvRate.setText(CommonUtils.FormatFloat(data.getTotalYieldrate(), 2) + "%");
        // The rate's color follows the sign of total income, not of the yield rate.
        setTextColor(tvRate, data.getTotalIncome());
        tvAsset.setText(StockUtils.doubleToStringAmo_Ex(data.getTotalAssets(), 2));
        tvValue.setText(StockUtils.doubleToStringAmo_Ex(data.getMarketValue(), 2));
        tvTodayYK.setText(StockUtils.doubleToStringAmo_Ex(data.getTodayIncome(), 2));
        setTextColor(tvTodayYK, data.getTodayIncome());
        tvUsable.setText(StockUtils.doubleToStringAmo_Ex(data.getAvailableBalance(), 2));
    }

    /**
     * Chooses a color by sign: -3.5 gives down, 2 gives up, and 0.0 gives the label color; NaN
     * fails both comparisons and also gets the label color.
     */
    final void setTextColor(TextView tv, double value) {
        if (value < 0.0) {
            tv.setTextColor(getResources().getColor(R.color.down));
        } else if (value > 0) {
            tv.setTextColor(getResources().getColor(R.color.up));
        } else {
            tv.setTextColor(getResources().getColor(R.color.lable_txt));
        }
    }

    /**
     * Holds the fragment explicitly and reads its positions list on every call, so the adapter
     * itself keeps no copy.
     */
    class InnerAdapter extends BaseAdapter {

        final PersonalTradeAccountFragment fragment;

        InnerAdapter(PersonalTradeAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.positions.size();
        }

        @Override
        public PositionResult.PositionItem getItem(int position) {
            return fragment.positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The adapter index serves as the id, which the item click listener uses to index
            // positions.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the placeholder and type 1 a real position; with getViewTypeCount at 2,
            // ListView recycles a view only into a row of the same type, so a reused view always
            // matches the branch that built it.
            return getItem(position).isShowEmpty() ? 0 : 1;

        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Its fields are set only for type 1 rows; placeholder rows carry a holder whose fields
         * stay null and are never read.
         */
        class ViewHolder {
            TextView tvitem;
            TextView tvvalue;
            TextView tvfdyk;
            TextView tvykrate;
            TextView tvpositioncount;
            TextView tvcurprice;
            TextView tvcostprice;
            TextView tvusablecount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                if (getItemViewType(position) == 1) {
                    convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_position, null);
                    viewHolder.tvitem = (TextView) convertView.findViewById(R.id.tv_stock);
                    viewHolder.tvvalue = (TextView) convertView.findViewById(R.id.tv_stockvalue);
                    viewHolder.tvfdyk = (TextView) convertView.findViewById(R.id.tv_fdyk);
                    viewHolder.tvykrate = (TextView) convertView.findViewById(R.id.tv_ykrate);
                    viewHolder.tvpositioncount = (TextView) convertView.findViewById(R.id.tv_positioncount);
                    viewHolder.tvcurprice = (TextView) convertView.findViewById(R.id.tv_curprice);
                    viewHolder.tvcostprice = (TextView) convertView.findViewById(R.id.tv_costprice);
                    viewHolder.tvusablecount = (TextView) convertView.findViewById(R.id.tv_usablecount);
                } else {
                    convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.empty_simulate_trade, null);
                }
                // The tag is set for both types, so getTag on a recycled view always yields a
                // ViewHolder.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) convertView.getTag());
            }
            PositionResult.PositionItem item = getItem(position);
            // Placeholder rows need no binding.
            if (getItemViewType(position) == 1) {
                viewHolder.tvitem.setText(String.format("%s (%s)", item.getStockName(), item.getStockCode()));
                viewHolder.tvvalue.setText(String.format("市值：%s", StockUtils.doubleToStringAmo_Ex(item.getCurrentBalance(), 2)));
                viewHolder.tvfdyk.setText(StockUtils.doubleToStringAmo_Ex(item.getIncomeBalance(), 2));
                // Profit amount and rate are colored separately by their own signs.
                fragment.setTextColor(viewHolder.tvfdyk, item.getIncomeBalance());
                viewHolder.tvykrate.setText(String.format("%s%%", CommonUtils.FormatFloat(item.getIncomeRate(), 2)));
                fragment.setTextColor(viewHolder.tvykrate, item.getIncomeRate());
                // The cast drops any fraction, so 100.0 shows as "100" and 99.9 as "99".
                viewHolder.tvpositioncount.setText((int)item.getCurrentAmount()+"");
                viewHolder.tvcurprice.setText(CommonUtils.FormatFloat(item.getCurrentPrice(), 2));
                viewHolder.tvcostprice.setText(CommonUtils.FormatFloat(item.getCostPrice(), 2));
                viewHolder.tvusablecount.setText((int)item.getCancellAmount()+"");
            }
            return convertView;
        }
    }

    /**
     * Set from the content layout in onActivityCreated; emptyTv and emptyIv get no value here.
     */
    protected View empty;
    protected TextView emptyTv;
    protected ImageView emptyIv;
}
