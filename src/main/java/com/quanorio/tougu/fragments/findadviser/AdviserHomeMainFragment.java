/*
 * Shows one adviser's profile page: a pull-to-refresh header with avatar, name, company, fan
 * count, follow button and label tags, above a pager of six content tabs. Profile JSON is first
 * read from a cache keyed by the request URL in onCreateView, then fetched from the network in
 * onLoad or onRefresh. fillAdviserData parses it, fills the header, rebuilds the share dialog and
 * tags, and posts a delayed handler message that hands the data to the page-0 fragment. Each page
 * fragment registers itself under a TabType when the adapter builds it, and a refresh notifies
 * only the listener of the selected tab. Follow, message, ask, live-room and share actions all
 * read the last successfully parsed adviserInfo.
 */
package com.quanorio.tougu.fragments.findadviser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ImageViewerWithGifActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.LiveRoomActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.AdverseDialog;
import com.quanorio.tougu.fragments.HotOpinionListFragment;
import com.quanorio.tougu.fragments.JianguListFragment;
import com.quanorio.tougu.fragments.MyConsultAnswered;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.layout.self.SelfView;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseSignResult;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.tags.OnTagClickListener;
import com.quanorio.tougu.views.tags.Tag;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdviserCacheManager;
import unnamed.AdviserHome;
import unnamed.AdviserHomeHeadView;
import unnamed.AdviserNavigator;
import unnamed.ApiUrls2;
import unnamed.ApiUrls4;
import unnamed.AppLogger;
import unnamed.ChatUser;
import unnamed.GetRequest;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.NeicanFragment;
import unnamed.NetworkUtils;
import unnamed.PersonalGroupListFragment;
import unnamed.PointLogger;
import unnamed.ShareHelper;
import unnamed.UserManager;

