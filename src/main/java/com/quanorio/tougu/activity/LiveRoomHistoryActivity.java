/*
 * Shows the record of a finished live room as two tabs, the room's opinion list and its exchange
 * list. The launching intent supplies the room id, owner id, history time and avatar URL; the
 * activity builds a custom title bar and requests the room's basic info. When that reply arrives,
 * uiHandler builds the ViewPager, and each page fragment gets the info, room id and history time
 * in its arguments. A popup under the title's right button toggles a server-side notification
 * reminder, switches font size (persisted and pushed to both pages), opens the history list or
 * shares the room. mapFragment caches one fragment per page, and dataIsRefreshing blocks the font
 * and share actions while the visible page is loading.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.myviews.CircleImage;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.BottomShareDialog;
import com.quanorio.tougu.fragments.LiveExchangeHistoryListFragment;
import com.quanorio.tougu.fragments.LiveOpinionHistoryListFragment;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveNotifyInfo;
import com.quanorio.tougu.net.result.live.LiveOpinionHistoryBean;
import com.quanorio.tougu.net.result.live.LiveRoomInfoResult;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.MyViewPageIndicator;

import java.util.HashMap;

import unnamed.ApiHost;
import unnamed.ApiUrls;
import unnamed.AppLogger;
import unnamed.AdviserNavigator;
import unnamed.DialogUtils;
import unnamed.GuideTips;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.PointLogger;
import unnamed.ShareConfig;
import unnamed.ShareInfo;
import unnamed.ShareListener;
import unnamed.UserManager;

/**
 * 直播室历史界面
 */
public class LiveRoomHistoryActivity extends AbsMyInputWraper {
	/**
	 * Keys for the launching intent's extras; gotoHistoryLive sets only the room id, user id,
	 * history time and head image, so the name and basic-info extras are null when started through
	 * it.
	 */
	private static final String TAG = LiveRoomHistoryActivity.class.getName();
	public static final String BUNDLE_PARAM_ROOMID = "room_id";
	public static final String BUNDLE_PARAM_LIVETIME= "room_livetime";
	public static final String BUNDLE_PARAM_LIVE_HEAD= "room_livehead";
	public static final String BUNDLE_PARAM_USERID = "user_id";
	public static final String BUNDLE_PARAM_ROOMNAME = "room_name";
	public static final String BUNDLE_PARAM_NAME = "user_name";
	public static final String BUNDLE_PARAM_LIVE_BASICINFO = "room_basicinfo";
	

	/**
	 * The only message code uiHandler acts on; posting it runs initRoomView on the handler's
	 * thread.
	 */
	private static final int CALL_INIT = 0;
	private static final int CALL_REINIT = 1;

	/**
	 * The tab titles; their length (2) is the adapter's page count, and position 0 maps to the
	 * opinion fragment, position 1 to the exchange fragment.
	 */
	private String[] tableBtnStrs = new String[] { "直播观点", "网友互动" };
	/**
	 * Mirrors the server's notify flag (1 means on); set by getLiveNotify and setLiveNotify, read
	 * when labelling the popup's reminder row and choosing the dialog text.
	 */
	boolean mLiveOpen = false;
	/**
	 * Persisted under "live_fount_size"; loaded in onCreate, reloaded in onResume, flipped by the
	 * font row in onClick.
	 */
	boolean mBigFont = false;
	/**
	 * Updated from the indicator's page listener; dataIsRefreshing uses it to decide which page's
	 * loading state to check.
	 */
	private int currentItem = 0;// mViewPager滑动到的当前页面
	/**
	 * Set when the opinions request starts and cleared after its successful reply; while set,
	 * dataIsRefreshing returns true regardless of the pages.
	 */
	private boolean isGetOptions = false;//获取观点的请求是否正在进行

	private TextView mRootTitle;
	private TextView mRoomStatus;
	private ViewPager mViewPager;
	private MyViewPageIndicator indicator;
	private TextView newMsgTip;
	private RelativeLayout newMsgLayout;
	private PopupWindow mPopup;
	private View mPopView;
	private String userName;
	private String roomId;
	private String mStatus;
	private String roomName;
    private String userid;
    private String roomHistroyTime;
    private String userHeadImg;
    LiveOpinionHistoryBean liveOpinionHistoryBean;
    
    //屏幕顶部
    private LinearLayout titleCenterLayout;
    private TextView livingTv,userNameTv;
    private CircleImage userHead;
    
    //直播室基本信息
    private LiveRoomInfoResult liveRoomInfoResult;
	
