/*
 * Shows the simulated account's open orders that can still be withdrawn and lets the user withdraw
 * them. The whole list comes from one request to GET_CANCEL_ORDERS, and load() runs again whenever
 * the host activity broadcasts ACTION_TRADE_DELEGATE_SUCCESS. Tapping a row opens its quotation
 * page. Tapping a row's cancel button reads the row's position from the button tag, asks for
 * confirmation in a dialog, and hands the entrust number to CancelOrderPresenter. When the
 * presenter reports success, the matching row is removed. The items list is the single state
 * shared by the adapter, the click handlers and the response handlers.
 */
package com.quanorio.tougu.fragments.simulatetrade;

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
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import unnamed.EntrustListResult;
import com.quanorio.tougu.net.result.trade.CancelOrderResult;
import com.quanorio.tougu.presenter.CancelOrderPresenter;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.JsonRequest;
import unnamed.UrlConstants2;

public class PersonalTradeCancelOrderFragment extends XListFragment {
    /**
     * Rows in server order: replaced by each reload, shortened by each successful cancel, and
     * indexed by both the row id and the cancel button's tag.
     */
    List<EntrustListResult.EntrustItem> items;
    InnerAdapter adapter;
    CancelOrderPresenter cancelOrderPresenter;
    private InnerReceiver innerReceiver;

