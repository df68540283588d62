/*
 * Shows the current user's UserNeicamListItem entries in an XListView, fetched ten at a time and
 * paged by the id of the last item received. onLoad starts the first fetch only while the list is
 * empty, pull-to-refresh restarts from the first page, and load-more continues from the saved
 * cursor. All three go through getData, whose callbacks stop the list's refresh or load-more
 * state, drive a loading overlay on the first load, and pass each result through the updateUi
 * handler into fillData. fillData is the only method that changes mNeicanItemLists, requestPage
 * and canLoadMore.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.NeicanInterface;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.UserNeiCanResult;
import com.quanorio.tougu.net.result.UserNeiCanResult.UserNeicamListItem;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的内参
 */
public class MyNeicanListFragment extends BaseFragment implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener {

    /** 当前使用网络更新UI */
    private static final int UPDATE_WITH_NETWORK = 0x02;

    /**
     * REFRESH and FIRSTLOAD both make fillData clear the list and the cursor. FIRSTLOAD also
     * drives the loading overlay and suppresses failure toasts. Only REFRESH stops the
     * pull-to-refresh header; the other two types stop load-more instead.
     */
    private static final int LIST_TYPE_REFRESH = 1;
    private static final int LIST_TYPE_LOADMORE = 2;
    private static final int LIST_TYPE_FIRSTLOAD = 3;

    public XListView                                 mListView;
    private NeicanListAdapter<UserNeicamListItem>            mListAdapter;
    LinearLayout                              mLoad;
    ImageView                                 mLoadimg;
    TextView                                  mLoadText;
    View                                      mRoot;
    ImageLoader                               mLoader;
    View                                      mNoContent;

    /**
     * Counts load-more attempts: onLoadMore adds one, a failed request takes that back unless the
     * count is already 1, and onLoad resets it to 1.
     */
    private int                               requestCount = 1;
    /**
     * Paging cursor, where -1 means start from the first page. After a full page it holds the id
     * of that page's last item, which getData sends as tid. The getData parameter with the same
     * name is the caller's value, not this field.
     */
    private long                              requestPage = -1;
    private ArrayList<UserNeicamListItem>            mNeicanItemLists;
    /**
     * Set by fillData to true after a full page and to false after a short one. onLoad reads it to
     * turn pull-load back on when items are already present.
     */
    private boolean                           canLoadMore  = false;

    {
        mNeicanItemLists = new ArrayList<UserNeicamListItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setTitle("我的内参");
        mRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_neican, null);

        mListView = (XListView) mRoot.findViewById(R.id.neicanlist);
        mListView.getHeaderView().setBackgroundColor(0xfff5f5f5);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setFooterVisible(false);
        mListView.setFooterDividersEnabled(false);
        // The adapter is given mNeicanItemLists itself, so the changes fillData makes appear after
        // notifyDataSetChanged without passing in a new list.
        mListAdapter = new NeicanListAdapter<UserNeicamListItem>(getActivity(), mNeicanItemLists);
        mListView.setAdapter(mListAdapter);

