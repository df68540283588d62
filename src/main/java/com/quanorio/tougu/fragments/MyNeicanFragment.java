/*
 * Shows the current user's list of items fetched page by page from the MYNEICAN endpoint, with
 * pull-to-refresh, pull-to-load-more and a retry panel for the first load. onLoad, onRefresh and
 * onLoadMore all go through getData, which sends a JsonRequest whose callbacks drive the loading
 * panel and list footer and, on success, post the result to updateUi. That handler calls fillData,
 * which clears or appends to mNeicanItemLists and moves the requestPage cursor. NeicanAdapter
 * renders the same list instance. So every change to the list must go through fillData and be
 * followed by notifyDataSetChanged.
 */
package com.quanorio.tougu.fragments;

import android.content.Context;
import unnamed.UserManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.UserNeiCanResult;
import com.quanorio.tougu.net.result.UserNeiCanResult.UserNeicamListItem;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.SwipeRefreshLayout.OnRefreshListener;
import com.quanorio.tougu.views.xlistview.XListView;
import com.quanorio.tougu.views.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls2;
import unnamed.BaseListAdapter;
import unnamed.JsonRequest;
import unnamed.ImageLoader;
import unnamed.BaseListAdapter.ViewHolder;

/**
 * 我的内参
 */
public class MyNeicanFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, IXListViewListener {
    /**
     * Load types travel from getData into the request callbacks and then, as Message.arg1, into
     * fillData. REFRESH and FIRSTLOAD clear the list before adding the page, while LOADMORE
     * appends to it.
     */
    private static final int LIST_TYPE_REFRESH = 1;
    private static final int LIST_TYPE_LOADMORE = 2;
    private static final int LIST_TYPE_FIRSTLOAD = 3;
    XListView mListView;
    View mRoot;
    /**
     * Set to 1 by onLoad and raised by onLoadMore before each request. A failure lowers it again,
     * but never below 1.
     */
    int requestCount = 1;
    NeicanAdapter<UserNeicamListItem> mListAdapter;
    /**
     * Paging cursor: the id of the last item in the most recent non-empty page, or -1 after a
     * clear. getData sends it as tid only when it is positive.
     */
    private long requestPage = -1;
    /**
     * This is the same instance handed to NeicanAdapter, so the adapter sees each clear and addAll
     * directly.
     */
    private ArrayList<UserNeicamListItem> mNeicanItemLists = new ArrayList<UserNeicamListItem>();
    /**
     * Set by fillData from whether the latest page had items. onLoad reads it to turn pull-to-load
     * back on when the list is already filled.
     */
    private boolean canLoadMore = false;

    View mNoContent;
    LinearLayout mLoad;
    ImageView mLoadimg;
    TextView mLoadText;

