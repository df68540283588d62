/*
 * Shows a paged list of posts for one subscription id, with a header for its title, validity and
 * author. getData builds the request URL and sends a JsonRequest. onSuccess posts the result
 * through the updateUi Handler to fillData. fillData clears the list on refresh or first load,
 * fills the header, and opens the pay screen instead when the result marks the item as not bought.
 * Otherwise it appends the page and stores the last item's id in requestPage, which becomes the
 * cursor for the next load-more request. NeicanAdapter renders each post as text plus an image
 * grid, and webViewClient routes link clicks to activities or back into the WebView.
 */
package com.quanorio.tougu.fragments;

import android.content.Context;
import unnamed.UserManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.FinacialWebViewActivity;
import com.quanorio.tougu.activity.ImageViewerWithGifActivity;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.NeicanPayActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.XiangNeiCanResult;
import com.quanorio.tougu.presenter.IAskListPresenter;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.TimeUtil;
import com.quanorio.tougu.views.LinkMovementTextView;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.xlistview.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AdviserNavigator;
import unnamed.ApiUrls2;
import unnamed.BaseListAdapter;
import unnamed.JsonRequest;
import unnamed.ImageLoader;
import unnamed.HttpHeaderUtils;
import unnamed.BaseListAdapter.ViewHolder;

/**
 * Acts as both the refresh and the load-more listener of the XListView, so pull-down and pull-up
 * both end in getData with a different load type.
 */
public class XiangNeicanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener , XListView.IXListViewListener {
    View mRoot;
    XListView mListView;
    NeicanAdapter<XiangNeiCanResult.XiangNeicamListItem> mListAdapter;
    /**
     * Status code of the last shown header; fillData reads 0, 30, 40 and 50 to pick the validity
     * text.
     */
    int mState;
    /**
     * Side length in pixels of one grid image, replaced in onCreateView by a third of the screen
     * width minus 15.
     */
    int mImageWid = 155;
    /**
     * The load type travels with the request and decides which spinner is stopped, whether errors
     * are toasted, and whether fillData clears the list first.
     */
    private static final int LIST_TYPE_REFRESH = 1; // 从刷新按钮进入
    private static final int LIST_TYPE_LOADMORE = 2; // 从底部加载更多按钮进入
    private static final int LIST_TYPE_FIRSTLOAD = 3; // 第一次启动加载页面
    /**
     * Data part of the last successful response; the header click and setXiangImageLayout read it,
     * so both do nothing useful before the first result.
     */
    private XiangNeiCanResult.XiangNeicamList mTouguList;
    /**
     * Cursor for the next page: the id of the last item received, or -1 for no cursor, in which
     * case getData adds no cid parameter.
     */
    private long requestPage = -1;
    /**
     * Backing list shared with mListAdapter, so it must only be changed on the UI thread and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<XiangNeiCanResult.XiangNeicamListItem> mNeicanItemLists = new ArrayList<XiangNeiCanResult.XiangNeicamListItem>();;
    /**
     * Set only when the last page had items; onLoad uses it to re-enable pull-to-load-more.
     */
    private boolean canLoadMore = false;
    LinearLayout mLoad;
    TextView mLoadText;
    ImageView mLoadimg;
    TextView mTitle,mName,mTimelong;
    CircleImage mHead;
    ImageLoader mLoader;
    /**
     * Filled from the constructor or, after recreation, from the "neicanid" argument in onCreate;
     * it is the first value formatted into the list URL.
     */
    String mNeicanId = "";
    /**
     * Used by NeicanAdapter to turn each post's plain text into a clickable SpannableString.
     */
    IAskListPresenter mIAskListPresenter = new IAskListPresenter(this);
    View mNoNeican;

    public XiangNeicanFragment() {
    }

