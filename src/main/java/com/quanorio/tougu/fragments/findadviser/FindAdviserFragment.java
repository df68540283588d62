/*
 * Shows a scrollable list of advisers with a search header and a follow button on each row, on top
 * of the XListFragment list, which supports refresh and load-more. init builds InnerAdapter over
 * the shared items list and wires scrolling, row taps, header taps and the empty view. onAttach
 * registers InnerReceiver on the activity, and onDetach unregisters it. A follow tap calls
 * doAttention; a failure reply with return code 2 marks the row as followed (isFan 4) and
 * broadcasts ACTION_ATTENT_SUCCESS. InnerReceiver handles that broadcast and the unfollow
 * broadcast by finding the row by user id, setting isFan and redrawing.
 */
package com.quanorio.tougu.fragments.findadviser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SearchCongenialResultActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.layout.self.SelfView;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.tougu.BaseAdviserItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls2;
import unnamed.BaseListAdapter;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.PointLogger;
import unnamed.UserManager;

/**
 * 投顾列表，支持搜索和关注
 */
public class FindAdviserFragment extends XListFragment {
    /**
     * Created and registered in onAttach; onDetach unregisters it only when it is non-null.
     */
    private InnerReceiver innerReceiver;
    // 是否关注
    protected String OPTION_STATE = "optionstate";
    /**
     * Sent under the OPTION_STATE extra by sendAttentBroadCaset.
     */
    protected int ATENTION = 1;
    protected int UNATENTION = 2;
    // 刷新时用的,记录表示
    protected String timeTag;
    // items 内的元素是可以更换的，规划时请注意
    protected List<BaseAdviserItem> items;
    /**
     * InnerAdapter reads rows from this fragment's items by position, so the adapter must keep
     * wrapping that same list instance; doAttention reads rows back through adapter.getItem.
     */
    protected BaseAdapter adapter;

    // 分页的索引
    protected int cPage = 1;
    // 分页
    protected int pageSize = 10;
    // imageloader
    protected ImageLoader imageLoader;

