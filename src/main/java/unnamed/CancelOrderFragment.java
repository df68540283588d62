/*
 * Lists the account's pending orders and lets the user cancel them one at a time. getRequest
 * supplies the list request. onReceive replaces the shared items list, or appends to it when
 * isMore is set, and then refreshes the adapter. Each row's cancel view carries its row position
 * as a tag: onClick reads that tag and shows a confirm dialog, and the presenter's onCancel
 * callback removes the matching entry by order number. A receiver registered in onAttach reloads
 * the list when a delegate-success broadcast arrives, so newly placed orders show up without a
 * manual refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.module.simulatetrade.presenter.CancelOrderPresenter;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import com.quanorio.tougu.net.result.trade.CancelOrderResult.CancelOrderData;
import unnamed.EntrustListResult.EntrustItem;

public class CancelOrderFragment extends XListFragment {
    private CancelOrderAdapter adapter;
    private CancelOrderPresenter cancelOrderPresenter;
    /**
     * Backing list shared by the adapter, the row click listener, the cancel dialog and the
     * presenter callback; every row position and tag is an index into it.
     */
    private List<EntrustItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created here, before the adapter is attached, so getCount never runs against a null
        // list.
        items = new ArrayList<EntrustListResult.EntrustItem>();

        adapter = new CancelOrderAdapter();
        mList.setAdapter(adapter);
        mList.setDividerHeight(0);
        // Load-more paging is switched off, so the whole order list comes from a single request.
        mList.setPullLoadEnable(false);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The id comes from getItemId, which returns the adapter position; using it rather
                // than position keeps the index correct even if the list puts header views ahead
                // of the rows.
                EntrustItem item = items.get((int) id);
                QuotationActivity.launch(getContext(), item.getStockName(),
                        item.getStockCode(), item.getExchangeType(),
                        item.getStockType());
            }
        });

        hideTitle();
        // Relies on the empty, emptyIv and emptyTv views that the superclass set up in
        // super.onCreateView.
        setEmptyView();

        // Runs last because the presenter callback touches both items and adapter, which must
        // already exist.
        initPresenter();
        return view;
    }

    private void setEmptyView() {
        emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.m_trade_empty));
        emptyTv.setText("没什么能撤的...");

        // The list swaps in this view whenever the adapter count is zero, such as after the last
        // order is cancelled.
        mList.setEmptyView(empty);
    }

    private CancelOrderReceiver innerReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registered on the host activity here and removed in onDetach; the two calls must stay
        // paired, or the receiver outlives the fragment.
        innerReceiver = new CancelOrderReceiver();
        IntentFilter filter = new IntentFilter(
                "ACTION_TRADE_DELEGATE_SUCCESS");
        activity.registerReceiver(innerReceiver, filter);
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();

        if (innerReceiver != null)
            getActivity().unregisterReceiver(innerReceiver);
    }

    class CancelOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "ACTION_TRADE_DELEGATE_SUCCESS")) {
                // Fetches the list again so that an order placed elsewhere appears here.
                load();
            }
        }
    }

    private void initPresenter() {
        // Anonymous subclass so the fragment can update its own list once the base presenter has
        // handled a cancel result.
        cancelOrderPresenter = new CancelOrderPresenter(this) {
            @Override
            public void onCancel(CancelOrderData result) {
                super.onCancel(result);
                if (result != null) {
                    // Matches on order number instead of the dialog's row position, because the
                    // list may have been reloaded while the request was pending; -1 means the
                    // order is no longer listed, so nothing is removed and no toast is shown.
                    int pos = indexOf(result.getEntrustNo());
                    if (pos != -1) {
                        items.remove(pos);
                        adapter.notifyDataSetChanged();
                        showToast("撤单已成功");
                    }

                }
            }
        };
    }

    /**
     * Linear scan that returns the first index whose order number equals entrustNo, or -1 on no
     * match or an empty list.
     */
    private int indexOf(String entrustNo) {
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getEntrustNo().equals(entrustNo)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            // The tag is the row position that getView stored on this cancel view.
            int pos = Integer.parseInt(v.getTag().toString());
            final EntrustItem item = items.get(pos);

            // Price is printed with two decimals and quantity with none; for example 12.5 and
            // 300.0 appear as "12.50" and "300".
            DialogUtils.showTwoButtonDialog(
                    getContext(),
                    getTradeTitle(item.getEntrustBs()),
                    String.format(
                            "账户类型：模拟账户\n证券代码：%s\n证券名称：%s\n委托价格：%.02f\n委托数量：%.00f",
                            item.getStockCode(), item.getStockName(),
                            item.getEntrusPrice(), item.getEntrusAmount()),
                    "取消", "确认撤单", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is captured as final when the dialog opens, so the cancel
                            // request uses that order's number even if the list changes before the
                            // user confirms.
                            cancelOrderPresenter.cancel(item.getEntrustNo(),
                                    true);
                            dialog.dismiss();
                        }
                    });
        }
    }

    private String getTradeTitle(int entrusBs) {
        // Only code 1 gets the buy-cancel title; any other value falls through to the sell-cancel
        // title.
        return entrusBs == 1 ? "买入撤单" : "卖出撤单";
    }

    @Override
    protected <T> Request<T> getRequest() {
        String url = UrlConstants2.GET_CANCEL_ORDERS;

        // The response is parsed into EntrustListResult, which onReceive casts back; these two
        // classes must stay in step.
        return new JsonRequest<T>(0, url, null,
                EntrustListResult.class);
    }

    @Override
    protected void onReceive(boolean isMore, String message, Object result) {
        super.onReceive(isMore, message, result);

        EntrustListResult datas = (EntrustListResult) result;

        // A plain refresh replaces the contents, while a load-more call appends to them.
        if (!isMore) {
            items.clear();
        }

        items.addAll(datas.getData().getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefreshPrepear() {
    }

    @Override
    protected void onLoadMorePrepear() {
    }

    class CancelOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public EntrustItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int id) {
            // Returns the position itself, which the row click listener depends on to index items.
            return id;
        }

        @Override
        public View getView(int pos, View v, ViewGroup arg2) {
            View view = v;
            CancelOrderHolder holder;

            // A new row is inflated only when there is no recycled view; otherwise its cached
            // holder is reused.
            if (view == null) {
                holder = new CancelOrderHolder();

                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_cancel_order, null);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.tvStock = (TextView) view.findViewById(R.id.tv_stock);
                holder.tvWtjg = (TextView) view.findViewById(R.id.tv_wtjg);
                holder.tvWtsl = (TextView) view.findViewById(R.id.tv_wtsl);
                holder.tvWtsj = (TextView) view.findViewById(R.id.tv_wtsj);
                holder.tvDjsl = (TextView) view.findViewById(R.id.tv_djsl);
                holder.tvDjLb = (TextView) view.findViewById(R.id.tv_djsl_lb);
                holder.tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                // Every cancel tap goes to the fragment's onClick, which tells rows apart by the
                // tag set below.
                holder.tvCancel.setOnClickListener(CancelOrderFragment.this);
                view.setTag(holder);
            } else {
                holder = (CancelOrderHolder) view.getTag();
            }

            EntrustItem item = getItem(pos);

            // Buy rows show frozen funds as a two-decimal amount. Other rows show frozen quantity
            // truncated to an int, so 200.9 shares appear as "200".
            if (item.getEntrustBs() == 1) {
                holder.tvType.setText(getString(R.string.txt_buy));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_f24439);
                holder.tvDjsl.setText(CommonUtils.FormatFloat(
                        (float) item.getFrozenBalance(), 2));
                holder.tvDjLb.setText("冻结资金");
            } else {
                holder.tvType.setText(getString(R.string.txt_sell));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_2dc578);
                holder.tvDjsl.setText((int) item.getFrozenAmount() + "");
                holder.tvDjLb.setText("冻结数量");
            }
            holder.tvStock.setText(String.format("%s (%s）", item.getStockName(),
                    item.getStockCode()));
            holder.tvWtjg.setText(CommonUtils.FormatFloat(item.getEntrusPrice(),
                    2));
            holder.tvWtsl.setText((int) item.getEntrusAmount() + "");
            holder.tvWtsj.setText(item.getEntrusTimeStr());

            // Reset on every bind, because a recycled view would otherwise still carry the
            // position of the row it last showed.
            holder.tvCancel.setTag(pos);

            return view;
        }

        class CancelOrderHolder {
            TextView tvType;
            TextView tvStock;
            TextView tvWtjg;
            TextView tvWtsl;
            TextView tvWtsj;
            TextView tvDjsl;
            TextView tvDjLb;
            TextView tvCancel;
        }
    }
}
