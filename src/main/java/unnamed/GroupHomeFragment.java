/*
 * Runs a group home screen with a rotating notice line, module containers, free VIP cards and a
 * match banner, filled from a presenter and a local cache. onLoad asks the presenter for data and
 * draws any cached copy, and the presenter callbacks rebuild the views and save fresh data back to
 * the cache. A background thread, started on the first notice data or on a cached load, sends a
 * list index to a main-thread Handler every four seconds, and the Handler swaps the TextSwitcher
 * text. The thread and the UI share subDynamicDatas, noticeIndex, handler and changeStop, which
 * onDestroy uses to end the loop.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.activity.group.GroupDetailActivity;
import com.quanorio.tougu.activity.group.GroupDetailBaseActivity;
import com.quanorio.tougu.activity.group.GroupListActivity;
import com.quanorio.tougu.module.group.activity.GroupRankHomeActivity;
import com.quanorio.tougu.module.group.activity.MasterMatchActivity;
import com.quanorio.tougu.module.group.presenter.GroupHomePresenter;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.group.GroupHomeContainer;
import com.quanorio.tougu.views.group.GroupItemPeek;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the banner, tiles, notice and title label, and as the refresh
 * listener of the swipe layout.
 */
public class GroupHomeFragment extends BaseFragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Loads the match banner image from the URL in the home data.
     */
    private ImageLoader imageLoader;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout layoutSwipe;
    /**
     * 滚动公告
     */
    private TextSwitcher tvNotice;


    /**
     * Opens the group list with third argument 1, where layout_yushou passes 0.
     */
    private TextView tvMoreVip;
    /**
     * Holds one container view per module that has items; rebuilt on each addGroupViews call with
     * non-null data.
     */
    private LinearLayout layoutGroups;
    /**
     * Row of free VIP cards inside layoutFree; cleared and refilled by addFreeVips.
     */
    private LinearLayout layoutFreeVip;
    /**
     * 公告滚动线程
     */
    private Thread changeThread;
    /**
     * 公告是否停止切换
     */
    private volatile boolean changeStop = false;
    /**
     * 公告序号
     */
    private int noticeIndex = 0;
    /**
     * 滚动动画入
     */
    private Animation inAnimation;
    /**
     * 滚动动画出
     */
    private Animation outAnimation;

    /**
     * Receives index messages from the roll thread; set to null in onDestroy so the thread stops
     * sending.
     */
    private Handler handler;
    /**
     * Section wrapping the free VIP row; hidden when the free list is empty.
     */
    private View layoutFree;
    /**
     * Created in initPresenter; its callbacks do the rendering and caching.
     */
    private GroupHomePresenter presenter;
    /**
     * Notice bar, shown only when the home data's index list is non-empty.
     */
    private View layoutNotice;

    /**
     * Latest home data, from either the network callback or the cache.
     */
    private MastersHomeResult.MastersHomeData groupHomeData;
    /**
     * Notices shown in the switcher; the roll thread reads its size while the UI thread clears and
     * refills it, so each index is checked against the current size before use.
     */
    private List<OrderListResult.OrderItem> subDynamicDatas = new ArrayList<>();
    /**
     * Hidden when the data has no banner image URL; taps on it go through onClick.
     */
    private ImageView matchBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the returned root; the inflated layout is placed into it through
        // setContent.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group, null, false);
        initViews(v);
        setContent(v);
        initPresenter();
        setTitle(getString(R.string.title_group_follow));
        // The right title slot becomes a blue refund label with an icon on its left; taps reach
        // onClick as title_right2.
        titleRight2.setText("全额退款保障");
        titleRight2.setTextColor(0xFF3A7DED);
        titleRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
        titleRight2.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.space_3));
        titleRight2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_tuiqian),
                null, null, null);
        // Runs after initViews hid titleLeft1, so the left title item ends up visible.
        titleLeft1.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initViews(View v) {
        imageLoader = new ImageLoader(getContext());
        layoutSwipe = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        matchBanner = (ImageView) v.findViewById(R.id.img_banner_match);
        matchBanner.setOnClickListener(this);
        titleLeft1.setVisibility(View.INVISIBLE);
        layoutSwipe.setTag(getClass().getName());
        layoutSwipe.setOnRefreshListener(this);
        v.findViewById(R.id.layout_yushou).setOnClickListener(this);
        v.findViewById(R.id.layout_match).setOnClickListener(this);
        v.findViewById(R.id.layout_rank).setOnClickListener(this);
        layoutFree = v.findViewById(R.id.layout_free);
        tvMoreVip = (TextView) v.findViewById(R.id.tv_more_free_vip);
        tvMoreVip.setOnClickListener(this);

        tvNotice = (TextSwitcher) v.findViewById(R.id.tv_notice);
        // Each view the switcher creates is a centered single-line TextView that ellipsizes at the
        // end, so long titles stay on one line.
        tvNotice.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.group_notice_font_size));
                tv.setTextColor(getResources().getColor(R.color.font_333333));
                return tv;
            }
        });
        tvNotice.setOnClickListener(this);
        layoutGroups = (LinearLayout) v.findViewById(R.id.layout_groups);
        layoutFreeVip = (LinearLayout) v.findViewById(R.id.layout_free_vip);
        // With null data this adds nothing; containers appear once the presenter or cache supplies
        // data.
        addGroupViews(null);
        // Only builds the thread; it is started later from onGetSubDynamicData or onLoad, after
        // handler has been assigned below.
        startRollThread();

        // Created without a Looper argument, so it binds to the thread running initViews, the main
        // thread, and handleMessage may change views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Locks on the Handler instance itself.
                synchronized (this) {
                    // The list may have shrunk since the index was sent, so an out-of-range index
                    // is dropped; index 2 arriving after a refill to two items does nothing.
                    if (subDynamicDatas == null
                            || Integer.parseInt(msg.obj.toString()) >= subDynamicDatas.size())
                        return;
                    int index = Integer.parseInt(msg.obj.toString());
                    if (tvNotice != null) {
                        // Applies the slide pair loaded in onAttach before each change, then
                        // stores the index as the tag that onClick reads.
                        tvNotice.setInAnimation(inAnimation);
                        tvNotice.setOutAnimation(outAnimation);
                        tvNotice.setText(subDynamicDatas.get(index).getTittle());
                        tvNotice.setTag(index);
                    }
                }
            }
        };
        layoutNotice = v.findViewById(R.id.layout_notice);
    }

    /**
     * 创建公告滚动线程，每4秒切换一条公告
     */
    private void startRollThread() {
        // With three notices and noticeIndex at 1 after the first one is shown, the loop sends 1,
        // 2, then 0 and resets, giving the cycle 1, 2, 0, 1, 2, 0.
        changeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // changeStop is volatile so this loop sees the write from onDestroy; it is checked
                // once per pass, so the thread can run up to one more sleep after the flag is set.
                while (!changeStop) {
                    if (subDynamicDatas != null) {
                        try {
                            Message msg = new Message();
                            msg.what = 1;
                            int index = noticeIndex;
                            // An index past the last item wraps to 0; with an empty list it sends
                            // 0 every pass, which the handler drops.
                            if (index <= (subDynamicDatas.size() - 1)) {
                                msg.obj = index;
                            } else {
                                msg.obj = 0;
                                noticeIndex = 0;
                            }
                            // Reads the field once into a local so a null written by onDestroy
                            // cannot land between the check and the send.
                            Handler h = handler;
                            if (h != null) {
                                h.sendMessage(msg);
                            }
                            noticeIndex++;
                            // The four-second pause sets the rotation rate; an interrupt is only
                            // logged and the loop goes on.
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loaded here, before onCreateView, so both animations exist before any roll message is
        // handled.
        inAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_bottom);
        outAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out_up);
    }

    private void initPresenter() {
        // Anonymous subclass hooks the presenter callbacks; each calls super first, then updates
        // this fragment's views.
        presenter = new GroupHomePresenter(this) {
            @Override
            public void onGetData(MastersHomeResult.MastersHomeData data) {
                super.onGetData(data);
                groupHomeData = data;
                // An empty banner URL hides the banner; otherwise it is shown and the image is
                // loaded into it.
                if (TextUtils.isEmpty(data.getMastersMatchImgUrl())) {
                    matchBanner.setVisibility(View.GONE);
                } else {
                    matchBanner.setVisibility(View.VISIBLE);
                    imageLoader.downLoadImage(data.getMastersMatchImgUrl(), matchBanner);
                }
                addGroupViews(groupHomeData);
                addFreeVips(groupHomeData);
                // Notice bar visibility follows indexDataList from the home data, not the notices
                // held in subDynamicDatas.
                if (groupHomeData.getIndexDataList().size() == 0) {
                    layoutNotice.setVisibility(View.GONE);
                } else {
                    layoutNotice.setVisibility(View.VISIBLE);
                }
                // Saves the fresh data so the next onLoad can draw it at once.
                saveDataToCache(data);
            }

            @Override
            public void onGetSubDynamicData(List<OrderListResult.OrderItem> data) {
                super.onGetSubDynamicData(data);
                // Replaces the contents in place, not the reference, so the thread and handler
                // keep reading the same list object.
                subDynamicDatas.clear();
                subDynamicDatas.addAll(data);
                if (subDynamicDatas.size() > 0) {
                    tvNotice.setText(subDynamicDatas.get(0).getTittle());
                    tvNotice.setTag(0);
                    // Steps past the item shown here, so the roll thread next sends index 1 rather
                    // than repeating 0.
                    noticeIndex++;
                }
                // 首次运行时候 开始滚动线程
                if (changeThread != null && !changeThread.isAlive()) {
                    changeThread.start();
                }
            }

            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
                // Ends the swipe spinner started by onRefresh or the first load.
                layoutSwipe.stopRefresh();
            }
        };
    }

    /**
     * 合并两组数据，返回新数据中原数据没有的项
     */
    private List<OrderListResult.OrderItem> combineSubDynamicDatas(
            List<OrderListResult.OrderItem> originData,
            List<OrderListResult.OrderItem> newData) {
        List<OrderListResult.OrderItem> temp = new ArrayList<>();
        // 如果之前没数据
        if (originData.size() == 0)
            temp.addAll(newData);
        // A new item is kept only when no original item shares its porder id; every pair is
        // compared, so the cost grows with the product of the two sizes.
        for (int i = 0; i < newData.size(); i++) {
            boolean isAdd = false;
            for (int j = 0; j < originData.size(); j++) {
                if (originData.get(j).getPorderId() == newData.get(i)
                        .getPorderId()) {
                    isAdd = true;
                }
            }
            if (!isAdd)
                temp.add(newData.get(i));
        }
        return temp;
    }

    /**
     * 保存数据到缓存
     */
    private void saveDataToCache(MastersHomeResult.MastersHomeData groupHomeData) {
        // Stores the home data under the group preference name with this class name as key, the
        // same pair getDataFromCache reads.
        CacheStore.setDataToCache(getContext(), groupHomeData, CacheStore.CacheKey.GROUP_PREFERENE_NAME, getClass().getName());
    }

    /**
     * 获取缓存数据
     */
    private MastersHomeResult.MastersHomeData getDataFromCache() {
        // A null result tells onLoad there is no cached copy to draw.
        return CacheStore
                .getDataFromCache(getContext(), MastersHomeResult.MastersHomeData.class, CacheStore.CacheKey.GROUP_PREFERENE_NAME,
                        getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop flag is set only if the thread is running; either way the references are
        // dropped.
        if (changeThread.isAlive()) {
            changeStop = true;
        }
        changeThread = null;
        // With handler null the loop skips sending, so no message reaches views being torn down.
        handler = null;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Fetches fresh data and notices first; cached data below only fills the screen until the
        // presenter callbacks replace it.
        presenter.getData2(true);
        presenter.getSubDynamicData(false);
        MastersHomeResult.MastersHomeData data = getDataFromCache();
        // With no cached copy the data fetch is requested again; with one, the cached data is
        // drawn at once and the loading state cleared.
        if (data == null) {
            presenter.getData2(true);
        } else {
            groupHomeData = data;
            // Starts rotation on the cached path too; until notices arrive the thread sends index
            // 0, which the handler drops.
            if (changeThread != null && !changeThread.isAlive()) {
                changeThread.start();
            }
            addGroupViews(groupHomeData);
            addFreeVips(groupHomeData);
            resetLoadingSuccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads notices each time the fragment returns to the foreground.
        presenter.getSubDynamicData(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_notice:
                // The tag is set with each notice put up (here and in the handler), so a tap before
                // the first notice does nothing.
                if (v.getTag() != null && Integer.parseInt(v.getTag().toString()) < subDynamicDatas.size()) {
                    int index = Integer.parseInt(v.getTag().toString());
                    GroupDetailActivity.gotoGroupDetailActivity(getContext(),
                            subDynamicDatas.get(index).getTittle(),
                            subDynamicDatas.get(index).getPid());
                    PointLogger.getInstance().addPointLog("click_zhsy_sydt",
                            "0");
                }

                break;
            // The refund label set up in onCreateView; opens a web page titled with the group
            // title.
            case R.id.title_right2:
                PointLogger.getInstance().addPointLog("click_zhsy_tkbz",
                        "0");
                WebViewActivity.gotoWebViewActivity(getContext(),
                        getString(R.string.title_group_follow), "http://portal.example/portfolio2/group_cattle.html");
                break;
            case R.id.layout_yushou:
                // Same target as tv_more_free_vip except for the third argument, 0 here and 1
                // there.
                GroupListActivity.gotoGroupListActivity(getContext(), 1, 1, 0,
                        getString(R.string.title_grouplist));
                PointLogger.getInstance().addPointLog("click_zhsy_zzh", "0");
                break;
            case R.id.layout_rank:
                GroupRankHomeActivity.gotoGroupRankHomeActivity(getContext());
                PointLogger.getInstance().addPointLog("click_zhsy_phb", "0");
                break;
            case R.id.layout_match:
                MasterMatchActivity.gotoMasterMatchActivity(getContext());
                PointLogger.getInstance().addPointLog("click_zhsy_dss", "0");
                break;
            case R.id.tv_more_free_vip:
                GroupListActivity.gotoGroupListActivity(getContext(), 1, 1, 1,
                        getString(R.string.title_grouplist));
                PointLogger.getInstance().addPointLog("click_zhsy_mfzxgd",
                        "0");
                break;


        }
    }

    private void addFreeVips(final MastersHomeResult.MastersHomeData data) {
        // An empty free list hides the whole section and leaves any old cards in the row;
        // otherwise the row is rebuilt from scratch.
        if (data.getFreeList().size() == 0) {
            layoutFree.setVisibility(View.GONE);
        } else {
            layoutFree.setVisibility(View.VISIBLE);
            layoutFreeVip.removeAllViews();
            // Every card shares one LayoutParams: a square of space_144 per side with a space_11
            // gap on the right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.space_144),
                    (int) getResources().getDimension(R.dimen.space_144));
            params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.space_11), 0);
            int index = 0;
            for (final MastersHomeResult.ProfitItem item : data.getFreeList()) {
                View freeItem = LayoutInflater.from(getContext()).inflate(R.layout.item_free_group_vip, null);
                TextView tvTitle = (TextView) freeItem.findViewById(R.id.tv_title);
                TextView tvState = (TextView) freeItem.findViewById(R.id.tv_state);
                TextView tvValue = (TextView) freeItem.findViewById(R.id.tv_profit);
                TextView tvDesc = (TextView) freeItem.findViewById(R.id.tv_profit_lb);
                ImageView imgBar = (ImageView) freeItem.findViewById(R.id.img_bar);
                LinearLayout layoutProfit = (LinearLayout) freeItem.findViewById(R.id.layout_profit);
                tvTitle.setText(item.getPname());
                // Flow status 1 shows the target yield with the f24439 background, 3 shows the
                // current profit with the ff8400 background; other values keep the layout's
                // defaults for these views.
                if (item.getFlowStatus() == 1) {
                    tvState.setText("组合预售中");
                    tvValue.setText(item.getYield() + "%");
                    tvDesc.setText(getString(R.string.txt_profit_target));
                    tvDesc.setTextColor(0xFFFAC3C0);
                    layoutProfit.setBackgroundResource(R.drawable.shape_round_corner_f24439);
                    imgBar.setImageDrawable(getResources().getDrawable(R.drawable.icon_presale));
                } else if (item.getFlowStatus() == 3) {
                    tvState.setText("组合运行中");
                    tvValue.setText(item.getCurProfit() + "%");
                    tvDesc.setText(getString(R.string.txt_profit_now));
                    tvDesc.setTextColor(0xFFFFD3B8);
                    layoutProfit.setBackgroundResource(R.drawable.shape_round_corner_ff8400);
                    imgBar.setImageDrawable(getResources().getDrawable(R.drawable.icon_running));
                }
                // Pre-increment gives 1-based tags, so the first card logs click_zhsy_mfzx1 and
                // the third click_zhsy_mfzx3.
                freeItem.setTag(++index);
                // Copied into a final local so the listener opens the group of this card.
                final int pid = item.getPid();
                freeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PointLogger.getInstance().addPointLog(
                                "click_zhsy_mfzx" + v.getTag().toString(), "0");
                        GroupDetailBaseActivity.gotoGroupDetailActivity(getContext(), pid);
                    }
                });
                layoutFreeVip.addView(freeItem, params);
            }
        }
    }

    private void addGroupViews(final MastersHomeResult.MastersHomeData data) {
        // Null data leaves the current containers untouched, which initViews relies on for its
        // empty first pass.
        if (data != null) {
            layoutGroups.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < data.getDataList().size(); i++) {
                // Entries with no modules produce no container.
                if (data.getDataList().get(i).getModuleList().size() != 0) {
                    GroupHomeContainer ghc = new GroupHomeContainer(getContext());
                    ghc.setTitle(data.getDataList().get(i).getModuleTitile());
                    for (int j = 0; j < data.getDataList().get(i).getModuleList().size(); j++) {
                        // The flow status comes from the module entry, so all items in one
                        // container share it; it also chooses the list opened from the header.
                        final int type = data.getDataList().get(i).getFlowStatus();
                        int index = ghc.addItemView(type);
                        // The first item in a container drops its top spacing; later items keep
                        // it.
                        if (index == 0) {
                            ghc.getItemAt(index).hideTopSpace();
                        } else {
                            ghc.getItemAt(index).showTopSpace();
                        }
                        // Module ids 1, 2 and 3 tag each item with an event name plus its 1-based
                        // position, so the second item of module 2 gets click_zhsy_wjyl2; other
                        // ids set no tag.
                        int moduleType = data.getDataList().get(i).getModuleId();
                        if (moduleType == 1) {
                            ghc.getItemAt(index).setTag("click_zhsy_dxbs" + (j + 1));
                        } else if (moduleType == 2) {
                            ghc.getItemAt(index).setTag("click_zhsy_wjyl" + (j + 1));
                        } else if (moduleType == 3) {
                            ghc.getItemAt(index).setTag("click_zhsy_bzbk" + (j + 1));
                        }
                        ghc.getItemAt(index).setData(data.getDataList().get(i).getModuleList().get(j));
                        final String title = data.getDataList().get(i).getModuleTitile();
                        final int finalI = i;
                        // Each listener set in this loop captures the same i, status and title, so
                        // all of them act alike for this container.
                        ghc.setOnItemClick(new GroupHomeContainer.OnItemClick() {
                            @Override
                            public void doItemClick(View v) {
                                switch (v.getId()) {
                                    case R.id.layout_head:
                                    case R.id.layout_more:
                                        if (data.getDataList().get(finalI).getModuleId() == 1) {
                                            PointLogger.getInstance().addPointLog("click_zhsy_dxbsgd", "0");
                                        } else if (data.getDataList().get(finalI).getModuleId() == 2) {
                                            PointLogger.getInstance().addPointLog("click_zhsy_wjylgd", "0");
                                        } else if (data.getDataList().get(finalI).getModuleId() == 3) {
                                            PointLogger.getInstance().addPointLog("click_zhsy_bzbkgd", "0");
                                        }
                                        // Status 1 or 3 is passed as the list's first argument;
                                        // any other status logs the event but opens nothing.
                                        if (type == 1) {
                                            GroupListActivity.gotoGroupListActivity(getContext(),
                                                    1, 1, 0, title);
                                        } else if (type == 3) {
                                            GroupListActivity.gotoGroupListActivity(getContext(),
                                                    3, 1, 0, title);
                                        }
                                        break;
                                    case R.id.layout_item:
                                        // The item view carries its GroupItemPeek as its tag, and
                                        // that peek's own tag is the event name set above.
                                        GroupItemPeek gip = (GroupItemPeek) v.getTag();
                                        PointLogger.getInstance().addPointLog(gip.getTag().toString(), "0");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                    // The margin depends on position i, not on how many containers were added, so
                    // if entry 0 is skipped the first container shown still gets the space_9 top
                    // margin.
                    if (i > 0) {
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, (int) getResources().getDimension(R.dimen.space_9), 0, 0);
                    }
                    // A container at i equal to 0 uses the margin-free params built before the
                    // loop.
                    layoutGroups.addView(ghc.getItemView(), params);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh passes false where onLoad passes true; the spinner stops in onGetDataEnd.
        presenter.getData2(false);
        presenter.getSubDynamicData(false);
    }


}
