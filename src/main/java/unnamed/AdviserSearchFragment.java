/*
 * Runs a paged keyword search for advisers and shows the hits in a list where each row has a
 * follow button. The keyword comes from the "KEYWORD" argument. getRequest builds each query from
 * the keyword and the offset in pagenum, which the refresh and load-more hooks set. onReceive
 * appends each page to items, which the adapter and both click handlers read by position. Tapping
 * a row opens that user's profile. Tapping a row's follow button sends a logged-out user to login;
 * otherwise it calls doAttention, which on a successful follow swaps that row's button for the
 * followed label and broadcasts the change.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.common.UserInfoResult;
import com.quanorio.tougu.net.result.search.AdviserSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviserSearchFragment extends XListFragment {

    /**
     * Starts empty and is replaced only when arguments exist; a Bundle without a "KEYWORD" entry
     * yields null, which is then sent as the keyword parameter.
     */
    private String keyword = "";
    private AdviserAdapter adapter;
    /**
     * An item offset sent as "from", not a page index: refresh sets it to 0 and load-more sets it
     * to items.size(), so with 40 rows listed the next request asks from=40.
     */
    private int pagenum = 0;
    /**
     * Backs the adapter and is indexed by both click handlers, so its order must stay the same as
     * the list's rows.
     */
    private List<UserInfoResult> items;
    private ImageLoader imageLoader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        hideTitle();


        if (getArguments() != null) {
            keyword = getArguments().getString("KEYWORD");
        }

        adapter = new AdviserAdapter();

        imageLoader = new ImageLoader(getContext());


        // Recreated on every onCreateView, so a rebuilt view starts with no rows until the next
        // response arrives.
        items = new ArrayList<>();

        mList.setDividerHeight(0);
        mList.setAdapter(adapter);
        // Uses the id rather than the position because getItemId returns the adapter index; the
        // position also counts any rows the list adds itself.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A negative id means the tapped row is not one of the adapter's items, so nothing
                // is opened.
                if (id >= 0) {
                    UserInfoResult item = items.get((int) id);
                    Intent intent = new Intent(getContext(), ViewInvesterInfoActivity.class);
                    intent.putExtra("username", item.getUserName());
                    intent.putExtra("userid", item.getUserId());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Only the follow button is handled here; getView registers this fragment as its click
     * listener, so every row's button arrives at this method.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_add://关注
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("viewtype", 1);
                    intent.setClass(getContext(), NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (v.getTag() != null) {
                        // The tag is the row index that getView stored as an Integer; it is
                        // rebound on every getView, so it stays correct when rows are recycled.
                        int position = Integer.parseInt(v.getTag().toString());
                        UserInfoResult item = items.get(position);
                        // The button's parent is passed on so doAttention can find img_add and
                        // tv_attened as siblings in the same row and swap them.
                        View parentView = (View) v.getParent();
                        doAttention(parentView, item.getUserId());
                    }
                }
                break;
        }
    }

    @Override
    protected <T> Request<T> getRequest() {

        Map<String, String> params = new HashMap<>();


        params.put("stype", "adviser");
        params.put("keyword", keyword);
        params.put("from", pagenum + "");
        // Page size 20 must stay equal to the 20 that onReceive compares against, or load-more
        // will be switched on or off at the wrong time.
        params.put("size", "20");
        params.put("days", "30");
        params.put("isphrase", "true");
        params.put("issort", "true");


        Request<AdviserSearchResult> request = new JsonRequest<>(0,
                ApiEndpoint.SEARCH, params, null,
                AdviserSearchResult.class);


        return (Request<T>) request;

    }

    /**
     * On failure the list is cleared and both the refresh and load-more indicators stop; on
     * success only load-more is stopped here. Any result object is then appended. A page of 13
     * rows turns load-more off and, on success, shows the no-more-data toast. A full page of 20
     * keeps load-more on, so an exact multiple of 20 ends only when a later request returns fewer
     * rows.
     */
    @Override
    protected void onReceive(boolean success, String errMsg, Object o) {
        super.onReceive(success, errMsg, o);
        if (!success) {
            items.clear();
            mList.stopRefresh();
            mList.stopLoadMore();
        } else {
            mList.stopLoadMore();
        }
        if (o != null) {
            AdviserSearchResult result = ((AdviserSearchResult) o);
            List<UserInfoResult> data = result.getData();
            items.addAll(data);

            if (data.size() < 20) {
                mList.setPullLoadEnable(false);
                if (success) {
                    showToast(R.string.tip_no_more_data);
                }
            } else {
                mList.setPullLoadEnable(true);
            }


            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Reads the fragment's items directly; an item's id is its index, and the row click handler
     * depends on that.
     */
    class AdviserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UserInfoResult getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A new row is inflated only when no view is recycled; its holder is kept in the
            // view's tag, and the click listener is attached only then because it never changes.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_new_adviser, null);
                holder = new ViewHolder();
                holder.imgHead = (ImageView) view.findViewById(R.id.img_head);
                holder.imgAddAttend = (ImageView) view.findViewById(R.id.img_add);
                holder.imgAddAttend.setOnClickListener(AdviserSearchFragment.this);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvBrief = (TextView) view.findViewById(R.id.tv_brief);
                holder.tvAttended = (TextView) view.findViewById(R.id.tv_attened);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            UserInfoResult item = getItem(i);
            holder.imgAddAttend.setTag(i);
            holder.tvName.setText(item.getUserName());
            holder.tvBrief.setText(item.getIntro());
            imageLoader.downLoadImage(item.getHeadImage(), holder.imgHead);
            // An isFan value of 4 shows the followed label instead of the follow button; every
            // other value shows the button.
            if (item.getIsFan() == 4) {
                holder.imgAddAttend.setVisibility(View.GONE);
                holder.tvAttended.setVisibility(View.VISIBLE);
            } else {
                holder.imgAddAttend.setVisibility(View.VISIBLE);
                holder.tvAttended.setVisibility(View.GONE);
            }

            return view;
        }

        class ViewHolder {
            ImageView imgHead, imgV, imgAddAttend;
            TextView tvName, tvBrief, tvAttended;
        }

    }


    /**
     * Formats the follow URL from the target user id, the logged-in user's id and 1. A
     * TouguBaseResult that reaches onSuccess only produces a toast of its message. The path that
     * marks the row as followed runs in onFailure when the extra is a TouguBaseResult with retcode
     * 2; every other failure goes to the default handler.
     */
    private void doAttention(final View parentView, final String userId) {
        String url = String.format(ApiUrls2.ATTENTION, userId, UserManager.getInstance().getUserId(), 1);
        Request request = new JsonRequest(0, url, new RequestHandlerListener<TouguBaseResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }

            @Override
            @SuppressLint("ShowToast")
            public void onSuccess(String url, TouguBaseResult result) {
                showToast(result.getMsg());
            }

            @Override
            public void onFailure(String url, int retCode, String msg, Object extra) {
                if (extra != null && extra instanceof TouguBaseResult) {
                    TouguBaseResult result = (TouguBaseResult) extra;
                    int retcode = result.getRetCode();
                    if (retcode == 2) {
                        // Only the row's visible views change here; the matching entry in items
                        // keeps its old isFan value.
                        parentView.findViewById(R.id.img_add).setVisibility(View.GONE);
                        parentView.findViewById(R.id.tv_attened).setVisibility(View.VISIBLE);
                        showToast("关注成功");

                        // Sets app-wide flags and sends a local broadcast carrying the followed
                        // user id; it reaches only receivers registered in this app process.
                        MyApplication.get().setNewConcent(true);
                        UserManager.getInstance().setFirstPage(1);
                        Intent intent = new Intent("ACTION_ATTENT_SUCCESS");
                        intent.putExtra("userid", userId);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    } else {
                        super.onFailure(url, retCode, msg, extra);
                    }
                } else {
                    super.onFailure(url, retCode, msg, extra);
                }
            }
        }, TouguBaseResult.class);
        send(request);
    }

    @Override
    protected void onRefreshPrepear() {
        // Restarts from the first result, offset 0.
        pagenum = 0;
    }

    @Override
    protected void onLoadMorePrepear() {
        // Continues after the items listed, so a failed load-more asks for that page again.
        pagenum = items.size();
    }
}
