/*
 * Shows one adviser's list of paid research subscriptions, loads pages from the network or, when
 * the arguments ask for it, from a per-adviser cache, and lets the user open, buy or subscribe to
 * each item. getData builds the request URL, and its callback posts each successful result through
 * the updateUi handler to fillData. fillData either replaces or extends the list and keeps the
 * last item's id as the cursor for the next page. Pull-to-refresh, load-more, the retry overlay,
 * the adviser home header and four broadcast actions all go through getData with a load type. That
 * load type decides whether the list is cleared and which spinner stops. NeicanAdapter draws each
 * row and sends its button through login, phone binding, the order page or a sign-or-pay dialog.
 */
package com.quanorio.tougu.fragments;

import com.quanorio.tougu.dialog.CustomDialog;
import android.app.Activity;
import unnamed.UserManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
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
import com.quanorio.tougu.activity.NeicanPayActivity;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.XiangNeicanAcitvity;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguNeiCanResult;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.TimeUtil;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdviserNavigator;
import unnamed.UrlConstants;
import unnamed.WXPayManager;
import unnamed.AdviserNeicanCache;
import unnamed.AdviserCacheManager;
import unnamed.PointLogger;
import com.quanorio.stock.trade.commen.DeviceStatus;
import unnamed.BaseListAdapter;
import unnamed.ApiUrls2;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.LoginManager;
import unnamed.BaseListAdapter.ViewHolder;

/**
 * Lifecycle order matters here: onAttach registers the broadcast receiver, onCreate reads the
 * arguments and saved id, and onCreateView builds the views that getData and fillData later touch.
 * The first fetch comes from onLoad, which the failure overlay also calls on click.
 */
