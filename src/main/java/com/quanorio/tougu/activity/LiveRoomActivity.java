/*
 * Runs one live room screen for an adviser, with two pages (opinions and user interaction), a
 * header built in code with the anchor's avatar, name and live badge, a "new opinions" banner, and
 * a popup menu for notifications, font size, history and sharing. onCreate reads the room and user
 * extras and builds the header and menu, and onLoad then requests room info and the notification
 * state. A successful room info response posts a message to uiHandler, and initRoomView then
 * attaches the fragment adapter. The pages are shared through the mapFragment cache, the font flag
 * is stored under "live_fount_size", and isgetRoominfo blocks some menu actions while a request is
 * pending.
 */
package com.quanorio.tougu.activity;

import android.content.DialogInterface;
import unnamed.UserManager;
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.quanorio.tougu.fragments.LiveExchangeListFragment;
import com.quanorio.tougu.fragments.LiveOpinionListFragment;
import com.quanorio.tougu.fragments.LiveOpinionListFragment.OnForceRefreshListener;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.live.LiveNotifyInfo;
import com.quanorio.tougu.net.result.live.LiveRoomInfoResult;
import com.quanorio.tougu.utils.CommonUtils;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.views.MyViewPageIndicator;

import java.util.HashMap;

import unnamed.AdviserNavigator;
import unnamed.PointLogger;
import unnamed.ApiHost;
import unnamed.ApiUrls;
import unnamed.DialogUtils;
import unnamed.GuideTips;
import unnamed.JsonRequest;
import unnamed.ImageLoader;
import unnamed.ShareContent;
import unnamed.ShareListener;
import unnamed.ShareManager;

/**
 * The header views titleRight2, titleWhole and content, and send, showLoading, hideLoading,
 * getValueFromKey, setValue and showToast, are not declared here and are used as inherited members
 * of the base input wrapper.
 */
public class LiveRoomActivity extends AbsMyInputWraper{

	private static final String TAG = LiveRoomActivity.class.getName();
	
	private ViewPager  mViewPager;
	
	private MyViewPageIndicator indicator;
	
	/**
	 * The length of this array sets the adapter's page count and the indicator tabs; index 0 is
	 * the opinion list and index 1 is the interaction list.
	 */
	String tableBtnStrs[] = {"直播观点","网友互动"};
	
	TextView mRoomStatus;
	TextView mRootTitle;
	String roomId;
	String userid;
	String roomName;
	String userName;
	private String userHeadImg;
	RelativeLayout newMsgLayout;
	private TextView newMsgTip;
	String mStatus;
	String mLiveTitle;
	/**
	 * Whether the logged-in user has live notifications on; set from the server's notify value (1
	 * means on) and used to pick the popup label.
	 */
	boolean mLiveOpen = false;
	/**
	 * Stored under "live_fount_size", read again in onCreate and onResume, and pushed to both page
	 * fragments whenever it changes.
	 */
	boolean mBigFont = false;
	/**
	 * True from the start of the room info request until onSuccess finishes; while set,
	 * dataIsRefreshing returns true, so the font and share menu rows do nothing.
	 */
	boolean isgetRoominfo = false;
	/**
	 * The last page chosen through the indicator; dataIsRefreshing uses it to decide whose
	 * refreshing state counts.
	 */
	int currentItem = 0;
	
	LiveRoomInfoResult liveRoomInfoResult;
	
	PagerAdapter mPagerAdapter;
	
	private PopupWindow mPopup;
	private LinearLayout titleCenterLayout;
	GuideTips mTips;
	CircleImage userHead;
	TextView userNameTv;
	ImageLoader mImageLoader;
	private TextView livingTv;
	View mPopView;
	
	/**
	 * Page fragments keyed by position; getItem fills it, other code reads it directly or through
	 * getItem, and onNewIntent clears it when the room changes so the next adapter builds fresh
	 * pages.
	 */
	SparseArray<BaseFragment> mapFragment = new SparseArray<BaseFragment>();
	
	/**
	 * Intent extra keys; BUNDLE_PARAM_ROOM_INFO, BUNDLE_PARAM_ROOMID and BUNDLE_PARAM_NAME are
	 * also used as argument keys for the page fragments.
	 */
	public static final String BUNDLE_PARAM_USERHEADIMG = "user_headimg";
	public static final String BUNDLE_PARAM_USERID = "user_id";
	public static final String BUNDLE_PARAM_ROOMID = "room_id";
	public static final String BUNDLE_PARAM_ROOM_INFO = "room_base_info";
	public static final String BUNDLE_PARAM_ROOMNAME = "room_name";
	public static final String BUNDLE_PARAM_NAME = "user_name";