    /**
     * This id is the first argument of the list request URL for every page. It is kept in the
     * arguments, so a fragment recreated through the no-argument constructor reads it back in
     * onCreate.
     */
    public XiangNeicanFragment(String id) {
        mNeicanId = id;
        Bundle args = new Bundle();
        args.putString("neicanid", id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        setTitle("我的内参");
        // The fragment's views are looked up from this root, so every field below stays null until
        // onCreateView has run.
        mRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xiangneican, null);
        mListView = (XListView) mRoot.findViewById(R.id.neicanlist);
        mListView.getHeaderView().setBackgroundColor(0xfff5f5f5);
        mListView.setXListViewListener(this);
        // The footer stays hidden until fillData receives a non-empty page and calls
        // setPullLoadEnable(true).
        mListView.setFooterVisible(false);
        mListView.setFooterDividersEnabled(false);

        mListAdapter = new NeicanAdapter<XiangNeiCanResult.XiangNeicamListItem>(this, getActivity(), mNeicanItemLists);
        mListView.setAdapter(mListAdapter);
        mLoad = (LinearLayout) mRoot.findViewById(R.id.neicanload);
        mLoadimg = (ImageView) mRoot.findViewById(R.id.neicanload_img);
        mLoadText = (TextView) mRoot.findViewById(R.id.neicanload_text);
        // The loading overlay is clickable only after a failed first load, and a click routes
        // through onClick to onLoad as a retry.
        mLoad.setOnClickListener(this);
        mLoader = new ImageLoader(getActivity());
        mTitle = (TextView) mRoot.findViewById(R.id.neicantitle);
        mName = (TextView) mRoot.findViewById(R.id.neicantouguname);
        mTimelong = (TextView) mRoot.findViewById(R.id.neicantimelong);
        mHead = (CircleImage) mRoot.findViewById(R.id.neicantouguimage);
        mHead.setOnClickListener(this);
        mName.setOnClickListener(this);
        mNoNeican =  mRoot.findViewById(R.id.noneicanimage);
        // With a screen 1080 pixels wide, mImageWid becomes 1080 / 3 - 15 = 345, so three grid
        // images fit on one row.
        DisplayMetrics dm = new DisplayMetrics();
        if (mActivity != null) mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mImageWid = dm.widthPixels / 3 - 15;
        return mRoot;
    }

