/*
 * Shows one adviser's course items as a paged list, with pull-to-refresh and load-more. Tapping a
 * row or its button opens a detail screen, a payment page, or a package dialog. onLoad, onRefresh
 * and onLoadMore ask the presenter for a page by list type and cursor. Presenter success callbacks
 * post results through updateUi, so fillData runs on the handler's thread: it resets on refresh or
 * first load, appends rows, and moves the cursor forward. mNeicanItemLists is shared by reference
 * with the adapter, and click_position and selectitem carry the tapped row into later broadcast
 * and dialog callbacks. The receiver is registered in onAttach and unregistered in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.activity.NeicanPayActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.module.neican.dialog.NeicanSelectDialog;
import com.quanorio.tougu.module.neican.presenter.NeicanListPresenter;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.TimeUtil;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter.ViewHolder;
import unnamed.CourseResult.CourseData;
import unnamed.CourseResult.CourseItem;
import unnamed.DiscountResult.PackageItem;

public class NeicanFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdviserHomeMainFragment.AdviserHomeRefreshListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    /**
     * Argument key read in onCreate; false turns off the list's pull-to-refresh in onCreateView.
     */
    public static final String BUNDLE_PARAM_CAN_PULL = "can_pull_refresh";
    /**
     * List types are passed to the presenter and come back in onLoadSuccess and onLoadEnd; REFRESH
     * and FIRSTLOAD clear the list in fillData, LOADMORE appends to it.
     */
    public static final int LIST_TYPE_REFRESH = 1;
    public static final int LIST_TYPE_LOADMORE = 2;
    public static final int LIST_TYPE_FIRSTLOAD = 3;
    /**
     * The what code on updateUi messages that carry a loaded page.
     */
    public static final int UPDATE_WITH_NETWORK = 2;

    public static final String CACHE_NAME = "adviser_neican_list_data";

    private DiscountResult mNeicanDiscount;
    private NeicanSelectDialog mNeicanSelectDialog;
    private NeicanListPresenter mNeicanListPresenter;
    View mRoot;

    private int type;
    /**
     * Paging cursor: -1 means start from the first page, otherwise it holds the id of the last
     * item in the latest full page; fillData also reads -1 to tell an empty first page from an
     * empty later page.
     */
    private long requestPage = -1;
    private NeicanListAdapter<CourseItem> mListAdapter;
    /**
     * The same instance is handed to the adapter, so in-place changes here show after
     * notifyDataSetChanged.
     */
    private ArrayList<CourseItem> mNeicanItemLists = new ArrayList<>();
    /**
     * Set by fillData from the size of the last page; onLoad reads it to turn pull-load back on
     * when rows already exist.
     */
    private boolean canLoadMore = false;
    private String mTouguId = null;
    private CourseData mTouguList;
    private boolean needcache;
    private boolean canPullRefresh = true;
    /**
     * Long-term item whose packages are being fetched; initDialog reads its title and gotoPay its
     * id, so it must be set before getDiscountList is called.
     */
    private CourseItem selectitem;

    /**
     * Index of the last tapped row, -1 before any tap; the receiver marks this row as bought after
     * payment broadcasts.
     */
    private int click_position = -1;
    XListView mListView;
    View mNoContent;
    LinearLayout mLoad;
    ImageLoader mLoader;
    TextView mLoadText;
    ImageView mLoadimg;

    /**
     * Overwritten from every page that fillData accepts.
     */
    int signStatus;

    /**
     * Built with the no-arg Handler constructor, so messages run on the looper of the thread that
     * creates the fragment; presenter results go through here so fillData touches views on that
     * thread.
     */
    private Handler updateUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_WITH_NETWORK:
                    // arg1 carries the list type and obj the CourseResult, as packed in
                    // onLoadSuccess.
                    fillData(msg.arg1, (CourseResult) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * fillData sends what 1 after each append, so the adapter is notified again on a later pass of
     * the message queue.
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

    public NeicanFragment() {
    }

    public NeicanFragment(String id) {
        // The id is also saved in onSaveInstanceState, so an instance rebuilt through the no-arg
        // constructor gets it back in onCreate.
        this.mTouguId = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setTitle("投资内参");
        mRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_neican, null);
        mListView = (XListView) mRoot.findViewById(R.id.neicanlist);
        // Pull-load stays off until fillData receives a page of at least 5 items.
        mListView.setPullLoadEnable(false);
        if(!canPullRefresh)
            mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setFooterVisible(false);
        mListView.setFooterDividersEnabled(false);

        mListAdapter = new NeicanListAdapter<CourseItem>(getActivity(), mNeicanItemLists);
        mListView.setAdapter(mListAdapter);
        mLoad = (LinearLayout) mRoot.findViewById(R.id.neicanload);
        mLoadimg = (ImageView) mRoot.findViewById(R.id.neicanload_img);
        mLoadText = (TextView) mRoot.findViewById(R.id.neicanload_text);
        // The panel becomes clickable only after a failed first load; tapping reruns onLoad, which
        // requests again because the list is still empty.
        mLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoad();
            }
        });
        mLoader = new ImageLoader(getActivity());
        mNoContent = mRoot.findViewById(R.id.noneicanimage);

        // Created last because its callbacks use mListView and the load panel; onLoad needs it to
        // exist.
        initPresenter();
        return mRoot;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tougu_id", mTouguId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the constructor value when the saved state has no id.
            mTouguId = savedInstanceState.getString("tougu_id", mTouguId);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments needcache is false and canPullRefresh keeps its default of true.
            needcache = bundle.getBoolean("need_cache", false);
            canPullRefresh = bundle.getBoolean(BUNDLE_PARAM_CAN_PULL, true);
        } else {
            needcache = false;
        }
    }


    private void initPresenter() {
        mNeicanListPresenter = new NeicanListPresenter(this) {

            @Override
            public void onLoadSuccess(CourseResult result, int type) {
                super.onLoadSuccess(result, type);

                // The refresh time is saved under the same key it is read back from for the list
                // header.
                NeicanFragment.this.saveRefreshTime(ApiUrls3.MYNEICAN);
                mListView.setRefreshTime(NeicanFragment.this.getRefreshTime(ApiUrls3.MYNEICAN));
                // The result is posted rather than handled here so that fillData runs through the
                // handler.
                Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
                //将result,type放进Message
                msg.obj = result;
                msg.arg1 = type;
                updateUi.sendMessage(msg);
            }

            @Override
            public void onLoadEnd(int type, Request iRequest) {
                super.onLoadEnd(type, iRequest);
                // Only REFRESH stops the header spinner; FIRSTLOAD and LOADMORE both end in
                // stopLoadMore.
                if (type == LIST_TYPE_REFRESH) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                if (LIST_TYPE_FIRSTLOAD == type) {
                    hideLoading(iRequest);
                    // Code 0 needs a non-null request that reports success; a null or failed
                    // request gives 1, and the load panel then shows the retry state.
                    int mRequestCode = (iRequest != null && iRequest.isSuccess()) ? 0 : 1;
                    NeicanFragment.this.hideLoadingRequest(mRequestCode == 0);
                }
            }

            @Override
            public void getDiscountListSuccess(DiscountResult result) {
                super.getDiscountListSuccess(result);
                // retCode 0 opens the package dialog; any other code shows the server message in a
                // toast and no dialog appears.
                if (result.retCode == 0) {
                    mNeicanDiscount = result;
                    initDialog(mNeicanDiscount);
                } else {
                    Toast.makeText(getContext(), result.msg, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void initDialog(DiscountResult result) {
        // The HTML title is turned into plain text by string concatenation for the dialog header.
        mNeicanSelectDialog = new NeicanSelectDialog(getContext(), this, result.data,Html.fromHtml(selectitem.title)+"");
        mNeicanSelectDialog.setSelectMonth(new NeicanSelectDialog.OnMonthSelectListener() {
            @Override
            public void selectPosition(PackageItem item) {
                // The chosen package's month goes to gotoPay with isLong true, paired with the
                // item stored in selectitem.
                gotoPay(selectitem.id, mTouguId, true, item.month);
            }
        });
        mNeicanSelectDialog.show();
    }

    private void setDataToCache(CourseResult result) {
        // Cache entries are keyed by adviser id, so each adviser's list is stored separately.
        AdviserCacheManager.getInstance().setAdviserDataToCache(result, mTouguId);
    }

    private CourseResult getDataFromCache() {
        CourseResult result = null;
        // Returns null when no record exists for this id; onLoad then falls back to the network.
        AdviserCache cregretRecord = AdviserCacheManager.getInstance().getDataFromCache(AdviserCache.class,
                mTouguId);
        if (cregretRecord != null) {
            result = cregretRecord.getTouguNeiCanResult();
        }
        return result;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaced by a fresh instance in onAttach, so each attach registers a new receiver.
     */
    private NeicanReceiver receiveBroadCast = new NeicanReceiver();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        receiveBroadCast = new NeicanReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Four actions are registered; onReceive reloads the list for each action except the one
        // it checks separately.
        intentFilter.addAction("GROUP_CHANGE_ACTION");
        intentFilter.addAction("portfolio_delete");
        intentFilter.addAction("ACTION_LOGIN_SUCCESS");
        intentFilter.addAction("SELF_MANAGE_REFRESH");

        getActivity().registerReceiver(receiveBroadCast, intentFilter);
    }

    private void hideLoadingRequest(boolean isConRequest) {
        // true hides the panel; false switches it to the no-network icon and retry text and makes
        // it tappable.
        if (isConRequest) {
            mLoad.setVisibility(View.GONE);
        } else {
            mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
            mLoadText.setText("网络连接异常，请点击屏幕重试");
            mLoad.setClickable(true);

        }
    }

    @Override
    protected void onLoad() {
        // An empty list triggers a first load, from cache when needcache is set and a record
        // exists, otherwise from the network with cursor -1. A non-empty list only turns pull-load
        // back on if the last page was full. A cached result goes through fillData, which writes
        // it back to the cache.
        if (mNeicanItemLists.size() == 0) {
            if (needcache) {
                CourseResult result = getDataFromCache();
                if (result == null) {
                    mNeicanListPresenter.getData(LIST_TYPE_FIRSTLOAD, mTouguId, -1);
                } else {
                    fillData(LIST_TYPE_FIRSTLOAD, result);
                }
            } else {
                mNeicanListPresenter.getData(LIST_TYPE_FIRSTLOAD, mTouguId, -1);
            }
        } else {
            if (mListView != null && canLoadMore) {
                mListView.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // With no rows yet the request uses REFRESH, so the page replaces the list instead of
        // being appended.
        if (mNeicanItemLists.isEmpty()) {
            mNeicanListPresenter.getData(LIST_TYPE_REFRESH, mTouguId, requestPage);
        } else {
            Log.e("url", "onLoadMore===" + requestPage + "---" + "mTouguId--" + mTouguId);
            mNeicanListPresenter.getData(LIST_TYPE_LOADMORE, mTouguId, requestPage);
        }
        // Disabled while the request runs; fillData turns it back on only when a full page
        // arrives.
        mListView.setPullLoadEnable(false);
    }

    @Override
    public void onRefresh() {
        // Cursor -1 restarts from the first page, and fillData clears the list for this type.
        mNeicanListPresenter.getData(LIST_TYPE_REFRESH, mTouguId, -1);
    }

    private synchronized void fillData(int type, CourseResult result) {
        // The reset runs before the null check, so a refresh that returns no data still leaves the
        // list empty.
        if (type == LIST_TYPE_REFRESH || LIST_TYPE_FIRSTLOAD == type) {
            mNeicanItemLists.clear();
            requestPage = -1;
            mListAdapter.notifyDataSetChanged();
        }
        // A null result or a null list returns after the reset, with no change to the empty-view
        // visibility.
        if (result == null || result.getData() == null || result.getData().getList() == null) {
            return;
        }

        // The whole result is written to the cache, including one that was just read from it.
        if (needcache) {    //如果需要缓存
            setDataToCache(result);
        }
        mTouguList = result.getData();
        signStatus = mTouguList.getSignStatus();
        // An empty first page shows the no-content view. An empty later page, where requestPage is
        // not -1, takes the else branch, appends nothing and turns off load-more because its size
        // is under 5.
        if (requestPage == -1 && result.getData().getList().size() == 0) {
            mNoContent.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mNoContent.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mNeicanItemLists.addAll(result.getData().getList());

            mListAdapter.notifyDataSetChanged();
            uiHandler.sendEmptyMessage(1);
            // Five is the full-page size. Example: a page of 7 items whose last id is 1234 sets
            // requestPage to 1234 and turns pull-load on, and the next onLoadMore passes 1234 as
            // the cursor. A page of 4 ends paging.
            if (result.getData().getList().size() < 5) {
                mListView.setPullLoadEnable(false);
                canLoadMore = false;
            } else {
                int size = result.getData().getList().size();
                requestPage = result.getData().getList().get(size - 1).id;
                mListView.setPullLoadEnable(true);
                canLoadMore = true;
            }
            // Visibility follows the accumulated list, not just the last page.
            if (mNeicanItemLists.isEmpty()) {
                mListView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    //传输数据到支付界面
    private void gotoPay(long itemId, String mTouguId, boolean isLong, int month) {
        // Does nothing unless the item id is positive and the adviser id is not blank. The static
        // PAY_GOODS_TYPE is set to 2 before the page opens, which is the same pay_goods_type value
        // the receiver reacts to.
        if (itemId > 0 && !StringUtils.isBlank(mTouguId)) {
            WebViewActivity.PAY_GOODS_TYPE = 2;
            String url;
            // Long-term orders add the chosen month to the URL; short-term orders use the plain
            // pay URL with the same order type and quantities.
            if (isLong) {
                url = WXPayManager.getInstance().getPayLongNeicanUrl(WXPayManager.OrderType.reference.getValue(), itemId,
                        mTouguId, 1, 1, null,month);
            } else {
                url = WXPayManager.getInstance().getPayUrl(WXPayManager.OrderType.reference.getValue(), itemId,
                        mTouguId, 1, 1);
            }

            WebViewActivity.gotoWebViewActivity(getContext(), "订单", url);
            // The dialog is null on the short-term path, where it was never built.
            if (mNeicanSelectDialog != null)
                mNeicanSelectDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach.
        if (receiveBroadCast != null)
            getActivity().unregisterReceiver(receiveBroadCast);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PointLogger.getInstance().addPointLog("click_grzy_ncitem", "0");
        CourseItem item = (CourseItem) parent.getAdapter().getItem(position);
        // A null item is ignored; otherwise the position is remembered for the payment broadcast
        // before navigation.
        if (item != null) {
            click_position = position;
            if (item.isBuy()) {//已购买
                XiangNeicanAcitvity.goToXiangNeicanActivity(getContext(), item.id + "");
            } else {//跳转到详细界面
                NeicanPayActivity.toNeicanPayActivity(getActivity(), item.id);
            }
        }
    }


    /**
     * Reads mList, which is the fragment's own mNeicanItemLists, so it sees every append and isBuy
     * change.
     */
    public class NeicanListAdapter<T> extends BaseListAdapter<T> {
        List<T> mList;

        public NeicanListAdapter(Context context, List<T> list) {
            super(context, list);
            mList = list;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row view is tagged with its holder so it can be reused when recycled.
            ViewHolder holder = ViewHolder.getInstance(context, view, parent, R.layout.touguneicanlistitem_new);
            if (view == null) {
                view = holder.getView();
                view.setTag(holder);
            }

            ImageView ivNCImage = holder.getView(R.id.neicanimage);
            //标题
            TextView tvNCTouGu = holder.getView(R.id.neicantougu);
            //查看或订阅按钮
            TextView tvStart = holder.getView(R.id.neicanordernum);
            //状态
            TextView tvState = holder.getView(R.id.neicanstate);
            //时间或还有...天
            TextView tvTimeLong = holder.getView(R.id.neicanlong);
            //价格
            TextView tvYuanPrice = holder.getView(R.id.neicantougucost);
            TextView tv_buy_num = holder.getView(R.id.tv_buy_num);
            TextView tvPlayButton = holder.getView(R.id.tv_start);

            // The position indexes straight into the shared list.
            final CourseItem item = (CourseItem) mList.get(position);
            if (item != null) {
                //封面图
                if (item.img != null) {
                    mLoader.downLoadImage(item.img, ivNCImage, R.drawable.neicandefault, R.drawable.neicandefault);
                }
                //标题
                if (item.title != null) {
                    tvNCTouGu.setText("           "+Html.fromHtml(item.title));
                }
                if (StringUtils.isEmpty(item.purchaseamountStr)){
                    tv_buy_num.setText("0 人购买");
                }else {
                    tv_buy_num.setText(item.purchaseamountStr + " 人购买");
                }
                //购买按钮
                if (item.isBuy) {
                    tvStart.setText("查看");
                } else {
                    tvStart.setText("订阅");
                }

                //价格
                if (item.yuanPrice < 1) {
                    tvYuanPrice.setText("" + item.yuanPrice);
                } else {
                    tvYuanPrice.setText("" + (int)item.yuanPrice);
                }
                //服务期|有效期
                if (item.type == 1) {
                    if (item.dateBegintime > 0 && item.dateEndtime > 0) {
                        String timeLong = "服务期：" + TimeUtil.formatTimeStr(item.dateBegintime, "yyyy-MM-dd") + " 至 " + TimeUtil.formatTimeStr(item
                                .dateEndtime, "yyyy-MM-dd");
                        long currentTimeMillis = System.currentTimeMillis();
                        //还有天数
                        long remainTime = item.dateEndtime - currentTimeMillis;
                        //服务期已过
                        if (remainTime <= 0) {
                            tvTimeLong.setText(timeLong);
                        } else {
                            // Days round up by adding 1 to the floor. Example: 36 hours left gives
                            // 1 + 1 = 2 days; 1 ms left gives 1 day.
                            int day = (int) (remainTime / (1000 * 60 * 60 * 24)) + 1;
                            // Ten days or fewer shows a countdown; more days show the date range.
                            if (day <= 10) {
                                Spanned timelong = Html.fromHtml(("<font color='0xb3b3b3'><b>距离服务期结束还有：</b></font>"
                                        + "<font color='0x666666'><b>" + day + "天</b></font>").trim());
                                tvTimeLong.setText(timelong);
                            } else {
                                tvTimeLong.setText(timeLong);
                            }
                        }
                    } else {
                        // A missing begin or end time clears the text, which matters because the
                        // row view is recycled.
                        tvTimeLong.setText("");
                    }
                    tvPlayButton.setVisibility(View.GONE);
                } else {
                    tvPlayButton.setVisibility(View.VISIBLE);
                    tvTimeLong.setText("服务期：用户自由选择");
                }
                //状态
                if(item.status == 0 || item.status == 30){
                    tvStart.setEnabled(false);
                    tvStart.setVisibility(View.GONE);
                }else{
                    tvStart.setEnabled(true);
                    tvStart.setVisibility(View.VISIBLE);
                }
                intToStatus(tvStart, tvState, item.status);
                //订阅按钮
                tvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserManager.getInstance().isLogin()) {
                            Intent i = new Intent();
                            i.setClass(NeicanFragment.this.getContext(), NewLoginActivity.class);
                            startActivity(i);
                        } else if (UserManager.getInstance().isLogin() && (UserManager.getInstance().getIsNeedComplete()).equals("1")) {
                            BindMobileActivity.gotoBindMobileActivity(NeicanFragment.this);
                        } else {
                            click_position = position;
                            if (item.isBuy) {//已购买
                                XiangNeicanAcitvity.goToXiangNeicanActivity(NeicanFragment.this.getContext(), item.id + "");
                            } else {
                                if (item.type == 1) {//短期内参
                                    gotoPay(item.id, mTouguId, false, 0);
                                } else if (item.type == 2) {//长期内参
                                    selectitem = item;
                                    mNeicanListPresenter.getDiscountList(false, item.id + "");
                                }
                            }
                        }
                    }
                });
            }
            return view;
        }

        private String intToStatus(TextView btnOpr, TextView tvSale, int status) {
            // Statuses -10 and 10 only change the background color and leave the label text
            // unchanged; unknown statuses change nothing. The method always returns null and the
            // caller ignores it.
            switch (status) {
                case -10:
                    tvSale.setBackgroundColor(0xff808080);
                    break;
                case 10:
                    tvSale.setBackgroundColor(0xffff0000);
                    break;
                case 0:
                    tvSale.setBackgroundResource(R.drawable.ad_textview_999999_bg);
                    tvSale.setText("已结束");
                    break;
                case 50:
                    tvSale.setBackgroundResource(R.drawable.ad_textview_orange);
                    tvSale.setText("更新中");
                    break;
                case 20:
                    tvSale.setBackgroundResource(R.drawable.ad_textview_999999_bg);
                    tvSale.setText("已停售");
                    break;
                case 40:
                    tvSale.setBackgroundResource(R.drawable.ad_textview_5797ff);
                    tvSale.setText("预售中");
                    break;
                case 30:
                    tvSale.setBackgroundResource(R.drawable.ad_textview_999999_bg);
                    tvSale.setText("已停售");
                    break;
                default:
                    break;
            }
            return null;
        }
    }


    class NeicanReceiver extends BroadcastReceiver {

        private NeicanReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GROUP_CHANGE_ACTION")) {
                // Only change type 3 with pay_goods_type 2 is handled: the remembered row is
                // marked bought, redrawn and scrolled into view, provided click_position is within
                // the list.
                int type = intent.getIntExtra("GROUP_CHANGE_ACTION_TYPE", -1);
                switch (type) {
                    case 3:
                        int pay_goods_type = intent.getIntExtra("pay_goods_type", -1);
                        if (pay_goods_type == 2) {   //通知更新ui
                            if (mNeicanItemLists != null && click_position >= 0 && click_position < mNeicanItemLists.size()) {
                                mNeicanItemLists.get(click_position).isBuy = true;
                                mListAdapter.notifyDataSetChanged();
                                mListView.setSelection(click_position);
                            }
                        }
                        break;
                }
            }
            // The else branch belongs to this check, so any action other than ACTION_PAY_SUCCESS,
            // including GROUP_CHANGE_ACTION just handled above, also reloads the first page, which
            // clears the list in fillData.
            if(intent.getAction().equals("ACTION_PAY_SUCCESS")){
                //修改界面
                if (click_position >= 0 && click_position < mNeicanItemLists.size()) {
                    mNeicanItemLists.get(click_position).isBuy = true;
                    mListAdapter.notifyDataSetChanged();
                    mListView.setSelection(click_position);
                }
            }
            else{
            mNeicanListPresenter.getData(LIST_TYPE_FIRSTLOAD,mTouguId,-1);}

        }
    }


    @Override
    public void onAdviserHomeHeadRefresh() {
        onRefresh();
    }
}
