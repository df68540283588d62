/*
 * Shows the logged-in user's investment groups in a paged pull-to-refresh list, and returns the
 * tapped group's title and id to the calling activity. Every load goes through getMyInvestList. It
 * builds a cursor-style URL and sends a JSON request. Its callbacks drive the loading indicator,
 * the list's refresh and load-more states, and the shared dataList that the adapter renders. First
 * loads and pull refreshes replace dataList, while load-more appends to it. A list that ends up
 * empty is swapped for a tappable empty view that reloads.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.MyInvestGroupBean;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls4;
import unnamed.JsonRequest;
import unnamed.UserManager;

public class MyInvestListActivity extends BaseActivity {


    private static final String TAG = LiveRankActivity.class.getName();

    /**
     * Result code passed to setResult when a group is picked; the caller reads the "igTitle" and
     * "igId" extras along with it.
     */
    public static final int SUCCESS_CODE = 1040;
    private XListView myListView;
    private List<MyInvestGroupBean.InvestItem> dataList = new ArrayList<MyInvestGroupBean.InvestItem>();
    private AttentionAdapter myAdapter;
    /**
     * Request types decide the cursor, which progress indicator is used, and whether results
     * replace or append to dataList.
     */
    private static final int PULL_REFRESH = 1;
    private static final int LOAD_MORE = 2;
    private static final int FIRST_LOAD = 3;
    private int currPage = 0;  //当前页
    /**
     * Sent as the page size in the URL, and also used as the threshold below which a page is
     * treated as the last one.
     */
    private int pageSize = 20;

    private FrameLayout emptyContainer;
    private LinearLayout listParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_refresh_listview_layout);
        setTitle("选择组合");
        myListView = (XListView) findViewById(R.id.listView);
        myListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getMyInvestList(PULL_REFRESH);
            }

            @Override
            public void onLoadMore() {
                getMyInvestList(LOAD_MORE);
            }
        });

        myListView.setDivider(null);
        myAdapter = new AttentionAdapter(this);
        myListView.setAdapter(myAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId returns the position, so id indexes dataList directly; the range check
                // drops clicks whose id falls outside the list.
                if (id >= 0 && id < dataList.size()) {
                    MyInvestGroupBean.InvestItem data = dataList.get((int) id);
                    if (data != null) {
                        Intent intent = new Intent();
                        intent.putExtra("igTitle", data.getPname());
                        intent.putExtra("igId", data.getId());
                        MyInvestListActivity.this.setResult(SUCCESS_CODE, intent);
                        MyInvestListActivity.this.finish();
                    }
                }
            }
        });
        // loadIv comes from BaseActivity; tapping it repeats the first load.
        loadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyInvestList(FIRST_LOAD);
            }
        });
        getMyInvestList(FIRST_LOAD);
    }

    @Override
    public void onLoad() {
        getMyInvestList(FIRST_LOAD);
    }

    private void getMyInvestList(final int requestType) {
        // Without a login no request is sent, so dataList and the list's indicators are left
        // unchanged.
        if(!UserManager.getInstance().isLogin()){

            Toast.makeText(this, "未登录用户", Toast.LENGTH_SHORT).show();
            return;
        }
        // pointId is the paging cursor. It is 0 for a first load or refresh, so results start from
        // the top. For load-more it is the id of the last loaded item: if that item has id 57, the
        // next page is requested from 57. An empty list falls back to 0.
        int pointId = 0;
        if (FIRST_LOAD == requestType) {
            pointId = 0;
        } else if (PULL_REFRESH == requestType) {
            pointId = 0;
        } else {
            if (dataList.size() > 0) {
                pointId = dataList.get(dataList.size() - 1).getId();
            } else {
                pointId = 0;
            }
        }
        // Fills the URL template's placeholders; the direction is always "f".
        String url = ApiUrls4.MY_INVEST_GROUP_LIST.replace("_pointId", String.valueOf(pointId)).replace("_pageSize", String.valueOf(pageSize)).replace("_direction", "f");
        Log.e(TAG, url);
        send(new JsonRequest<MyInvestGroupBean>(0, url, new RequestHandlerListener<MyInvestGroupBean>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // Only the first load uses the full-screen loading view; refresh and load-more
                // rely on the list's own header and footer.
                if (FIRST_LOAD == requestType) {
                    showLoading(request);
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (FIRST_LOAD == requestType) {
                    hideLoading(request);
                }
                // Stops the animation matching the request so the list's header or footer returns
                // to idle, whether the request succeeded or failed.
                if (PULL_REFRESH == requestType) {
                    myListView.stopRefresh();
                } else if (LOAD_MORE == requestType) {
                    myListView.stopLoadMore();
                }
            }

            @Override
            public void onSuccess(String url, MyInvestGroupBean result) {
                // Any result other than load-more replaces the list and stores a new refresh time
                // under the OPINION_ADVISER key, which is then shown in the list header.
                if (requestType != LOAD_MORE) {
                    dataList.clear();
                    saveRefreshTime(ApiUrls4.OPINION_ADVISER);
                    myListView.setRefreshTime(getRefreshTime(ApiUrls4.OPINION_ADVISER));
                }
                dataList.addAll(result.getData().getList());
                myAdapter.notifyDataSetChanged();
                // A short page is taken as the last one. With pageSize 20, a page of 13 disables
                // load-more. A full page of 20 keeps it enabled, and if nothing is left, the next
                // load returns 0 items and disables it then.
                if (result.getData().getList().size() < pageSize) {
                    myListView.setPullLoadEnable(false);
                } else {
                    myListView.setPullLoadEnable(true);
                }
                if (dataList.isEmpty()) {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String errorMsg, int resultCode, String errorType, Object object) {
                super.onFailure(errorMsg, resultCode, errorType, object);
                // Failures on refresh or load-more show errorType as a toast when it is non-empty;
                // first-load failures get no toast here.
                if (FIRST_LOAD != requestType && !StringUtils.isEmpty(errorType)) {
                    Toast.makeText(MyInvestListActivity.this, errorType, Toast.LENGTH_SHORT).show();
                }
            }
        }, MyInvestGroupBean.class));
    }

    /**
     * Reads the activity's dataList directly, so rows only update after notifyDataSetChanged is
     * called on a changed list.
     */
    class AttentionAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public AttentionAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and caches its views in a ViewHolder tag only when no recycled view
            // is supplied.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.simple_invest_layout, parent, false);
                holder = new ViewHolder();
                holder.opTime = (TextView) convertView.findViewById(R.id.op_time);
                holder.opTitle = (TextView) convertView.findViewById(R.id.op_title);
                holder.imageLimit = (ImageView) convertView.findViewById(R.id.image_limit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyInvestGroupBean.InvestItem data = dataList.get(position);
            holder.opTitle.setText(StringUtils.replaceAllTag(data.getPname()));
            holder.opTime.setText(DateUtils.getTimeAgoString(data.getCtime(), "MM-dd HH:mm"));
            // A limits value of 2 shows the image_limit icon. Any other value hides it, which also
            // resets the icon on recycled rows.
            if (data.getLimits() == 2) {
                holder.imageLimit.setVisibility(View.VISIBLE);
            } else {
                holder.imageLimit.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView opTime;
            TextView opTitle;
            ImageView imageLimit;
        }
    }

    /**
     * Builds the centered empty message once and attaches it to the list's parent once, then swaps
     * the list for it. The cast assumes the list sits directly in a LinearLayout.
     */
    private void showEmpty() {
        if (emptyContainer == null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty, null);
            ((TextView) emptyView.findViewById(R.id.empty_txt)).setText("您还没有创建投资组合");
            emptyContainer = new FrameLayout(this);
            LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyContainer.setLayoutParams(fp);
            FrameLayout.LayoutParams fp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fp1.gravity = Gravity.CENTER;
            emptyView.setLayoutParams(fp1);
            emptyContainer.addView(emptyView);
            emptyContainer.setVisibility(View.GONE);
        }
        if (listParent == null) {
            listParent = (LinearLayout) myListView.getParent();
            listParent.addView(emptyContainer);
        }
        myListView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        // Tapping the empty view hides it, brings the list back, and reloads through onLoad; the
        // listener is set again on every call.
        emptyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyContainer.setVisibility(View.GONE);
                myListView.setVisibility(View.VISIBLE);
                onLoad();
            }
        });

    }
}
