/*
 * Shows the account's concluded trades as a paged, pull-to-refresh list on top of XListFragment.
 * getRequest sends the current positionStr cursor and pageSize as the row count. onReceive stores
 * the cursor from the response, replaces the list on refresh or appends on load-more, and enables
 * load-more only after a full page. onCreateView must run first, since it creates the items list
 * and the adapter that onReceive and the click listener use. Tapping a row opens QuotationActivity
 * for that trade's stock.
 */
package unnamed;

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
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeConcludeFragment extends XListFragment {


    private ConcludeAdapter adapter;

    // "-1" requests the first page
    private String positionStr = "-1";

    /**
     * Serves both as the row parameter and as the full-page threshold: asking for 20 and receiving
     * 13 disables load-more.
     */
    private int pageSize = 20;
    /**
     * Backs the adapter; adapter positions and item ids are indexes into this list.
     */
    private List<ConcludeListResult.ConcludeItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        hideTitle();
        items = new ArrayList<>();
        adapter = new ConcludeAdapter();
        mList.setAdapter(adapter);
        mList.setDividerHeight(0);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from getItemId, which returns the adapter position, so it indexes
                // items directly even if the list adds header or footer rows. Those rows report id
                // -1 and are skipped.
                if(id>=0){
                    ConcludeListResult.ConcludeItem item = items.get((int)id);
                    QuotationActivity.launch(getContext(),item.getStockName(),item.getStockCode(),item.getExchangeType(),item.getStockType());
                }

            }
        });
        setEmptyView();
        return view;
    }

    @Override
    protected < T > Request<T> getRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("positionStr",positionStr);
        params.put("row",""+pageSize);
        String url = UrlConstants2.GET_CONCLUDES;
        // ConcludeListResult.class is the type that onReceive later casts the response to.
        return new JsonRequest<>(0, url, params, null, ConcludeListResult.class);
    }

    private void setEmptyView() {
        emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.m_trade_empty));
        emptyTv.setText("什么都没查到...");

        // The empty view takes the list's place whenever the adapter reports no items.
        mList.setEmptyView(empty);
    }

    @Override
    protected void onReceive(boolean isLoadMore, String tag, Object m) {
        super.onReceive(isLoadMore, tag, m);
        ConcludeListResult result = (ConcludeListResult)m;
        // A response without data leaves the cursor, the list and the load-more state unchanged.
        if(result.getData()!=null) {
            positionStr = result.getData().getPositionStr();
            // A refresh replaces the old rows; a load-more keeps them and appends the new page.
            if (!isLoadMore) {
                items.clear();
            }
            items.addAll(result.getData().getItems());
            // a short page means there is nothing more to load
            if(result.getData().getItems().size()<pageSize){
               mList.setPullLoadEnable(false);
            }else{
                mList.setPullLoadEnable(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshPrepear() {
        // Restarts paging from the first page before a refresh request is built.
        positionStr = "-1";
    }

    /**
     * Nothing to reset here: the next request reuses the cursor stored from the last response.
     */
    @Override
    protected void onLoadMorePrepear() {

    }


    class ConcludeAdapter extends BaseAdapter{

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
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_query_order,null);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
                holder.tvWtjg = (TextView) convertView.findViewById(R.id.tv_wtjg);
                holder.tvWtsl = (TextView) convertView.findViewById(R.id.tv_wtsl);
                holder.tvWtsj = (TextView) convertView.findViewById(R.id.tv_wtsj);
                holder.tvCjje = (TextView) convertView.findViewById(R.id.tv_cjje);
                holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConcludeListResult.ConcludeItem item = getItem(position);
            // A direction code of 1 shows the buy label on one background; any other code shows
            // the sell label on the other.
            if(item.getEntrustBs()==1){
                holder.tvType.setText(getString(R.string.txt_buy));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_f24439);
            }else{
                holder.tvType.setText(getString(R.string.txt_sell));
                holder.tvType.setBackgroundResource(R.drawable.shape_round_corner_2dc578);
            }
            holder.tvStock.setText(String.format("%s （%s)",item.getStockName(),item.getStockCode()));
            holder.tvWtjg.setText(CommonUtils.FormatFloat(item.getConcludePrice(),2));
            // Truncates the float amount toward zero, e.g. 150.7 shows as "150".
            holder.tvWtsl.setText(""+(int)item.getConcludeAmount());

            holder.tvWtsj.setText(item.getConcludeTimeStr());
            holder.tvCjje.setText(StockUtils.doubleToStringAmo_Ex(item.getConcludeBalance(),2));
            holder.tvState.setText(item.getCommissionStatusStr());
            return convertView;
        }
        class ViewHolder {
            private TextView tvType;
            private TextView tvStock;
            private TextView tvWtjg;
            private TextView tvWtsl;
            private TextView tvWtsj;
            private TextView tvCjje;
            private TextView tvState;
        }
    }

}