public class TouguNeicanFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdviserHomeMainFragment.AdviserHomeRefreshListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    /**
     * Load types passed to getData and carried in Message.arg1. REFRESH and FIRSTLOAD make
     * fillData clear the list and reset the cursor, while LOADMORE appends. LIST_TYPE_REFRESH also
     * serves as the what code for uiHandler.
     */
    private static final int LIST_TYPE_REFRESH = 1;
    /**
     * Message.what code for updateUi. It shares the value 2 with LIST_TYPE_LOADMORE without
     * clashing, because the load type travels in arg1, not in what.
     */
    private static final int UPDATE_WITH_NETWORK = 2;
    private static final int LIST_TYPE_LOADMORE = 2;
    private static final int LIST_TYPE_FIRSTLOAD = 3;
    /**
     * Argument key read in onCreate. Passing false turns off pull-to-refresh in onCreateView; a
     * missing argument leaves it on.
     */
    public static final String BUNDLE_PARAM_CAN_PULL = "can_pull_refresh";
    public static final String CACHE_NAME = "adviser_neican_list_data";

    NeicanAdapter<TouguNeiCanResult.TouguNeicanListItem> mListAdapter;
    XListView mListView;
    View mRoot;
    ImageView mLoadimg;
    TextView mLoadText;
    LinearLayout mLoad;
    ImageLoader mLoader;

    /**
     * Set from the "need_cache" argument. When true, onLoad tries the cache before the network,
     * and fillData hands each response that has a list to setDataToCache under mTouguId.
     */
    private boolean needcache;
    /**
     * Paging cursor. -1 means no cursor; after a non-empty page it holds the last item's id, and
     * getData adds it as "tid" only when it is above zero.
     */
    private long requestPage = -1;
    private ArrayList<TouguNeiCanResult.TouguNeicanListItem> mNeicanItemLists = new ArrayList<TouguNeiCanResult.TouguNeicanListItem>();
    /**
     * Set by fillData from whether the last page had items. onLoad uses it to turn pull-load back
     * on when the list is already filled.
     */
    private boolean canLoadMore = false;
    String mTouguId = null;
    /**
     * Body of the latest response. onItemClick reads the sign status from it, so items can only be
     * clicked after fillData has set it.
     */
    private TouguNeiCanResult.TouguNeicanList mTouguList;
    private boolean canPullRefresh = true;

    /**
     * Copied from each response. A value of 1 sends an unbought row's button straight to payment;
     * any other value opens the sign-or-pay dialog.
     */
    int signStatus;
    View mNoContent;

    public TouguNeicanFragment() {
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so this id would be
     * lost on recreation; onSaveInstanceState and onCreate carry it across.
     */
    public TouguNeicanFragment(String touguid) {
        mTouguId = touguid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setTitle("投资内参");
        mRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_neican, null);
        mListView = (XListView) mRoot.findViewById(R.id.neicanlist);
        // Pull-load stays off until fillData receives a non-empty page and turns it on.
        mListView.setPullLoadEnable(false);
        if (!canPullRefresh) {
            mListView.setPullRefreshEnable(false);
        }
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setFooterVisible(false);
        mListView.setFooterDividersEnabled(false);
        mListAdapter = new NeicanAdapter<TouguNeiCanResult.TouguNeicanListItem>(
                getActivity(), mNeicanItemLists);
        mListView.setAdapter(mListAdapter);
        mLoad = (LinearLayout) mRoot.findViewById(R.id.neicanload);
        mLoadimg = (ImageView) mRoot.findViewById(R.id.neicanload_img);
        mLoadText = (TextView) mRoot.findViewById(R.id.neicanload_text);
        // Retry path for the failure overlay: onLoad fetches again as a first load while the list
        // is still empty.
        mLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        });
        mLoader = new ImageLoader(getActivity());
        mNoContent = mRoot.findViewById(R.id.noneicanimage);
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
        // A saved id wins over the constructor value; with no saved id the constructor value is
        // kept as the default.
        if (savedInstanceState != null) {
            mTouguId = savedInstanceState.getString("tougu_id", mTouguId);
        }
        Bundle args = getArguments();
        if (null != args) {
            needcache = args.getBoolean("need_cache", false);
            canPullRefresh = args.getBoolean(BUNDLE_PARAM_CAN_PULL, true);
        } else {
            // Without arguments the cache is skipped and canPullRefresh keeps its field default of
            // true.
            needcache = false;
        }
    }

    private void setDataToCache(TouguNeiCanResult data) {
        AdviserCacheManager.getInstance().setAdviserDataToCache(data, mTouguId);
    }

    /**
     * Returns null when no cache entry exists for mTouguId, and onLoad then falls back to the
     * network.
     */
    private TouguNeiCanResult getDataFromCache() {
        AdviserNeicanCache cache = AdviserCacheManager.getInstance()
                .getDataFromCache(AdviserNeicanCache.class, mTouguId);
        return cache != null ? cache.getTouguNeiCanResult() : null;
    }

    /**
     * This initial instance is replaced in onAttach. Each attach registers a fresh receiver with
     * the activity, and onDestroy unregisters whichever receiver the field holds.
     */
    private ReceiveBroadCast receiveBroadCast = new ReceiveBroadCast();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter getTaskFilter = new IntentFilter();
        getTaskFilter.addAction("GROUP_CHANGE_ACTION");
        getTaskFilter.addAction("portfolio_delete");
        getTaskFilter.addAction("com.quanorio.tougu.logined");
        getTaskFilter.addAction("SELF_MANAGE_REFRESH");
        getActivity().registerReceiver(receiveBroadCast, getTaskFilter);
    }

    /**
     * Any of the four registered actions reloads the list from the first page. Only a
     * GROUP_CHANGE_ACTION of type 3 carrying pay_goods_type 2 also shows the subscription-success
     * toast.
     */
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("GROUP_CHANGE_ACTION")) {
                int type = intent.getIntExtra("GROUP_CHANGE_ACTION_TYPE", -1);
                switch (type) {
                    case 3:
                        int goods_type = intent.getIntExtra("pay_goods_type", -1);
                        if (goods_type == 2) {
                            Toast.makeText(TouguNeicanFragment.this.getContext(), "内参订阅成功！请在\"我的内参\"中查看", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
            // Runs for every received action, so the loading overlay appears and fillData clears
            // the list before refilling it.
            getData(LIST_TYPE_FIRSTLOAD, -1);
        }
    }

    /**
     * Shows the overlay with the frame animation and loading text; it is used only for FIRSTLOAD
     * requests.
     */
    final void showLoadingRequest() {
        mLoad.setVisibility(View.VISIBLE);
        mLoadimg.setBackgroundResource(R.anim.frame_loading);
        final AnimationDrawable background = (AnimationDrawable) mLoadimg.getBackground();
        // The start is posted to the view's queue, so it runs after this method returns rather
        // than while the background is being set.
        mLoadimg.post(new Runnable() {
            @Override
            public void run() {
                background.start();
            }
        });
        mLoadText.setText("加载中...");
        // The image itself is not the retry target; the click listener sits on the mLoad
        // container.
        mLoadimg.setClickable(false);
    }

    /**
     * On success the overlay disappears. On failure it stays visible, swaps the animation for the
     * no-network icon and becomes clickable, so a tap calls onLoad again.
     */
    final void hideLoadingRequest(boolean bSuccess) {
        if (bSuccess) {
            mLoad.setVisibility(View.GONE);
        } else {
            mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
            mLoadText.setText("网络连接异常，请点击屏幕重试");
            mLoad.setClickable(true);
        }
    }

    /**
     * With an empty list it starts the first load, from cache when allowed and present, or else
     * from the network. With items already shown it only turns pull-load back on when the last
     * page said more exist.
     */
    @Override
    protected void onLoad() {
        if (mNeicanItemLists.size() == 0) {
            if (needcache) {
                TouguNeiCanResult data = getDataFromCache();
                if (data == null) {
                    getData(LIST_TYPE_FIRSTLOAD, -1);//第一次获取
                } else {
                    fillData(LIST_TYPE_FIRSTLOAD, data);
                }
            } else {
                getData(LIST_TYPE_FIRSTLOAD, -1);//第一次获取
            }
        } else {
            if (mListView != null && canLoadMore) {
                mListView.setPullLoadEnable(true);
            }
        }

    }

    /**
     * An empty list is loaded as REFRESH, so fillData clears and resets the cursor instead of
     * appending to nothing.
     */
    @Override
    public void onLoadMore() {
        if (mNeicanItemLists.isEmpty()) {
            getData(LIST_TYPE_REFRESH, requestPage);
        } else {
            getData(LIST_TYPE_LOADMORE, requestPage);
        }
    }


    /**
     * Always restarts from the first page (-1), so fillData replaces the list.
     */
    @Override
    public void onRefresh() {
        getData(LIST_TYPE_REFRESH, -1);
    }

    /**
     * Fetches one page for this adviser and the current user. page is the cursor from requestPage,
     * and values of zero or below fetch the first page.
     */
    final void getData(final int loadType, long page) {

        String userid = UserManager.getInstance().getUserId();
        // The format receives the adviser id, the user id and 5 as its three arguments.
        String neicanUrl = String.format(ApiUrls2.TOUGUNEICAN, mTouguId, userid, 5);
        // Example: if the last shown item had id 110, the next load-more URL ends with "&tid=110".
        if (page > 0) {
            neicanUrl += "&tid=" + page;
        }
        JsonRequest<TouguNeiCanResult> request = new JsonRequest<TouguNeiCanResult>(0,
                neicanUrl, new RequestHandlerListener<TouguNeiCanResult>(getContext()) {
            @Override
            public void onStart(Request session) {
                super.onStart(session);
                // Only first loads show the full overlay; refresh and load-more rely on the list's
                // own header and footer spinners.
                if (LIST_TYPE_FIRSTLOAD == loadType) {
                    showLoadingRequest();
                }
            }

            @Override
            public void onEnd(Request session) {
                super.onEnd(session);
                // A FIRSTLOAD or LOADMORE request stops the footer spinner, and only REFRESH stops
                // the header.
                if (loadType == LIST_TYPE_REFRESH) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                if (LIST_TYPE_FIRSTLOAD == loadType) {
                    TouguNeicanFragment.this.hideLoading(session);
                    // A null session counts as a failure, which leaves the retry overlay showing.
                    boolean bSuccess = session != null && session.isSuccess();
                    TouguNeicanFragment.this.hideLoadingRequest(bSuccess);
                }
            }

            @Override
            public void onFailure(String error_no, int status_code, String error_desc, Object exception) {
                super.onFailure(error_no, status_code, error_desc, exception);
                // First-load failures are already shown by the overlay, so only later failures
                // with a description get a toast.
                if (LIST_TYPE_FIRSTLOAD != loadType && !StringUtils.isEmpty(error_desc)) {
                    Toast.makeText(mActivity, error_desc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(String content, TouguNeiCanResult touguNeiCanResult) {
                // The instanceof check also rejects a null result, so nothing is posted and the
                // list is left as it was.
                if (touguNeiCanResult instanceof TouguNeiCanResult) {
                    // The refresh time is stored under the MYNEICAN key and read straight back for
                    // the list header.
                    TouguNeicanFragment.this.saveRefreshTime(ApiUrls2.MYNEICAN);
                    mListView.setRefreshTime(TouguNeicanFragment.this
                            .getRefreshTime(ApiUrls2.MYNEICAN));
                    // The result reaches fillData through updateUi, which runs on the thread that
                    // created the fragment. The load type rides in arg1.
                    Message msg = updateUi.obtainMessage(UPDATE_WITH_NETWORK);
                    msg.obj = touguNeiCanResult;
                    msg.arg1 = loadType;
                    updateUi.sendMessage(msg);

                }
            }

        }, TouguNeiCanResult.class);
        send(request);
    }


    Handler updateUi = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_WITH_NETWORK:
                    TouguNeiCanResult data = (TouguNeiCanResult) msg.obj;
                    fillData(msg.arg1, data);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Applies one response. REFRESH and FIRSTLOAD clear the list and cursor first, and LOADMORE
     * keeps them. A null or list-less response stops after that clearing, so a failed-format
     * refresh leaves an empty list with the views unchanged.
     */
    final synchronized void fillData(int loadType, TouguNeiCanResult data) {
        if (loadType == LIST_TYPE_REFRESH || LIST_TYPE_FIRSTLOAD == loadType) {
            mNeicanItemLists.clear();
            requestPage = -1;
            mListAdapter.notifyDataSetChanged();
        }
        if (data != null && data.getData() != null && data.getData().getList() != null) {
            if (needcache) {
                setDataToCache(data);
            }
            mTouguList = data.getData();
            signStatus = mTouguList.getSignStatus();
            // requestPage is -1 here only after a clear, so an empty first page shows the
            // no-content image and returns. An empty load-more page falls through instead.
            if (requestPage == -1 && data.getData().getList().size() == 0) {
                mNoContent.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                return;
            } else {
                mNoContent.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            mNeicanItemLists.addAll(data.getData().getList());
            mListAdapter.notifyDataSetChanged();
            // Queues a second notify on uiHandler, so the adapter is refreshed again after the
            // current message finishes.
            uiHandler.sendEmptyMessage(LIST_TYPE_REFRESH);
            // An empty load-more page ends paging by turning pull-load off.
            if (data.getData().getList().size() < 1) {
                mListView.setPullLoadEnable(false);
                canLoadMore = false;

            } else {
                int listNumber = data.getData().getList().size();
                // Example: a page with ids 120, 115 and 110 sets requestPage to 110 for the next
                // getData.
                requestPage = data.getData().getList().get(listNumber - 1).getId();
                mListView.setPullLoadEnable(true);
                canLoadMore = true;
            }
            if (mNeicanItemLists.isEmpty()) {
                mListView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LIST_TYPE_REFRESH:
                    mListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered with the activity in onAttach is removed here.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
    }

    /**
     * Draws the rows and handles each row's subscribe/view button, including the sign-or-pay
     * dialog it keeps between calls.
     */
    public class NeicanAdapter<T> extends BaseListAdapter<T> {

        Dialog dialog = null;
        List<T> mList;

        /**
         * Keeps the very list the fragment fills, so fillData only needs notifyDataSetChanged to
         * show new rows.
         */
        public NeicanAdapter(Context context, List mList) {
            super(context, mList);
            this.mList = mList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.getInstance(context, convertView,
                    parent, R.layout.touguneicanlistitem);
            // A newly inflated row gets its holder as tag; a recycled row already has it.
            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ImageView neicanImage = (ImageView) holder.getView(R.id.neicanimage);
            TextView neicanTitle = (TextView) holder.getView(R.id.neicantougu);
            CircleImage neicanTouguImage = (CircleImage) holder.getView(R.id.neicantouguimage);
            TextView neicanOrderNum = (TextView) holder.getView(R.id.neicanordernum);
            TextView neicanState = (TextView) holder.getView(R.id.neicanstate);
            TextView neicanLong = (TextView) holder.getView(R.id.neicanlong);
            TextView neicanTouguName = (TextView) holder.getView(R.id.neicantouguname);
            TextView neicantdes = (TextView) holder.getView(R.id.neicantougucost);
            // Assumes every element is a TouguNeicanListItem whatever T is declared as.
            final TouguNeiCanResult.TouguNeicanListItem item = (TouguNeiCanResult.TouguNeicanListItem) mList.get(position);
            if (null != item) {
                // Each image shows its default drawable while loading and on failure; null URLs
                // leave whatever the recycled view showed.
                if (null != item.getImg()) {
                    TouguNeicanFragment.this.mLoader.downLoadImage(item.getImg(), neicanImage, R.drawable.neicandefault, R.drawable.neicandefault);
                }
                if (null != item.getHeadimg()) {
                    TouguNeicanFragment.this.mLoader.downLoadImage(item.getHeadimg(), neicanTouguImage, R.drawable.head_default, R.drawable.head_default);
                }
                if (null != item.getUsername()) {
                    neicanTouguName.setText(item.getUsername());
                }
                if (null != item.getTitle()) {
                    neicanTitle.setText(StringUtils.replaceAllDoubleQuotationMarks(item.getTitle()));
                }
                // The button reads view for bought items and subscribe otherwise, matching the
                // branch its click takes.
                if (item.getIsBuy()) {
                    neicanOrderNum.setText("查看");
                } else {
                    neicanOrderNum.setText("订阅");
                }
                // Example: sign price 99 and price 199 give "¥99/签约价      ¥199/原价". The first 7
                // characters are red, and "¥99" (3 characters) is also bold at 25dp.
                final String ordinaryPrice = "¥" + item.getYuanSignprice();
                String signPrice = "¥" + item.getYuanPrice() + "/原价";
                String prompt = ordinaryPrice + "/签约价" + "      " + signPrice;
                SpannableString priceSs = new SpannableString(prompt);
                ForegroundColorSpan signPriceSs = new ForegroundColorSpan(0xffde3031);
                priceSs.setSpan(signPriceSs, 0, ordinaryPrice.length() + "/签约价".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan signPriceSize = new AbsoluteSizeSpan(25, true);
                priceSs.setSpan(signPriceSize, 0, ordinaryPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan signPriceStyle = new StyleSpan(Typeface.BOLD);
                priceSs.setSpan(signPriceStyle, 0, ordinaryPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan ordinaryPriceSs = new ForegroundColorSpan(0xff878787);
                // The grey span begins at ordinaryPrice.length() + 6, which falls inside the
                // six-space gap, so it covers the whole original-price part.
                priceSs.setSpan(ordinaryPriceSs, ordinaryPrice.length() + 6, priceSs.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan ordinaryPriceSize = new AbsoluteSizeSpan(13, true);
                // The 13dp size starts right after the sign price, so "/签约价" and the original
                // price are both small.
                priceSs.setSpan(ordinaryPriceSize, ordinaryPrice.length(), priceSs.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                neicantdes.setText(priceSs);

                // A validity line is shown only when both times are positive; otherwise the text
                // is cleared so a recycled row shows nothing.
                if (item.getDateBegintime() > 0 && item.getDateEndtime() > 0) {
                    String times = "有效期 " + TimeUtil.formatTimeStr(item.getDateBegintime(), "yyyy-MM-dd") + " 至 " + TimeUtil.formatTimeStr(item.getDateEndtime(), "yyyy-MM-dd");
                    long curTime = System.currentTimeMillis();
                    long endTime = item.getDateEndtime();
                    long lastTime = endTime - curTime;
                    if (lastTime > 0) {
                        // Whole days left plus one. Example: 2.5 days left gives 2 + 1 = 3, shown
                        // as a countdown; 10.2 days gives 11, shown as the date range. An end time
                        // already passed also shows the range.
                        int days = (int) (lastTime / (24 * 3600 * 1000)) + 1;
                        if (days <= 10) {
                            String showTimes = "<font color='0xb3b3b3'><b>距离服务期结束还有：</b></font><font color='0x666666'><b>" + days + "天</b></font>";
                            neicanLong.setText(Html.fromHtml(showTimes.trim()));
                        } else {
                            neicanLong.setText(times);
                        }
                    } else {
                        neicanLong.setText(times);
                    }
                } else {
                    neicanLong.setText("");
                }


                // For these two statuses an unbought item's button is greyed and disabled, while a
                // bought item stays enabled so it can still be viewed.
                if (item.getStatus() == 0 || item.getStatus() == 30) {//已结束 暂停更新中
                    Log.e("rlk", "neican over state:" + item.getIsBuy());
                    if (!item.getIsBuy()) {
                        neicanOrderNum.setBackgroundResource(R.drawable.shape_round_corner_858585);
                        neicanOrderNum.setEnabled(false);
                    } else {
                        neicanOrderNum.setEnabled(true);
                        neicanOrderNum.setBackgroundResource(R.drawable.shape_round_corner_de3031);
                    }
                } else {
                    neicanOrderNum.setBackgroundResource(R.drawable.shape_round_corner_de3031);
                    neicanOrderNum.setEnabled(true);
                }
                // Sets the status badge background; the returned value is not used.
                intToStatus(neicanState, item.getStatus());

                // Button flow: not logged in opens login; a pending-completion flag of "1" opens
                // phone binding; bought items open the detail page; unbought items go to payment
                // when signed and to the dialog otherwise.
                neicanOrderNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserManager.getInstance().isLogin()) {
                            final Intent intent = new Intent();
                            intent.setClass(TouguNeicanFragment.this.getContext(), NewLoginActivity.class);
                            TouguNeicanFragment.this.startActivity(intent);
                            return;
                        }
                        if (UserManager.getInstance().isLogin()) {
                            if (UserManager.getInstance().getIsNeedComplete().equals("1")) {
                                BindMobileActivity.gotoBindMobileActivity(TouguNeicanFragment.this);
                                return;
                            }
                        }
                        if (item.getIsBuy()) {
                            XiangNeicanAcitvity.goToXiangNeicanActivity(TouguNeicanFragment.this.getContext(), item.getId() + "");
                        } else {
                            if (TouguNeicanFragment.this.signStatus == 1) {
                                gotoPay(item.getId(), TouguNeicanFragment.this.mTouguId);
                            } else {
                                showDialog(item.getUsername(), item.getId(), item.getYuanSignprice());
                            }
                        }
                    }

                });

            }
            return convertView;
        }

        /**
         * Does nothing for an id of zero or below or a blank adviser id. The adviser id passed
         * here is the fragment's mTouguId.
         */
        final void gotoPay(long neicanId, String userid) {
            if (neicanId > 0) {
                if (!StringUtils.isBlank(userid)) {
                    String payStr = WXPayManager.getInstance().getPayTypeStr();
                    // The order URL gets the order type, item id, current user id, adviser id, app
                    // version and pay-type string, in that order.
                    final String url = String.format(UrlConstants.ORDER, WXPayManager.OrderType.reference.getValue(),
                            neicanId, UserManager.getInstance().getUserId(), userid,
                            DeviceStatus.getInstance(TouguNeicanFragment.this.getContext()).getAppver(), payStr);
                    // Marks the purchase with goods type 2, the same value the fragment's receiver
                    // checks in pay_goods_type before showing its success toast.
                    WebViewActivity.PAY_GOODS_TYPE = 2;
                    WebViewActivity.gotoWebViewActivity(TouguNeicanFragment.this.getContext(), "订单", url);
                }
            }
        }

        /**
         * maxPrice is the item's sign price. The dialog is built once and kept in the adapter, so
         * its buttons keep the touguName and neicanId of the call that built it until one of them
         * or a cancel clears dialog.
         */
        final void showDialog(final String touguName, final long neicanId, final int maxPrice) {
            // A dialog left open or reused keeps the listeners built here, so only a null dialog
            // leads to a rebuild.
            if (dialog == null) {
                final LayoutInflater inflater = LayoutInflater.from(TouguNeicanFragment.this.getContext());
                View customDialogView = inflater.inflate(R.layout.dialog_item_ex, null);
                TextView item1 = (TextView) customDialogView.findViewById(R.id.item1);
                item1.setText("去签约");
                item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                        PointLogger.getInstance().addPointLog("click_dytc_qqy", "0");
                        // Signing goes through the adviser home page, passing the name captured
                        // when the dialog was built.
                        AdviserNavigator.ToAdviserHome(TouguNeicanFragment.this.getContext(), touguName, TouguNeicanFragment.this.mTouguId);
                    }
                });
                TextView item2 = (TextView) customDialogView.findViewById(R.id.item2);
                item2.setText("原价支付");
                item2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                        PointLogger.getInstance().addPointLog("click_dytc_yjzf", "0");
                        gotoPay(neicanId, TouguNeicanFragment.this.mTouguId);
                    }
                });
                final CustomDialog.Builder builder = new CustomDialog.Builder(TouguNeicanFragment.this.getContext());
                builder.setTitle("提示");
                final String state1 = "您未与该投顾签约，签约可享优惠价\n";
                final String price = "¥" + maxPrice;
                SpannableString prompt = new SpannableString(state1 + price);
                // The fixed text is 17 characters and index 16 is its newline. Example: a price of
                // 99 gives a 20-character prompt, with characters 0 to 15 at 15dp and 16 to 19 red
                // at 22dp.
                prompt.setSpan(new ForegroundColorSpan(0xffff0000), 16, prompt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan smallSize = new AbsoluteSizeSpan(15, true);
                prompt.setSpan(smallSize, 0, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan bigSize = new AbsoluteSizeSpan(22, true);
                prompt.setSpan(bigSize, 16, prompt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setMessage(prompt);
                builder.setContentViewEx(customDialogView);
                final SpannableString colText = new SpannableString("取消");
                ForegroundColorSpan cencalTextSS = new ForegroundColorSpan(0xff305b9b);

                colText.setSpan(cencalTextSS, 0, colText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setNegativeButton(colText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This dialog is the callback parameter, which hides the adapter's field
                        // of the same name.
                        dialog.dismiss();
                        // the dialog holds this item's id and price, so it is rebuilt next time
                        NeicanAdapter.this.dialog = null;
                        PointLogger.getInstance().addPointLog("click_dytc_qx", "0");
                    }
                });
                dialog = builder.create();
                // Back-press or outside-touch cancels clear the cached dialog as well, but only if
                // it is still the one being cancelled.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (NeicanAdapter.this.dialog == d) {
                            NeicanAdapter.this.dialog = null;
                        }
                    }
                });
            }
            dialog.show();
        }


        /**
         * Unlike the other gotoPay, this one checks login itself, takes the adviser id from the
         * item and leaves PAY_GOODS_TYPE untouched.
         */
        private void gotoPay(TouguNeiCanResult.TouguNeicanListItem item) {
            if (!UserManager.getInstance().isLogin()) {
                final Intent intent = new Intent();
                intent.setClass(TouguNeicanFragment.this.getContext(), NewLoginActivity.class);
                TouguNeicanFragment.this.startActivity(intent);
                return;
            }
            if (item == null) {
                return;
            }
            if (item.getId() > 0) {
                String payStr = WXPayManager.getInstance().getPayTypeStr();
                final String url = String.format(UrlConstants.ORDER, WXPayManager.OrderType.reference.getValue(),
                        item.getId(), UserManager.getInstance().getUserId(), item.getUserid(),
                        DeviceStatus.getInstance(TouguNeicanFragment.this.getContext()).getAppver(), payStr);
                WebViewActivity.gotoWebViewActivity(TouguNeicanFragment.this.getContext(), "订单", url);
            }
        }

        private Intent setPayIntent(TouguNeiCanResult.TouguNeicanListItem item) {
            Intent intent = new Intent();
            return intent;
        }


        private void setContentState(int position, String s, final TextView tvContent, final ImageView ivStateLogo) {
            final String content = s;
            if (tvContent.getText().length() < 40) {
                ivStateLogo.setVisibility(View.GONE);
                tvContent.setText(content);
            } else {
                ivStateLogo.setVisibility(View.VISIBLE);
                tvContent.setText(content.substring(0, 40) + "...");
                if (ivStateLogo.getTag(position) == null) {
                    ivStateLogo.setImageResource(R.drawable.neicandown);
                } else if ((Boolean) ivStateLogo.getTag(position)) {
                    ivStateLogo.setImageResource(R.drawable.neicandown);
                } else {
                    ivStateLogo.setImageResource(R.drawable.neicandownup);
                }
                ivStateLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean isOpen = (Boolean) ivStateLogo.getTag(position);
                        if (isOpen == null || isOpen == true) {
                            ivStateLogo.setTag(position, new Boolean(false));
                            tvContent.setText(content);
                            ivStateLogo.setImageResource(R.drawable.neicandownup);
                        } else {
                            ivStateLogo.setTag(position, new Boolean(true));
                            ivStateLogo.setImageResource(R.drawable.neicandown);
                            String cutString = content.substring(0, 40);
                            tvContent.setText(cutString + "...");
                        }
                    }
                });
            }
        }


        /**
         * Sets the badge background for the listed status codes. Other codes leave the background
         * unchanged, and the method always returns null.
         */
        private String intToStatus(TextView neicanStatus, int status) {
            switch (status) {
                case 10:
                    neicanStatus.setBackgroundColor(0xffff0000);
                    break;
                case 20:
                    neicanStatus.setBackgroundColor(0xff00ff00);
                    break;
                case 30:
                    neicanStatus.setBackgroundResource(R.drawable.neicanstop);
                    break;
                case 40:
                    neicanStatus.setBackgroundResource(R.drawable.neicanselling);
                    break;
                case 50:
                    neicanStatus.setBackgroundResource(R.drawable.neicanupdating);
                    break;
                case -10:
                    neicanStatus.setBackgroundColor(0xff808080);
                    break;
                case 0:
                    neicanStatus.setBackgroundResource(R.drawable.neicanover);
                    break;
                default:
                    break;
            }
            return null;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Logs the click before the item is resolved, so a null item is still counted.
        PointLogger.getInstance().addPointLog("click_grzy_ncitem", "0");
        /** 判断有没有购买内参*/
        TouguNeiCanResult.TouguNeicanListItem item = (TouguNeiCanResult.TouguNeicanListItem) parent.getAdapter().getItem(position);
        if (null != item) {
            if (item.getIsBuy()) {
                XiangNeicanAcitvity.goToXiangNeicanActivity(getContext(), item.getId() + "");
            } else {
                // An unbought item opens the purchase page with every field it shows, including
                // the adviser's sign status from the latest response.
                final Intent intentPay = new Intent();
                intentPay.setClass(getContext(), NeicanPayActivity.class);
                intentPay.putExtra("imgurl", item.getImg());
                intentPay.putExtra("title", StringUtils.replaceAllDoubleQuotationMarks(item.getTitle()));
                intentPay.putExtra("dingnum", item.getPurchaseamount());
                intentPay.putExtra("state", item.getStatus());
                intentPay.putExtra("timestart", item.getDateBegintime());
                intentPay.putExtra("timeend", item.getDateEndtime());
                intentPay.putExtra("content", item.getTdesc());
                intentPay.putExtra("ding", item.getYuanPrice());
                intentPay.putExtra("qian", item.getYuanSignprice());
                intentPay.putExtra("qianyue", mTouguList.getSignStatus());
                intentPay.putExtra("neicanid", item.getId());
                intentPay.putExtra("touguid", mTouguId);
                intentPay.putExtra("name", item.getUsername());
                intentPay.putExtra("touguimage", item.getHeadimg());
                startActivity(intentPay);
            }
        }
    }


    /**
     * The adviser home header's refresh reloads this list from the first page.
     */
    @Override
    public void onAdviserHomeHeadRefresh() {
        onRefresh();
    }
}