    @Override
    public void onClick(View v) {
        // Both header views lead to the author's home page, but only once a result with a user and
        // a non-null user name has arrived.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.neicanload:
                onLoad();
                break;
            case R.id.neicantouguname:
            case R.id.neicantouguimage:
                if (mTouguList != null) {
                    XiangNeiCanResult.NeicanUser neicanUser = mTouguList.getUser();
                    if (neicanUser != null) {
                        String name = neicanUser.getUserName();
                        if (name != null)
                            AdviserNavigator.ToAdviserHome(getContext(), name, neicanUser.getUserId());
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id the constructor stored, because the system recreates fragments with the
        // no-argument constructor.
        if (getArguments() != null) mNeicanId = getArguments().getString("neicanid");
    }

    /**
     * Called from onStart only for the first load; the overlay covers the list while the frame
     * animation runs.
     */
    final void showLoadingRequest() {
        mLoad.setVisibility(View.VISIBLE);
        mLoadimg.setBackgroundResource(R.anim.frame_loading);
        final AnimationDrawable aniDrawable = (AnimationDrawable) mLoadimg.getBackground();
        // start() is posted so that it runs on a later pass of the view's message loop, after the
        // background has been set on the view.
        mLoadimg.post(new Runnable() {
            @Override
            public void run() {
                aniDrawable.start();
            }
        });
        mLoadText.setText("加载中...");
        // Taps are ignored while loading so a retry cannot be triggered during a request.
        mLoad.setClickable(false);
    }

    /**
     * On failure the overlay stays visible and turns into a retry button showing the no-network
     * icon.
     */
    final void hideLoadingRequest(boolean isSucc) {
        if (isSucc) {
            mLoad.setVisibility(View.GONE);
        } else {
            mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
            mLoadText.setText("网络连接异常，请点击屏幕重试");
            mLoad.setClickable(true);
        }
    }
    @Override
    protected void onLoad() {
        // With nothing loaded, this acts as the first load (also the retry path); otherwise it
        // only restores pull-up loading if the last page allowed it.
        if (mNeicanItemLists.size() == 0) {
            getData(LIST_TYPE_FIRSTLOAD, -1);
        } else {
            if (mListView != null && canLoadMore)
                mListView.setPullLoadEnable(true);
        }
    }
    @Override
    public void onLoadMore() {
        // With an empty list the load counts as a refresh, so fillData clears the list and onEnd
        // stops the refresh indicator instead of the footer.
        if (mNeicanItemLists.isEmpty()) {
            getData(LIST_TYPE_REFRESH, requestPage);
        } else {
            getData(LIST_TYPE_LOADMORE, requestPage);
        }
    }

    @Override
    public void onRefresh() {
        // Passes -1 so no cursor is sent and the first page is fetched again.
        getData(LIST_TYPE_REFRESH, -1);
    }

    /**
     * pid is the cursor; any value of 0 or less requests the first page.
     */
    private void getData(final int loadType, long pid) {
        String neican = ApiUrls2.XIANGNEICAN;
        String userId = UserManager.getInstance().getUserId();
        // The format takes the subscription id, the current user id and the number 10, in that
        // order.
        String url = String.format(neican,mNeicanId, userId, 10);
        // For example, with requestPage 1234 a load-more adds "&cid=1234" to the URL.
        if (pid > 0) url = url + "&cid=" + pid;
        JsonRequest<XiangNeiCanResult> request = new JsonRequest<XiangNeiCanResult>(0, url, new RequestHandlerListener<XiangNeiCanResult>(getContext()) {
            @Override
            public void onFailure(String errorCode, int httpCode, String errorMsgUser, Object extra) {
                super.onFailure(errorCode, httpCode, errorMsgUser, extra);
                // First-load failures are shown by the retry overlay from onEnd, so only refresh
                // and load-more failures get a toast.
                if (LIST_TYPE_FIRSTLOAD != loadType && !StringUtils.isEmpty(errorMsgUser)) {
                    Toast.makeText(mActivity, errorMsgUser, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (LIST_TYPE_FIRSTLOAD == loadType)
                    showLoadingRequest();
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                // Only the indicator that matches how the request started is stopped; first load
                // and load-more both stop the footer.
                if (loadType == LIST_TYPE_REFRESH) {
                    mListView.stopRefresh();
                } else  {
                    mListView.stopLoadMore();
                }
                if (LIST_TYPE_FIRSTLOAD == loadType) {
                    hideLoading(request);
                    // A null request or one not marked successful leaves the overlay in its retry
                    // state.
                    boolean success = true;
                    if (request == null || !request.isSuccess())
                        success = false;
                    hideLoadingRequest(success);
                }
            }

            @Override
            public void onSuccess(String url, XiangNeiCanResult response) {
                // instanceof is false for null, so a null response never reaches fillData.
                if (response instanceof XiangNeiCanResult) {
                    XiangNeiCanResult as = response;
                    // The refresh time is stored under the MYNEICAN key and read straight back, so
                    // the pull header shows the time of this fetch.
                    saveRefreshTime(ApiUrls2.MYNEICAN);
                    mListView.setRefreshTime(getRefreshTime(ApiUrls2.MYNEICAN));
                    // The load type rides in arg1 so fillData can tell a refresh from a load-more.
                    Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
                    msg.obj = as;
                    msg.arg1 = loadType;
                    updateUi.sendMessage(msg);
                }
            }
        }, XiangNeiCanResult.class);
        send(request);
    }

    /**
     * A Handler built with no Looper binds to the thread creating the fragment, so fillData runs
     * there rather than on the request callback's thread.
     */
    Handler updateUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_WITH_NETWORK:
                    fillData(msg.arg1, (XiangNeiCanResult) msg.obj);
                    break;
            }
        }
    };
    /**
     * Returns the Chinese weekday name for the date in the device's default time zone.
     */
    public String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index
        // into weekDays; Monday gives 2 - 1 = 1.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
    /**
     * Applies one response to the list and header; loadType is the value getData put in the
     * message's arg1.
     */
    final synchronized void fillData(int loadType, final XiangNeiCanResult result) {

        // Refresh and first load replace the list and reset the cursor; load-more keeps both and
        // appends.
        if (loadType == LIST_TYPE_REFRESH || LIST_TYPE_FIRSTLOAD == loadType) {
            mNeicanItemLists.clear();
            requestPage = -1;
            mListAdapter.notifyDataSetChanged();
        }
        // A response without data or without a list changes nothing beyond the clearing above.
        if (result != null && result.getData() != null && result.getData().getList() != null) {
            mTouguList = result.getData();
            //    填充数据
            if (mTouguList.getTips() != null)
                if (mTouguList.getTips().getTitle() != null) {
                    // The header is filled only when tips and their title are present.
                    mTitle.setText(mTouguList.getTips().getTitle());
                    mState = mTouguList.getTips().getStatus();
                    long endTime = mTouguList.getTips().getDateEndtime();
                    String endTimeStr = TimeUtil.formatTimeStr(endTime, "yyyy-MM-dd");
                    String endWeek = getWeekOfDate(new Date(endTime));
                    // State 0 shows the end date as ended, 30 and 50 show it as the validity
                    // limit, and 40 shows the start date instead; other states leave the old text.
                    if (mState == 0) {
                        mTimelong.setText(endTimeStr + endWeek + "已结束");
                    } else if (mState == 50) {
                        mTimelong.setText("有效期至" + endTimeStr + endWeek);
                    } else if (mState == 30) {
                        mTimelong.setText("有效期至" + endTimeStr + endWeek);
                    } else if (mState == 40){
                        long beginTime = mTouguList.getTips().getDateBegintime();
                        String beginTimeStr = TimeUtil.formatTimeStr(beginTime, "yyyy-MM-dd");
                        mTimelong.setText(beginTimeStr + getWeekOfDate(new Date(beginTime)) + "开始更新");
                        // For state 40 an empty list shows the placeholder image and returns
                        // before the pay check, so the pay screen is not opened in that case.
                        if (result.getData().getList().size() == 0) {
                            mNoNeican.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            return;
                        }
                    }
            }
            // Items are appended in response order after the clear above, so the adapter sees the
            // new page at once.
            mNeicanItemLists.addAll(result.getData().getList());
            mListAdapter.notifyDataSetChanged();
            // Sends a second notifyDataSetChanged through uiHandler, which runs on a later pass of
            // the UI message loop.
            uiHandler.sendEmptyMessage(1);
            // The user name and head image are applied only when present, so a missing value keeps
            // what the views showed before.
            if (mTouguList.getUser() != null) {
                if (mTouguList.getUser().getUserName() != null) {
                    mName.setText(mTouguList.getUser().getUserName());
                }
                if (mTouguList.getUser().getHeadImage() != null) {
                    mLoader.downLoadImage(mTouguList.getUser().getHeadImage(), mHead, R.drawable.head_default, R.drawable.head_default);
                }
            }

            // A not-bought flag sends the user to the pay screen and closes this one; with no tips
            // the list is shown normally.
            if (mTouguList.getTips() != null && mTouguList.getTips().isBuy() == false) {
                gotoPay(mTouguList);
                finish();
            } else {

                mListView.setVisibility(View.VISIBLE);
                // requestPage is still -1 only if no page has been received since the last
                // refresh. That makes this the first-page-empty case; an empty later page just
                // disables loading more.
                if (requestPage == -1 && result.getData().getList().size() == 0) {
                    mListView.setVisibility(View.GONE);
                    mNoNeican.setVisibility(View.VISIBLE);
                } else {
                    // An empty later page disables pull-up loading and leaves the cursor
                    // unchanged.
                    if (result.getData().getList().size() < 1) {
                        mListView.setPullLoadEnable(false);
                        canLoadMore = false;
                    } else {
                        // The last item's id becomes the cursor; for a page whose last item has id
                        // 1234, the next load-more sends cid=1234.
                        int size = result.getData().getList().size();
                        XiangNeiCanResult.XiangNeicamListItem item = result.getData().getList().get(size - 1);
                        requestPage = item.getId();
                        mListView.setPullLoadEnable(true);
                        canLoadMore = true;
                    }
                    // The list is hidden whenever nothing has accumulated, even if this branch was
                    // reached.
                    if (mNeicanItemLists.isEmpty()) {
                        mListView.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * getTips() must be non-null here. Every field the pay screen shows is copied into the intent.
     */
    private void gotoPay(XiangNeiCanResult.XiangNeicamList data) {
        Intent intent = new Intent();
        intent.setClass(getContext(), NeicanPayActivity.class);
        intent.putExtra("imgurl", data.getTips().getImg());
        intent.putExtra("title", data.getTips().getTitle());
        intent.putExtra("dingnum", data.getTips().getPurchaseamount());
        intent.putExtra("state", data.getTips().getStatus());
        intent.putExtra("timestart", data.getTips().getDateBegintime());
        intent.putExtra("timeend", data.getTips().getDateEndtime());
        intent.putExtra("content", data.getTips().getTdesc());
        intent.putExtra("ding", data.getTips().getYuanPrice());
        intent.putExtra("qian", data.getTips().getYuanSignprice());
        intent.putExtra("qianyue", data.getSignStatus());
        intent.putExtra("neicanid", data.getTips().getId());
        if (data.getUser() != null) {
            // The user id is concatenated with an empty string, so the pay screen receives it as a
            // String extra.
            intent.putExtra("touguid", "" + data.getUser().getUserId());
            intent.putExtra("name", data.getUser().getUserName());
            intent.putExtra("touguimage", data.getUser().getHeadImage());
        }
        startActivity(intent);
    }

    /**
     * Grid adapter for the image URLs of one post; each cell loads its image and opens the
     * full-screen viewer on click.
     */
    public static class ImageAdapter extends BaseAdapter {
        ArrayList<String> mList;
        final XiangNeicanFragment fragment;
        /**
         * The raw list is taken as the image URL list built by NeicanAdapter from the post's img
         * tags.
         */
        public ImageAdapter(XiangNeicanFragment f, ArrayList list) {
            mList = list;
            fragment = f;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the URL; callers needing the URL read mList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ImageView img = null;
            if (view == null) {
                img = new ImageView(fragment.getContext());
                // Several images get square cells of mImageWid, while a single image keeps its own
                // size.
                if (getCount() > 1)
                    img.setLayoutParams(new AbsListView.LayoutParams(fragment.mImageWid, fragment.mImageWid));
                else
                    img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The layout and padding are set only on new views; recycled views keep them and
                // only get a new image and click target.
                img.setAdjustViewBounds(true);
                img.setScaleType(ImageView.ScaleType.FIT_XY); // 设置图片填充到视图大小的方式
                img.setPadding(8, 8, 8, 8);
            } else {
                img = (ImageView) view;
            }
            // The neicandefault drawable is used both while loading and on failure.
            fragment.mLoader.downLoadImage(mList.get(position), img, R.drawable.neicandefault, R.drawable.neicandefault);
            // The listener is replaced on each bind so it always opens the URL of the current
            // position.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment.getActivity() != null) {
                        Intent intent = new Intent(fragment.getActivity(), ImageViewerWithGifActivity.class);
                        intent.putExtra("BUNDLE_PARAM_FILEPATH", mList.get(position));
                        fragment.startActivity(intent);
                    }
                }
            });
            return img;
        }
    }

    /**
     * Message code for updateUi; it is the only case that handler acts on.
     */
    private static final int UPDATE_WITH_NETWORK = 2;
    /**
     * Renders one post per row: timestamp, text with clickable spans, and an image grid sized from
     * mImageWid.
     */
    public static class NeicanAdapter<T> extends BaseListAdapter<T> {
        final XiangNeicanFragment fragment;
        List<T> mList;
        public NeicanAdapter(XiangNeicanFragment f,Context context, List<T> list) {
            super(context, list);
            fragment = f;
            mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder.getInstance is given the convert view, so recycled rows reuse the cached
            // child views.
            ViewHolder h = ViewHolder.getInstance(context, convertView, parent, R.layout.xiangneicanlist);
            if (convertView == null) {
                convertView = h.getView();
                convertView.setTag(h);
            }
            final View root = h.getView(R.id.xiangroot);
            TextView mTime = (TextView) h.getView(R.id.xiangneicantime);
            WebView mText = (WebView) h.getView(R.id.xiangneicantext);
            LinkMovementTextView mContent = (LinkMovementTextView) h.getView(R.id.xiangneicancontent);
            GridView mGridview = (GridView) h.getView(R.id.xiangneicangrid);
            // The time label and WebView are made non-interactive so taps on the row go to the
            // text spans and images.
            mTime.setClickable(false);
            mTime.setEnabled(false);
            mTime.setFocusable(false);
            mText.setClickable(false);
            mText.setFocusableInTouchMode(false);
            mText.setWillNotCacheDrawing(true);
            mText.setDrawingCacheEnabled(false);
            // The WebView skips its cache and shares fragment.webViewClient, so any link it
            // follows goes through the routing below.
            mText.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // -1 as an ARGB int is opaque white; the same value is used for the row, time, grid
            // and text backgrounds.
            mText.setBackgroundColor(-1);
            mText.setWebViewClient(fragment.webViewClient);

            // The cast assumes the list holds XiangNeicamListItem, which is how onCreateView
            // creates this adapter.
            XiangNeiCanResult.XiangNeicamListItem neicanItem = (XiangNeiCanResult.XiangNeicamListItem) mList.get(position);
            if (neicanItem != null) {
                root.setBackgroundColor(-1);
                mTime.setBackgroundColor(-1);
                mGridview.setBackgroundColor(-1);
                root.setDrawingCacheBackgroundColor(-1);

                if (neicanItem.getContent() != null) {
                    // Image URLs are read from the original HTML before clearImageTag removes the
                    // tags from the text.
                    ArrayList<String> list = HtmlUtils.parseImgTag(neicanItem.getContent());
                    // Line breaks are turned into CRLF before the image tags are removed and
                    // &nbsp; is replaced, so paragraph and <br> breaks still show in the plain
                    // text.
                    String text = neicanItem.getContent().replaceAll("<br>", "\r\n").replaceAll("</p>", "\r\n</p>");
                    // LinkMovementMethod makes the spans from handleAskStr respond to taps.
                    mContent.setMovementMethod(LinkMovementMethod.getInstance());
                    // If handleAskStr returns null, the text from the recycled row's previous item
                    // stays in place.
                    SpannableString span = fragment.mIAskListPresenter.handleAskStr(HtmlUtils.clearImageTag(text).replaceAll("&nbsp;", " "));
                    if (span != null) {
                        mContent.setText(span);
                    }
                    mContent.setBackgroundColor(-1);

                    mGridview.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams param = mGridview.getLayoutParams();
                    int size1, column;
                    int wid = fragment.mImageWid;
                    // With 4 images the grid is 2 by 2 and 2 * wid tall; otherwise there are up to
                    // 3 columns and ceil(n / 3) rows.
                    if (list != null) {
                        // 4张图片2*2行列显示
                        if (list.size() == 4) {
                            mGridview.setNumColumns(2);
                            size1 = wid * 2;
                        } else {
                            // For 5 images: 3 columns, 5 % 3 is not 0 so rows = 5 / 3 + 1 = 2, and
                            // the height is 2 * wid.
                            column = (list.size() > 3 ? 3 : list.size());
                            mGridview.setNumColumns(column);
                            int row;
                            if (list.size() % 3 == 0) {
                                row = list.size() / 3;
                            } else {
                                row = list.size() / 3 + 1;
                            }
                            size1 = row * wid;
                        }
                        // The grid height is fixed by hand because the row computes it from the
                        // image count rather than from the grid's content.
                        param.height = size1;
                        mGridview.setLayoutParams(param);
                        // A new ImageAdapter is made on each bind, so a recycled row never shows
                        // the previous item's images.
                        mGridview.setAdapter(new ImageAdapter(fragment, list));
                    } else {
                        mGridview.setVisibility(View.GONE);
                    }
                } else {
                    // Rows with no content are cleared so a recycled row does not keep the old
                    // text and images.
                    mContent.setText("");
                    mGridview.setVisibility(View.GONE);
                }

                mTime.setEnabled(false);
                if (neicanItem.getStrCtime() != null) {
                    mTime.setText(neicanItem.getStrCtime());
                }
                if (neicanItem.getContent() != null) {
                }
                // The holder is stored again on each bind, including for recycled views.
                convertView.setTag(h);
            }
            return convertView;
        }
    }

    /**
     * Handles message 1 from fillData with one more notifyDataSetChanged on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Shared by every row's WebView; each branch of shouldOverrideUrlLoading decides where a
     * clicked URL goes instead of letting the WebView load it.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with the app's own scheme are wrapped in a VIEW intent and handed to
            // MainActivity.dealBrowserIntent.
            if (!StringUtils.isEmpty(url) && url.startsWith("aitougu://tougu")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                MainActivity.dealBrowserIntent(getContext(), intent);
            } else if (!StringUtils.isEmpty(url) && url.indexOf("app.broker.example/ylb/tx.jspa") > 0) {
                // A matching wealth link is replaced by a gateway URL that carries the access
                // token, the user id and the encoded guide page as query values.
                String url2 = "https://wealth.broker.example/m/app/finaguide.html";
                url2 = URLEncoder.encode(url2);
                url2 = String.format("https://wealth.broker.example/m/app/gateway.html?token=%s&userid=%s&url=%s"
                        , UserManager.getInstance().getAccessToken()
                        , UserManager.getInstance().getUserId()
                        , url2);
                FinacialWebViewActivity.gotoWebViewActivity(getContext(), "盈利宝理财", url2);
            } else if (!StringUtils.isEmpty(url) && url.indexOf("virtual/passportLogin") > 0) {
                // Login links first require sign-in, then mobile binding when getIsNeedComplete is
                // "1"; only then does the WebView load them with the app's headers.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), NewLoginActivity.class));
                }else if (UserManager.getInstance().isLogin() && UserManager.getInstance().getIsNeedComplete().equals("1")) {
                    BindMobileActivity.gotoBindMobileActivity(XiangNeicanFragment.this);
                }else {
                    view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
                }
            } else if (!StringUtils.isEmpty(url) && url.endsWith(".apk") && url.contains("broker.example")) {
                // A matching .apk link is handed to the system as a VIEW intent rather than loaded
                // in the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (getActivity() != null && !StringUtils.isEmpty(url) && url.endsWith("jpg")
                    || url.endsWith("JPG")
                    || url.endsWith("png")
                    || url.endsWith("PNG")
                    || url.endsWith("gif")
                    || url.endsWith("GIF")) {
                // Image links open the full-screen viewer with the URL as the file path extra.
                Intent intent = new Intent(getActivity(), ImageViewerWithGifActivity.class);
                intent.putExtra("BUNDLE_PARAM_FILEPATH", url);
                startActivity(intent);
            } else {
                // Other URLs are classified by HtmlUtils; plain web links load in place with
                // headers, and every other type goes to handleOnClick.
                HtmlUtils.ClickSpanBean span = HtmlUtils.getClickSpanBean(url);
                if (HtmlUtils.TypeClick.URL == span.type) {
                    view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
                } else  {
                    HtmlUtils.handleOnClick(getContext(), span);
                    }
                }
            // Returning true after every branch means the WebView never loads a URL by itself.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with certificate errors are not loaded, since cancel stops the load.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The fragment title follows the page title, falling back to an empty string when the
            // page has none.
            String title = view.getTitle();
            if (title == null) title = "";
            setTitle(title);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    };
    /**
     * Maps a status code to its label and sets a matching background on the view; any other code
     * returns null and leaves the background unchanged.
     */
    private String intToStatus(TextView view, int state) {
        String stateStr = null;
        switch (state){
            // -10 shows the deleted label on grey; the codes 0 to 50 follow in steps of 10.
            case -10:
                stateStr = "投顾删除";
                view.setBackgroundColor(0xff808080);
                break;
            case 0:
                stateStr = "已结束";
                view.setBackgroundColor(0xfff5f5f5); // 文字背景灰色
                break;
            case 10:
                stateStr = "被驳回";
                view.setBackgroundColor(0xffff0000); // 文字背景红色
                break;
            case 20:
                stateStr = "待审核";
                view.setBackgroundColor(0xff00ff00);
                break;
            case 30:
                stateStr = "已停售";
                view.setBackgroundColor(0xff112233); // 文字背景蓝色
                break;
            case 40:
                stateStr = "预售中";
                view.setBackgroundColor(0xff334455);
                break;
            case 50:
                stateStr = "更新中";
                view.setBackgroundColor(0xfffd8015);
                break;
        }
        return stateStr;
    }
    /**
     * Fills a header layout with the author and item details; it needs tips and user both non-null
     * and mTouguList set, since it reads the sign status from it.
     */
    private void setXiangImageLayout(View view, XiangNeiCanResult.NeicanTips tips, XiangNeiCanResult.NeicanUser user) {
        if (tips != null && user != null) {
            CircleImage head = (CircleImage) view.findViewById(R.id.neicantouguimage);
            TextView name = (TextView) view.findViewById(R.id.neicantouguname);
            ImageView  sinv = (ImageView) view.findViewById(R.id.tougusignv);
            TextView position = (TextView) view.findViewById(R.id.neicanname);
            ImageView neicanImage = (ImageView) view.findViewById(R.id.touguneicanimage);
            TextView neicanName = (TextView) view.findViewById(R.id.touguneicanname);
            TextView neicanDingNum = (TextView) view.findViewById(R.id.touguneicannum);
            TextView neicanTime = (TextView) view.findViewById(R.id.touguneicanlong);
            TextView neicanState = (TextView) view.findViewById(R.id.touguneicanstate);
            TextView neicanContent = (TextView) view.findViewById(R.id.touguneicancontent);
            TextView dingYue = (TextView) view.findViewById(R.id.dingyuejia);
            TextView qianYue = (TextView) view.findViewById(R.id.qianyuejia);
            if (user.getUserName() != null) {
                name.setText(user.getUserName());
            }
            if (user.getHeadImage() != null) {
                mLoader.downLoadImage(user.getHeadImage(), head, R.drawable.head_default, R.drawable.head_default);
            }
            // The verified badge is only made visible here and never hidden again, so a reused
            // view keeps it.
            if (user.getSignV() > 0) {
                sinv.setVisibility(View.VISIBLE);
            }
            if (user.getPosition() != null) {
                position.setText(user.getPosition());
            }
            if (tips.getTitle() != null) {
                neicanName.setText(StringUtils.replaceAllDoubleQuotationMarks(tips.getTitle()));
            }
            if (tips.getImg() != null) {
                mLoader.downLoadImage(tips.getImg(), neicanImage, R.drawable.neicandefault, R.drawable.neicandefault);
            }
            neicanDingNum.setText("<font color='0x333333'><b>" + tips.getPurchaseamount() + "</b></font><font color='0x888888'><b>人订阅</b></font>");
            // The validity line shows both dates in Chinese date format only when both timestamps
            // are positive.
            if (tips.getDateBegintime() > 0 && tips.getDateEndtime() > 0) {
                String timeStart = TimeUtil.formatTimeStr(tips.getDateBegintime(), "yyyy年MM月dd日");
                String timeEnd = TimeUtil.formatTimeStr(tips.getDateEndtime(), "yyyy年MM月dd日");
                String timeLong = timeStart + "-" + timeEnd;
                neicanTime.setText(Html.fromHtml("<font color='0x888888'><b>有效期：</b></font><font color='0x333333'><b>" + timeLong + "</b></font>"));
            }
            // The status label is applied only for known codes, and the result is also written to
            // the error log.
            String stateStr = intToStatus(neicanState, tips.getStatus());
            Log.e("neican", "neican statusStr:" + stateStr);
            if (stateStr != null) {
                neicanState.setText(stateStr);
            }
            if (tips.getTdesc() != null) {
                neicanContent.setText(tips.getTdesc());
            }
            // Status 0 and 2 show both price buttons on red and blue, 1 shows them on different
            // colors, and any other value leaves the buttons as they were.
            switch (mTouguList.getSignStatus()) {
                case 0:
                case 2:
                {
                    dingYue.setBackgroundColor(0xffff0000);  // 订阅的背景=红色
                    qianYue.setBackgroundColor(0xff0000ff);  // 签约的背景=蓝色
                    dingYue.setText("¥" + tips.getYuanPrice() + "订阅");
                    qianYue.setText("¥" + tips.getYuanSignprice() + "签约订阅");
                    break;
                }
                case 1:
                {
                    dingYue.setBackgroundColor(0x888888);
                    qianYue.setBackgroundColor(0x0000ff);
                    dingYue.setText("¥" + tips.getYuanPrice() + "订阅");
                    qianYue.setText("¥" + tips.getYuanSignprice() + "签约订阅");
                    break;
                }
            }
        }
    }
}
