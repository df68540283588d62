/*
 * Shows a three-tab news screen: a ViewPager whose tab labels come from tableBtnStrs, and whose
 * pages the inner adapter builds on first request and caches by position. When a page is selected,
 * getCardType maps its position to a CardType and updateTitle logs a point event and sets the
 * title-bar buttons. A receiver registered in onCreate and unregistered in onDestroy calls the
 * same updateTitle on login, logout and tab-change broadcasts. The static mViewPager lets the
 * static gotoFragment switch tabs while a view exists.
 */
package com.quanorio.tougu.fragments.zixun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.views.MultiMediaInputLayout;
import com.quanorio.tougu.views.MyViewPageIndicator;

import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.ImageLoader;

public class ZiXunManagerFragment extends BaseFragment {
	/**
	 * Static so the static gotoFragment can reach it; it holds the pager from the most recent
	 * initView until that view is destroyed.
	 */
	private static ViewPager mViewPager;
	/**
	 * Bound to mViewPager with the tab labels in initView; it also receives the page-change
	 * listener.
	 */
	private MyViewPageIndicator indicator;

	// 阅读消息提示
	private View mMsgTip;


	/**
	 * The order here fixes the tab count returned by getCount, and positions 0 to 2 match the
	 * cases in getCardType and getItem.
	 */
	private static String[] tableBtnStrs = new String[] { "要闻精选", "涨跌停揭秘",
			"机会早知道" };

	private MyFragmentAdapter mAdapter;
	protected MultiMediaInputLayout myInput;

	private static final int SELECTOR_TYPE_ALL = 1;
	private static final int SELECTOR_TYPE_ADVISER_MOST_INFLUENTIAL = 1;
	private static final int SELECTOR_TYPE_ADVISER_CONSULT = 2;
	/**
	 * One constant per tab, in the same order as tableBtnStrs.
	 */
	public enum CardType {
		YaoWenJingXuan, ZDTJieMi, JHZaoZhiDao
	};
	/**
	 * Read by updateTitle to pick the log key; written by initCardType and by the page listener.
	 */
	private CardType currentCard = CardType.YaoWenJingXuan;

	private ImageView mHeadImage;
	private ImageLoader mImageLoader;

	Drawable icon_guanzhu_shaixuan;

	/**
	 * onCreate replaces this instance before registering, so the registered instance is the one
	 * onDestroy unregisters.
	 */
	InnerReceiver innerReceiver = new InnerReceiver();

	class InnerReceiver extends BroadcastReceiver {