	/**
	 * Page index to fragment cache filled by MyFragmentAdapter.getItem, so repeated getItem calls
	 * for a position return the same instance until the map is cleared in onNewIntent or
	 * onDestroy.
	 */
	private SparseArray<BaseFragment> mapFragment = new SparseArray<BaseFragment>();
	
	private ImageLoader mImageLoader; 

	/**
	 * Stays null until the first room-info reply reaches initRoomView; the font and share rows
	 * check for null before casting it.
	 */
	private PagerAdapter mPagerAdapter;
	GuideTips mTips;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_viewpager_layout);
		mImageLoader = new ImageLoader(getContext());
		userName = getIntent().getStringExtra(BUNDLE_PARAM_NAME);
		roomId = getIntent().getStringExtra(BUNDLE_PARAM_ROOMID);
		userid=getIntent().getStringExtra(BUNDLE_PARAM_USERID);
		roomHistroyTime=getIntent().getStringExtra(BUNDLE_PARAM_LIVETIME);
		userHeadImg=getIntent().getStringExtra(BUNDLE_PARAM_LIVE_HEAD);
		mBigFont = getValueFromKey("live_fount_size", false);
		liveRoomInfoResult=(LiveRoomInfoResult) getIntent().getSerializableExtra(BUNDLE_PARAM_LIVE_BASICINFO);
		// With no room id the activity toasts and finishes, so none of the views, the popup or the
		// tips below are set up.
		if (StringUtils.isEmpty(roomId)) { 
			Toast.makeText(LiveRoomHistoryActivity.this, "无此直播室",
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			//获取直播室基本信息
			getRoomInfo(roomId);
			//更换标题
			titleCenterLayout = (LinearLayout)findViewById(R.id.title_center_layout);
			// Clears whatever the layout already held so the title shows only the avatar, name and
			// status label added below, left to right in that order.
			titleCenterLayout.removeAllViews();
			titleCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout userHeadLayout=new FrameLayout(this);
			userHead = new CircleImage(this);
			userHead.setImageResource(R.drawable.icon_self_default);//默认用户头像
			userHeadLayout.addView(userHead, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if(!StringUtils.isEmpty(userHeadImg)){//下载用户头像
				mImageLoader.downLoadImage(userHeadImg, userHead);
			}
			// Avatar frame is a fixed 27dp square, converted to pixels for the current density.
			titleCenterLayout.addView(userHeadLayout, new ViewGroup.LayoutParams(
					CommonUtils.dipToPixels(LiveRoomHistoryActivity.this, 27),
					CommonUtils.dipToPixels(LiveRoomHistoryActivity.this, 27)));
			userNameTv = new TextView(this);
			userNameTv.setTextColor(getResources().getColor(R.color.font_4e5257));
			userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			if(!StringUtils.isEmpty(userName)){
				userNameTv.setText(userName);
			}
			LinearLayout.LayoutParams userNameParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			userNameParam.leftMargin = CommonUtils.dipToPixels(LiveRoomHistoryActivity.this, 8);
			titleCenterLayout.addView(userNameTv, userNameParam);
			livingTv = new TextView(this);
			livingTv.setTextColor(getResources().getColor(R.color.white));
			livingTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			livingTv.setBackgroundColor(getResources().getColor(R.color.black));
			livingTv.setPadding(CommonUtils.dipToPixels(LiveRoomHistoryActivity.this, 2), 0, CommonUtils.dipToPixels(LiveRoomHistoryActivity.this, 2),
					0);
			// The status label is set once to the ended state here and is not changed anywhere
			// else in this class.
			livingTv.setText("直播结束");
			LinearLayout.LayoutParams livingTvParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			livingTvParam.leftMargin = CommonUtils.dipToPixels(LiveRoomHistoryActivity.this, 7);
			titleCenterLayout.addView(livingTv, livingTvParam);
			// Navigation waits for the room-info reply: before it arrives, or if it had no user
			// id, a tap does nothing.
			titleCenterLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null != liveRoomInfoResult && !StringUtils.isEmpty(liveRoomInfoResult.getUserid())){
						AdviserNavigator.ToAdviserHome(LiveRoomHistoryActivity.this, liveRoomInfoResult.getUsername(), liveRoomInfoResult.getUserid());
					}
					
				}
			});
			mRootTitle = (TextView) findViewById(R.id.livetitle);
			// The room title and the tab indicator start hidden; initRoomView makes the indicator
			// visible once the pager has an adapter.
			mRootTitle.setVisibility(View.GONE);
			mRoomStatus = (TextView) findViewById(R.id.livestatus);
			mViewPager = (ViewPager) findViewById(R.id.viewpager);
			indicator = (MyViewPageIndicator) findViewById(R.id.indicator);
			indicator.setVisibility(View.GONE);
			// Registered on the indicator, so page changes reach it through the indicator; each
			// change records the index and closes the soft keyboard.
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					currentItem = position;
					hideSoftInput();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			newMsgTip = (TextView) findViewById(R.id.new_msg_tip);
			newMsgLayout = (RelativeLayout) findViewById(R.id.new_msg_lo);
			newMsgLayout.setOnClickListener(this);
			// The new-message banner starts hidden; tapping it hides it again through onClick.
			newMsgLayout.setVisibility(View.GONE);
			titleRight2.setBackgroundResource(R.drawable.livemore);
			// A 1sp text size leaves the livemore background as essentially all the button shows.
			titleRight2.setTextSize(1.0f);
			titleRight2.setOnClickListener(this);
			
			// Must run before onClick reads mPopView; mLiveOpen is still false here, so onClick
			// relabels the rows each time the popup opens.
			initPopupWindow();
			//查询直播提醒状态
			getLiveNotify();

			// The guide tip is anchored to the more button and is shown from onWindowFocusChanged.
			mTips = new GuideTips(this, titleRight2);
		}

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every regain of focus; the tip is placed below titleRight2 and shifted right by
		// half its width, e.g. a 96px button gives a 48px offset.
		if (hasFocus) {
			int[] location = new int[2];
			titleRight2.getLocationInWindow(location);

			mTips.setText("戳这里，可以查看直播历史了");
			mTips.setTipKey("livetip");
			mTips.setOutsideTouchable(true);
			int width = titleRight2.getWidth();
			int height = titleWhole.getHeight();
			mTips.setWidth(width);
			mTips.showAsDropDown(titleRight2, width / 2, 0);
		}
	}
	
	private void initPopupWindow() {
		mPopView = LayoutInflater.from(this).inflate(R.layout.livepopup, null);
		mPopup = new PopupWindow(mPopView,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, false);
		// A zero-colour drawable gives the popup a transparent background; with focusable set, a
		// touch outside dismisses it.
		mPopup.setBackgroundDrawable(new ColorDrawable(0));
		mPopup.setFocusable(true);
		mPopup.setContentView(mPopView);
		
		View line1 = mPopView.findViewById(R.id.line1);
		View divider = mPopView.findViewById(R.id.line1_divider);
		// When the logged-in adviser owns this room, the reminder row and its divider are hidden;
		// a null owner id makes equals false, so the row stays.
		if (UserManager.getInstance().isLogin() && UserManager.getInstance().isTougu()
				&& UserManager.getInstance().getUserId().equals(userid)) {// 判断是否是登陆的投顾
			line1.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		
		TextView textView1 = (TextView) mPopView.findViewById(R.id.textView1);
		if (!mLiveOpen) {
			textView1.setText("开启直播提醒");
		} else {
			textView1.setText("关闭直播提醒");
		}
		TextView textView2 = (TextView) mPopView.findViewById(R.id.textView2);
		if (mBigFont) {
			textView2.setText("调小字体");
		} else {
			textView2.setText("调大字体");
		}
		// All four rows route to this activity's onClick, which switches on the row id.
		mPopView.findViewById(R.id.line1).setOnClickListener(this);
		mPopView.findViewById(R.id.line2).setOnClickListener(this);
		mPopView.findViewById(R.id.line3).setOnClickListener(this);
		mPopView.findViewById(R.id.line4).setOnClickListener(this);
	}

	private void hidePopupWindow() {
		// Guarded so callers can call it whether or not the popup is open.
		if (mPopup.isShowing()) {
			mPopup.dismiss();
		}
	}
	
	/**
	 * 初始直播室信息
	 */
	public void initRoomView(){
		if(mPagerAdapter != null){
			mPagerAdapter = null;
		}
		mPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);

		// Binds the indicator to the pager with the two tab titles, then reveals it.
		indicator.setViewPager(mViewPager, tableBtnStrs);
		indicator.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String userName = intent.getStringExtra(BUNDLE_PARAM_NAME);
		String roomName = intent.getStringExtra(BUNDLE_PARAM_ROOMNAME);
		String roomId = intent.getStringExtra(BUNDLE_PARAM_ROOMID);
		String userid = intent.getStringExtra(BUNDLE_PARAM_USERID);
		String roomHistroyTime=intent.getStringExtra(BUNDLE_PARAM_LIVETIME);
		
		// Same guard as onCreate: a new intent without a room id ends the activity.
		if (StringUtils.isEmpty(roomId)) {
			Toast.makeText(LiveRoomHistoryActivity.this, "无此直播室",
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// Drops cached fragments and detaches the adapter before refetching, so the next
			// initRoomView builds pages with the new room's arguments instead of reusing old ones.
			mapFragment.clear();
			mViewPager.setAdapter(null);
			
			// The new values replace the fields that the fragment arguments are built from;
			// userHeadImg keeps its previous value.
			this.roomId = roomId;
			this.userid=userid;
			this.roomName = roomName;
			this.userName = userName;
			this.roomHistroyTime=roomHistroyTime;
			
			if (indicator != null) {
				// Resets the tab to the first page before the new room's pages are attached.
				indicator.setCurrentItem(0);
			}

			getRoomInfo(this.roomId);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each opening relabels the reminder and font rows from current state, and gives the font
		// and share rows a plain white background while data is refreshing.
		case R.id.title_right2:
			TextView textView1 = (TextView) mPopView
					.findViewById(R.id.textView1);
			if (!mLiveOpen) {
				textView1.setText("开启直播提醒");
			} else {
				textView1.setText("关闭直播提醒");
			}
			TextView textView2 = (TextView) mPopView
					.findViewById(R.id.textView2);
			View view2 = mPopView.findViewById(R.id.line2);
			if (dataIsRefreshing()) {
				view2.setBackgroundResource(R.color.white);
			} else {
				view2.setBackgroundResource(R.drawable.selector_bg_noedge);
			}
			View view4 = mPopView.findViewById(R.id.line4);
			if (dataIsRefreshing()) {
				view4.setBackgroundResource(R.color.white);
			} else {
				view4.setBackgroundResource(R.drawable.selector_bg_noedge);
			}
			if (mBigFont) {
				textView2.setText("调小字体");
			} else {
				textView2.setText("调大字体");
			}
			// Opening the popup also dismisses the guide tip with auto-dismiss set.
			mPopup.showAsDropDown(v);
			if (mTips != null) {
				mTips.setAutoDismiss(true);
				mTips.dismiss();
			}
			break;
		case R.id.line1:
			PointLogger.getInstance().addPointLog("click_zbxqy_zbtx", "0");
			// Login check, confirmation dialog and the server call happen in checkLiveNotify; the
			// popup is closed immediately.
			checkLiveNotify();
			hidePopupWindow();
			break;
		case R.id.line2:
			// Needs both pages built and nothing loading; otherwise the tap only closes the popup.
			if (mPagerAdapter == null || mPagerAdapter.getCount() < 2) {
				hidePopupWindow();
				return;
			}
			if (dataIsRefreshing()) {
				hidePopupWindow();
				return;
			}
			PointLogger.getInstance().addPointLog("click_zbxqy_ztdx", "0");
			LiveOpinionHistoryListFragment livePage = (LiveOpinionHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter)
					.getItem(0);
			// Both fragments get the toggled value before mBigFont itself flips, then the new
			// value is persisted and the row relabelled, e.g. false becomes true and the row then
			// offers the smaller font.
			livePage.setBigFont(!mBigFont);
			
			LiveExchangeHistoryListFragment exPage = (LiveExchangeHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter)
					.getItem(1);
			exPage.setBigFont(!mBigFont);
			mBigFont = !mBigFont;
			TextView textView_ = (TextView) mPopView
					.findViewById(R.id.textView2);
			hidePopupWindow();
			setValue("live_fount_size", mBigFont);
			if (mBigFont) {
				textView_.setText("调小字体");
			} else {
				textView_.setText("调大字体");
			}
			break;
		case R.id.line3:
			PointLogger.getInstance().addPointLog("click_zbxqy_lszb", "0");
			// Opens the history list for this room with the owner id and the cached basic info,
			// which may still be null if no reply has arrived.
			LiveHistoryActivity.goToLiveHistoryActivity(getContext(), roomId,userid,liveRoomInfoResult);
			hidePopupWindow();
			break;
		case R.id.line4:
			// Sharing uses the same guards as the font row; openShareDialog also returns at once
			// when the room info is null.
			if (mPagerAdapter == null || mPagerAdapter.getCount() < 2) {
				hidePopupWindow();
				return;
			}
			if (dataIsRefreshing()) {
				hidePopupWindow();
				return;
			}
			PointLogger.getInstance().addPointLog("click_zbxqy_fxzb", "0");
			openShareDialog(liveRoomInfoResult);
			hidePopupWindow();
			break;
		case R.id.new_msg_lo:
			// The new-message banner is simply hidden; no page is scrolled or reloaded here.
			newMsgLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		

		// Empties the fragment cache and detaches the pager's views on teardown; the tip is
		// dismissed last.
		SparseArray<BaseFragment> map = mapFragment;
		for (int i = 0; i < map.size(); i++) {
			BaseFragment page = map.get(i);
			map.delete(i);
		}
		if(mViewPager != null){
			mViewPager.removeAllViews();
			mPagerAdapter = null;
		}

		if (mTips != null) {
			mTips.dismiss();
		}
	}

	private void onNewCount(int count) {
		newMsgLayout.setVisibility(View.VISIBLE);
		newMsgTip.setText("有" + count + "条新观点  点击查看");
	}

	@Override
	protected void onLoad() {

	}

	/**
	 * Created while the activity is built, so it is bound to that thread's looper and initRoomView
	 * runs there, not on the network callback's thread.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CALL_INIT:
				initRoomView();
				break;
			}
		}
	};
    
	/**
	 * 获取直播室基本信息，请求
	 * @param roomId
	 * @param index
	 */
	private void getRoomInfo(String roomId,final int index) {
		String url=ApiUrls.GET_LIVE_ROOM_INFO.replace("_rid", roomId);
		Log.e(TAG, url);
				send(new JsonRequest<LiveRoomInfoResult>(0, url,
						new RequestHandlerListener<LiveRoomInfoResult>(
								getContext()) {
					@Override
					public void onStart(Request request) {
						super.onStart(request);
						showLoading(request);
					}
					
					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						hideLoading(request);
					}

					@Override
					public void onSuccess(String url,
							LiveRoomInfoResult t) {
						if (t != null) {
							liveRoomInfoResult = t;
							if ("404".equals(t.getStatus())) {
								mStatus = "直播室已关闭";
							} else {
								String username = t.getUsername();
								String userid = t.getUserid();
								String isOpen = t.getZhibo_isopen();
								if ("-1".equals(isOpen)) {
									mStatus = "直播室已关闭";
								} else if (StringUtils.isEmpty(username) || StringUtils.isEmpty(userid)) {
									Toast.makeText(LiveRoomHistoryActivity.this,
											"操作失败，请稍候重试", Toast.LENGTH_SHORT).show();
								} else {
									mStatus = "直播中";
									LiveRoomHistoryActivity.this.userid = userid;
									userName = username;
								}
								
								if(!StringUtils.isEmpty(liveRoomInfoResult.getHeadImage())){
									mImageLoader.downLoadImage(userHeadImg, userHead);
								}
								
								if(!StringUtils.isEmpty(liveRoomInfoResult.getUsername())){
									userNameTv.setText(userName);
								}
							}
							onGetBaseInfo();
						} else {
							Toast.makeText(LiveRoomHistoryActivity.this,
									"操作失败，请稍候重试", Toast.LENGTH_SHORT).show();
						}
					}
				}, LiveRoomInfoResult.class));
	}

	private void onGetBaseInfo() {

	}

	/**
	 * Logged-out users go to the login screen instead; otherwise the dialog text depends on
	 * mLiveOpen, and the confirm button requests the opposite state.
	 */
	private void checkLiveNotify() {
		if (!UserManager.getInstance().isLogin()) {
			Intent i = new Intent(getContext(), NewLoginActivity.class);
			startActivity(i);
		} else {
			if (!mLiveOpen) {
				DialogUtils
						.showTwoButtonDialog(
								getContext(),
								"是否对" + userName + "直播室发表的观点进行提醒?",
								"开启提醒后，该投顾在直播室发布的观点，将通过消息对您进行实时提醒。",
								"暂不开启",
								"确认开启",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										setLiveNotify(true);
										dialog.dismiss();
									}
								});
			} else {
				DialogUtils
						.showTwoButtonDialog(
								getContext(),
								"你已经开启了对" + userName + "直播室的提醒，是否要关闭?",
								"关闭提醒后，该投顾在直播室发布的观点，将不能在消息中进行实时提醒。",
								"暂不关闭",
								"确认关闭",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										setLiveNotify(false);
										dialog.dismiss();
									}
								});
			}
		}
	}

	/**
	 * 设置提醒
	 * 
	 * @param open
	 */
	private void setLiveNotify(final boolean open) {
		String userId = UserManager.getInstance().getUserId();
		// The URL carries the room id, the current user id and 1 to enable or 0 to disable.
		String url = String.format(ApiUrls.LIVE_ROOM_NOTIFY, roomId, userId,
				open ? 1 : 0);
		
		send(new JsonRequest<LiveNotifyInfo>(0, url,
				new RequestHandlerListener<LiveNotifyInfo>(
						getContext()) {

					@Override
					public void onFailure(String url, int errorNo,
							String strMsg, Object rawNetworkResponse) {
						super.onFailure(url, errorNo, strMsg,
								rawNetworkResponse);
						showToast("设置失败");
					}

					@Override
					public void onSuccess(String url, LiveNotifyInfo t) {
						TextView textView1 = (TextView) mPopView
								.findViewById(R.id.textView1);
						if (t != null) {
							// mLiveOpen follows the server's reply, not the requested value:
							// asking for 1 and receiving 0 leaves the reminder off and the row
							// still offering to turn it on.
							int notify = t.getData().getNotify();
							mLiveOpen = notify == 1;
							showToast("设置成功");
							if (!mLiveOpen) {
								textView1.setText("开启直播提醒");
							} else {
								textView1.setText("关闭直播提醒");
							}
							hidePopupWindow();
						}
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						// The popup is closed when the request ends, whether it succeeded or
						// failed.
						hidePopupWindow();
					}

				}, LiveNotifyInfo.class));

		
		
	}

	/**
	 * 查询提醒
	 */
	private void getLiveNotify() {
		// Only queried when logged in; otherwise mLiveOpen keeps its default of false.
		if (UserManager.getInstance().isLogin()) {
			String userId = UserManager.getInstance().getUserId();
			String url = String.format(ApiUrls.LIVE_ROOM_NOTIFY_INFO, roomId,
					userId);
			send(new JsonRequest<LiveNotifyInfo>(0, url,
					new RequestHandlerListener<LiveNotifyInfo>(
							getContext()) {

						@Override
						public void onFailure(String url, int errorNo,
								String strMsg, Object rawNetworkResponse) {
							super.onFailure(url, errorNo, strMsg,
									rawNetworkResponse);
							showToast(strMsg);
						}

						@Override
						public void onSuccess(String url, LiveNotifyInfo t) {
							if (t != null) {
								int notify = t.getData().getNotify();
								// Only the flag is updated; the popup label picks it up the next
								// time the more button is tapped.
								mLiveOpen = notify == 1;
							}
						}

						@Override
						public void onEnd(Request request) {
							super.onEnd(request);
							hidePopupWindow();
						}

					}, LiveNotifyInfo.class));

		}
	}
	
	
	/**
	 * 获取观点的两个信息
	 */
	private void getOptions() {
		// The URL is formatted from the room id and the history time taken from the intent.
		String url=String.format(ApiUrls.LIVE_ROOM_HISTORY_CONTENT, roomId,roomHistroyTime);
		AppLogger.error(TAG, url);
		send(new JsonRequest<LiveOpinionHistoryBean>(0, url,
				new RequestHandlerListener<LiveOpinionHistoryBean>(
						getContext()) {

					@Override
					public void onFailure(String url, int errorNo,
							String strMsg, Object rawNetworkResponse) {
						super.onFailure(url, errorNo, strMsg,
								rawNetworkResponse);
					}
					
					@Override
					public void onStart(Request request) {
						super.onStart(request);
						showLoading(request);
						isGetOptions = true;
					}
					
					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						hideLoading(request);

					}

					@Override
					public void onSuccess(String url, LiveOpinionHistoryBean t) {
						liveOpinionHistoryBean=t;
						// The participant count and title are shown only when a history time
						// exists and the reply has data, e.g. 12 gives "12人参与".
						if(!StringUtils.isEmpty(roomHistroyTime) 
						&&liveOpinionHistoryBean!=null 
						&&liveOpinionHistoryBean.getData()!=null){
							String askUserNum = liveOpinionHistoryBean.getData().getAsk_user_number() + "人参与";
							SpannableString sp = getColorsStr(askUserNum, Color.GRAY);
							mRoomStatus.setText(sp);
							mRootTitle.setText(liveOpinionHistoryBean.getData().getHistory_title());
						}
						isGetOptions =false;
					}
				}, LiveOpinionHistoryBean.class));
		
	}

	private void updateUI() {
		if (liveOpinionHistoryBean != null) {
			mImageLoader.downLoadImage(userHeadImg, userHead);
			
		}
	}

	private SpannableString getColorsStr(String s, int color) {
		SpannableString sp = new SpannableString(s);
		ForegroundColorSpan fcs = new ForegroundColorSpan(color);
		// The span ends at length - 1, so the last character keeps its default colour: for "12人参与"
		// (5 chars) indices 0 to 3 are grey and "与" is not.
		sp.setSpan(fcs, 0, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	
	
	public interface OnNewCountListener {
		void action(int type);
	}

	/**
	 * Pages come from mapFragment rather than fresh instances; saveState returns null and
	 * restoreState does nothing, so no page state is written to or read back from the saved
	 * bundle.
	 */
	public class MyFragmentAdapter extends FragmentStatePagerAdapter {
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			// A cache miss builds the fragment for positions 0 and 1 with its arguments and
			// current font setting, stores it, and marks it retained across configuration changes.
			BaseFragment pageFragment = mapFragment.get(position);
			if (pageFragment == null) {
				switch (position) {
				case 0:
					pageFragment = new LiveOpinionHistoryListFragment();
					Bundle bd0 = new Bundle();
					// The info, room id and history time are read when the fragment is first
					// built; later changes reach it only after the cache is cleared.
					bd0.putSerializable("room_baseinfo", liveRoomInfoResult);
					bd0.putString("room_id", roomId);
					bd0.putString("room_history_time", roomHistroyTime);
					pageFragment.setArguments(bd0);
					((LiveOpinionHistoryListFragment) pageFragment).setBigFont(mBigFont);
					break;
				case 1:
					pageFragment = new LiveExchangeHistoryListFragment();
					Bundle bd1 = new Bundle();
					bd1.putSerializable("room_baseinfo",liveRoomInfoResult);
					bd1.putString("room_id", roomId);
					bd1.putString("user_id", userid);
					bd1.putString("user_name", userName);
					bd1.putString("room_history_time",roomHistroyTime);
					pageFragment.setArguments(bd1);
					((LiveExchangeHistoryListFragment) pageFragment).setBigFont(mBigFont);
					break;
				}
				mapFragment.put(position, pageFragment);
				if(pageFragment != null){
					pageFragment.setRetainInstance(true);
				}
			}
			return pageFragment;
		}

		@Override
		public int getCount() {
			return tableBtnStrs.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position within the two titles, e.g. position 3 maps to index
			// 1.
			return tableBtnStrs[position % tableBtnStrs.length];
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the stored font choice on each resume and pushes it to both pages; getItem
		// builds a page that is not yet cached, so both checks pass once the adapter exists.
		mBigFont = (Boolean) getValueFromKey("live_fount_size", false);
		if(mPagerAdapter!=null&&((MyFragmentAdapter) mPagerAdapter).getItem(0)!=null){
			LiveOpinionHistoryListFragment livePage = ((LiveOpinionHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter)
					.getItem(0));
			livePage.setBigFont(mBigFont);
		}
		if(mPagerAdapter!=null&&((MyFragmentAdapter) mPagerAdapter).getItem(1)!=null){
			LiveExchangeHistoryListFragment exPage = ((LiveExchangeHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter)
					.getItem(1));
			exPage.setBigFont(mBigFont);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen dismisses the guide tip with auto-dismiss set.
		if (mTips != null) {
			mTips.setAutoDismiss(true);
			mTips.dismiss();
		}
	}
	
	
	/**
	 * 启动历史直播界面
	 * @param context
	 * @param roomId
	 * @param userid
	 * @param roomHistroyTime
	 * @param userHeadImg
	 */
	public static void gotoHistoryLive(Context context,String roomId,String userid,String roomHistroyTime,String userHeadImg) {
		// Does nothing unless the context is non-null and both room id and history time are
		// non-empty; user id and head image may be null.
		if (context != null && !StringUtils.isEmpty(roomId)&&!StringUtils.isEmpty(roomHistroyTime)) {
			Intent i = new Intent();
			i.setClass(context, LiveRoomHistoryActivity.class);
			i.putExtra(LiveRoomHistoryActivity.BUNDLE_PARAM_ROOMID, roomId);
			i.putExtra(LiveRoomHistoryActivity.BUNDLE_PARAM_USERID, userid);
			i.putExtra(LiveRoomHistoryActivity.BUNDLE_PARAM_LIVETIME, roomHistroyTime);
			i.putExtra(LiveRoomHistoryActivity.BUNDLE_PARAM_LIVE_HEAD, userHeadImg);
			context.startActivity(i);
		}
	}


	/**
	 * 打开分享条
	 */
	private void openShareDialog(final LiveRoomInfoResult liveRoomInfoResult){
		if(null == liveRoomInfoResult){
			return;
		}
		BottomShareDialog bsd = new BottomShareDialog(LiveRoomHistoryActivity.this);
		bsd.setOnConfirmListener(new BottomShareDialog.OnConfirmListener() {
			
			@Override
			public void onConfirm(int type) {
				// Dialog choices 0, 1 and 2 map to platform codes 8, 16 and 32; other values are
				// ignored.
				switch (type) {
				case 0:
					sendShare(8, liveRoomInfoResult);
					break;
				case 1:
					sendShare(16, liveRoomInfoResult);
					break;
				case 2://新浪微博
					sendShare(32, liveRoomInfoResult);
					break;

				default:
					break;
				}
				
			}
		});
		bsd.show();
	}
	
	private void initShare() {
		// Registers the share keys only when no configuration instance exists yet, so repeated
		// shares reuse the first one.
		if (ShareConfig.getInstance() == null) {
			HashMap<String, String> shareData = new HashMap<String, String>();
			shareData.put("WX_appid", "WX_APP_ID_PLACEHOLDER");
			shareData.put("QQ_appid", "QQ_APP_ID_PLACEHOLDER");
			ShareConfig.init(LiveRoomHistoryActivity.this, shareData);
		}
	}
	
	/**
	 * @param ptype 哪个平台的分享
	 * @param liveRoomInfoResult 直播室Bean
	 */
	private void sendShare(int ptype, final LiveRoomInfoResult liveRoomInfoResult) {
		final ShareInfo shareInfo = new ShareInfo();
		shareInfo.appName = getString(R.string.app_name);
		shareInfo.pType = ptype;
		shareInfo.title = liveRoomInfoResult.getZhibo_title();
		shareInfo.summary = "我发现这个投资顾问的直播室不错哦，分享给你看看";
		shareInfo.image = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_share);
		// The landing page is keyed by the room owner's user id, and a "from" parameter is
		// appended per platform below.
		shareInfo.targetUrl = ApiHost.ITOUGU_JRJ_COM_CN + "/wechat/view.html?userid=" + liveRoomInfoResult.getUserid();
		
		// Code 32 goes through ShareToSinaActivity with the share info and image resource id; 8
		// and 16 share directly and toast the outcome, and a cancel is silent.
		if (ptype == 32) {
			shareInfo.targetUrl += "&from=" + "weibo";
			Intent sinaShareIntent = new Intent(LiveRoomHistoryActivity.this, ShareToSinaActivity.class);
			sinaShareIntent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", shareInfo);
			sinaShareIntent.putExtra("BUNDLE_PARAM_SHARE_IMAGE", R.drawable.ic_share);
			startActivity(sinaShareIntent);
		} else {
			initShare();
			shareInfo.targetUrl += "&from=" + "weixin";
			shareInfo.share(new ShareListener() {

				@Override
				public void onSuccess() {
					Toast.makeText(LiveRoomHistoryActivity.this, "分享成功",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailure() {
					Toast.makeText(LiveRoomHistoryActivity.this, "分享失败",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel() {

				}
			});
		}
	}
	
	/**
	 * 返回当前接口请求是否执行完成
	 * @return 未执行完为true
	 */
	private boolean dataIsRefreshing(){
		// The opinions flag wins; otherwise only the page at currentItem is asked whether it is
		// refreshing, so a loading page that is not visible does not block.
		boolean result = false;
		if(isGetOptions){
			result = true;
		}else{
			if (mPagerAdapter != null && currentItem == 0) {// 一级
				// getItem builds and caches the page if it is missing, so this check can create
				// the fragment as a side effect.
				LiveOpinionHistoryListFragment fragment = ((LiveOpinionHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter).getItem(0));
				if(fragment != null){
					result = ((LiveOpinionHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter).getItem(0)).isRefreshing();
					if(result){
						result = true;
					}else{
						result = false;
					}
					
				}
			}
			if (mPagerAdapter != null && currentItem == 1) {// 二级
				if((LiveExchangeHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter).getItem(1)!=null){
					result = ((LiveExchangeHistoryListFragment) ((MyFragmentAdapter) mPagerAdapter).getItem(1)).isRefreshing();
				}
				if(result){
					result = true;
				}else{
					result = false;
				}
				
			}
		}
		
		return result;
	}
	/**
	 * 获取直播室基本信息，请求
	 * @param roomId
	 */
	private void getRoomInfo(String roomId) {
		// Any "_rid" in the URL template is replaced by the room id; the URL is logged before
		// sending.
		String url=ApiUrls.GET_LIVE_ROOM_INFO.replace("_rid", roomId);;
		AppLogger.error(TAG, url);
				send(new JsonRequest<LiveRoomInfoResult>(0, url,
						new RequestHandlerListener<LiveRoomInfoResult>(
								getContext()) {
					@Override
					public void onStart(Request request) {
						super.onStart(request);
					}
					
					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
					}

					@Override
					public void onSuccess(String url,
							LiveRoomInfoResult t) {
						// A null reply changes nothing, so the adapter stays null and the font and
						// share rows keep closing the popup without acting.
						if (t != null) {
							liveRoomInfoResult = t;
							mImageLoader.downLoadImage(liveRoomInfoResult.getHeadImage(), userHead);//下载用户头像
							userNameTv.setText(liveRoomInfoResult.getUsername());
							
							// The avatar and name are refreshed from the reply, then the pager
							// build is posted through uiHandler rather than run directly.
							uiHandler.sendEmptyMessage(CALL_INIT);
						}
					}
				}, LiveRoomInfoResult.class));
	}
	


}