        mLoad = (LinearLayout) mRoot.findViewById(R.id.neicanload);
        mLoadimg = (ImageView) mRoot.findViewById(R.id.neicanload_img);
        mLoadText = (TextView) mRoot.findViewById(R.id.neicanload_text);
        // Tapping the overlay retries through onLoad. It only responds after a failed first load,
        // because showLoadingRequest makes it unclickable and hideLoadingRequest(false) makes it
        // clickable again.
        mLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLoad();
            }
        });
        mLoader = new ImageLoader(getActivity());
        mNoContent = mRoot.findViewById(R.id.nocontentimage);

        return mRoot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter that the list view reports for this position; a null
        // item opens nothing.
        UserNeicamListItem neicanItemList = (UserNeicamListItem) parent.getAdapter().getItem(position);
        if (neicanItemList != null) {
            NeicanInterface neicanThrough = new NeicanInterface(String.valueOf(neicanItemList.getId()), getContext());
            neicanThrough.setisMyNeican(true);
            neicanThrough.gotoNeiCan();
        }
    }

    private void showLoadingRequest() {
        mLoad.setVisibility(View.VISIBLE);
        mLoadimg.setBackgroundResource(R.anim.frame_loading);
        final AnimationDrawable anim = (AnimationDrawable) mLoadimg.getBackground();
        // The frame animation is started from a posted Runnable, so start() runs on a later pass
        // of the UI thread rather than inside this call.
        mLoadimg.post(new Runnable() {

            @Override
            public void run() {
                anim.start();
            }
        });
        mLoadText.setText("加载中...");
        mLoad.setClickable(false);
    }

    /**
     * On success the overlay is hidden. On failure it stays visible with the no-network image and
     * retry text, and becomes tappable.
     */
    private void hideLoadingRequest(boolean isSuccess) {
        if (isSuccess) {
            mLoad.setVisibility(View.GONE);
        } else {
            mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
            mLoadText.setText("网络连接异常，请点击屏幕重试");
            mLoad.setClickable(true);
        }
    }

    @Override
    protected void onLoad() {
        requestCount = 1;
        // Fetches only when nothing has been loaded yet. If items are already present, it makes no
        // request and only re-enables pull-load when the last page was full.
        if (0 == mNeicanItemLists.size()) {
            getData(LIST_TYPE_FIRSTLOAD, -1L);
        } else {
            if (null != mListView && canLoadMore) {
                mListView.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        requestCount++;
        // With no items yet, the request is sent as REFRESH so that fillData clears the list
        // before adding. Otherwise it is sent as LOADMORE and the results are appended. Both pass
        // the saved cursor.
        if (mNeicanItemLists.isEmpty()) {
            getData(LIST_TYPE_REFRESH, requestPage);
        } else {
            getData(LIST_TYPE_LOADMORE, requestPage);
        }

    }

    @Override
    public void onRefresh() {
        getData(LIST_TYPE_REFRESH, -1L);
    }

    private void getData(final int loadType, long requestPage) {

        String userid = UserManager.getInstance().getUserId();
        // The page size of 10 here must match the size < 10 check in fillData, which decides
        // whether more pages exist. The tid cursor is appended only when it is positive, so -1
        // requests the first page.
        String url = String.format(ApiUrls3.MYNEICAN, userid, 10);
        if (requestPage > 0) {
            url += "&tid=" + requestPage;
        }

        JsonRequest<UserNeiCanResult> net_request = new JsonRequest<UserNeiCanResult>(0, url, new RequestHandlerListener<UserNeiCanResult>(getContext()) {
            @Override
            public void onFailure(String logTag, int statusCode, String message, Object rawData) {
                super.onFailure(logTag, statusCode, message, rawData);
                // Undoes the increment made by onLoadMore, but leaves the count at 1 when it is
                // already 1.
                if (requestCount != 1) {
                    requestCount--;
                }
                // A failed first load is shown by the overlay instead of a toast. Other failures
                // show the server message as a toast when it is not empty.
                if (LIST_TYPE_FIRSTLOAD != loadType && !StringUtils.isEmpty(message)) {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (LIST_TYPE_FIRSTLOAD == loadType) {
                    showLoadingRequest();
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (loadType == LIST_TYPE_REFRESH) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                if (LIST_TYPE_FIRSTLOAD == loadType) {
                    hideLoading(request);
                    hideLoadingRequest(request == null || !request.isSuccess() ? false : true);
                }
            }

            @Override
            public void onSuccess(String logTag, UserNeiCanResult result) {
                // A null result fails this instanceof test and is dropped. Otherwise the refresh
                // time is stored under the MYNEICAN constant and shown on the header. The result
                // then goes to updateUi with the load type in arg1, so fillData runs later from
                // the message queue.
                if (result instanceof UserNeiCanResult) {
                    saveRefreshTime(ApiUrls3.MYNEICAN);
                    mListView.setRefreshTime(getRefreshTime(ApiUrls3.MYNEICAN));
                    Message message = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
                    message.obj = result;
                    message.arg1 = loadType;
                    updateUi.sendMessage(message);
                }
            }
        }, UserNeiCanResult.class);
        send(net_request);

    }

    /** 更新界面 */
    private Handler updateUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 更新方式：直接从网络获取
                case UPDATE_WITH_NETWORK: {
                    fillData(msg.arg1, (UserNeiCanResult) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Message 1 triggers another notifyDataSetChanged. fillData posts it right after its own
     * direct call, so the adapter is refreshed a second time on a later pass of the queue.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mListAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Example: a first load returning 10 items whose last id is 500 fills the list, sets
     * requestPage to 500 and enables pull-load. The next load-more then sends tid=500; if it
     * returns 4 items, they are appended and pull-load is turned off.
     */
    private synchronized void fillData(int loadType, UserNeiCanResult result) {

        // Clearing comes before the data checks, so a refresh whose result has no list leaves the
        // list empty.
        if (loadType == LIST_TYPE_REFRESH || LIST_TYPE_FIRSTLOAD == loadType) {
            mNeicanItemLists.clear();
            requestPage = -1;
        }
        if (result == null || result.getData() == null || result.getData().getList() == null) {
            mListAdapter.notifyDataSetChanged();
            return;
        }

        // 首页无数据时显示空页面
        if (requestPage == -1 && result.getData().getList().size() == 0) {
            mNoContent.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            return;
        } else {
            mNoContent.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

        }

        mNeicanItemLists.addAll(result.getData().getList());
        mListAdapter.notifyDataSetChanged();
        uiHandler.sendEmptyMessage(1);

        // A page shorter than 10 is taken as the last one. A full page saves its last item's id as
        // the next cursor.
        if (result.getData().getList().size() < 10) {
            mListView.setPullLoadEnable(false);
            canLoadMore = false;
        } else {
            int size = result.getData().getList().size();
            UserNeicamListItem lastItem = result.getData().getList().get(size - 1);
            requestPage = lastItem.getId();
            mListView.setPullLoadEnable(true);
            canLoadMore = true;
        }

        if (mNeicanItemLists.isEmpty()) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row adapter for the list. Each row gets its views through ViewHolder for the neicanlistitem
     * layout, and when no view is passed in, the holder's view is used and tagged with the holder.
     * mList is the same list given to the constructor, so it sees every change made to
     * mNeicanItemLists.
     */
    public class NeicanListAdapter<T> extends BaseListAdapter<T> {

        List<T> mList;

        public NeicanListAdapter(Context context, List<T> list) {
            super(context, list);
            mList = list;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder hodler = ViewHolder.getInstance(context, view, parent, R.layout.neicanlistitem);
            if (null == view) {
                view = hodler.getView();
                view.setTag(hodler);
            }

            ImageView imageView = (ImageView) hodler.getView(R.id.neicanimage);
            TextView textView = (TextView) hodler.getView(R.id.neicantougu);
            TextView textLong = (TextView) hodler.getView(R.id.neicanlong);
            TextView textOrderNum = (TextView) hodler.getView(R.id.neicanordernum);
            TextView textState = (TextView) hodler.getView(R.id.neicanstate);
            CircleImage circleImage = (CircleImage) hodler.getView(R.id.neicantouguimage);
            TextView textTouguName = (TextView) hodler.getView(R.id.neicantouguname);
            TextView tv_start = (TextView) hodler.getView(R.id.tv_start);

            // Items are cast to UserNeicamListItem whatever T is, so this adapter works only with
            // lists of that type.
            UserNeicamListItem neicanItemList = (UserNeicamListItem) mList.get(position);
            if (neicanItemList != null) {
                textOrderNum.setText(neicanItemList.getPurchaseamount() + "人订阅");
                if (neicanItemList.getUsername() != null) {
                    textTouguName.setText(neicanItemList.getUsername());
                } else {
                    textTouguName.setText("");
                }

                if (neicanItemList.getHeadimg() != null) {
                    mLoader.downLoadImage(neicanItemList.getHeadimg(), circleImage, R.drawable.head_default,
                            R.drawable.head_default);
                } else {
                    circleImage.setImageResource(R.drawable.head_default);
                }
                if (neicanItemList.getTitle() != null)
                {
                    // The title is parsed as HTML, so its markup is rendered rather than shown as
                    // text. A null title leaves the text view as it was.
                    textView.setText(Html.fromHtml(neicanItemList.getTitle()));
                }
                // intToStatus sets the badge background as a side effect. For an unlisted code it
                // returns null, and no text is set here.
                String strStatus = intToStatus(textState, neicanItemList.getStatus());
                if (strStatus != null) {
                    textState.setText(strStatus);
                }
            }

            return view;
        }

        /**
         * Resets the badge to the fd8b00 background first, then maps each known status code to its
         * label. Code 0 switches to the b3b3b3 background and 40 to 00c09c. Codes -10, 10 and 20
         * keep the reset background, and 30 and 50 share one label.
         */
        private String intToStatus(TextView view, int id) {
            String status = null;
            view.setBackgroundResource(R.drawable.round_corner_rect_bg_fd8b00);
            switch (id) {
                case -10: {
                    status = "投顾删除";
                }
                    break;
                case 0: {
                    status = "已结束";
                    view.setBackgroundResource(R.drawable.round_corner_rect_bg_b3b3b3);
                }
                    break;
                case 10: {
                    // 被驳回
                    status = "被驳回";
                }
                    break;
                case 20: {
                    // 待审核
                    status = "待审核";
                }
                    break;
                case 30:
                case 50: {
                    status = "更新中";
                    view.setBackgroundResource(R.drawable.round_corner_rect_bg_fd8b00);
                }
                    break;
                case 40: {
                    // 即将更新
                    status = "即将更新";
                    view.setBackgroundResource(R.drawable.round_corner_rect_bg_00c09c);
                }
                    break;
                default:
                    break;
            }
            return status;
        }
    }
}