public class AdviserHomeMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pager positions that getItem switches on. Their order from 0 to 5 matches both tableBtnStrs
     * and the declaration order of TabType, which onPageSelected relies on.
     */
    public final static int TABINDEX_ZHIBO = 0, TABINDEX_RIZHI = 1, TABINDEX_NEICAN = 2, TABINDEX_JIANGGU = 3,
            TABINDEX_ZUHE = 4, TABINDEX_WENGU = 5;
    /**
     * Titles of the six pages. Its length also sets the page count and the offscreen page limit,
     * and fillAdviserData rewrites the title of tab 2 at runtime.
     */
    private static String[] tableBtnStrs = new String[]{"主页", "观点", "内参", "鉴股", "组合", "问股"};

    private ImageLoader mImageLoader;
    private View mRootView;
    public static final String CACHE_NAME = "adviser_basicinfo_data";
    AdviserHome adviserInfo;
    LayoutInflater inflater;
    SwipeRefreshLayout swipeContainer;

    String userId;
    String userName;
    private int type;
    private TextView addGuanZhu;
    private ImageView mHeadView;
    /**
     * Page to open first, taken from the TABINDEX argument in onCreate. onCreate runs before
     * onCreateView, where init applies it. It defaults to 0.
     */
    private int tabIndex = 0;

    /**
     * One shared instance. Whichever of getItem for page 0 or the handler's 10001 message runs
     * first creates it, and the other reuses it.
     */
    AdviserHomeFragment mAdviserHomeFragment;
    /**
     * Set only when getItem builds page 2. The handler passes the adviser type to it.
     */
    NeicanFragment mTouguNeicanFragment;

    int firstRecordId = Integer.MIN_VALUE;
    private TabType currentTab = TabType.zuhe;
    private static final int PREFIX_LENGTH = 6;
    /**
     * Read from the host Intent's ITEM_KEY extra in onCreate, or -1 if absent, and echoed in the
     * follow and unfollow broadcasts.
     */
    int itemkey = -1;
    private ShareHelper mJRJShareManager;
    private BroadcastReceiver mBroadcastReceiver;
    private AdverseDialog mAdverseDialog;

    private AdviserHomeHeadView adviserHomeMainHeadView;

    /**
     * Holds one refresh listener per tab, filled as the adapter creates page fragments. A later
     * registration for the same TabType replaces the earlier one.
     */
    private Map<TabType, AdviserHomeRefreshListener> listeners = new HashMap<>();

    /**
     * Selected page, used by refreshes and tag clicks. It starts at zhibo and is changed only in
     * onPageSelected.
     */
    private TabType currentTabType = TabType.zhibo;

    @Override
    public void onRefresh() {
        requestTouguInfo();
        updateTabData();
    }

    /**
     * The order must stay aligned with the TABINDEX constants, because values()[position] maps a
     * pager position to a type; for example, position 3 gives jiangu.
     */
    public enum TabType {
        zhibo,
        rizhi,
        neican,
        jiangu,
        zuhe,
        wenda
    }

    public void setItemkey(int itemkey) {
        this.itemkey = itemkey;
    }

    @Override
    public void onLoadLazy() {
        super.onLoadLazy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the header and pager, then at once paints any cached profile with
        // needCache false, so old data shows before the network reply. The live request starts
        // later, in onLoad.
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_mine_adviser_home_main, null);
        this.inflater = inflater;
        init(mRootView);

        // The cache key is getUrl(), so an entry belongs to one adviser as seen by one logged-in
        // user.
        String toucacheString = AdviserCacheManager.getInstance().getAdviserHome(getUrl());
        if (!StringUtils.isEmpty(toucacheString)) {
            fillAdviserData(toucacheString, false);
        }

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, type becomes 1 and userId stays null, which leads to the finish()
        // call below. The image loader, receiver and share helper are created here once per
        // fragment instance, while the views are rebuilt in onCreateView.
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            this.type = args.getInt("type");
            this.userId = args.getString("userid");
            this.userName = args.getString("username");
            this.tabIndex = args.getInt("TABINDEX", 0);
            // The adviser id goes into the host activity's Intent under both "viewid" and "id",
            // along with the name and the adviser user type.
            getActivity().getIntent().putExtra("viewid", userId);
            getActivity().getIntent().putExtra("name", userName);
            getActivity().getIntent().putExtra("usertype", SelfView.UserType.utUserViewAdviser);
            getActivity().getIntent().putExtra("id", userId);
        } else {
            this.type = 1;
        }

        if (this.userId == null) {
            finish();
        }

        mImageLoader = new ImageLoader(getActivity());

        registerBroadcastReceiver();

        // Overwrites any value given earlier through setItemkey, falling back to -1 when the
        // Intent has no ITEM_KEY extra.
        itemkey = this.getActivity().getIntent().getIntExtra(ViewInvesterInfoActivity.ITEM_KEY, -1);
        mJRJShareManager = new ShareHelper(getActivity());
    }



    private void init(View view) {
        // The header view is created only once and reused if init runs again. Both refresh icons
        // share one handler, and both back icons share another. The share icon, share area and
        // follow button route to this fragment's onClick.
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        if (adviserHomeMainHeadView == null) {
            adviserHomeMainHeadView = new AdviserHomeHeadView(mActivity);
        }
        addGuanZhu = adviserHomeMainHeadView.getAttentionTV();
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.addView(adviserHomeMainHeadView.getAdviserHomeHeadView());

        adviserHomeMainHeadView.getMine_tile_img_refresh().setOnClickListener(new RefreshListener());
        adviserHomeMainHeadView.getUserRefresh().setOnClickListener(new RefreshListener());
        adviserHomeMainHeadView.getMine_title_img_back().setOnClickListener(new BackListener());
        adviserHomeMainHeadView.getUserBack().setOnClickListener(new BackListener());
        adviserHomeMainHeadView.getShareIV().setOnClickListener(this);
        adviserHomeMainHeadView.getShareLL().setOnClickListener(this);
        adviserHomeMainHeadView.getAttentionTV().setOnClickListener(this);

        // The adapter uses the child fragment manager, so the page fragments are managed by this
        // fragment rather than by the activity.
        adviserHomeMainHeadView.getViewPager().setAdapter(new MyFragmentAdapter(getChildFragmentManager()));
        adviserHomeMainHeadView.getIndicator().setViewPager(adviserHomeMainHeadView.getViewPager(), tableBtnStrs);

        adviserHomeMainHeadView.getIndicator().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs one click point per page position; a position outside 0 to 5 logs nothing.
                switch (position) {
                    case 0:
                        PointLogger.getInstance().addPointLog("click_grzy_zy", "0");
                        break;
                    case 1:
                        PointLogger.getInstance().addPointLog("click_grzy_rz", "0");
                        break;
                    case 2:
                        PointLogger.getInstance().addPointLog("click_grzy_nc", "0");
                        break;
                    case 3:
                        PointLogger.getInstance().addPointLog("click_grzy_jg", "0");
                        break;
                    case 4:
                        PointLogger.getInstance().addPointLog("click_grzy_tzzh", "0");
                        break;
                    case 5:
                        PointLogger.getInstance().addPointLog("click_grzy_wd", "0");
                        break;
                    default:
                        break;
                }

                // Depends on TabType order. If the enum were reordered without matching the pages,
                // refreshes would reach the wrong tab.
                currentTabType = TabType.values()[position];
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adviserHomeMainHeadView.getIndicator().setCurrentItem(tabIndex);
        // A limit equal to the page count keeps every page fragment alive once created, instead of
        // destroying pages far from the current one.
        adviserHomeMainHeadView.getViewPager().setOffscreenPageLimit(tableBtnStrs.length);
    }

    @Override
    protected void onLoad() {
        // Starts the network fetch of the profile. Any cached copy was already painted in
        // onCreateView.
        super.onLoad();
        requestTouguInfo();
    }

    private String getUrl() {
        // Fills INVESTERHOMENEW with the viewed adviser's id first and the logged-in user's id
        // second. The same string serves as the request URL, the cache read key and the cache
        // write key.
        return String.format(ApiUrls2.INVESTERHOMENEW, userId, UserManager.getInstance().getUserId());
    }

    private void requestTouguInfo() {
        // Fetches the profile. On success, fillAdviserData parses it, paints it and caches it.
        send(new GetRequest(0, getUrl(), new RequestHandlerListener(getContext()) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // During a pull-to-refresh the swipe spinner is already visible, so the blocking
                // dialog is shown only for other starts, such as the first load.
                if (!swipeContainer.isRefreshing())
                    showDialog(request);
            }

            @Override
            public void onSuccess(String param1, Object param2) {
                try {
                    AppLogger.error("json", "data--" + param2);
                    // An exception while parsing or painting is logged instead of escaping the
                    // callback. The header keeps whatever was already filled.
                    fillAdviserData((String) param2, true);
                } catch (Exception e) {
                    AppLogger.info("requestAdviserData", e.toString());
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                // Stops the swipe spinner and hides the dialog, whichever of the two onStart used.
                if (null != swipeContainer) {
                    swipeContainer.stopRefresh();
                }
                hideDialog(request);
            }

            @Override
            public void onFailure(String url, int type, String messgae, Object data) {
                super.onFailure(url, type, messgae, data);
                // A failure with an empty message shows no toast.
                if (!StringUtils.isEmpty(messgae))
                    Toast.makeText(mActivity, messgae, Toast.LENGTH_SHORT).show();
            }

        }));
    }

    private void setDataToCache(String data) {
        // Stores the raw JSON, not the parsed object, under the same URL key that onCreateView
        // reads.
        AdviserCacheManager.getInstance().setAdviserHome(data, getUrl());
    }

    private void fillAdviserData(String data, boolean needCache) {
        // needCache is true only for network replies, so a cached copy is never written back to
        // itself. Empty, unparsable, data-less or nonzero-retCode input returns here or below with
        // nothing changed. A bad reply therefore never replaces the current adviserInfo or the
        // cache entry.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        Gson gson = new Gson();
        AdviserHome mAdviserInfo = null;
        try {
            mAdviserInfo = gson.fromJson(data, AdviserHome.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == mAdviserInfo || null == mAdviserInfo.data || mAdviserInfo.retCode != 0) {
            return;
        }
        adviserInfo = mAdviserInfo;

        if (needCache)
            setDataToCache(data);
        adviserHomeMainHeadView.setAdviserInfo(adviserInfo);
        AdviserHome.AdviserHomeData.AdviserProfile item = adviserInfo.data.adviser;

        // Tab 2 is titled "内参" only for adviser type 2; any other type, or a missing profile, gets
        // "专栏". This runs before the null check below, so the title is set even when the adviser
        // is missing.
        if (item != null && item.type == 2)
            adviserHomeMainHeadView.getIndicator().setTabText(2, "内参");
        else
            adviserHomeMainHeadView.getIndicator().setTabText(2, "专栏");

        // A missing adviser shows a toast and stops here. That skips the dialog, the tags and the
        // handler message, so mAdverseDialog keeps its previous value.
        if (item == null) {
            Toast.makeText(mActivity, "没有获取到投顾数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same image goes into the expanded avatar here and the collapsed title icon below.
        imageLoader.downLoadImage(item.headImage, adviserHomeMainHeadView.getUserHeadIcon());
        //头像BigImage
        if (adviserHomeMainHeadView.getUserHeadIcon() != null && item.headImage != null)
            adviserHomeMainHeadView.getUserHeadIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointLogger.getInstance().addPointLog("click_grzy_tgtx", "0");
                    Intent intent = new Intent(mActivity, ImageViewerWithGifActivity.class);
                    intent.putExtra("BUNDLE_PARAM_FILEPATH", item.headImage);
                    startActivity(intent);
                }
            });
        adviserHomeMainHeadView.getUsername().setText(item.userName);
        //收起时候的名字、头像、现任等
        imageLoader.downLoadImage(item.headImage, adviserHomeMainHeadView.getMine_title_user_icon_ly());
        adviserHomeMainHeadView.getMine_title_username().setText(item.userName);
        if (!StringUtils.isEmpty(item.company)) {
            adviserHomeMainHeadView.getAdviser_company_left().setVisibility(View.VISIBLE);
            adviserHomeMainHeadView.getAdviser_company().setVisibility(View.VISIBLE);
            // Company names longer than six characters are cut to their first six characters plus
            // "..."; for example, an eight-character name loses its last two characters and gains
            // three dots.
            if (item.company.length() > 6) {
                String strCompany = item.company.substring(0, 6) + "...";
                adviserHomeMainHeadView.getAdviser_company().setText(strCompany);
            } else {
                adviserHomeMainHeadView.getAdviser_company().setText(item.company);
            }
        } else {
            adviserHomeMainHeadView.getAdviser_company_left().setVisibility(View.GONE);
            adviserHomeMainHeadView.getAdviser_company().setVisibility(View.GONE);
        }
        // A null typeDesc clears any earlier text rather than leaving it in place.
        if (item.typeDesc != null) {
            adviserHomeMainHeadView.getAdviser_role().setText(item.typeDesc);
        } else {
            adviserHomeMainHeadView.getAdviser_role().setText("");
        }

        // The verification badge shows only for verify == 1.
        if (item.verify == 1) {
            adviserHomeMainHeadView.getIsV().setVisibility(View.VISIBLE);
        } else {
            adviserHomeMainHeadView.getIsV().setVisibility(View.GONE);
        }

        if (adviserHomeMainHeadView.getFensiNum() != null) {
            adviserHomeMainHeadView.getFensiNum().setText(item.fansNum + " 粉丝");
            // The count is also kept as a string in the view's tag. doAttention reads it back to
            // adjust the shown number without a new fetch.
            adviserHomeMainHeadView.getFensiNum().setTag("" + item.fansNum);
        }

        // isFocus 0 gets the not-followed style; any other value gets the followed style.
        if (adviserInfo.data.isFocus == 0) {
            addGuanZhu.setText("+关注");
            addGuanZhu.setBackgroundResource(R.drawable.ad_textview_main);
        } else {
            addGuanZhu.setText("已关注");
            addGuanZhu.setBackgroundResource(R.drawable.ad_textview_999999_bg);
        }
        // The dialog is rebuilt on every successful fill, so its style follows the latest canAsk
        // and canSendIM flags.
        initDialog(adviserInfo);
        initTagViews(adviserInfo);
        //讲adviserInfo传给动态fragment
        mHandler.sendEmptyMessageDelayed(10001, 1000);
    }


    //获取广播接受者，与发广播过程相对
    private void registerBroadcastReceiver() {
        // The receiver object is created once and reused. It is registered on the activity for
        // GROUP_CHANGE_ACTION and unregistered in onDestroy.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("GROUP_CHANGE_ACTION");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    private void unRegisterBroadCastReceiver() {
        if (mBroadcastReceiver != null) {
            // Unregisters only when a receiver was created.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unRegisterBroadCastReceiver();
    }



    //分享页展示
    @Override
    public void onClick(View v) {
        // Handles clicks from both the header and the share dialog, since the dialog is built with
        // this fragment as its listener. Dialog actions dismiss the dialog after acting; header
        // actions open it or toggle following.
        super.onClick(v);
        switch (v.getId()) {
            //item_share_dlg
            case R.id.tv_weixin://微信好友
                PointLogger.getInstance().addPointLog("click_grzy_fxdwx", "0");
                // Channels 0, 1 and 2 are passed to shareOthers. Channels 0 and 1 send introShare
                // as the text, while channel 2 prefixes it with the adviser's name.
                mJRJShareManager.shareOthers(0, "分享 " + adviserInfo.data.adviser.userName + " 的个人主页", adviserInfo.data.adviser.introShare, adviserInfo.data.shareURL, adviserInfo.data.adviser.headImage);
                mAdverseDialog.dismiss();
                break;
            case R.id.tv_weixin_friend://微信朋友圈
                PointLogger.getInstance().addPointLog("click_grzy_fxdpyq", "0");
                mJRJShareManager.shareOthers(1, "分享 " + adviserInfo.data.adviser.userName + " 的个人主页", adviserInfo.data.adviser.introShare, adviserInfo.data.shareURL, adviserInfo.data.adviser.headImage);
                mAdverseDialog.dismiss();
                break;
            case R.id.tv_weibo://新浪微博
                PointLogger.getInstance().addPointLog("click_grzy_fxdwb", "0");
                mJRJShareManager.shareOthers(2, "分享 " + adviserInfo.data.adviser.userName + " 的个人主页", adviserInfo.data.adviser.userName
                        + "的示例应用主页："
                        + adviserInfo.data.adviser.introShare, adviserInfo.data.shareURL, adviserInfo.data.adviser.headImage);
                mAdverseDialog.dismiss();
                break;
            case R.id.tv_sixin:
                PointLogger.getInstance().addPointLog("click_grzy_sx", "0");
                doSiXin();
                mAdverseDialog.dismiss();
                break;
            case R.id.tv_question:
                PointLogger.getInstance().addPointLog("click_grzy_zx", "0");
                doZixun();
                mAdverseDialog.dismiss();
                break;
            case R.id.tv_live:
                PointLogger.getInstance().addPointLog("click_grzy_tdzbj", "0");
                // The live room opens only when liveRoomExist is 1. Room id and name are added
                // only when live details are present, while the adviser's id, name and avatar are
                // always passed. Otherwise a toast appears and the dialog stays open.
                if (1 == adviserInfo.data.liveRoomExist) {
                    Intent intent = new Intent();
                    if (adviserInfo.data.live != null) {
                        intent.putExtra("room_id", adviserInfo.data.live.roomId);
                        intent.putExtra("room_name", adviserInfo.data.live.roomName);
                    }
                    intent.putExtra("user_id", adviserInfo.data.adviser.userId);
                    intent.putExtra("user_name", adviserInfo.data.adviser.userName);
                    intent.putExtra("user_headimg", adviserInfo.data.adviser.headImage);
                    intent.setClass(getContext(), LiveRoomActivity.class);
                    getContext().startActivity(intent);
                    mAdverseDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "直播间未开启", Toast.LENGTH_SHORT).show();
                }
                break;
            //item_head_view
            case R.id.iv_share: //点击弹出
                PointLogger.getInstance().addPointLog("click_grzy_gdgn", "0");
                // mAdverseDialog exists only after a successful fillAdviserData, so before any
                // profile loads this branch shows the no-network toast. The same toast also
                // appears when the dialog is already showing.
                if (mAdverseDialog != null && !mAdverseDialog.isShowing()) {
                    mAdverseDialog.show();
                } else {
                    Toast.makeText(mActivity, "没有网络连接，不能转发", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_attention: //加关注
                PointLogger.getInstance().addPointLog("click_grzy_gz", "0");
                doAttention();
                break;
            case R.id.ll_share://弹出分享框
                // Same as iv_share, but silent when the dialog is missing or already visible, and
                // with no click log.
                if (mAdverseDialog != null && !mAdverseDialog.isShowing())
                    mAdverseDialog.show();
                break;
            default:
                break;
        }
    }



    private void doZixun() {
        //当前未登录状态
        if (!UserManager.getInstance().isLogin()) {
            // When logged out, opens the login screen for a result under GO_TO_ASK_STOCK.
            // onActivityResult then resumes this step, so after a successful login the
            // conversation opens without a second tap.
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewLoginActivity.class);
            startActivityForResult(intent, GO_TO_ASK_STOCK);
        } else {
            // Needs a loaded profile and an attached activity; otherwise the tap does nothing.
            if (adviserInfo != null && adviserInfo.data.adviser != null && null != this.mActivity) {
                //进入对话页面
                goToAskStockActivity(this.mActivity, 2, adviserInfo.data.adviser.userName, userId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks the login state rather than resultCode. A user who leaves the login screen
        // without logging in stays on this page.
        if (GO_TO_ASK_STOCK == requestCode) {
            //登陆成功
            if (UserManager.getInstance().isLogin()) {
                if (adviserInfo != null && adviserInfo.data.adviser != null && null != this.mActivity) {
                    //进入对话页面
                    goToAskStockActivity(this.mActivity, 2, adviserInfo.data.adviser.userName, userId);
                }
            }
        }

    }

    //直接进入对话
    private void doSiXin() {
        // Opens a message screen with the adviser as the peer, using the adviser id from the
        // arguments. Nothing happens until a profile has loaded.
        if (adviserInfo != null && adviserInfo.data.adviser != null && getContext() != null) {
            ChatUser chatUser = new ChatUser();
            chatUser.setUserId(userId);
            chatUser.setUserName(adviserInfo.data.adviser.userName);
            AdviserNavigator.ToMessageInteractive(getContext(), adviserInfo.data.adviser.userName, 1, -1L, 1, chatUser);
        }
    }

    private void doAttention() {
        // A logged-out user is sent to the login screen without a result request, so the follow is
        // not retried after login. The button text, isFocus and fan count change only after the
        // server replies, and the reply code picks the branch.
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewLoginActivity.class);
            startActivity(intent);
            return;
        }
        //type=0,1 ，其中0是取消关注，1是增加关注， 传给后台相应操作
        if (adviserInfo != null && adviserInfo.data != null) {
            String url;
            if (adviserInfo.data.isFocus == 0) {
                url = String.format(ApiUrls2.ATTENTION, userId, UserManager.getInstance().getUserId(), 1);//关注接口
            } else {
                url = String.format(ApiUrls2.ATTENTION, userId, UserManager.getInstance().getUserId(), 0);//取消关注接口
            }
            send(new JsonRequest<BaseSignResult>(0, url, new RequestHandlerListener<BaseSignResult>(getContext()) {
                @Override
                public void onStart(Request request) {
                    super.onStart(request);
                    showDialog(request, "加载中...");
                }

                @Override
                public void onEnd(Request request) {
                    super.onEnd(request);
                    hideDialog(request);
                }

                @Override
                public void onFailure(String url, int type, String messgae, Object data) {
                    super.onFailure(url, type, messgae, data);
                    Toast.makeText(mActivity, "操作超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                }

                @SuppressLint("ShowToast")
                @Override
                public void onSuccess(String param1, BaseSignResult mSignCommonResult) {
                    try {
                        // Only retCode 4 and 2 change state: 4 is handled as an unfollow and 2 as
                        // a follow. Any other code just shows the server's message.
                        if (mSignCommonResult.getRetCode() == 4) {
                            //取消关注
                            addGuanZhu.setText("+关注");
                            addGuanZhu.setBackgroundResource(R.drawable.ad_textview_main);
                            adviserInfo.data.isFocus = 0;
                            //粉丝数减一
                            if (adviserHomeMainHeadView != null) {
                                // Reads the count from the tag set in fillAdviserData, or 0 if
                                // there is none. For example, tag "120" becomes text "119 粉丝" and
                                // tag "119". A non-numeric tag makes parseInt throw, so the toast
                                // and broadcast below are skipped.
                                int fensinum = Integer.parseInt(adviserHomeMainHeadView.getFensiNum().getTag() == null ? "0" : (String) adviserHomeMainHeadView.getFensiNum().getTag());
                                adviserHomeMainHeadView.getFensiNum().setText(fensinum - 1 + " 粉丝");
                                adviserHomeMainHeadView.getFensiNum().setTag("" + (fensinum - 1));
                            }
                            NetworkUtils.showToask(getActivity(), "取消关注成功");
                            Intent intent = new Intent("ACTION_UNATTENT_SUCCESS");
                            intent.putExtra(ViewInvesterInfoActivity.ITEM_KEY, itemkey);
                            intent.putExtra("userid", userId);
                            intent.putExtra(ViewInvesterInfoActivity.OPTION_STATE, ViewInvesterInfoActivity.UNATENTION);
                            if (getActivity() != null) {
                                // The same intent is sent both in-process and system-wide,
                                // carrying the item key, the adviser id and the new state.
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                getActivity().sendBroadcast(intent);
                            }
                        } else if (mSignCommonResult.getRetCode() == 2) {
                            //加关注
                            adviserInfo.data.isFocus = 1;
                            addGuanZhu.setText("已关注");
                            addGuanZhu.setBackgroundResource(R.drawable.ad_textview_999999_bg);
                            //粉丝数加一
                            MyApplication.get().setNewConcent(true);

                            if (adviserHomeMainHeadView != null) {
                                // Mirrors the unfollow case in the other direction; for example,
                                // tag "120" becomes "121 粉丝".
                                int fensinum = Integer.parseInt(adviserHomeMainHeadView.getFensiNum().getTag() == null ? "0" : (String) adviserHomeMainHeadView.getFensiNum().getTag());
                                adviserHomeMainHeadView.getFensiNum().setText(fensinum + 1 + " 粉丝");
                                adviserHomeMainHeadView.getFensiNum().setTag("" + (fensinum + 1));
                            }

                            NetworkUtils.showToask(getActivity(), "关注成功");
                            Intent intent = new Intent("ACTION_ATTENT_SUCCESS");
                            intent.putExtra(ViewInvesterInfoActivity.ITEM_KEY, itemkey);
                            intent.putExtra("userid", userId);
                            intent.putExtra(ViewInvesterInfoActivity.OPTION_STATE, ViewInvesterInfoActivity.ATENTION);
                            if (getActivity() != null) {
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                getActivity().sendBroadcast(intent);
                            }
                            UserManager.getInstance().setFirstPage(1);
                        } else {
                            NetworkUtils.showToask(getActivity(), mSignCommonResult.getMsg());
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply is logged, and the remaining
                        // updates are skipped.
                        AppLogger.info("doAttention", e.toString());
                    }
                }
            }, BaseSignResult.class));
        }
    }



    /**
     * Built with the no-argument constructor, so messages run on the thread that constructed the
     * fragment. Message 10001 is posted one second after each successful fill with a non-null
     * adviser. It creates the page-0 fragment if needed, fills it with the current adviserInfo,
     * and passes the adviser type to the page-2 fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    if (mAdviserHomeFragment == null)
                        mAdviserHomeFragment = new AdviserHomeFragment();
                    mAdviserHomeFragment.fillData(adviserInfo);

                    //将投顾类型传到内参，以区分专栏和内参
                    if (adviserInfo.data != null)
                        mTouguNeicanFragment.setType(adviserInfo.data.adviser.type);
                    break;
            }
        }
    };

    /**
     * Implemented by each page fragment that getItem registers. It is called when the header is
     * refreshed while that fragment's tab is selected.
     */
    public interface AdviserHomeRefreshListener {
        void onAdviserHomeHeadRefresh();
    }

    /**
     * Builds each page fragment once per position and keeps it in mapFragment. Later getItem calls
     * return the same instance, and other code can reach it through getFragementByPosition.
     */
    public class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private SparseArray<Fragment> mapFragment = new SparseArray<Fragment>();

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public SparseArray<Fragment> getFragmentArray() {
            return mapFragment;
        }

        public Fragment getFragementByPosition(int position) {
            return mapFragment.get(position);
        }

        /**
         * The empty restore and null save bypass the superclass's saving and restoring of page
         * fragment state, so no saved page state is handed back to the pager.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each case builds the fragment, registers it as the refresh listener for the matching
            // TabType, and attaches its arguments. An unknown position stores and returns null.
            Fragment fragment = mapFragment.get(position);
            if (fragment == null) {
                switch (position) {
                    case TABINDEX_ZHIBO: {//直播间
                        Bundle arg = new Bundle();

                        // Reuses the instance the handler may already have created, so data passed
                        // by message 10001 stays with the page.
                        if (mAdviserHomeFragment == null)
                            mAdviserHomeFragment = new AdviserHomeFragment();
                        registerAdviserHommeRefreshListener(TabType.zhibo, mAdviserHomeFragment);


                        arg.putBoolean("need_cache", false);
                        arg.putBoolean("can_pull_refresh", true);
                        mAdviserHomeFragment.setArguments(arg);
                        fragment = mAdviserHomeFragment;
                    }
                    break;
                    //观点
                    case TABINDEX_RIZHI: {
                        Bundle arg = new Bundle();
                        HotOpinionListFragment hotOpinionListFragment = new HotOpinionListFragment();
                        registerAdviserHommeRefreshListener(TabType.rizhi, hotOpinionListFragment);

                        arg.putString("param_from", "观点");
                        arg.putString("page_down", "b");
                        arg.putString("page_up", "f");
                        // The adviser id replaces the "_userid" placeholder in the opinion URL.
                        arg.putString("param_url", ApiUrls4.OPINION_ADVISER.replace("_userid", userId));
                        arg.putString("userId", userId);
                        arg.putBoolean("need_cache", true);
                        arg.putString("cache_type", "cache_type_user");
                        arg.putBoolean("can_pull_refresh", true);
                        hotOpinionListFragment.setArguments(arg);

                        fragment = hotOpinionListFragment;
                    }
                    break;
                    //内参
                    case TABINDEX_NEICAN: {
                        Bundle arg = new Bundle();
                        // Kept in a field as well as in mapFragment, so the handler can pass the
                        // adviser type to it.
                        mTouguNeicanFragment = new NeicanFragment(userId);
                        registerAdviserHommeRefreshListener(TabType.neican, mTouguNeicanFragment);


                        arg.putBoolean("need_cache", false);
                        arg.putBoolean("can_pull_refresh", true);
                        mTouguNeicanFragment.setArguments(arg);
                        fragment = mTouguNeicanFragment;
                    }
                    // 投股内参，不需要额外参数
                    break;
                    case TABINDEX_JIANGGU: {
                        Bundle arg = new Bundle();
                        JianguListFragment jianguListFragment = new JianguListFragment();
                        registerAdviserHommeRefreshListener(TabType.jiangu, jianguListFragment);
                        ////投股鉴股,tgid投顾的id
                        arg.putInt("type", 2);
                        arg.putString("tgid", userId);
                        jianguListFragment.setArguments(arg);
                        fragment = jianguListFragment;
                    }
                    break;
                    case TABINDEX_ZUHE: {
                        PersonalGroupListFragment personalGroupListFragment = new PersonalGroupListFragment();
                        registerAdviserHommeRefreshListener(TabType.zuhe, personalGroupListFragment);

                        fragment = personalGroupListFragment;
                        Bundle arg = new Bundle();
                        arg.putInt("GROUP_TYPE", 0);
                        arg.putString("userid", userId);
                        personalGroupListFragment.setArguments(arg);
                        break;
                    }//组合
                    case TABINDEX_WENGU: {
                        Bundle arg = new Bundle();
                        MyConsultAnswered myConsultAnswered = new MyConsultAnswered();
                        registerAdviserHommeRefreshListener(TabType.wenda, myConsultAnswered);

                        arg.putString("viewid", userId);
                        arg.putString("viewname", userName);
                        // The user type is passed as its enum ordinal, not as the enum itself.
                        arg.putInt("usertype", SelfView.UserType.utUserViewAdviser.ordinal());
                        arg.putBoolean("need_cache", false);
                        arg.putBoolean("can_pull_refresh", true);
                        myConsultAnswered.setArguments(arg);
                        fragment = myConsultAnswered;
                    }//问股
                    break;
                    default:
                        break;
                }
                mapFragment.put(position, fragment);
            }
            if (fragment != null) {
                // Every returned page fragment is marked as retained, including ones taken from
                // mapFragment.
                fragment.setRetainInstance(true);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per title, six in all.
            return tableBtnStrs.length;
        }
    }

    public void registerAdviserHommeRefreshListener(TabType type, AdviserHomeRefreshListener listener) {
        // Null types or listeners are ignored; a second registration for a type replaces the
        // first.
        if (type != null && listener != null) {
            listeners.put(type, listener);
        }
    }

    private void updateTabData() {
        if (listeners != null) {
            // A tab whose fragment has not been built yet has no listener, so nothing is refreshed
            // for it.
            AdviserHomeRefreshListener listener = listeners.get(currentTabType);
            if (listener != null) {
                listener.onAdviserHomeHeadRefresh();
            }
        }
    }



    class RefreshListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (null != swipeContainer) {
                // Starts the container's refresh from code, as if the user had pulled.
                swipeContainer.startRefreshAuto();
            }
        }
    }

    class BackListener implements View.OnClickListener {
        public void onClick(View v) {
            // Does nothing once the fragment is detached from its activity.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    private void initDialog(AdviserHome info) {
        //canAsk、canSendIM：1 可以，0 不可以；据此选择对话框样式
        if (info.data.canAsk == 1 && info.data.canSendIM == 1) {
            mAdverseDialog = new AdverseDialog(getActivity(), this, 0);
        } else if (info.data.canAsk == 1) {
            mAdverseDialog = new AdverseDialog(getActivity(), this, 1);
        } else if (info.data.canSendIM == 1) {
            mAdverseDialog = new AdverseDialog(getActivity(), this, 2);
        } else {
            mAdverseDialog = new AdverseDialog(getActivity(), this, 3);
        }
    }

    private void initTagViews(AdviserHome info){
        // Runs only with a non-empty label and an attached fragment, because getResources below
        // needs the fragment to be attached. Old tags are removed first, so the cached fill
        // followed by the network fill does not stack duplicates.
        if (info != null && info.data != null && info.data.adviser != null && !StringUtils.isEmpty(info.data.adviser.label)) {
            if (isAdded()){
                if (adviserHomeMainHeadView.getTagViews().getTags().size() != 0){
                    adviserHomeMainHeadView.getTagViews().removeAllTags();
                }
                String[] labels = info.data.adviser.label.split(",");
                for (String label : labels) {
                    // Adding stops once the view holds more than two tags; for example, "a,b,c,d"
                    // on an empty view adds a, b and c.
                    if (adviserHomeMainHeadView.getTagViews().getTags().size() > 2){
                        break;
                    }
                    Tag tagNew = new Tag(label);
                    tagNew.isDeletable = false;
                    tagNew.layoutColor = getResources().getColor(R.color.background_efeff4);
                    tagNew.layoutColorPress = getResources().getColor(R.color.background_efeff4);
                    tagNew.tagTextColor = getResources().getColor(R.color.font_333333);
                    tagNew.tagTextSize = 12.0F;
                    tagNew.radius = 8.0F;
                    adviserHomeMainHeadView.getTagViews().addTag(tagNew);
                }
                adviserHomeMainHeadView.getTagViews().setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, Tag tag) {
                        // Tag clicks act only while page 0 is selected, scrolling both the header
                        // and the page-0 fragment.
                        if (AdviserHomeMainFragment.TabType.zhibo == currentTabType) {
                            PointLogger.getInstance().addPointLog("click_grzy_tgbq", "0");
                            adviserHomeMainHeadView.toScrollHeader();
                            mAdviserHomeFragment.toScrollHeader();
                        }
                    }
                });
            }
        }
    }
}