	/**
	 * Builds each page at most once per cache lifetime and hands back the cached instance on later
	 * calls, so a new adapter still reuses the same fragments unless mapFragment was cleared.
	 */
	public class MyFragmentAdapter extends FragmentStatePagerAdapter{

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int arg0) {
			// Click, resume and refresh-check code also call getItem, and the cache makes them get
			// the live instance rather than a new one; for pages 0 and 1 the result is never null.
			BaseFragment result = mapFragment.get(arg0);
			if(result==null){
				switch (arg0) {
				case 0:
					result = new LiveOpinionListFragment();
					((LiveOpinionListFragment)result).setOnNewCountListener(new OnNewCountListener(){

						@Override
						public void action(int num) {
							onNewCount(num);
						}});
					((LiveOpinionListFragment)result).setRefreshListener(new OnForceRefreshListener(){

						@Override
						public void onRefresh() {
							newMsgLayout.setVisibility(View.GONE);
						}});
					Bundle bundle = new Bundle();
					// In the shown flow the adapter is only attached after a successful room info
					// response, so this holds that response.
					bundle.putSerializable(LiveRoomActivity.BUNDLE_PARAM_ROOM_INFO, liveRoomInfoResult);
					bundle.putString(LiveRoomActivity.BUNDLE_PARAM_ROOMID, roomId);
					result.setArguments(bundle);
					((LiveOpinionListFragment)result).setBigFont(mBigFont);
					break;

				case 1:
					result = new LiveExchangeListFragment();
					Bundle bundle2 = new Bundle();
					bundle2.putString(LiveRoomActivity.BUNDLE_PARAM_ROOMID, roomId);
					bundle2.putString(LiveRoomActivity.BUNDLE_PARAM_NAME, userName);
					result.setArguments(bundle2);
					((LiveExchangeListFragment)result).setBigFont(mBigFont);
					break;

				}
				// A position other than 0 or 1 stores and returns null, but getCount keeps the
				// pager at two pages.
				mapFragment.put(arg0, result);
				if(result != null){
					result.setRetainInstance(true);
				}
			}
			return result;
			
		}

		@Override
		public int getCount() {
			return tableBtnStrs.length;
		}
		