    // Reloads the list after a new order has been placed
    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so the check just guards against any other
            // intent reaching the receiver.
            if (intent.getAction().equals("ACTION_TRADE_DELEGATE_SUCCESS")) {
                load();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        items = new ArrayList<>();
        adapter = new InnerAdapter();
        mList.setAdapter(adapter);
        mList.setDividerHeight(0);
        // Load-more is switched off because the full list arrives in a single response, so
        // onReceive is only expected to handle refreshes.
        mList.setPullLoadEnable(false);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from getItemId, which returns the adapter position. That keeps the
                // index into items correct even if the list view places header rows before the
                // data.
                EntrustListResult.EntrustItem item = items.get((int)id);
                QuotationActivity.launch(
                        getContext(),
                       item.getStockName(),
                item.getStockCode(),
                item.getExchangeType(),
                item.getStockType());
            }
        });
        hideTitle();
        setEmptyView();

        // The presenter is only used after a cancel is confirmed, so creating it last is enough.
        initPresenter();
        return view;
    }
    private void setEmptyView(){
        emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.m_trade_empty));
        emptyTv.setText("没什么能撤的...");
        mList.setEmptyView(empty);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        innerReceiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TRADE_DELEGATE_SUCCESS");
        // The receiver is registered on the activity passed in here. onDetach unregisters it
        // through getActivity(), which is the same host.
        activity.registerReceiver(innerReceiver, filter);
    }
    @Override
    public synchronized void onDetach() {
        super.onDetach();
        if(innerReceiver!=null){
            getActivity().unregisterReceiver(innerReceiver);
        }
    }

    private void initPresenter(){
        // Anonymous subclass, so the shared list and adapter can be updated once the base
        // presenter has handled the result.
        cancelOrderPresenter = new CancelOrderPresenter(this){
            @Override
            public void onCancel(CancelOrderResult.CancelOrderData data) {
                super.onCancel(data);
                // A null result removes nothing; the row stays until the next reload.
                if(data!=null){
                    int index = indexOf(data.getEntrustNo());

                    // The index is -1 when the order is no longer listed, for example after a
                    // reload already dropped it. In that case nothing is removed and no toast is
                    // shown.
                    if(index!=-1){
                        items.remove(index);
                        adapter.notifyDataSetChanged();
                        showToast("撤单已成功");
                    }
                }
            }
        };

    }
    /**
     * Linear scan that returns the first row with an equal entrust number, or -1 if there is none.
     * Each listed item needs a non-null entrust number, because equals is called on it.
     */
    final int indexOf(String entrustNo){
        int index = -1;
        for (int i=0;i<items.size();i++){
            if(items.get(i).getEntrustNo().equals(entrustNo)){
                index = i;
                break;
            }
        }
        return index;
    }
    @Override
    public void onClick(final View v) {
        super.onClick(v);
        int id = v.getId();
        if(id==R.id.tv_cancel){
            // The tag was set to the row position in getView, so a recycled button still points at
            // the row it currently shows.
            int position = Integer.parseInt(v.getTag().toString());
            final EntrustListResult.EntrustItem item = items.get(position);
            // The prices use two decimals and the amounts none. For example, price 12.5 and amount
            // 300.0 print as "12.50" and "300".
            DialogUtils.showTwoButtonDialog(getContext(),
                    getTradeTitle(item.getEntrustBs()),
                    String.format("账户类型：模拟账户\n证券代码：%s\n证券名称：%s\n委托价格：%.02f\n委托数量：%.00f",
                            item.getStockCode(),
                            item.getStockName(),
                            item.getEntrusPrice(),
                            item.getEntrusAmount()),
                    "取消", "确认撤单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                cancelOrderPresenter.cancel(item.getEntrustNo(),true);
                            dialog.dismiss();
                        }
                    });
        }
    }
    private String getTradeTitle(int entrustBs){
       // Only 1 selects the buy-cancel title; any other value, 0 included, gets the sell-cancel
       // title.
       return entrustBs==1?"买入撤单" : "卖出撤单";
    }
    @Override
    protected <T> Request<T> getRequest() {
        String url = UrlConstants2.GET_CANCEL_ORDERS;
        // The request sends no parameters, because the cancellable list is not paged.
        return new JsonRequest<>(0, url, null, EntrustListResult.class);
    }

    @Override
    protected void onReceive(boolean isLoadMore, String tag, Object response) {
        super.onReceive(isLoadMore, tag, response);
        EntrustListResult result = (EntrustListResult) response;
        // A refresh replaces the list instead of appending to it. The code assumes the response's
        // data is non-null.
        if(!isLoadMore){
            items.clear();
        }
        items.addAll(result.getData().getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * There is no paging cursor to reset, because the list is fetched whole.
     */
    @Override
    protected void onRefreshPrepear() {

    }

    @Override
    protected void onLoadMorePrepear() {

    }
    /**
     * Reads the shared items list directly, so every change to items must be followed by
     * notifyDataSetChanged.
     */
    class InnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public EntrustListResult.EntrustItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_cancel_order,null);
                holder.tvType = (TextView)convertView.findViewById(R.id.tv_type);
                holder.tvStock = (TextView)convertView.findViewById(R.id.tv_stock);
                holder.tvWtjg = (TextView)convertView.findViewById(R.id.tv_wtjg);
                holder.tvWtsl = (TextView)convertView.findViewById(R.id.tv_wtsl);
                holder.tvWtsj = (TextView)convertView.findViewById(R.id.tv_wtsj);
                holder.tvDjsl = (TextView)convertView.findViewById(R.id.tv_djsl);
                holder.tvDjLb = (TextView)convertView.findViewById(R.id.tv_djsl_lb);
                holder.tvCancel  =(TextView)convertView.findViewById(R.id.tv_cancel);
                // The click listener is attached only when a row is inflated. Reused rows keep it,
                // and only the tag changes.
                holder.tvCancel.setOnClickListener(PersonalTradeCancelOrderFragment.this);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            EntrustListResult.EntrustItem item = getItem(position);
            // Buy rows show frozen funds with two decimals. Every other row shows the frozen share
            // count instead.
            if(item.getEntrustBs()==1){
                holder.tvType.setText(getString(R.string.txt_buy));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_f24439);
                holder.tvDjsl.setText(CommonUtils.FormatFloat((float) item.getFrozenBalance(),2));
                holder.tvDjLb.setText("冻结资金");
            }else{
                holder.tvType.setText(getString(R.string.txt_sell));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_2dc578);
                // The cast drops the fraction, for example 100.9 shows as "100".
                holder.tvDjsl.setText(""+(int)item.getFrozenAmount());
                holder.tvDjLb.setText("冻结数量");
            }
            holder.tvStock.setText(String.format("%s（%s）",item.getStockName(),item.getStockCode()));
            holder.tvWtjg.setText(CommonUtils.FormatFloat(item.getEntrusPrice(),2));
            holder.tvWtsl.setText(""+(int)item.getEntrusAmount());
            holder.tvWtsj.setText(item.getEntrusTimeStr());
            // Refreshed on every bind, because convertView may have shown another position before.
            holder.tvCancel.setTag(position);
            return convertView;
        }

        class ViewHolder{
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
