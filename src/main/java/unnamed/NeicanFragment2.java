/*
 * Shows the detail page of one neican: a header with the adviser's name, avatar, title and
 * service-period text, above a paged list of entries. getData builds the request URL and sends a
 * JsonRequest whose callbacks drive the loading overlay and the list's refresh and load-more
 * indicators. On success the response is posted to the updateUi handler, and fillData then resets
 * or extends mNeicanItemLists. fillData also fills the header, stores the last item's id in
 * requestPage as the cursor for the next page, and may open the payment page and finish.
 * NeicanListAdapter renders each entry as text plus an image grid, and webViewClient routes links
 * tapped inside entry web views to app screens.
 */
package unnamed;

import android.content.Context;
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
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.module.neican.activity.NeicanPayActivity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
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

public class NeicanFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    /**
     * Message code for updateUi; the message carries the NeicanResponse in obj and the load type
     * in arg1, so fillData knows whether to clear before appending.
     */
    private static final int UPDATE_WITH_NETWORK = 0x02;

    //列表加载时3种加载类型
    private static final int LIST_TYPE_REFRESH = 1;// 刷新
    private static final int LIST_TYPE_LOADMORE = 2;// 加载更多
    /**
     * FIRSTLOAD is the only type that shows the full-screen loading overlay and suppresses failure
     * toasts; REFRESH and FIRSTLOAD both clear the list in fillData, while LOADMORE appends to it.
     */
    private static final int LIST_TYPE_FIRSTLOAD = 3;// 第一次加载

    /**
     * Set by the host through setUpdateTitle; onSuccess calls it to change the right and middle
     * parts of the title bar.
     */
    public UpdateTitleListener mUpdateTitle;

    public XListView mListView;

    View mRoot;
    View mNoNeican;

    ImageLoader mLoader;

    LinearLayout mLoad;
    ImageView mLoadimg;
    TextView mLoadText;

    TextView mTitle;
    TextView mName;
    TextView mTimelong;
    CircleImage mHead;

    /**
     * Inserted into every request URL and saved under "neican_id" across recreation; the buy
     * button parses it with Long.valueOf, so it must be numeric by then.
     */
    String mNeicanId = "";

    private NeicanListAdapter<NeicanResponse.NeicanItem> mListAdapter;

    /**
     * Status code of the tips block; fillData uses the values 0, 30, 40 and 50 to choose the
     * service-period text.
     */
    int mState;

    /**
     * Data part of the latest filled response; stays null until fillData succeeds, so taps on the
     * avatar or name do nothing before that.
     */
    private NeicanResponse.NeicanData mTouguList;

    /**
     * Replaced in onCreateView by a third of the screen width minus 15; it is both the side of a
     * grid cell and the height of one grid row.
     */
    int mImageWid = 155;// 图片宽默认155像素

    /**
     * Paging cursor: -1 means request from the first page; otherwise it holds the id of the last
     * item of the most recent non-empty page and is sent as "cid".
     */
    private long requestPage = -1;
    /**
     * The same list instance is handed to NeicanListAdapter, so changing it here and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<NeicanResponse.NeicanItem> mNeicanItemLists = new ArrayList<NeicanResponse.NeicanItem>();

    // 是否有更多内参提示
    private boolean canLoadMore = false;

    /**
     * Used by the list adapter to turn each entry's stripped HTML into a SpannableString with
     * clickable parts.
     */
    private IAskListPresenter mIAskListPresenter = new IAskListPresenter(this);

    /**
     * Leaves mNeicanId empty; onCreate restores it from saved state when the fragment is
     * recreated.
     */
    public NeicanFragment2() {
        super();
    }

    /**
     * Stores the neican id that every request for this page is built from.
     */
    public NeicanFragment2(String id) {
        super();
        mNeicanId = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent; the returned root is handed back as this fragment's view.
        mRoot = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_xiangneican, null);

        //初始化列表数据

        mListView = (XListView) mRoot.findViewById(R.id.neicanlist);
        mListView.getHeaderView().setBackgroundColor(0xfff5f5f5);//这个item的head没有白色背景

        mListView.setXListViewListener(this);
        // The load-more footer stays hidden until fillData receives a non-empty page and enables
        // pull-to-load.
        mListView.setFooterVisible(false);
        mListView.setFooterDividersEnabled(false);

        // The adapter shares mNeicanItemLists rather than copying it, so fillData's clear and
        // addAll act on the adapter's data directly.
        mListAdapter = new NeicanListAdapter<>(getActivity(), mNeicanItemLists);
        mListView.setAdapter(mListAdapter);

        //点击加载

        mLoad = (LinearLayout) mRoot.findViewById(R.id.neicanload);
        mLoadimg = (ImageView) mRoot.findViewById(R.id.neicanload_img);
        mLoadText = (TextView) mRoot.findViewById(R.id.neicanload_text);
        // Tapping the overlay goes through onClick to onLoad, which repeats the first load while
        // the list is still empty.
        mLoad.setOnClickListener(this);

        mLoader = new ImageLoader(getActivity());

        mTitle = (TextView) mRoot.findViewById(R.id.neicantitle);
        mName = (TextView) mRoot.findViewById(R.id.neicantouguname);
        mTimelong = (TextView) mRoot.findViewById(R.id.neicantimelong);
        mHead = (CircleImage) mRoot.findViewById(R.id.neicantouguimage);
        mHead.setOnClickListener(this);
        mName.setOnClickListener(this);

        mNoNeican = mRoot.findViewById(R.id.noneicanimage);

        // 取得窗口属性
        DisplayMetrics dm = new DisplayMetrics();
        // 窗口的宽度
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        int screenWidth = dm.widthPixels;

        // Example: a 1080 px wide screen gives 1080 / 3 - 15 = 345 px per image cell.
        mImageWid = (screenWidth / 3) - 15;

        // titleRight2 comes from the base fragment; its click opens the purchase page in onClick.
        titleRight2.setOnClickListener(this);
        return mRoot;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.neicanload:
                //点击加载
                onLoad();
                break;

            case R.id.title_right2://点击购买
                // Logs a click point, then opens the pay page for this neican's numeric id.
                PointLogger.getInstance().addPointLog("click_ncgdxq_jxdy", "0");
                NeicanPayActivity.toNeicanPayActivity(getActivity(), Long.valueOf(mNeicanId));
                break;
            case R.id.neicantouguimage:
            case R.id.neicantouguname:
                // Each level is null-checked so the adviser home opens only once a user with a
                // name has been loaded.
                if (mTouguList != null) {
                    NeicanResponse.TouguUser user = mTouguList.getUser();
                    if (user != null) {
                        String userName = user.getUserName();
                        if (userName != null) {
                            AdviserNavigator.ToAdviserHome(getContext(), userName, user.getUserId());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved id overrides the constructor value only when one was actually saved.
        if (savedInstanceState != null && savedInstanceState.getString("neican_id") != null) {
            mNeicanId = savedInstanceState.getString("neican_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("neican_id", mNeicanId);
    }

    //请求。。。
    private void showLoadingRequest() {
        mLoad.setVisibility(View.VISIBLE);
        mLoadimg.setBackgroundResource(R.anim.frame_loading);
        // The cast holds because the frame animation resource was set as the background on the
        // line before.
        final AnimationDrawable anim = (AnimationDrawable) mLoadimg
                .getBackground();
        // Starting the animation is posted to the view's queue rather than called directly, per
        // the note inside.
        mLoadimg.post(new Runnable() {
            @Override
            public void run() {
                //这个不在UI而且主线程所以放到post去
                anim.start();
            }
        });
        mLoadText.setText("加载中...");
        mLoadimg.setClickable(false);
    }

    /**
     * On success the overlay disappears; on failure it stays, shows the no-network icon and retry
     * text, and becomes clickable so a tap retries through onLoad.
     */
    private void hideLoadingRequest(boolean requestSucc) {
        if (requestSucc) {
            mLoad.setVisibility(View.GONE);
        } else {
            mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
            mLoadText.setText("网络连接异常，请点击屏幕重试");
            mLoad.setClickable(true);
        }
    }

    @Override
    protected void onLoad() {
        // With no items, the first page is requested again; with items, only pull-to-load is
        // re-enabled, and only if the last page said more may follow.
        if (mNeicanItemLists.size() == 0) {
            //如果没有数据重新加载第一次的数据
            getData(LIST_TYPE_FIRSTLOAD, -1);
        } else if (mListView != null) {
            //如果有数据并且可以加载请加载更多的数据
            //还有根据内参是否有更多来看
            if (canLoadMore) {
                mListView.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // An empty list turns load-more into a REFRESH so fillData clears and resets the cursor;
        // otherwise the next page is appended after requestPage.
        if (mNeicanItemLists.isEmpty()){
            getData(LIST_TYPE_REFRESH, requestPage);
        }else {
            getData(LIST_TYPE_LOADMORE, requestPage);
        }
    }

    @Override
    public void onRefresh() {
        // Passing -1 omits "cid", so the first page is fetched and fillData replaces the whole
        // list.
        getData(LIST_TYPE_REFRESH, -1);
    }

    //请求数据
    private void getData(final int loadType, long cid) {
        // The current user id and a page size of 10 are filled into the format string together
        // with mNeicanId.
        String userId = UserManager.getInstance().getUserId();
        //PAGE_SIZE = 10
        String url = String.format(RefreshTag.XIANGNEICAN, mNeicanId, userId, 10);
        // Only a positive cursor is appended; for example cid 12345 adds "&cid=12345", while -1
        // requests from the start.
        if (cid > 0) {
            url += "&cid=" + cid;
        }
        JsonRequest<NeicanResponse> req = new JsonRequest<NeicanResponse>(0, url,
                new RequestHandlerListener<NeicanResponse>(getContext()) {

                    @Override
                    public void onFailure(String url, int errorCode,
                                          String message, Object data) {
                        super.onFailure(url, errorCode, message, data);
                        // 第一次加载不弹出错误，这里细化一点访问错误类型
                        if (LIST_TYPE_FIRSTLOAD != loadType) {
                            if (!StringUtils.isEmpty(message)) {
                                Toast.makeText(mActivity, message,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onStart(Request<NeicanResponse> req) {
                        super.onStart(req);
                        // 第一次加载显示正在加载浮层，其它地方这个加载提示是在刷新的下拉刷新头实现
                        if (LIST_TYPE_FIRSTLOAD == loadType) {
                            showLoadingRequest();
                        }
                    }

                    @Override
                    public void onEnd(Request<NeicanResponse> req) {
                        super.onEnd(req);

                        // Only REFRESH stops the pull-down header; LOADMORE and FIRSTLOAD both
                        // stop the load-more footer.
                        if (loadType == LIST_TYPE_REFRESH) {
                            //停止正在加载

                            mListView.stopRefresh();
                        } else {
                            //停止正在加载更多
                            mListView.stopLoadMore();
                        }

                        // For the first load, both the base loading state and the overlay are
                        // closed, and the overlay switches to its retry form when the request did
                        // not succeed.
                        if (LIST_TYPE_FIRSTLOAD == loadType) {
                            hideLoading(req);
                            boolean isSucess = (req != null && req.isSuccess());
                            hideLoadingRequest(isSucess);
                        }
                    }

                    @Override
                    public void onSuccess(String url, NeicanResponse obj) {
                        if (obj instanceof NeicanResponse) {
                            //如果需要购买显示购买这个也不用管了
                            if (obj.getData() != null && obj.getData().getTips() != null
                                    && obj.getData().getTips().type == 2 && !obj.getData().getTips().isBuy) {
                                if (mUpdateTitle != null) {
                                    mUpdateTitle.updateRightTitle();
                                }
                            }
                            if (obj.getData() != null) {
                                // The middle title is set from the adviser's user type on every
                                // response that has data.
                                mUpdateTitle.updateMiddleTitle(obj.getData().getUser().getType());
                            }
                            // Records this moment as the last refresh time and shows it in the
                            // list header.
                            saveRefreshTime(RefreshTag.MYNEICAN);
                            mListView
                                    .setRefreshTime(getRefreshTime(RefreshTag.MYNEICAN));

                            // fillData is not called directly; the response goes through updateUi
                            // with the load type in arg1.
                            Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
                            msg.obj = obj;
                            msg.arg1 = loadType;
                            updateUi.sendMessage(msg);
                        }
                    }
                },
                NeicanResponse.class);
        send(req);
    }

    /**
     * 通过持有这对象更新activiti中布局  修改title到展示在中间的项目
     */
    public interface UpdateTitleListener {
        public void updateRightTitle();

        public void updateMiddleTitle(int i);
    }

    public void setUpdateTitle(UpdateTitleListener updateTitle) {
        this.mUpdateTitle = updateTitle;
    }


    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index into
     * weekDays; for example Wednesday is 4, giving index 3 and "星期三".
     */
    public String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0){
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * Handles message 1 from fillData with a second notifyDataSetChanged; any other message code
     * is ignored.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0x01:
                    mListAdapter.notifyDataSetChanged();
                    break;
            }
        }

        ;
    };


    /**
     * Unpacks UPDATE_WITH_NETWORK messages posted by onSuccess and passes the load type and
     * response to fillData.
     */
    private Handler updateUi = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case UPDATE_WITH_NETWORK:

                    fillData(msg.arg1, (NeicanResponse) msg.obj);
                    break;
            }
        }
    };

    /**
     * Builds the screen from one response: clears and resets the cursor for REFRESH and FIRSTLOAD,
     * fills the header, appends the page, then updates the cursor, pull-to-load flag and list
     * visibility, or opens the pay page.
     */
    private synchronized void fillData(final int loadType, NeicanResponse response) {

        // REFRESH and FIRSTLOAD get identical handling: the list is emptied and the cursor returns
        // to -1 before anything is appended.
        if (loadType == LIST_TYPE_REFRESH) {
            mNeicanItemLists.clear();
            requestPage = -1;
            mListAdapter.notifyDataSetChanged();
        } else if (LIST_TYPE_FIRSTLOAD == loadType) {
            mNeicanItemLists.clear();
            requestPage = -1;
            mListAdapter.notifyDataSetChanged();
        }

        // A response without a list leaves the header untouched, and for REFRESH or FIRSTLOAD the
        // list stays cleared.
        if (response == null || response.getData() == null || response.getData().getList() == null) {
            return;
        }

        mTouguList = response.getData();

        if (mTouguList.getUser() != null) {
            if (mTouguList.getUser().getUserName() != null) {
                mName.setText(mTouguList.getUser().getUserName());
            }

            if (mTouguList.getUser().getHeadImage() != null) {
                // The default head drawable serves as both the placeholder and the image shown
                // when the download fails.
                mLoader.downLoadImage(mTouguList.getUser().getHeadImage(), mHead, R.drawable.head_default, R.drawable.head_default);
            }
        }

        if (mTouguList.getTips() != null) {
            if (mTouguList.getTips().getTitle() != null) {
                mTitle.setText(Html.fromHtml(mTouguList.getTips().getTitle()));
                // The status is read only when the tips carry a title, so without a title mState
                // keeps its previous value.
                mState = mTouguList.getTips().getStatus();

                long timeEnd = mTouguList.getTips().getDateEndtime();
                String timeEndStr = TimeUtil.formatTimeStr(timeEnd, "yyyy-MM-dd");

                // The end date is shown as "yyyy-MM-dd" followed by its weekday name.
                String w = getWeekOfDate(new Date(timeEnd));
                // 0 shows the end date with "已结束", 30 and 50 show the service end date, 40 shows
                // the start date, and any other status leaves the time text unchanged.
                if (mState == 0) {//已结束
                    mTimelong.setText(timeEndStr + w + "已结束");
                } else if (mState == 30 || mState == 50) {//停售//更新中
                    mTimelong.setText("服务期至" + timeEndStr + w);
                } else if (mState == 40) {//预售中

                    long timeStart = mTouguList.getTips().getDateBegintime();
                    String timeStartStr = TimeUtil.formatTimeStr(timeStart, "yyyy-MM-dd");
                    String w2 = getWeekOfDate(new Date(timeStart));
                    mTimelong.setText(timeStartStr + w2 + "开始更新");	//预售中

                    // A pre-sale neican with an empty page shows the empty image and returns
                    // before the cursor or pull-to-load state change.
                    if (response.getData().getList().size() == 0) {
                        mNoNeican.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        }

        // The page is appended after any items kept from earlier pages; for LOADMORE nothing was
        // cleared above.
        mNeicanItemLists.addAll(response.getData().getList());

        mListAdapter.notifyDataSetChanged();
        // Sends message 1 so that uiHandler runs a second notify after this one.
        uiHandler.sendEmptyMessage(1);


        // Tips present, not bought, and adviser type 1 sends the user to the pay page and closes
        // this page instead of showing the list.
        if (mTouguList.getTips() != null && !mTouguList.getTips().isBuy() && mTouguList.getUser().getType() == 1) {
            //没有购买的话应该会跳出该页面到购买页面

            gotoPay(mTouguList);
            finish();

        } else {
            //否则展示第一次加载的数据列表
            mListView.setVisibility(View.VISIBLE);

            // requestPage is still -1 only if no page since the last refresh returned items, so
            // an empty response here means the neican has no entries at all and the empty image
            // replaces the list.
            if (requestPage == -1 && response.getData().getList().size() == 0) {
                //如果是展示而且数据没有
                mListView.setVisibility(View.GONE);
                // The list is replaced by the empty image.
                mNoNeican.setVisibility(View.VISIBLE);
            } else {
                //可以加载更多
                if (response.getData().getList().size() < 1) {//没有更多
                    // An empty page after earlier items ends paging; onLoad will not re-enable
                    // pull-to-load while canLoadMore is false.
                    mListView.setPullLoadEnable(false);
                    //频道没有提示更多内参时，设置标志为false
                    canLoadMore = false;
                } else {//有更多数据的话
                    final int count = response.getData().getList().size();
                    // The last item's id becomes the cursor; for example a page with ids 30 down
                    // to 21 sets requestPage to 21, and the next load-more sends "&cid=21".
                    requestPage = ((NeicanResponse.NeicanItem) response.getData().getList().get(count - 1)).getId();
                    mListView.setPullLoadEnable(true);
                    canLoadMore = true;
                }

                // After a non-empty page the list is always shown; it is hidden only when nothing
                // has been accumulated.
                if (mNeicanItemLists.isEmpty()) {//列表没有数据
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Copies the adviser, tips and signing fields into intent extras and starts NeicanPayActivity
     * with them.
     */
    private void gotoPay(NeicanResponse.NeicanData body) {

        //传输数据，go此页面
        Intent intent = new Intent();
        intent.setClass(getContext(), NeicanPayActivity.class);

        intent.putExtra("type", body.getUser().getType());

        intent.putExtra("imgurl", body.getTips().getImg());
        intent.putExtra("title", body.getTips().getTitle());

        intent.putExtra("dingnum", body.getTips().getPurchaseamount());
        intent.putExtra("dingnumstr", body.getTips().getPurchaseamountStr());

        intent.putExtra("state", body.getTips().getStatus());
        intent.putExtra("timestart", body.getTips().getDateBegintime());
        intent.putExtra("timeend", body.getTips().getDateEndtime());
        intent.putExtra("content", body.getTips().getTdesc());

        intent.putExtra("ding", body.getTips().getYuanPrice());
        intent.putExtra("qian", body.getTips().getYuanSignprice());

        intent.putExtra("qianyue", body.getSignStatus());

        intent.putExtra("neicanid", body.getTips().getId());
        intent.putExtra("touguid", "" + body.getUser().getUserId());

        intent.putExtra("name", body.getUser().getUserName());
        intent.putExtra("touguimage", body.getUser().getHeadImage());

        intent.putExtra("dingnumstr", body.getTips().getPurchaseamountStr());
        intent.putExtra("suittypeStr", body.getTips().suittypeStr);
        startActivity(intent);
    }


    /**
     * Maps a status code to its label and sets the given view's background color; an unknown code
     * returns null and leaves the background unchanged.
     */
    private String intToStatus(TextView mStatus, int status) {
        String mStatusText = null;
        switch (status) {
            case -10:
                mStatusText = "投顾删除";
                mStatus.setBackgroundColor(0xFF808080);
                break;
            case 0:
                mStatusText = "已结束";
                mStatus.setBackgroundColor(0xFFF5F5F5);
                break;
            case 10:
                mStatusText = "被驳回";
                mStatus.setBackgroundColor(0xFFFF0000);
                break;
            case 20:
                mStatusText = "待审核";
                mStatus.setBackgroundColor(0xFF00FF00);
                break;
            case 30:
                mStatusText = "已停售";
                mStatus.setBackgroundColor(0xFF112233);
                break;
            case 40:
                mStatusText = "预售中";
                mStatus.setBackgroundColor(0xFF334455);
                break;
            case 50:
                mStatusText = "更新中";
                mStatus.setBackgroundColor(0xFFFD8015);
                break;
            default:
                break;
        }
        return mStatusText;
    }

    /**
     * Shows one entry's image URLs as grid cells; getItem returns the position rather than the
     * URL.
     */
    public class ImageGridAdapter extends BaseAdapter {

        ArrayList<String> mList;

        public ImageGridAdapter(ArrayList<String> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(getContext());
                // 设置布局 图片宽
                if (getCount() > 1) {
                    imageView.setLayoutParams(new AbsListView.LayoutParams(mImageWid,
                            mImageWid));
                } else {
                    imageView.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }

                // 设置显示比例类型
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(8, 8, 8, 8);
            } else {
                // A recycled cell keeps its earlier layout parameters; only the image and click
                // target are bound again below.
                imageView = (ImageView) convertView;
            }
            // The image is reloaded on every bind because a recycled view may still show another
            // entry's picture.
            mLoader.downLoadImage(mList.get(position), imageView,
                    R.drawable.neicandefault, R.drawable.neicandefault);

            // The listener is replaced on each bind so that it opens the URL for this position,
            // not the one the view was first created for.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 需要吧images 传给图片查看
                    if (null != NeicanFragment2.this.getActivity()) {
                        Intent intent = new Intent(NeicanFragment2.this.getActivity(),
                                ImageViewerWithGifActivity.class);
                        intent.putExtra("BUNDLE_PARAM_FILEPATH", mList.get(position));
                        startActivity(intent);
                    }
                }
            });

            return imageView;
        }
    }

    /**
     * Renders each entry in mNeicanItemLists with its time, text and image grid; mList is the same
     * list given to the base adapter.
     */
    public class NeicanListAdapter<T> extends BaseListAdapter<T> {

        List<T> mList;

        public NeicanListAdapter(Context context, List<T> list) {
            super(context, list);
            mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is taken from convertView when one is recycled, or built from the row
            // layout otherwise.
            final BaseListAdapter.ViewHolder holder = BaseListAdapter.ViewHolder.getInstance(context,
                    convertView, parent, R.layout.xiangneicanlist);
            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }

            View lin = holder.getView(R.id.xiangroot);
            TextView mTime = (TextView) holder.getView(R.id.xiangneicantime);
            WebView mText = (WebView) holder.getView(R.id.xiangneicantext);
            LinkMovementTextView mContent = (LinkMovementTextView) holder.getView(R.id.xiangneicancontent);
            GridView mGrid = (GridView) holder.getView(R.id.xiangneicangrid);

            // The time and the web view are made non-interactive so the row's own views keep their
            // touch handling.
            mTime.setClickable(false);
            mTime.setEnabled(false);
            mTime.setFocusable(false);
            mText.setClickable(false);
            mText.setFocusableInTouchMode(false);
            mText.setWillNotCacheDrawing(true);
            mText.setDrawingCacheEnabled(false);
            mText.getSettings().setCacheMode(
                    WebSettings.LOAD_NO_CACHE);
            mText.setBackgroundColor(0xffffffff); //WebView 背景色
            // All rows share one WebViewClient, so link routing is the same for every entry.
            mText.setWebViewClient(webViewClient);

            // Items are cast to NeicanItem, so this adapter only works with the list of NeicanItem
            // it is built with in onCreateView.
            final NeicanResponse.NeicanItem data = (NeicanResponse.NeicanItem) mList.get(position);
            if (data != null) {

                lin.setBackgroundColor(0xffffffff);  //根布局的背景色
                mTime.setBackgroundColor(0xffffffff); //时间栏的背景色
                mGrid.setBackgroundColor(0xffffffff);
                lin.setDrawingCacheBackgroundColor(0xffffffff);

                if (data.getContent() != null) {
                    //如果有多个图片页面  和图片宽 先计算宽度    所以屏幕分辨率越大 显示的效果越清楚
                    ArrayList<String> images = HtmlUtils.parseImgTag(data.getContent());

                    String content = data.getContent();
                    // Line breaks are inserted for "<br>" and before "</p>" so paragraph structure
                    // survives once the tags are processed.
                    content = content.replaceAll("<br>", "\r\n");
                    content = content.replaceAll("</p>", "\r\n</p>");

                    mContent.setMovementMethod(LinkMovementMethod.getInstance());
                    // Image tags are removed from the text (they go to the grid instead) and
                    // "&nbsp;" becomes a plain space before the presenter builds the spannable.
                    SpannableString spanable = mIAskListPresenter.handleAskStr(HtmlUtils.clearImageTag(content).replaceAll("&nbsp;", " "));
                    if (spanable != null){
                        mContent.setText(spanable);
                    }

                    mContent.setBackgroundColor(0xffffffff);
                    mGrid.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = mGrid.getLayoutParams();
                    // Grid height is rows times mImageWid: 4 images use 2 columns and 2 rows;
                    // otherwise at most 3 columns, so 5 images give 5 / 3 + 1 = 2 rows, 6 give 2,
                    // and 1 gives a single row.
                    int hei = mImageWid;
                    if (images != null) {
                        if (images.size() == 4) {
                            mGrid.setNumColumns(2);
                            hei = hei * 2;
                        } else {
                            mGrid.setNumColumns(images.size() > 3 ? 3 : images.size());
                            if (images.size() % 3 == 0) {
                                hei = (images.size() / 3) * hei;
                            } else {
                                hei = (images.size() / 3 + 1) * hei;
                            }
                        }
                        params.height = hei;
                        mGrid.setLayoutParams(params);

                        mGrid.setAdapter(new ImageGridAdapter(images));
                    } else {
                        // With no image list the grid is hidden.
                        mGrid.setVisibility(View.GONE);
                    }
                } else {
                    // An entry without content clears the text and hides the grid so a recycled
                    // row shows nothing from a previous entry.
                    mContent.setText("");
                    mGrid.setVisibility(View.GONE);
                }

                mTime.setEnabled(false);
                if (data.getStrCtime() != null) {
                    mTime.setText(data.getStrCtime());
                }

                if (data.getContent() != null) {
                }

                // Re-tags the row with its holder so the next recycle finds it again.
                convertView.setTag(holder);

            }
            return convertView;
        }
    }


    /*
     * 重写WebView自己的Client
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with the app's own scheme prefix are wrapped in a VIEW intent and handed to
            // MainActivity.dealBrowserIntent.
            if (!StringUtils.isEmpty(url) && url.startsWith("aitougu://tougu")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                MainActivity.dealBrowserIntent(getContext(), intent);
            } else if (!StringUtils.isEmpty(url) && url.indexOf("advisor.portal.example/ylb/tx.jspa") > 0) {
                //拼接盈利宝 财经
                String backUrl = "https://app.portal.example/m/app/finaguide.html";
                // The back URL is encoded and then embedded, together with the access token and
                // user id, as query parameters of the gateway address opened in
                // FinacialWebViewActivity.
                backUrl = URLEncoder.encode(backUrl);
                String finalUri = String.format("https://app.portal.example/m/app/gateway.html?token=%s&userid=%s&url=%s",
                        UserManager.getInstance().getAccessToken(),
                        UserManager.getInstance().getUserId(), backUrl);
                FinacialWebViewActivity.gotoWebViewActivity(getContext(), "盈利宝理财", finalUri);
            } else if (!StringUtils.isEmpty(url) && url.indexOf("virtual/passportLogin") > 0) {
                //内部直接加载，登陆未登陆跳转
                if (!UserManager.getInstance().isLogin()) {
                    Intent i = new Intent(getContext(), NewLoginActivity.class);
                    startActivity(i);
                } else if (UserManager.getInstance().isLogin() && UserManager.getInstance().getIsNeedComplete().equals("1")) {
                    BindMobileActivity.gotoBindMobileActivity(NeicanFragment2.this);
                } else {
                    view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
                }
            } else if (!StringUtils.isEmpty(url) && url.endsWith(".apk") && url.contains("portal.example")) {
                // APK links on the portal host are handed to the system with ACTION_VIEW.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if ((getActivity() != null && !StringUtils.isEmpty(url) && url.endsWith("jpg")) ||
                    url.endsWith("JPG") || url.endsWith("png") || url.endsWith("PNG")
                    || url.endsWith("gif") || url.endsWith("GIF")) {
                // 图片链接用本地的图片查看器查看
                Intent intent = new Intent(getActivity(), ImageViewerWithGifActivity.class);
                intent.putExtra("BUNDLE_PARAM_FILEPATH", url);
                startActivity(intent);
            } else {
                // 其它已微聊的html内协议菜单处理方式
                HtmlUtils.ClickSpanBean clickSpanBean = HtmlUtils.getClickSpanBean(url);
                if (HtmlUtils.TypeClick.URL == clickSpanBean.type) {
                    view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
                } else {
                    HtmlUtils.handleOnClick(getContext(), clickSpanBean);
                }
            }
            // Returning true in every branch means the web view never follows a link on its own;
            // only the explicit loadUrl calls above navigate it.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The page title, or an empty string when there is none, is passed to setTitle after
            // each page finishes loading.
            String title = view.getTitle();
            if (title == null) {
                title = "";
            }

            setTitle(title);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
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



}