    @Override
    public void init(View rootView) {
        super.init(rootView);
        imageLoader = new ImageLoader(getContext());
        items = new ArrayList<>();
        // The adapter gets the very list held in items, so later changes to items show up after
        // notifyDataSetChanged.
        adapter = new InnerAdapter(getContext(), items);

        mList.setDividerHeight(0);

        // The search header's tap goes to onClick, which matches it by the layout_search id.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.search_default, null);
        headView.findViewById(R.id.layout_search).setOnClickListener(this);
        TextView tvDesc = (TextView) headView.findViewById(R.id.tv_search);
        tvDesc.setText(getString(R.string.tip_search_adviser));
        mList.addHeaderView(headView);
        // timeTag is never assigned in this class, so the refresh time is read and saved under
        // whatever value it holds.
        mList.setRefreshTime(getRefreshTime(timeTag));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first visible position is past the header rows, the list's own search
                // box has scrolled away, so a broadcast asks for the search icon to be shown;
                // otherwise it asks for it to be hidden. A broadcast goes out on every onScroll
                // call, not only on changes.
                if (firstVisibleItem >= mList.getHeaderViewsCount()) {
                    FindAdviserFragment.this.getContext().sendBroadcast(new Intent("ACTION_SHOW_SEARCH_ICON"));
                } else {
                    FindAdviserFragment.this.getContext().sendBroadcast(new Intent("ACTION_HIDE_SEARCH_ICON"));
                }
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter from parent is the list's adapter with the header included, so
                // position counts the header row. That header was added without data, so its item
                // is null, and the check below skips it.
                BaseAdviserItem adviser = (BaseAdviserItem) parent.getAdapter()
                        .getItem(position);

                if (adviser != null) {
                    viewAdviserInfo(adviser.getUserId(), adviser.getUserName());
                }
            }
        });

        mList.setAdapter(adapter);

        // The empty view gets its own copy of the search header, so searching still works when the
        // list has no rows.
        initEmptyView();

        setEmptyView();
    }

    /**
     * Inserts the header at index 0 of empty, which must be a LinearLayout for the cast to
     * succeed.
     */
    private void initEmptyView(){
        View emptyHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.search_default, null);
        emptyHeaderView.findViewById(R.id.layout_search).setOnClickListener(this);
        TextView tvDesc = (TextView) emptyHeaderView.findViewById(R.id.tv_search);
        tvDesc.setText(getString(R.string.tip_search_adviser));
        ((LinearLayout)empty).addView(emptyHeaderView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setEmptyView(){
        emptyTv.setText(getString(R.string.txt_no_data));
        // The list shows empty instead of rows while the adapter has no items.
        mList.setEmptyView(empty);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Listens on the activity for follow, unfollow, login and logout broadcasts until
        // onDetach.
        innerReceiver = new InnerReceiver();

        IntentFilter filter = new IntentFilter("ACTION_ATTENT_SUCCESS");
        filter.addAction("ACTION_UNATTENT_SUCCESS");
        filter.addAction("ACTION_LOGIN_SUCCESS");
        filter.addAction("LOGOUT_ACTION");

        activity.registerReceiver(innerReceiver, filter);
    }

    /**
     * 关注
     */
    protected void doAttention(final int itemIndex, String userId, final ImageView img, final ProgressBar pb) {

        // 关注
        String requestSearchUrl = String.format(ApiUrls2.ATTENTION, userId,
                UserManager.getInstance().getUserId(), 1);

        // Method 0 with no body; the listener below drives the row's button and progress bar while
        // the request runs.
        Request request = new JsonRequest<>(0, requestSearchUrl, null,
                new RequestHandlerListener<TouguBaseResult>(getContext()) {

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // The follow icon is swapped for the progress bar while the request is in
                        // flight; onEnd swaps them back.
                        img.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        img.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                    }

                    @SuppressLint("ShowToast")
                    @Override
                    public void onSuccess(String url, TouguBaseResult result) {
                        // A successful reply only shows its message and leaves the row's isFan
                        // unchanged.
                        FindAdviserFragment.this.showToast(result.getMsg());
                    }

                    @Override
                    public void onFailure(String url, int errorNo, String strMsg, Object data) {

                        if (data != null && data instanceof TouguBaseResult) {
                            // 已关注
                            TouguBaseResult result = (TouguBaseResult) data;

                            // Return code 2 is handled as a completed follow: the row becomes
                            // isFan 4, which disables its button, and the follow broadcast goes
                            // out.
                            if (result.getRetCode() == 2) {
                                ((BaseAdviserItem) FindAdviserFragment.this.adapter.getItem(itemIndex)).setIsFan(4);
                                FindAdviserFragment.this.adapter.notifyDataSetChanged();
                                Toast.makeText(FindAdviserFragment.this.mActivity, "关注成功", Toast.LENGTH_SHORT).show();
                                MyApplication.get().setNewConcent(true);
                                // InnerReceiver is also registered on this activity, so it
                                // receives this broadcast too and sets the same row to 4 again.
                                sendAttentBroadCaset(itemIndex);
                            } else {
                                // Return code -3 sets the row to isFan 1, which still leaves the
                                // follow button active, before the default failure handling runs.
                                if (result.getRetCode() == -3) {
                                    ((BaseAdviserItem) FindAdviserFragment.this.adapter.getItem(itemIndex)).setIsFan(1);
                                    FindAdviserFragment.this.adapter.notifyDataSetChanged();
                                }
                                super.onFailure(url, errorNo, strMsg, data);
                            }
                        } else {
                            super.onFailure(url, errorNo, strMsg, data);
                            Toast.makeText(FindAdviserFragment.this.mActivity, strMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, TouguBaseResult.class);

        send(request);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration from onAttach.
        if (innerReceiver != null)
            getActivity().unregisterReceiver(innerReceiver);
    }

    // 广播关注成功
    protected void sendAttentBroadCaset(int position) {
        Intent intent = new Intent("ACTION_ATTENT_SUCCESS");
        intent.putExtra(OPTION_STATE, ATENTION);
        intent.putExtra("userid", items.get(position).getUserId());
        if (mActivity != null)
            mActivity.sendBroadcast(intent);
    }

    @Override
    public void onClick(View paramView) {
        super.onClick(paramView);
        // The search header opens the search screen for the adviser type, with an empty keyword
        // and the search bar shown.
        if (paramView.getId() == R.id.layout_search) {
            PointLogger.getInstance().addPointLog("click_zhtglb_ssk", "0");
            Intent i = new Intent(getContext(),SearchCongenialResultActivity.class);
            i.putExtra("BINDLE_PARAM_TYPE","adviser");
            i.putExtra("BINDLE_PARAM_KEYWORD","");
            i.putExtra("BINDLE_PARAM_SHOWSEARCHBAR",true);
            startActivity(i);
        } else if (paramView.getId() == R.id.img_head) {
            // getView tags each head image with its BaseAdviserItem; any other tag is ignored.
            if (!(paramView.getTag() instanceof BaseAdviserItem))
                return;

            BaseAdviserItem baseAdviserItem = (BaseAdviserItem) paramView.getTag();

            viewAdviserInfo(baseAdviserItem.getUserId(), baseAdviserItem.getUserName());

        }
    }

    /**
     * Opens the adviser's info screen with the name and user id as extras.
     */
    private void viewAdviserInfo(String userId, String userName) {
        Intent intent = new Intent(mActivity, ViewInvesterInfoActivity.class);

        intent.putExtra("username", userName);

        intent.putExtra("userid", userId);

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }

        // After this step items is null; onReceive checks for that before touching the list.
        if (items != null) {
            items.clear();
            items = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

    }

    @Override
    protected <T> Request<T> getRequest() {
        return null;
    }

    @Override
    protected void onRefreshPrepear() {
        // A refresh starts again from page 1.
        cPage = 1;
    }

    @Override
    protected void onLoadMorePrepear() {
        // Each load-more moves to the next page, for example 1 after a refresh, then 2 and 3 after
        // two load-mores.
        cPage++;
    }

    @Override
    protected void onReceive(boolean success, String url, Object data) {
        // The refresh time is saved and shown only while items still exists, which is not the case
        // after onDestroy.
        if (items != null) {
            saveRefreshTime(timeTag);
            mList.setRefreshTime(getRefreshTime(timeTag));
        }
    }

    /**
     * Redraws the rows after InnerReceiver has changed an item's isFan.
     */
    protected void onAttented() {
        adapter.notifyDataSetChanged();
    }

    public class InnerAdapter extends BaseListAdapter<BaseAdviserItem> {


        public InnerAdapter(Context context, List<BaseAdviserItem> list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder vh = ViewHolder.getInstance(context, view, parent, R.layout.item_new_adviser);
            // Only a newly created row view is tagged with its holder; a recycled view is used as
            // given.
            if (view == null) {
                view = vh.getView();
                view.setTag(vh);
            }

            // This reads the fragment's items, which is the same list the adapter was built with
            // in init.
            final BaseAdviserItem item = FindAdviserFragment.this.items.get(position);

            final ProgressBar pb = (ProgressBar) vh.getView(
                    R.id.add_progress);
            // Recycled rows may still show a progress bar from an earlier request, so it is hidden
            // on every bind.
            pb.setVisibility(View.GONE);

            ImageView headImg = (ImageView) vh.getView(
                    R.id.img_head);
            // The item tag lets onClick open this adviser when the head image is tapped.
            headImg.setTag(item);
            headImg.setOnClickListener(FindAdviserFragment.this);
            FindAdviserFragment.this.imageLoader.downLoadImage(item.getHeadImage(), headImg);

            final ImageView addImg = (ImageView) vh.getView(
                    R.id.img_add);

            // isFan 4 marks a followed adviser. Its button gets no listener, so it does nothing,
            // and it shows the followed icon below.
            if (item.getIsFan() == 4) {
                addImg.setOnClickListener(null);
            } else {
                addImg.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View paramView) {

                        // A user who is not logged in is sent to login instead, with btAttention's
                        // ordinal as the request code; no follow request is made.
                        if (!UserManager.getInstance().isLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), NewLoginActivity.class);
                            startActivityForResult(intent,
                                    SelfView.ButtonType.btAttention.ordinal());
                            return;
                        }
                        // position is the adapter position without the header, so doAttention's
                        // adapter.getItem(itemIndex) resolves to this same row.
                        doAttention(position, item.getUserId(), (ImageView) paramView, pb);
                    }
                });
            }

            if (item.getIsFan() == 4) {
                addImg.setImageDrawable(getResources()
                        .getDrawable(R.drawable.icon_jingxuan_guanzhu_attentioned));
            } else {
                addImg.setImageDrawable(getResources()
                        .getDrawable(R.drawable.icon_jingxuan_guanzhu));
            }

            TextView nameTV = (TextView) vh
                    .getView(R.id.tv_name);
            nameTV.setText(item.getUserName());

            TextView briefTV = (TextView) vh
                    .getView(R.id.tv_brief);
            briefTV.setText(item.getIntro());

            TextView typeTV = (TextView) vh.getView(R.id.tv_type);
            typeTV.setText(item.getTypeDesc());

            return view;
        }
    }


    /**
     * 关注、取消关注及登录、退出 广播
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            // Login or logout reloads the list through onRefresh.
            if (paramIntent.getAction().equals("ACTION_LOGIN_SUCCESS") || paramIntent.getAction().equals("LOGOUT_ACTION")) {
                //登陆或者退出刷新
                FindAdviserFragment.this.onRefresh();
            } else if (paramIntent.getAction().equals("ACTION_ATTENT_SUCCESS")
                    || paramIntent.getAction().equals(
                    "ACTION_UNATTENT_SUCCESS")) {
                // Broadcasts without a user id cannot be matched to a row and are ignored.
                String targetUserId = paramIntent.getStringExtra("userid");
                if (TextUtils.isEmpty(targetUserId))
                    return;
                // An adviser who is not in the current list gives -1 and is skipped.
                int index = itemIndexOf(targetUserId);
                if (index >= 0) {
                    if (paramIntent.getAction().equals(
                            "ACTION_ATTENT_SUCCESS")) {
                        // A follow sets isFan to 4 and an unfollow sets it to 0, which makes the
                        // row's button active again.
                        items.get(index).setIsFan(4);
                    } else {
                        items.get(index).setIsFan(0);
                    }
                    onAttented();
                }

            }
        }

    }

    /**
     * Linear scan that returns the first row whose user id matches. For example, ids a, b, c give
     * 1 for b, and -1 for an id that is not present.
     */
    private int itemIndexOf(String userId) {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUserId().equals(userId)) {
                return i;
            }
        }
        return -1;
    }

}