    private static final int UPDATE_WITH_NETWORK = 2;
    ImageLoader mLoader;
    /**
     * Receives each successful result from onSuccess, with the load type in arg1. It runs fillData
     * on the looper of the thread that built this handler.
     */
    Handler updateUi = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_WITH_NETWORK:
                    UserNeiCanResult result = (UserNeiCanResult) msg.obj;
                    final int loadType = msg.arg1;
                    fillData(loadType, result);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message 1 asks for a second notifyDataSetChanged, queued by fillData after its own direct
     * call.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setTitle("我的内参");
        // Inflated without a parent, so the fragment_neican layout's own root supplies the view
        // returned below.
        mRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_neican, null);
        mListView = (XListView) mRoot.findViewById(R.id.neicanlist);
        mListView.getHeaderView().setBackgroundColor(0xfff5f5f5);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        // The footer stays hidden until fillData enables pull-to-load after a non-empty page.
        mListView.setFooterVisible(false);
        mListView.setFooterDividersEnabled(false);
        mListAdapter = new NeicanAdapter<UserNeicamListItem>(getActivity(), mNeicanItemLists);
        mListView.setAdapter(mListAdapter);
        mLoad = (LinearLayout) mRoot.findViewById(R.id.neicanload);
        mLoadimg = (ImageView) mRoot.findViewById(R.id.neicanload_img);
        mLoadText = (TextView) mRoot.findViewById(R.id.neicanload_text);
        // The loading panel also works as a retry button. hideLoadingRequest makes it clickable
        // only after a failed first load.
        mLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyNeicanFragment.this.onLoad();
            }
        });
        // getView uses mLoader for head images, so rows can only be drawn after onCreateView has
        // run.
        mLoader = new ImageLoader(getActivity());
        mNoContent = mRoot.findViewById(R.id.nocontentimage);
        return mRoot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is looked up through the parent's adapter, so the position is resolved by
        // whatever adapter the list view exposes. A null item is ignored.
        Object o = parent.getAdapter().getItem(position);
        if (o != null) {
            UserNeicamListItem item = (UserNeicamListItem) o;
            XiangNeicanAcitvity.goToXiangNeicanActivity(getContext(), "" + item.getId());
        }
    }

    final void showLoadingRequest() {
        mLoad.setVisibility(View.VISIBLE);
        // The frame animation is set as the background, read back as an AnimationDrawable and
        // started in a posted runnable, so it starts after the current layout pass.
        mLoadimg.setBackgroundResource(R.anim.frame_loading);
        final AnimationDrawable ad = (AnimationDrawable) mLoadimg.getBackground();
        mLoadimg.post(new Runnable() {
            @Override
            public void run() {
                ad.start();
            }
        });
        mLoadText.setText("加载中...");
        // The panel ignores taps while a request is in flight, so loads cannot stack up.
        mLoad.setClickable(false);
    }

    /**
     * On failure the panel stays visible and shows the no-network image. It becomes clickable, and
     * a tap calls onLoad again.
     */
    final void hideLoadingRequest(boolean isSuccess) {
        if (isSuccess == true) {
            mLoad.setVisibility(View.GONE);
        } else {
            mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
            mLoadText.setText("网络连接异常，请点击屏幕重试");
            mLoad.setClickable(true);
        }
    }

    @Override
    protected void onLoad() {
        // A request is sent only when the list is empty, as FIRSTLOAD with no cursor. Otherwise
        // this only re-enables pull-to-load if the last page had items.
        requestCount = 1;
        if (mNeicanItemLists.size() == 0) {
            this.getData(this.LIST_TYPE_FIRSTLOAD, -1);
        } else {
            if (mListView != null) {
                if (canLoadMore) {
                    mListView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        requestCount++;
        // With an empty list, load-more acts as a refresh, so fillData clears and restarts the
        // list instead of appending.
        if (mNeicanItemLists.isEmpty()) {
            this.getData(LIST_TYPE_REFRESH, requestPage);
        } else {
            this.getData(LIST_TYPE_LOADMORE, requestPage);
        }
    }

    @Override
    public void onRefresh() {
        this.getData(LIST_TYPE_REFRESH,-1);
    }

    private void getData(final int loadType, long tid) {
        String userId = UserManager.getInstance().getUserId();
        // The user id and a fixed page size of 10 are formatted into the URL template. For
        // example, tid 81 appends "&tid=81", while -1 or 0 adds nothing and asks for the first
        // page.
        String url = String.format(ApiUrls2.MYNEICAN, userId, Integer.valueOf(10));
        if(tid>0){
            url+="&tid="+tid+"";
        }
        final JsonRequest<UserNeiCanResult> req = new JsonRequest<UserNeiCanResult>(0, url,
                new RequestHandlerListener<UserNeiCanResult>(getContext()) {
                    @Override
                    public void onFailure(String url, int statusCode, String strMsg, Object obj) {
                        super.onFailure(url, statusCode, strMsg, obj);
                        // Undoes the increment made by onLoadMore, so a failed load-more leaves
                        // the count where it was.
                        if (requestCount != 1) {
                            requestCount--;
                        }
                        // First-load failures are reported through the loading panel instead, so
                        // only refresh and load-more show a toast.
                        if (LIST_TYPE_FIRSTLOAD != loadType) {
                            if (!StringUtils.isEmpty(strMsg)) {
                                Toast.makeText(mActivity, strMsg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onStart(Request req) {
                        super.onStart(req);
                        if (LIST_TYPE_FIRSTLOAD == loadType) {
                            showLoadingRequest();
                        }
                    }

                    @Override
                    public void onEnd(Request req) {
                        super.onEnd(req);
                        // FIRSTLOAD also ends in stopLoadMore, since only REFRESH stops the
                        // header.
                        if (loadType == LIST_TYPE_REFRESH) {
                            mListView.stopRefresh();
                        } else {
                            mListView.stopLoadMore();
                        }
                        if (LIST_TYPE_FIRSTLOAD == loadType) {
                            hideLoading(req);
                            boolean isRequestOk;
                            // A missing request counts as a failure, and the panel stays up with
                            // the retry prompt.
                            if (req == null || !req.isSuccess()) {
                                isRequestOk = false;
                            } else {
                                isRequestOk = true;
                            }
                            hideLoadingRequest(isRequestOk);
                        }
                    }

                    @Override
                    public void onSuccess(String url, UserNeiCanResult data) {
                        // The instanceof check also rejects null, so a null result never reaches
                        // fillData.
                        if (data instanceof UserNeiCanResult) {
                            final UserNeiCanResult result = data;
                            // The refresh time is stored under the URL template rather than the
                            // formatted URL, so it is shared across users and pages.
                            saveRefreshTime(ApiUrls2.MYNEICAN);
                            mListView.setRefreshTime(getRefreshTime(ApiUrls2.MYNEICAN));
                            // The result goes through updateUi, so all list changes happen in
                            // fillData on that handler's thread.
                            Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
                            msg.obj = result;
                            msg.arg1 = loadType;
                            updateUi.sendMessage(msg);
                        }
                    }
                }, UserNeiCanResult.class);

        send(req);
    }

    /**
     * Synchronized because it mutates the list shared with the adapter. If the result, its data or
     * its list is null, nothing past the clear runs, so visibility stays unchanged.
     */
    final synchronized void fillData(int loadType, UserNeiCanResult userNeiCanResult) {

        // Clearing also resets the cursor to -1, so the empty-state test below treats the page as
        // the first one.
        if (loadType == LIST_TYPE_REFRESH || LIST_TYPE_FIRSTLOAD == loadType) {
            mNeicanItemLists.clear();
            requestPage = -1;
            mListAdapter.notifyDataSetChanged();
        }
        if(userNeiCanResult!=null&&userNeiCanResult.getData()!=null&&userNeiCanResult.getData().getList()!=null){
            // The empty-state image appears only when no page since the last refresh has set a
            // cursor and this page is empty.
            if (requestPage == -1 && userNeiCanResult.getData().getList().size() == 0) {
                mNoContent.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mNoContent.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mNeicanItemLists.addAll(userNeiCanResult.getData().getList());
                mListAdapter.notifyDataSetChanged();
                uiHandler.sendEmptyMessage(1);
                // An empty page only reaches this point when a cursor already exists. That means
                // the end of the data was reached, so load-more is turned off.
                if (userNeiCanResult.getData().getList().size() < 1) {
                    mListView.setPullLoadEnable(false);
                    canLoadMore = false;
                } else {
                    int s=userNeiCanResult.getData().getList().size();
                    // For example, a page with ids 90 down to 81 sets requestPage to 81, and the
                    // next load-more sends tid=81.
                    requestPage = userNeiCanResult.getData().getList().get(s-1).getId();
                    mListView.setPullLoadEnable(true);
                    canLoadMore = true;
                }
                if(mNeicanItemLists.isEmpty()){
                    mListView.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * Renders rows from the list passed to its constructor, which in this fragment is
     * mNeicanItemLists.
     */
    public class NeicanAdapter<T> extends BaseListAdapter<T> {
        List<T> mList;

        public NeicanAdapter(Context context, List list) {
            super(context, list);
            mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder.getInstance reuses convertView when one is given. The holder is stored as
            // the tag only when a new row view is created.
            ViewHolder viewHolder = ViewHolder.getInstance(context, convertView,
                    parent, R.layout.neicanlistitem);
            if (convertView == null) {
                convertView = viewHolder.getView();
                convertView.setTag(viewHolder);
            }
            ImageView neicanimage = (ImageView) viewHolder.getView(R.id.neicanimage);
            TextView neicantougu = (TextView) viewHolder.getView(R.id.neicantougu);
            TextView neicanlong = (TextView) viewHolder.getView(R.id.neicanlong);
            TextView neicanordernum = (TextView) viewHolder.getView(R.id.neicanordernum);
            TextView neicanstate = (TextView) viewHolder.getView(R.id.neicanstate);
            CircleImage neicantouguimage = (CircleImage) viewHolder.getView(R.id.neicantouguimage);
            TextView neicantouguname = (TextView) viewHolder.getView(R.id.neicantouguname);
            UserNeicamListItem item = (UserNeicamListItem) mList.get(position);
            if (item != null) {
                neicanordernum.setText(item.getPurchaseamount() + "人订阅");
                // A null name is written as empty text, so a recycled row does not keep the
                // previous row's name.
                if (item.getUsername() != null) {
                    neicantouguname.setText(item.getUsername());
                } else {
                    neicantouguname.setText("");
                }
                // Rows without a head image URL are set straight to the default head drawable.
                // Otherwise mLoader fetches the image and uses the same drawable as its
                // placeholder and error image.
                if (item.getHeadimg() != null) {
                    mLoader.downLoadImage(item.getHeadimg(), neicantouguimage, R.drawable.head_default, R.drawable.head_default);
                } else {
                    neicantouguimage.setImageResource(R.drawable.head_default);
                }
                if (item.getTitle() != null) {
                    neicantougu.setText(item.getTitle());
                }
                // intToStatus also sets the label's background as a side effect. An unknown status
                // returns null and leaves the label text unchanged.
                String s = intToStatus(neicanstate, item.getStatus());
                if (s != null) {
                    neicanstate.setText(s);
                }
            }
            return convertView;
        }

        /**
         * Collapses text longer than 30 characters to its first 30 plus "...", with a toggle
         * image. The expanded state is kept per position as a Boolean tag on the image: true or
         * absent means collapsed, and false means expanded. A click flips it, and the first click
         * on an untagged row expands it.
         */
        private void setContentState(final int position, final String content, final TextView contentView, final ImageView imageView) {
            if (contentView.length() < 30) {
                imageView.setVisibility(View.GONE);
                contentView.setText(content);
            } else {
                imageView.setVisibility(View.VISIBLE);
                contentView.setText(content.substring(0, 30) + "...");
                if (imageView.getTag(position) == null) {
                    imageView.setImageResource(R.drawable.neicandown);
                } else {
                    Boolean s = (Boolean) imageView.getTag(position);
                    if (s) {
                        imageView.setImageResource(R.drawable.neicandown);
                    } else {
                        imageView.setImageResource(R.drawable.neicandownup);
                    }
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean s = (Boolean) imageView.getTag(position);
                        if (s != null) {
                            if (!s) {
                                imageView.setTag(position, new Boolean(true));
                                imageView.setImageResource(R.drawable.neicandown);
                                contentView.setText(content.substring(0, 30) + "...");
                            } else {
                                imageView.setTag(position, new Boolean(false));
                                contentView.setText(content);
                                imageView.setImageResource(R.drawable.neicandownup);
                            }
                        } else {
                            imageView.setTag(position, new Boolean(false));
                            contentView.setText(content);
                            imageView.setImageResource(R.drawable.neicandownup);
                        }
                    }
                });
            }
        }

        private void setImageState(ImageView imageView, TextView contentView) {

        }

        /**
         * Maps a status code to a label and background. Every code starts with the orange
         * background; 0 switches to gray and 40 to green. For example, status 40 gives the "即将更新"
         * label on green, and a code such as 5 returns null with orange.
         */
        private String intToStatus(TextView neicanstate, int value) {
            String result = null;
            neicanstate.setBackgroundResource(R.drawable.round_corner_rect_bg_fd8b00);
            switch (value) {
                case -10:
                    result = "投顾删除";
                    break;
                case 0:
                    result = "已结束";
                    neicanstate.setBackgroundResource(R.drawable.round_corner_rect_bg_b3b3b3);
                    break;
                case 10:
                    result = "被驳回";
                    break;
                case 20:
                    result = "待审核";
                    break;
                case 30:
                    result = "更新中";
                    neicanstate.setBackgroundResource(R.drawable.round_corner_rect_bg_fd8b00);
                    break;
                case 40:
                    neicanstate.setBackgroundResource(R.drawable.round_corner_rect_bg_00c09c);
                    result = "即将更新";
                    break;
                case 50:
                    result = "更新中";
                    break;
                default:
                    break;
            }
            return result;
        }
    }

}
