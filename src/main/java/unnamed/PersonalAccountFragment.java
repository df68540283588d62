/*
 * Shows the simulated account's asset summary, current positions and competition count in one
 * scrolling list, and sends menu and per-position taps to the trade, quote and web screens. The
 * presenter is created in onCreate. onLoad and onRefresh each ask it for summary data, positions
 * and match count, and its callbacks fill the header views, replace the positions list and finally
 * stop the refresh. onActivityCreated builds two header views above the position rows and watches
 * scrolling to broadcast a compact title. A login broadcast triggers a refresh. A single onClick
 * serves both header menu items and row buttons, telling them apart by whether the view carries a
 * position tag.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SimulateTradeWebViewActivity;
import com.quanorio.tougu.fragments.SimpleRefreshFragment;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.activity.simulatetrade.PersonalTradeActivity;
import com.quanorio.tougu.module.simulatetrade.presenter.PersonalTradeAccountPresenter;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetSummaryResult.AssetSummaryData;
import unnamed.PositionResult.PositionData;
import unnamed.PositionResult.PositionItem;

public class PersonalAccountFragment extends SimpleRefreshFragment {
    private PersonalTradeAccountPresenter accountPresenter;
    private ListView lvPosition;
    private PositionAdapter adapter;
    private TextView tvTotalYK;
    private TextView tvRate;
    private TextView tvAsset;
    private TextView tvValue;
    private TextView tvTodayYK;
    private TextView tvUsable;
    private View layoutAsset;//总资产数和明细布局
    /**
     * Registered on the activity in onAttach and removed in onDetach; on receipt of a login
     * broadcast it reruns onRefresh.
     */
    protected LoginReceiver innerReceiver;

    /**
     * When the account holds nothing, this list holds a single placeholder item flagged showEmpty,
     * so the list shows an empty row below the headers instead of nothing.
     */
    private List<PositionItem> positions;
    private TextView tvPositionLb;
    protected View empty;
    protected ImageView emptyIv;
    protected TextView emptyTv;
    private TextView tvMatchCountLb;

    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
                onRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initPresenter so presenter callbacks always have a list to fill.
        positions = new ArrayList<PositionItem>();

        initPresenter();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Issues the same three requests as onRefresh, except that summary data is requested with
        // true instead of false.
        accountPresenter.getData(true);
        accountPresenter.getPosition(false);
        accountPresenter.getMathchCount(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideTitle();
        // The layout must be set before getView is read below, since root lookups depend on it.
        setContentView(R.layout.personal_account_fragment);

        View root = getView();

        // This header is inflated without a parent, so its text views are looked up on headView
        // and not on root.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.personal_account_head_asset, null);
        tvTotalYK = (TextView) headView.findViewById(R.id.tv_totalYk);
        tvRate = (TextView) headView.findViewById(R.id.tv_rate);
        tvAsset = (TextView) headView.findViewById(R.id.tv_totalasset);
        tvValue = (TextView) headView.findViewById(R.id.tv_totlavalue);
        tvTodayYK = (TextView) headView.findViewById(R.id.tv_today_yk);
        tvUsable = (TextView) headView.findViewById(R.id.tv_usable);

        adapter = new PositionAdapter();
        lvPosition = (ListView) root.findViewById(R.id.list_position);
        lvPosition.setDividerHeight(0);

        // Both headers are added before setAdapter, as older Android versions require; the asset
        // header comes first and the menu header second.
        lvPosition.addHeaderView(headView);
        View headMenuView = LayoutInflater.from(getContext()).inflate(R.layout.personal_account_head, null);
        lvPosition.addHeaderView(headMenuView);
        lvPosition.setAdapter(adapter);

        lvPosition.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is 0 while any part of the asset header is on screen. Once it
                // scrolls fully away, the total profit and rate text (for example "1,234.00
                // 5.20%") is broadcast as a title; otherwise a hide broadcast is sent. This runs
                // on every scroll callback.
                if (firstVisibleItem > 0) {
                    Intent intent = new Intent("showtitle2");
                    intent.putExtra("title", String.format("%s %s", tvTotalYK.getText().toString(), tvRate.getText().toString()));
                    getContext().sendBroadcast(intent);
                } else {
                    Intent intent2 = new Intent("hidetitle2");
                    getContext().sendBroadcast(intent2);

                }
            }
        });

        layoutAsset = root.findViewById(R.id.layout_asset);
        // Measures with no height limit so the layout's natural height can be read from its
        // measured size.
        layoutAsset.measure(0, View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        tvPositionLb = (TextView) headMenuView.findViewById(R.id.tv_position_lb);
        empty = root.findViewById(R.id.empty);

        tvMatchCountLb = (TextView) headMenuView.findViewById(R.id.tv_mymatch_lb);

        // These header views carry no tag, so in onClick the buy and sell items take the
        // account-level branch rather than a position branch.
        headMenuView.findViewById(R.id.layout_match).setOnClickListener(this);
        headMenuView.findViewById(R.id.layout_buy).setOnClickListener(this);
        headMenuView.findViewById(R.id.layout_sell).setOnClickListener(this);
        headMenuView.findViewById(R.id.layout_cancel).setOnClickListener(this);
        headMenuView.findViewById(R.id.layout_find).setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        innerReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter("ACTION_LOGIN_SUCCESS");
        activity.registerReceiver(innerReceiver, filter);
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();
        // Also checks getActivity, since without a host activity there is nothing to unregister
        // from.
        if (innerReceiver != null && getActivity() != null)
            getActivity().unregisterReceiver(innerReceiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_buy:
                // Only row buttons get a tag, which getView sets to the row position; header menu
                // items reach the else branch.
                if (v.getTag() != null) {
                    PointLogger.getInstance().addPointLog("click_moni_chicang_mairu", "0");
                    int pos = Integer.parseInt(v.getTag().toString());
                    PositionItem item = positions.get(pos);
                    PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), item.getStockCode(), item.getStockName(),
                            item.getExchangeType(), item.getStockType(), 0);
                } else {
                    PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 0);
                    PointLogger.getInstance().addPointLog("click_moni_zhanghu_mairu", "0");

                }
                break;
            case R.id.layout_sell:
                if (v.getTag() != null) {
                    PointLogger.getInstance().addPointLog("click_moni_chicang_maichu", "0");
                    int pos = Integer.parseInt(v.getTag().toString());
                    PositionItem item = positions.get(pos);
                    PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), item.getStockCode(), item.getStockName(),
                            item.getExchangeType(), item.getStockType(), 1);
                } else {
                    PointLogger.getInstance().addPointLog("click_moni_zhanghu_maichu", "0");
                    PersonalTradeActivity.gotoPersonalTradeActivity(getContext(), 1);
                }
                break;
            case R.id.layout_hq:
                if (v.getTag() != null) {
                    PointLogger.getInstance().addPointLog("click_moni_chicang_hangqing", "0");
                    int pos = Integer.parseInt(v.getTag().toString());
                    PositionItem item = positions.get(pos);
                    QuotationActivity.launch(getContext(), item.getStockName(), item.getStockCode(), item.getExchangeType(),
                            item.getStockType());
                }
                break;
            case R.id.layout_item:
                if (v.getTag() != null) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    PositionItem item = positions.get(pos);
                    // Clears every row's selection and then flips the tapped row's previous state,
                    // so at most one row is expanded and tapping an open row closes it.
                    boolean flag = item.isSelected();
                    for (PositionItem _item : positions) {
                        _item.setSelected(false);
                    }
                    item.setSelected(!flag);

                    adapter.notifyDataSetChanged();
                    // The last row's action panel opens below the visible area, so the list
                    // scrolls to it; the header count is added because selection counts headers,
                    // so position 4 with 2 headers selects 6.
                    if (pos == adapter.getCount() - 1)
                        lvPosition.setSelection(pos + lvPosition.getHeaderViewsCount());
                }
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
                // Opens the competition page in a web view with an empty title.
                SimulateTradeWebViewActivity.gotoWebViewActivity(getContext(), "", UrlConstants2.MATCH_URL);
                break;
        }
    }

    private void initPresenter() {
        accountPresenter = new PersonalTradeAccountPresenter(this) {
            @Override
            public void onGetData(AssetSummaryData result) {
                super.onGetData(result);
                if (result != null) {
                    fillAccount(result);
                }
            }

            @Override
            public void onGetPosition(PositionData result) {
                super.onGetPosition(result);

                // A null result takes the else branch, the same as an empty items list. The label
                // shows the server total, which may differ from the number of items returned.
                if (result != null && result.getItems().size() != 0) {
                    tvPositionLb.setText(String.format("当前持仓 (%d)", result.getTotal()));

                    positions.clear();
                    positions.addAll(result.getItems());
                    adapter.notifyDataSetChanged();
                } else {
                    positions.clear();
                    // Placeholder row so the adapter's empty-view type is shown under the headers.
                    PositionItem item = new PositionItem();
                    item.setShowEmpty(true);
                    positions.add(item);
                    adapter.notifyDataSetChanged();
                    tvPositionLb.setText(String.format("当前持仓 (%d)", 0));

                }
            }

            @Override
            public void onGetMatchCount(MatchCountResult.MatchCountData result) {
                super.onGetMatchCount(result);
                if (result != null) {
                    tvMatchCountLb.setText(String.format("模拟炒股比赛 (%d)", result.getMatchSum()));
                }
            }

            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                // Ends the pull-to-refresh indicator once the presenter reports its data end.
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

    /**
     * 填充模拟账户信息
     */
    private void fillAccount(AssetSummaryData result) {
        tvTotalYK.setText(StockUtils.doubleToStringAmo_Ex(result.getTotalIncome(), 2));
        setTextColor(tvTotalYK, result.getTotalIncome());
        tvRate.setText(CommonUtils.FormatFloat(result.getTotalYieldrate(), 2) + "%");
        // The rate is colored by the sign of total income, not by the rate value itself.
        setTextColor(tvRate, result.getTotalIncome());

        tvAsset.setText(StockUtils.doubleToStringAmo_Ex(result.getTotalAssets(), 2));
        tvValue.setText(StockUtils.doubleToStringAmo_Ex(result.getMarketValue(), 2));

        tvTodayYK.setText(StockUtils.doubleToStringAmo_Ex(result.getTodayIncome(), 2));
        setTextColor(tvTodayYK, result.getTodayIncome());
        tvUsable.setText(StockUtils.doubleToStringAmo_Ex(result.getAvailableBalance(), 2));
    }

    /**
     * Negative values use the down color, positive values the up color, and zero the label color;
     * NaN fails both comparisons and also gets the label color.
     */
    private void setTextColor(TextView tv, double value) {
        if (value < 0) {
            tv.setTextColor(getResources().getColor(R.color.down));
        } else if (value > 0) {
            tv.setTextColor(getResources().getColor(R.color.up));
        } else {
            tv.setTextColor(getResources().getColor(R.color.lable_txt));
        }
    }

    class PositionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public PositionItem getItem(int position) {
            return positions.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public int getViewTypeCount() {
            // Separate view types keep placeholder and position views from being recycled into
            // each other; getView depends on this, because a placeholder's holder has no fields
            // filled in.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            PositionItem item = getItem(position);
            if (item.isShowEmpty())
                return 0;
            else
                return 1;
        }

        @Override
        public View getView(int pos, View v, ViewGroup arg2) {
            View view = v;
            PositionHolder holder;

            if (view == null) {
                holder = new PositionHolder();

                // Type 1 is a real position row; type 0 is the showEmpty placeholder.
                if (getItemViewType(pos) == 1) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_position_personalaccount_home, null);
                    holder.tvitem = (TextView) view.findViewById(R.id.tv_stock);
                    holder.tvvalue = (TextView) view.findViewById(R.id.tv_stockvalue);
                    holder.tvfdyk = (TextView) view.findViewById(R.id.tv_fdyk);
                    holder.tvykrate = (TextView) view.findViewById(R.id.tv_ykrate);
                    holder.tvpositioncount = (TextView) view.findViewById(R.id.tv_positioncount);
                    holder.tvcurprice = (TextView) view.findViewById(R.id.tv_curprice);
                    holder.tvcostprice = (TextView) view.findViewById(R.id.tv_costprice);
                    holder.tvusablecount = (TextView) view.findViewById(R.id.tv_usablecount);

                    holder.buy = view.findViewById(R.id.layout_buy);
                    holder.buy.setOnClickListener(PersonalAccountFragment.this);
                    holder.sell = view.findViewById(R.id.layout_sell);
                    holder.sell.setOnClickListener(PersonalAccountFragment.this);

                    holder.hq = view.findViewById(R.id.layout_hq);
                    holder.hq.setOnClickListener(PersonalAccountFragment.this);

                    holder.layoutItem = view.findViewById(R.id.layout_item);
                    holder.layoutItem.setOnClickListener(PersonalAccountFragment.this);

                    holder.layoutOp = view.findViewById(R.id.layout_op);
                    holder.layoutItemHead = view.findViewById(R.id.layout_item_head);
                    // A null listener still marks the view clickable, so the header row consumes
                    // its own taps.
                    holder.layoutItemHead.setOnClickListener(null);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.empty_simulate_trade, null);
                }
                // Placeholder rows also get a holder, but no code reads it for type 0.
                view.setTag(holder);
            } else {
                holder = (PositionHolder) view.getTag();
            }

            PositionItem item = getItem(pos);

            if (getItemViewType(pos) == 1) {
                // Tags are reset on every bind so that recycled rows report their current position
                // to onClick.
                holder.buy.setTag(pos);
                holder.sell.setTag(pos);
                holder.hq.setTag(pos);
                holder.layoutItem.setTag(pos);

                holder.tvitem.setText(item.getStockName());
                holder.tvvalue.setText(StockUtils.doubleToStringAmo_Ex(item.getCurrentBalance(), 2));
                holder.tvfdyk.setText(StockUtils.doubleToStringAmo_Ex(item.getIncomeBalance(), 2));
                setTextColor(holder.tvfdyk, item.getIncomeBalance());
                holder.tvykrate.setText(String.format("%s%%", CommonUtils.FormatFloat(item.getIncomeRate(), 2)));
                setTextColor(holder.tvykrate, item.getIncomeRate());

                // Share counts are truncated to int for display, so 100.0 shows as "100".
                holder.tvpositioncount.setText((int) item.getCurrentAmount() + "");
                holder.tvcurprice.setText(CommonUtils.FormatFloat(item.getCurrentPrice(), 2));
                holder.tvcostprice.setText(CommonUtils.FormatFloat(item.getCostPrice(), 2));
                holder.tvusablecount.setText((int) item.getCancellAmount() + "");

                if (item.isSelected()) {
                    // Only the selected row shows its buy, sell and quote panel, as set by the
                    // layout_item toggle in onClick.
                    holder.layoutOp.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutOp.setVisibility(View.GONE);
                }

                // The column header appears only on the first position row, so it shows once below
                // the menu header.
                if (pos == 0)
                    holder.layoutItemHead.setVisibility(View.VISIBLE);
                else
                    holder.layoutItemHead.setVisibility(View.GONE);
            }

            return view;
        }

        class PositionHolder {
            TextView tvitem;
            TextView tvvalue;
            TextView tvfdyk;
            TextView tvykrate;

            TextView tvpositioncount;
            TextView tvcurprice;
            TextView tvcostprice;
            TextView tvusablecount;

            View buy;
            View sell;

            View hq;

            View layoutItem;

            View layoutItemHead;
            View layoutOp;
        }
    }
}
