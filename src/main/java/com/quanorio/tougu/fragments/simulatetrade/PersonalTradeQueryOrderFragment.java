/*
 * Shows the simulated account's concluded trades, one page of up to pageSize rows at a time, from
 * GET_CONCLUDES. Paging is driven by positionStr, a cursor sent with each request and replaced by
 * the value each response returns. A refresh resets it to "-1" and clears the list, while
 * load-more keeps the last cursor and appends. Load-more stays enabled only while a full page
 * keeps coming back. Tapping a row opens that stock's quotation page.
 */
package com.quanorio.tougu.fragments.simulatetrade;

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
import unnamed.ConcludeListResult;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonRequest;
import unnamed.StockUtils;
import unnamed.UrlConstants2;

public class PersonalTradeQueryOrderFragment extends XListFragment {
    List<ConcludeListResult.ConcludeItem> items;
    private InnerAdapter adapter;
    /**
     * "-1" stands for the first page. Every later request sends whatever cursor the last response
     * returned.
     */
    private String positionStr = "-1";
    /**
     * Sent as "row". A response shorter than this is treated as the last page.
     */
    private int pageSize = 20;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =super.onCreateView(inflater, container, savedInstanceState);
        hideTitle();
        items = new ArrayList<>();
        adapter = new InnerAdapter();
        mList.setAdapter(adapter);
        mList.setDividerHeight(0);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the adapter id, which equals the adapter position, so the index stays right
                // even if the list view puts header rows before the data.
                ConcludeListResult.ConcludeItem item = items.get((int)id);
                QuotationActivity.launch(
                        getContext(),
                        item.getStockName(),
                        item.getStockCode(),
                        item.getExchangeType(),
                        item.getStockType());
            }
        });
        setEmptyView();
        return view;
    }

    @Override
    protected <T> Request<T> getRequest() {
        // On the first page the request carries positionStr "-1" and row "20".
        Map<String, String> param = new HashMap<>();
        param.put("positionStr",positionStr);
        param.put("row", pageSize +"");
        String url = UrlConstants2.GET_CONCLUDES;
        return new JsonRequest<>(0, url, param,null,ConcludeListResult.class);
    }
    private void setEmptyView(){
        emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.m_trade_empty));
        emptyTv.setText("什么都没查到...");
        mList.setEmptyView(empty);
    }
    @Override
    protected void onReceive(boolean isLoadMore, String tag, Object response) {
        super.onReceive(isLoadMore, tag, response);
        ConcludeListResult result = (ConcludeListResult)response;
        // When data is null, the cursor, the list and the load-more state are all left unchanged.
        if(result.getData()!=null) {
            // The cursor is stored before the items are merged, so the next load-more continues
            // after this page.
            positionStr = result.getData().getPositionStr();
            if (!isLoadMore) {
                items.clear();
            }
            items.addAll(result.getData().getItems());
            // For example, 20 rows keep load-more on, while 7 rows turn it off because no further
            // page is expected.
            if (result.getData().getItems().size() < pageSize) {
                mList.setPullLoadEnable(false);
            } else {
                mList.setPullLoadEnable(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshPrepear() {
        // Resets the cursor so a refresh asks for the first page again. onReceive then clears the
        // old rows.
        positionStr = "-1";

    }

    @Override
    protected void onLoadMorePrepear() {

    }
    class InnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ConcludeListResult.ConcludeItem getItem(int position) {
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
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_query_order,null);
                holder.tvType = (TextView)convertView.findViewById(R.id.tv_type);
                holder.tvStock = (TextView)convertView.findViewById(R.id.tv_stock);
                holder.tvWtjg = (TextView)convertView.findViewById(R.id.tv_wtjg);
                holder.tvWtsl = (TextView)convertView.findViewById(R.id.tv_wtsl);
                holder.tvWtsj = (TextView)convertView.findViewById(R.id.tv_wtsj);
                holder.tvCjje = (TextView)convertView.findViewById(R.id.tv_cjje);
                holder.tvState = (TextView)convertView.findViewById(R.id.tv_state);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            ConcludeListResult.ConcludeItem item = getItem(position);
            if(item.getEntrustBs()==1){
                holder.tvType.setText(getString(R.string.txt_buy));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_f24439);
            }else{
                holder.tvType.setText(getString(R.string.txt_sell));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_2dc578);
            }
            // Each row shows the concluded price, amount, time and balance, not the entrusted
            // values.
            holder.tvStock.setText(String.format("%s （%s)",item.getStockName(),item.getStockCode()));
            holder.tvWtjg.setText(CommonUtils.FormatFloat(item.getConcludePrice(),2));
            // The cast drops the fraction, for example 200.7 shows as "200".
            holder.tvWtsl.setText(""+(int)item.getConcludeAmount());
            holder.tvWtsj.setText(item.getConcludeTimeStr());
            holder.tvCjje.setText( StockUtils.doubleToStringAmo_Ex(item.getConcludeBalance(), 2));
            holder.tvState.setText(item.getCommissionStatusStr());
            return convertView;
        }
        class ViewHolder{
            TextView tvType;
            TextView tvStock;
            TextView tvWtjg;
            TextView tvWtsl;
            TextView tvWtsj;
            TextView tvCjje;
            TextView tvState;
        }
    }
}