		/**
		 * Restoring does nothing and saving returns null, so the pager never rebuilds pages from
		 * saved fragment state and relies on the mapFragment cache instead.
		 */
		@Override
		  public void restoreState(android.os.Parcelable state, java.lang.ClassLoader loader) { 
			}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override 
	      public CharSequence getPageTitle(int position) { 
	         // The modulo keeps the index in range; for example position 3 gives title index 1.
	         return tableBtnStrs[position%tableBtnStrs.length]; 
	      } 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_viewpager_layout);		
		mImageLoader = new ImageLoader(getContext());
		userName = getIntent().getStringExtra(BUNDLE_PARAM_NAME);
		roomName = getIntent().getStringExtra(BUNDLE_PARAM_ROOMNAME);
		roomId = getIntent().getStringExtra(BUNDLE_PARAM_ROOMID);
		userid = getIntent().getStringExtra(BUNDLE_PARAM_USERID);
		userHeadImg = getIntent().getStringExtra(BUNDLE_PARAM_USERHEADIMG);
		// Defaults to the normal font when nothing has been stored yet.
		mBigFont = getValueFromKey("live_fount_size", false);
		// A missing room id shows "无此直播室" and finishes; none of the views below are set up in that
		// case.
		if(StringUtils.isEmpty(roomId)){
			Toast.makeText(this, "无此直播室", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			titleCenterLayout = (LinearLayout) this.findViewById(R.id.title_center_layout);
			// The layout's title area is emptied and refilled with a 27dp avatar, the user name
			// and a red "直播中" badge.
			titleCenterLayout.removeAllViews();
			titleCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			FrameLayout layout1 = new FrameLayout(LiveRoomActivity.this);
			
			userHead = new CircleImage(LiveRoomActivity.this);
			userHead.setImageResource(R.drawable.icon_self_default);
			layout1.addView(userHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if(!StringUtils.isEmpty(userHeadImg)){
				// The default icon stays until the download replaces it; the room info response
				// loads its own head image later.
				mImageLoader.downLoadImage(userHeadImg, userHead);
			}
			titleCenterLayout.addView(layout1, new LayoutParams(CommonUtils.dipToPixels(LiveRoomActivity.this, 27), CommonUtils.dipToPixels(LiveRoomActivity.this, 27)));
			
			userNameTv = new TextView(LiveRoomActivity.this);
			userNameTv.setTextColor(getResources().getColor(R.color.font_4e5257));
			userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			if(!StringUtils.isEmpty(userName)){
				userNameTv.setText(userName);
			}
			LinearLayout.LayoutParams userNameLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			userNameLp.leftMargin = CommonUtils.dipToPixels(LiveRoomActivity.this, 7);
			titleCenterLayout.addView(userNameTv, userNameLp);
			
			livingTv = new TextView(LiveRoomActivity.this);
			livingTv.setTextColor(getResources().getColor(R.color.white));
			livingTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			livingTv.setBackgroundColor(getResources().getColor(R.color.red));
			livingTv.setPadding(CommonUtils.dipToPixels(LiveRoomActivity.this, 2), 0,CommonUtils.dipToPixels(LiveRoomActivity.this, 2), 0);
			livingTv.setText("直播中");
			LinearLayout.LayoutParams livingTvlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			livingTvlp.leftMargin = CommonUtils.dipToPixels(LiveRoomActivity.this, 7);
			titleCenterLayout.addView(livingTv, livingTvlp);
			
			titleCenterLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					PointLogger.getInstance().addPointLog("click_zbxqy_bztx", "0");//直播详情页 - 主播头像
					// userid may still be the intent value here, or the one from the room info
					// response; without one the tap is only logged.
					if(!StringUtils.isEmpty(userid)){
						AdviserNavigator.ToAdviserHome(LiveRoomActivity.this, userName, userid);
					}
				}
			});
			
			// Tapping the wrapper resets the input in both pages; getItem creates them if they are
			// not cached, so this only runs once an adapter with both pages exists.
			findViewById(R.id.layout_wrapper).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// 处理键盘
					if(mPagerAdapter != null && mPagerAdapter.getCount() >=2){
						((LiveOpinionListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(0)).resetInput();
						((LiveExchangeListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(1)).resetInput();
					}
					
				}});
			
			mRootTitle = (TextView) findViewById(R.id.livetitle);
			mRootTitle.setVisibility(View.GONE);
			mRoomStatus = (TextView)findViewById(R.id.livestatus);
			mViewPager = (ViewPager) findViewById(R.id.viewpager);
			indicator = (MyViewPageIndicator) findViewById(R.id.indicator);
			indicator.setVisibility(View.GONE);
			// The listener is set on the indicator, which takes over page changes once
			// setViewPager is called in initRoomView.
			indicator.setOnPageChangeListener(new OnPageChangeListener(){
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {
					// Page 0 restarts the opinion list's refreshing, and page 1 stops it while the
					// interaction list is shown; both do nothing if the opinion fragment was never
					// created.
					if(arg0 == 0){//直播观点
						PointLogger.getInstance().addPointLog("click_zbxqy_gd", "0");
						LiveOpinionListFragment liveOpinion = (LiveOpinionListFragment) mapFragment.get(0);
						if(liveOpinion != null){
							liveOpinion.startRefreshing(false);
						}
					}else{//网友互动
						PointLogger.getInstance().addPointLog("click_zbxqy_hd", "0");
						LiveOpinionListFragment liveOpinion = (LiveOpinionListFragment) mapFragment.get(0);
						if(liveOpinion != null){
							liveOpinion.stopRefreshing();
						}
					}
					// Recording the page after hiding the keyboard keeps dataIsRefreshing pointed
					// at the visible fragment.
					hideSoftInput();
					currentItem = arg0;
				}
				
			});
			newMsgTip = (TextView) this.findViewById(R.id.new_msg_tip);
			newMsgLayout = (RelativeLayout) this.findViewById(R.id.new_msg_lo);
			// Both the banner and the menu button are dispatched through this activity's onClick.
			newMsgLayout.setOnClickListener(this);
			newMsgLayout.setVisibility(View.GONE);
			// 显示popwindow
			titleRight2.setBackgroundResource(R.drawable.livemore);
			titleRight2.setTextSize(1);
			titleRight2.setOnClickListener(this);
			initPopupWindow();
			
			// The guide tip is anchored to the menu button and shown from onWindowFocusChanged.
			mTips = new GuideTips(this, titleRight2);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus){ 
			// 取值
			int[] location = new int[2];
			titleRight2.getLocationInWindow(location);		
			mTips.setText("戳这里，可以查看直播历史了");
			mTips.setTipId("livetip");
			mTips.setCancelable(true);
			int w = titleRight2.getWidth();
			titleWhole.getHeight();
			mTips.setWidth(w);
			int offX = w/2;
			int offY = 0;
			mTips.show(titleRight2, offX, offY);
		}
		
	}
	
	/**
	 * Builds the menu once in onCreate; onClick refreshes its labels and row backgrounds each time
	 * it opens.
	 */
	private void initPopupWindow() {
		mPopView = LayoutInflater.from(this).inflate(R.layout.livepopup, null);
		// A focusable popup with a background drawable can be closed by touching outside it or
		// pressing back.
		mPopup = new PopupWindow(mPopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopup.setFocusable(true);// popWindow设置可获得焦点
		mPopup.setContentView(mPopView);
		
		View line1View = mPopView.findViewById(R.id.line1);
		View line1dividerView = mPopView.findViewById(R.id.line1_divider);
	
		// A logged-in adviser viewing their own room does not get the notification row; at this
		// point userid is still the intent value, since room info has not arrived yet.
		if (UserManager.getInstance().isLogin()) {
			boolean adviser_self = UserManager.getInstance().isTougu();
			if(adviser_self){
				if(UserManager.getInstance().getUserId().equals(userid)){
					line1View.setVisibility(View.GONE);
					line1dividerView.setVisibility(View.GONE);
				}
			}
		}
		
		TextView notifyView = (TextView)mPopView.findViewById(R.id.textView1);
		
		// mLiveOpen is still false when this first runs, so the label starts as the "turn on" text
		// until the menu is reopened.
		if(!mLiveOpen){
			notifyView.setText("开启直播提醒");
		}else{
			notifyView.setText("关闭直播提醒");
		}
		TextView fontViiew = (TextView) mPopView.findViewById(R.id.textView2);
		if (mBigFont) {
			fontViiew.setText("调小字体");
		} else {
			fontViiew.setText("调大字体");
		}
		// All four rows go to onClick: line1 notifications, line2 font size, line3 history, line4
		// share.
		mPopView.findViewById(R.id.line1).setOnClickListener(this);
		mPopView.findViewById(R.id.line2).setOnClickListener(this);
		mPopView.findViewById(R.id.line3).setOnClickListener(this);
		mPopView.findViewById(R.id.line4).setOnClickListener(this);
	}

	final void hidePopupWindow(){
		if(mPopup.isShowing())
			mPopup.dismiss();
	}
	
	/**
	 * 初始化ViewPager
	 */
	public void initRoomView() {
		if(mPagerAdapter != null){
			mPagerAdapter = null;
		}
		mPagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		indicator.setViewPager(mViewPager,tableBtnStrs);//与ViewPager建立联系
		indicator.setVisibility(View.VISIBLE);
		indicator.setCurrentItem(0);
	}
	
	/**
	 * 切换房间，刷新界面
	 */
	private void reInitRoomView() {
		// Used when onNewIntent brings the same room again: there is no reload, just the content
		// shown and the first tab selected.
		if (content.getVisibility() == View.GONE) {
			content.setVisibility(View.VISIBLE);
		}
		indicator.setCurrentItem(0);

	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		String user_name = intent.getStringExtra(BUNDLE_PARAM_NAME);
		String room_name  = intent.getStringExtra(BUNDLE_PARAM_ROOMNAME);
		String room_id = intent.getStringExtra(BUNDLE_PARAM_ROOMID);
		String user_id = intent.getStringExtra(BUNDLE_PARAM_USERID);
		
		if (StringUtils.isEmpty(room_id)) {
			Toast.makeText(this, "无此直播室", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// roomId is non-empty here, because onCreate finishes the activity when the first intent
		// has none.
		if(roomId.equals(room_id)){
			reInitRoomView();
		}else{
			
			// The room name wins over the user name; with neither, the old title stays.
			if(!StringUtils.isEmpty(room_name)){//设置直播室的标题
				setTitle(room_name);
			}else if(!StringUtils.isEmpty(user_name)){
				setTitle(user_name+"的直播室");
			}
			
			// Emptying the cache before the next initRoomView makes getItem create fresh fragments
			// that carry the new room id.
			mapFragment.clear();
			mPagerAdapter = null;
			mViewPager.setAdapter(null);
			indicator.setVisibility(View.GONE);
			
			// The new ids are stored before the request; the room info response then overwrites
			// userid.
			roomId = room_id;
			userid = user_id;
			roomName = room_name;
			userName = user_name;
			getRoomInfo(roomId, CALL_REINIT);
		}

	}
	

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.new_msg_lo:
			// Only switches to the opinion page and starts its auto refresh if that fragment
			// exists; the banner is hidden either way.
			LiveOpinionListFragment liveOpinion = (LiveOpinionListFragment) mapFragment.get(0);
			if(liveOpinion != null){
				mViewPager.setCurrentItem(0);
				liveOpinion.startAutoRefresh();
			}
			newMsgLayout.setVisibility(View.GONE);
			break;
		case R.id.title_right2:
			// Labels are set again on every open because mLiveOpen or mBigFont may have changed
			// since the popup was built.
			TextView notifyView = (TextView)mPopView.findViewById(R.id.textView1);
			
			if(!mLiveOpen){
				notifyView.setText("开启直播提醒");
			}else{
				notifyView.setText("关闭直播提醒");
			}
			TextView fontViiew = (TextView) mPopView.findViewById(R.id.textView2);
			
			View line2View = mPopView.findViewById(R.id.line2);
			// While data is refreshing, the font and share rows get a plain white background with
			// no press feedback, matching the guard that ignores their clicks.
			if(dataIsRefreshing()){
				line2View.setBackgroundResource(R.color.white);
			}else{
				line2View.setBackgroundResource(R.drawable.selector_bg_noedge);
			}
			
			View line4View = mPopView.findViewById(R.id.line4);
			if(dataIsRefreshing()){
				line4View.setBackgroundResource(R.color.white);
			}else{
				line4View.setBackgroundResource(R.drawable.selector_bg_noedge);
			}
			
			if (mBigFont) {
				fontViiew.setText("调小字体");
			} else {
				fontViiew.setText("调大字体");
			}
			mPopup.showAsDropDown(arg0);
			// Opening the menu dismisses the guide tip and marks it persistent.
			if (mTips != null) {
				mTips.setPersistent(true);
				mTips.dismiss();
			}
			break;
		case R.id.line1:
			PointLogger.getInstance().addPointLog("click_zbxqy_zbtx","0");//直播详情页直播提醒
			checkLiveNotify();
			hidePopupWindow();
			break;
		case R.id.line2:
			// Both fragments get the new value before the flag flips, so they and the stored
			// setting stay in step; a tap during a refresh only closes the menu.
			if(mPagerAdapter != null && mPagerAdapter.getCount() >=2&& !dataIsRefreshing()){
				PointLogger.getInstance().addPointLog("click_zbxqy_ztdx","0");//直播详情页-字体大小
				((LiveOpinionListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(0)).setBigFont(!mBigFont);
				((LiveExchangeListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(1)).setBigFont(!mBigFont);
				mBigFont = !mBigFont;
				TextView fv = (TextView) mPopView.findViewById(R.id.textView2);
				hidePopupWindow();
				setValue("live_fount_size", mBigFont);//更新文本存储
				if(mBigFont)
					fv.setText("调小字体");
				else{
					fv.setText("调大字体");
				}
			}else hidePopupWindow();
			break;
		case R.id.line3:
			PointLogger.getInstance().addPointLog("click_zbxqy_lszb","0");//直播详情页-历史直播
			// liveRoomInfoResult can still be null if the room info response has not arrived or
			// failed.
			LiveHistoryActivity.goToLiveHistoryActivity(getContext(), roomId, userid, liveRoomInfoResult);
			hidePopupWindow();
			break;
		case R.id.line4:
			
			// Same guard as the font row; openShareDialog also returns without a dialog when no
			// room info is held.
			if(mPagerAdapter != null && mPagerAdapter.getCount() >=2&& !dataIsRefreshing()){
				PointLogger.getInstance().addPointLog("click_zbxqy_fxzb","0");//直播详情页-分享直播
				openShareDialog(liveRoomInfoResult);
				hidePopupWindow();
			}else hidePopupWindow();
			
			break;
		}
	}
	
	/**
	 * Returns true while room info is loading; otherwise it returns the refreshing state of the
	 * fragment on currentItem, and false when there is no adapter. For example, currentItem 1 with
	 * the interaction list loading gives true.
	 */
	private boolean dataIsRefreshing(){
		if(!isgetRoominfo){
			boolean b1 = false;
			boolean b2 = false;
			
			if(mPagerAdapter != null && currentItem == 0 && ((MyFragmentAdapter) mPagerAdapter).getItem(0) != null){
				b1 = ((LiveOpinionListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(0)).isRefreshing();
				return b1;
			}else if(mPagerAdapter != null && currentItem == 1&& ((MyFragmentAdapter) mPagerAdapter).getItem(1) != null){
				b2 = ((LiveExchangeListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(1)).isRefreshing();
				return (b1||b2);
			}else{
				return false;
			}
			
		}else{
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		SparseArray<BaseFragment> tmpMap = mapFragment;
		for(int i=0;i<tmpMap.size();i++){
			BaseFragment temp = tmpMap.get(i);
			mapFragment.delete(i);
		}
		
		// The adapter reference is dropped together with the pager's child views.
		if(mViewPager != null){
			mViewPager.removeAllViews();
			mPagerAdapter = null;
		}
		
		if(mTips != null)
			mTips.dismiss();
	}
	
	/**
	 * Called by the opinion fragment's listener; a count of 3 shows "有3条新观点  点击查看".
	 */
	final void onNewCount(int count){
		newMsgLayout.setVisibility(View.VISIBLE);
		newMsgTip.setText("有"+count+"条新观点" + "  点击查看");
	}

	@Override
	protected void onLoad() {
		getRoomInfo(roomId, CALL_INIT);
		getLiveNotify();
	}

	/**
	 * Both message codes rebuild the pager the same way, so CALL_INIT and CALL_REINIT differ only
	 * in which path sent them.
	 */
	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CALL_INIT:
				initRoomView();
				break;
			case CALL_REINIT:
				initRoomView();
				break;
			}
		}
	};

	/** 0 初始化  1 重新初始化 */
	private static final int CALL_INIT = 0, CALL_REINIT = 1;


	/**
	 * 获取房间基本信息
	 * @param roomId
	 * @param reinit
	 */
	private void getRoomInfo(String roomId, final int reinit) {
		// The "_rid" token in the URL template is replaced with the room id passed in, which
		// shadows the field of the same name.
		String _url = ApiUrls.GET_LIVE_ROOM_INFO.replace("_rid", roomId);
		
		Log.e(TAG,_url);
		
		JsonRequest<LiveRoomInfoResult> acReq = new JsonRequest<LiveRoomInfoResult>(
				0,
				_url,
				new RequestHandlerListener<LiveRoomInfoResult>(getContext()) {

					@Override
					public void onStart(Request request) {
						super.onStart(request);
						// Set when the request starts and cleared only at the end of onSuccess.
						isgetRoominfo = true;
						showLoading(request);
					}
					
					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						hideLoading(request);
					}
					
					@Override
					public void onSuccess(String requestUrl,
							LiveRoomInfoResult response) {
						if (response != null) {
							liveRoomInfoResult = response;
							// A "404" status or an isopen of "-1" marks the room closed and sends
							// no message, so the pager is never attached for it.
							if ("404".equals(response.getStatus())) {
								mStatus = "直播室已关闭";
							} else {
								String username = response.getUsername();
								String userid = response.getUserid();
								String isopen = response.getZhibo_isopen();
								if("-1".equals(isopen)){
									mStatus = "直播室已关闭";
								}else{
									// An empty user id in the response shows a retry toast and
									// also leaves the pager unbuilt, while the header below is
									// still updated.
									if(StringUtils.isEmpty(userid)){
										Toast.makeText(LiveRoomActivity.this,
												"操作失败，请稍候重试", Toast.LENGTH_SHORT).show();
									}else{
										mStatus = "直播中";
										mLiveTitle = response.getZhibo_title();
										roomName = response.getRoom_name();
										// The local userid from the response shadows the field, so
										// the field is set through the activity reference while
										// roomId keeps the value from the intent.
										LiveRoomActivity.this.userid = userid;
										// After these fields are set, the code passed in
										// (CALL_INIT or CALL_REINIT) goes to uiHandler, which runs
										// initRoomView.
										userName = username;
										// 发送
										uiHandler.sendEmptyMessage(reinit);
									}
								}
								// Runs for every non-404 response, including closed rooms; a
								// participant count of 120 reads "120人参与".
								mRootTitle.setText(mLiveTitle);
								userNameTv.setText(response.getUsername());
								mImageLoader.downLoadImage(response.getHeadImage(), userHead);
								mRoomStatus.setText(response.getUv_number() + "人参与");
							}
						} else {
							Toast.makeText(LiveRoomActivity.this,
									"操作失败，请稍候重试", Toast.LENGTH_SHORT).show();
						}
						// Also cleared when the response is null, but only here in onSuccess.
						isgetRoominfo  = false;
					}

					@Override
					public void onFailure(String requestUrl, int code,
							String respCode, Object response) {
						super.onFailure(requestUrl, code, respCode, response);
					}

				}, LiveRoomInfoResult.class);

		send(acReq);
	}
	

	/**
	 * 直播提醒
	 * @param on 是否打开直播提醒
	 */
	final void setLiveNotify(boolean on){
		// Sends 1 to turn notifications on and 0 to turn them off, with the room id and the
		// logged-in user's id.
		String user_id = UserManager.getInstance().getUserId();
		int notify = 1;
		if(!on){
			notify = 0;
		}
		String _url = String.format(ApiUrls.LIVE_ROOM_NOTIFY, roomId,user_id, notify);
		JsonRequest<LiveNotifyInfo> request = new JsonRequest<LiveNotifyInfo>(0, _url,  new RequestHandlerListener<LiveNotifyInfo>(this.getContext()) {

			@Override
			public void onSuccess(String requestUrl, LiveNotifyInfo response) {
				TextView notifyView = (TextView)mPopView.findViewById(R.id.textView1);
				if(response != null){
					int _notify = response.getData().getNotify();
					// mLiveOpen follows the notify value in the response rather than the one sent;
					// a response of 1 sets it to true and the label to "关闭直播提醒".
					mLiveOpen = _notify == 1 ? true : false;
					showToast("设置成功");
					if(!mLiveOpen){
						notifyView.setText("开启直播提醒");
					}else{
						notifyView.setText("关闭直播提醒");
					}
					hidePopupWindow();
				}
			}
			
			@Override
			public void onFailure(String requestUrl, int code, String respCode,
					Object response) {
				super.onFailure(requestUrl, code, respCode, response);
				showToast("设置失败");
			}

			@Override
			public void onEnd(Request r) {
				super.onEnd(r);
				// The menu is also hidden when the request ends, whatever the outcome.
				hidePopupWindow();
			}
		}, LiveNotifyInfo.class);
		
		send(request);
	}
	/**
	 * 获取直播提醒信息，是否已提醒过
	 */
	private void getLiveNotify(){
		// Only logged-in users are checked; for anyone else mLiveOpen stays false.
		if(UserManager.getInstance().isLogin()){//处理了登录
			String user_id = UserManager.getInstance().getUserId();
			String _url = String.format(ApiUrls.LIVE_ROOM_NOTIFY_INFO, roomId,user_id);
			JsonRequest<LiveNotifyInfo> request = new JsonRequest<LiveNotifyInfo>(0, _url,  new RequestHandlerListener<LiveNotifyInfo>(this.getContext()) {

				@Override
				public void onSuccess(String requestUrl, LiveNotifyInfo response) {
					if(response != null){
						int _notify = response.getData().getNotify();
						mLiveOpen = _notify == 1 ? true : false;
					}
				}
				
				@Override
				public void onFailure(String requestUrl, int code,
						String respCode, Object response) {
					super.onFailure(requestUrl, code, respCode, response);
					// A failure shows the respCode from the server as the toast text.
					showToast(respCode);
				}

				@Override
				public void onEnd(Request r) {
					super.onEnd(r);
					hidePopupWindow();
				}
			}, LiveNotifyInfo.class);
			
			send(request);
		}
	}
	/**
	 * 处理检测开启直播提醒
	 */
	private void checkLiveNotify(){
		// A guest is sent to the login screen; otherwise a dialog asks to turn notifications on or
		// off, depending on mLiveOpen, and its listener calls setLiveNotify with the opposite
		// state.
		if(!UserManager.getInstance().isLogin()){
			Intent i = new Intent(getContext(), NewLoginActivity.class);
			LiveRoomActivity.this.startActivity(i);
		}else{
			if(!mLiveOpen){
				DialogUtils.showTwoButtonDialog(getContext(), "是否对"+userName+"直播室发表的观点进行提醒?", "开启提醒后，该投顾在直播室发布的观点，将通过消息对您进行实时提醒。", "暂不开启", "确认开启", new DialogInterface.OnClickListener(){
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setLiveNotify(true);
						dialog.dismiss();
					}
					
				});
			}else{
				DialogUtils.showTwoButtonDialog(getContext(), "你已经开启了对"+userName+"直播室的提醒，是否要关闭?", "关闭提醒后，该投顾在直播室发布的观点，将不能在消息中进行实时提醒。", "暂不关闭", "确认关闭", new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setLiveNotify(false);
						dialog.dismiss();
					}
					
				});
			}
		}
	}
	
	/**
	 * 由前一个切换到后一个
	 * @param preStr 前一个字符串
	 * @param nextStr 后面一个字符串
	 * @return
	 */
	private SpannableString getColorsStr(String words,String preStr,String nextStr,int preColor,int nextColor){
		SpannableString originStr = new SpannableString(words);
		originStr.setSpan(new ForegroundColorSpan(preColor), 0, preStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		originStr.setSpan(new ForegroundColorSpan(nextColor), preStr.length()-1, words.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return originStr;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The stored font setting is read again on every resume and pushed to both pages when an
		// adapter exists.
		mBigFont = getValueFromKey("live_fount_size", false);
		if(mPagerAdapter != null && ((MyFragmentAdapter)mPagerAdapter).getItem(0) != null){
			((LiveOpinionListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(0)).setBigFont(mBigFont);
		}
		if(mPagerAdapter != null && ((MyFragmentAdapter)mPagerAdapter).getItem(1) != null){
			((LiveExchangeListFragment)((MyFragmentAdapter) mPagerAdapter).getItem(1)).setBigFont(mBigFont);
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen dismisses the guide tip and marks it persistent, the same as opening
		// the menu.
		if (mTips != null) {
			mTips.setPersistent(true);
			mTips.dismiss();
		}
	}

	/**
	 * A null result shows nothing; dialog choices 0, 1 and 2 map to share types 8, 16 and 32, and
	 * any other id is ignored.
	 */
	private void openShareDialog(final LiveRoomInfoResult result) {
		if (result == null) {
			return ;
		}
		BottomShareDialog dialog = new BottomShareDialog(this);
		dialog.setOnConfirmListener(new BottomShareDialog.OnConfirmListener() {

			@Override
			public void onConfirm(int confirmId) {
				switch (confirmId) {
				case 0:
					sendShare(8, result);
					break;
				case 1:
					sendShare(16, result);
					break;
				case 2:
					sendShare(32, result);
					break;
				}
			}
		});
		dialog.show();
	}

	private void initShare() {
		if (ShareManager.getShareInstance() == null) {
			HashMap<String, String> appMap = new HashMap<String, String>();
			appMap.put("WX_appid", "WX_APP_ID_PLACEHOLDER");
			appMap.put("QQ_appid", "QQ_APP_ID_PLACEHOLDER");
			ShareManager.init(this, appMap);
		}
	}

	final void sendShare(int pType, LiveRoomInfoResult result) {
		ShareContent content = new ShareContent();
		content.appName = getString(R.string.app_name);
		content.pType = pType;
		content.title = result.getZhibo_title();
		content.summary = "我发现这个投资顾问的直播室不错哦，分享给你看看";
		content.image = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_share);
		// The link is built from the response's user id; a source parameter is appended depending
		// on the share type.
		content.targetUrl = ApiHost.ITOUGU_JRJ_COM_CN
				+ "/wechat/view.html?userid=" + result.getUserid();
		
		// 32: 新浪微博
		if (pType ==  32){
			// Type 32 does not use the share manager: the content and image resource go to
			// ShareToSinaActivity, and the method returns.
			content.targetUrl = content.targetUrl + "&from=weibo";
			Intent intent = new Intent();
			intent.setClass(this, ShareToSinaActivity.class);
			intent.putExtra("BUNDLE_PARAM_SHARE_CONTENT", content);
			intent.putExtra("BUNDLE_PARAM_SHARE_IMAGE", R.drawable.ic_share);
			startActivity(intent);
			return ;
		}else {
			// The share manager is set up only when it has no instance yet, before the first
			// in-app share.
			initShare();
			//为了区别
			content.targetUrl = content.targetUrl + "&from=weixin";
			content.share(new ShareListener() {
				
				@Override
				public void onSuccess() {
					Toast.makeText(LiveRoomActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onFailure() {
					Toast.makeText(LiveRoomActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onCancel() {
					
				}
			});
		}
		
	}
	
	/**
	 * Callback that the opinion page uses to report how many new opinions arrived.
	 */
	public static interface OnNewCountListener{
		public void action(int num);
	}
}