		private InnerReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Each of these three actions refreshes the title from currentCard.
				// FRESH_INFORMATION_ACTION is registered too, but with a non-null intent it
				// matches none of these checks, so it changes nothing here.
				if (intent.getAction().equals("ACTION_LOGIN_SUCCESS") ||
						intent.getAction().equals("LOGOUT_ACTION") ||
								intent.getAction().equals("FRESH_TAB_SELECTED_CHANGED_ACTION")) {
					updateTitle();
				}
			} else {
				if ("FRESH_INFORMATION_ACTION".equals(intent
						.getAction())) {
					//有新消息到来
				}
			}
		}
	};
	
	/**
	 * A logged-in user's head path is loaded through mImageLoader, with me_home_end passed for
	 * both drawable arguments; when logged out, the same drawable is set directly.
	 */
	private void setTitleImage(ImageView iv){
		if(UserManager.getInstance().isLogin()){
			String path = UserManager.getInstance().getHeadPath();
			mImageLoader.downLoadImage(path, iv, R.drawable.me_home_end, R.drawable.me_home_end);
		}else{
			iv.setImageResource(R.drawable.me_home_end);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		innerReceiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("ACTION_LOGIN_SUCCESS");
		filter.addAction("LOGOUT_ACTION");
		filter.addAction("FRESH_INFORMATION_ACTION");
		filter.addAction("FRESH_TAB_SELECTED_CHANGED_ACTION");
		// Registered on the host activity, so this needs an attached activity; onDestroy removes
		// it from that activity.
		getActivity().registerReceiver(innerReceiver, filter);

		// Created here because setTitleImage depends on it.
		mImageLoader = new ImageLoader(
				this.getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the layout supplies the title widgets, the pager and the
		// indicator.
		View currentView = inflater.inflate(R.layout.fragement_main, null,
				false);

		// initTitle must run first, because updateTitle, reached from the page listener, uses
		// titleRight1 and titleRight2 assigned there.
		initTitle(currentView);

		initView(currentView);

		initDrawable();

		hideTitle();

		return currentView;
	}

	/**
	 * 获取标题栏
	 * 
	 * @param currentView
	 */
	private void initTitle(View currentView) {
		titleLeft1 = (TextView) currentView.findViewById(R.id.title_left1);
		titleLeft2 = (TextView) currentView.findViewById(R.id.title_left2);
		titleCenter = (TextView) currentView.findViewById(R.id.title_center);

		titleRight1 = (TextView) currentView.findViewById(R.id.title_right1);
		titleRight2 = (TextView) currentView.findViewById(R.id.title_right2);
		// updateTitle only changes this view's background, never its visibility, so it stays
		// hidden.
		titleRight2.setVisibility(View.GONE);

		titleWhole = (ViewGroup) currentView.findViewById(R.id.title_whole);
		titleLeft1Ly = currentView.findViewById(R.id.title_left1_ly);
		loadVg = (ViewGroup) currentView.findViewById(R.id.load);
		loadIv = (ImageView) currentView.findViewById(R.id.load_img);
		loadTv = (TextView) currentView.findViewById(R.id.load_text);

		maskImageView = (ImageView) currentView
				.findViewById(R.id.image_mask);
		headImageView = (ImageView) currentView
				.findViewById(R.id.image_head);
		headLayout = (RelativeLayout) currentView.findViewById(R.id.headLayout);

		setTitle("资讯");
		hideBack();

		mHeadImage = (ImageView) currentView.findViewById(R.id.headimage);
		mHeadImage.setVisibility(View.GONE);
		// A click logs click_zx_wd and opens ViewInvesterInfoActivity with the current user's name
		// and id as extras.
		mHeadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PointLogger.getInstance().addPointLog("click_zx_wd", "0");
				Intent intent = new Intent();
				intent.setClass(getContext(), ViewInvesterInfoActivity.class);
				intent.putExtra("username", UserManager.getInstance().getUserName());
				intent.putExtra("userid", UserManager.getInstance().getUserId());
				startActivity(intent);
			}
		});

		mMsgTip = currentView.findViewById(R.id.tip_tv);
		mMsgTip.setVisibility(View.GONE);

	}

	private void initView(View currentView) {
		mViewPager = (ViewPager) currentView.findViewById(R.id.viewpager);
		indicator = (MyViewPageIndicator) currentView
				.findViewById(R.id.indicator);

		// The child fragment manager makes the page fragments children of this fragment.
		mAdapter = new MyFragmentAdapter(getChildFragmentManager());

		mViewPager.setAdapter(mAdapter);

		indicator.setViewPager(mViewPager, tableBtnStrs);

		// With the limit equal to the tab count (3), every page stays attached once created.
		mViewPager.setOffscreenPageLimit(tableBtnStrs.length);

		initCardType();

			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					// For example, selecting position 1 sets ZDTJieMi, so updateTitle logs
					// path_zdt_in.
					currentCard = getCardType(position);
					updateTitle();

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}

			});


	}

	private void initDrawable() {
		icon_guanzhu_shaixuan = this.getResources().getDrawable(
				R.drawable.icon_guanzhu_shaixuan);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		View view = getView();
		// The static field is cleared only while it still points at this view's pager.
		if (view != null && mViewPager == view.findViewById(R.id.viewpager)) {
			mViewPager = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Empties the adapter's cache of page fragments; the adapter is then dropped only if a
		// pager is still referenced.
		SparseArray<Fragment> frag = mAdapter.getFragmentArray();
		for (int i = 0; i < frag.size(); i++) {
			Fragment current = frag.get(i);
			frag.delete(i);
		}
		if (mViewPager != null) {
			mViewPager.removeAllViews();
			mAdapter = null;
		}

		if (innerReceiver != null) {
			// Pairs with the registration in onCreate.
			getActivity().unregisterReceiver(innerReceiver);
		}
	}

	// 置按顿是否可用
	public void right_1Enable(boolean b) {
		titleRight1.setEnabled(b);
	}

	@Override
	public void onClick(View view) {
		view.getId();

		super.onClick(view);
	}

	@Override
	protected void onLoad() {
		super.onLoad();

	}

	// 跳转到指定页面
	public static void gotoFragment(int child) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(child);
		}

	}

	public void updateTitle() {

		// Each case logs a distinct entry key, hides titleRight1 and gives titleRight2 the search
		// icon background, so the tabs differ only in the logged key.
		switch (currentCard) {
		case YaoWenJingXuan:// 要闻精选
			PointLogger.getInstance().addPointLog("path_ywjx_in", "0");
			titleRight2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_title_search));
			titleRight1.setVisibility(View.GONE);

			break;
		case ZDTJieMi:// 涨跌停揭秘
			PointLogger.getInstance().addPointLog("path_zdt_in", "0");
			titleRight1.setVisibility(View.GONE);
			titleRight2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_title_search));
			break;
		case JHZaoZhiDao:// 机会早知道
			PointLogger.getInstance().addPointLog("path_jhzzd_in", "0");
			titleRight1.setVisibility(View.GONE);
			titleRight2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.icon_title_search));
			break;
		}
	}

	private void initCardType() {

		currentCard = CardType.YaoWenJingXuan;

	}

	/**
	 * Positions outside 0 to 2 fall back to the first tab; for example, position 5 gives
	 * YaoWenJingXuan.
	 */
	public CardType getCardType(int position) {
		CardType type = CardType.YaoWenJingXuan;
		switch (position) {
		case 0:
			type = CardType.YaoWenJingXuan;
			break;
		case 1:
			type = CardType.ZDTJieMi;

			break;
		case 2:
			type = CardType.JHZaoZhiDao;
			break;
		default:
			type = CardType.YaoWenJingXuan;
			break;
		}

		return type;

	}

	/**
	 * Keeps page fragments in mapFragment keyed by position, so each position is built once and
	 * then reused.
	 */
	public class MyFragmentAdapter extends FragmentStatePagerAdapter {

		private SparseArray<Fragment> mapFragment = new SparseArray<Fragment>();

		public SparseArray<Fragment> getFragmentArray() {
			return mapFragment;
		}

		public Fragment getFragementByPosition(int position) {
			return mapFragment.get(position);
		}

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Left empty and paired with a saveState that returns null, so the adapter keeps no page
		 * state across recreation; pages come only from getItem and the cache.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		public SparseArray<Fragment> getMapFragment() {
			return mapFragment;
		}

		public void setMapFragment(SparseArray<Fragment> mapFragment) {
			this.mapFragment = mapFragment;
		}

		@Override
		public Fragment getItem(int position) {

			// A cache hit returns the stored fragment; only a miss builds a new one. Position 0
			// gets the main page, and positions 1 and 2 get message pages with their own MsgType.
			// Any other position leaves null, which is then stored.
			Fragment contentFragment = mapFragment.get(position);

			if (null == contentFragment) {
				switch (position) {
				case 0:
					contentFragment = new ZixunMainFragment();

					break;
				case 1:
					contentFragment = ZixunMessageFragment
							.createZiXunMessageFragment(ZixunMessageFragment.MsgType.ZhangTingBanJieMi);
					break;
				case 2:
					contentFragment = ZixunMessageFragment
							.createZiXunMessageFragment(ZixunMessageFragment.MsgType.JiHuiZaoZhiDao);
					break;

				default:
					break;
				}
				mapFragment.put(position, contentFragment);
			}

			if (null != contentFragment) {
				// Applied on every call that returns a fragment, including cache hits.
				contentFragment.setRetainInstance(true);
			}

			return contentFragment;
		}

		@Override
		public int getCount() {
			// Tied to the label array, so adding a label also needs a matching case in getItem and
			// getCardType.
			return tableBtnStrs.length;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
