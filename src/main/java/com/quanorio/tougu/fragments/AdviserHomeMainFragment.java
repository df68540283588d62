/*
 * Shows an adviser's profile screen: a header view (arl) with the adviser's details and counts,
 * above a five-page tab pager, plus follow, ask, message and sign buttons. onCreate reads the
 * adviser id from the arguments and closes the screen when it is missing. onLoad fills the header
 * from the aos cache, then always requests fresh data through requestTouguInfo. fillAdviserData
 * caches each result, pushes it into the header, and sets the signed and attended flags.
 * doAttention, sign and accrediatedListener later read and update those flags, and adjust the
 * displayed counts from the raw numbers kept in view tags. A pull to refresh reloads the header
 * and calls the refresh listener that the current tab's fragment registered when the adapter
 * created it.
 */
package com.quanorio.tougu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.activity.ImageViewerWithGifActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.group.PeronalGroupListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseSignResult;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.NumberUtils;
import com.quanorio.tougu.views.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.aor;
import unnamed.aos;
import unnamed.aqd;
import unnamed.ara;
import unnamed.are;
import unnamed.arh;
import unnamed.AdviserNavigator;
import unnamed.arl;
import unnamed.NetworkUtils;
import unnamed.aso;
import unnamed.asz;
import unnamed.ato;
import unnamed.auz;
import unnamed.avb;
import unnamed.awm;
import unnamed.AppLogger;
import unnamed.bbe;
import unnamed.ApiUrls4;
import unnamed.ImageLoader;
import unnamed.JsonRequest;

/**
 * 我的投顾信息 了解投顾界面
 */
public class AdviserHomeMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	public static final String CACHE_NAME = "adviser_basicinfo_data";
	private View adviser_home_guanzhu;
	private View adviser_home_sixin_left_line;
	private TextView sixiinTv;
	private View adviser_home_ask;
	private TextView zixun;
	private View siXinLy;
	private View mRootView;

	private final static int LIST_TYPE_REFRESH = 1;
	private final static int LIST_TYPE_LOADMORE = 2;
	private final static int LIST_TYPE_FIRSTLOAD = 3;

	private final static int PREFIX_LENGTH = 6;

	private int pageSize = 15;
	private int type;

	/**
	 * Page the indicator opens on in init. It comes from the "TABINDEX" argument in onCreate and
	 * defaults to 0, the first tab.
	 */
	private int tabIndex = 0;

	SwipeRefreshLayout swipeContainer;

	private ImageView mHeadView;
	private ImageLoader mImageLoader;
	String userId;
	String userName;
	LayoutInflater inflater;

	int recid = 0;
	String direction = "f";
	long curpage = 1;
	int requestCount = 20;

	/**
	 * Tab titles. The array's length of 5 also sets the pager's page count in getCount and its
	 * offscreen page limit, so the adapter's cases 0 to 4, onPageSelected and TabType must stay in
	 * the same order as this array.
	 */
	static String[] tableBtnStrs = { "观点", "直播",
			"组合", "内参", "问答" };

	private BroadcastReceiver mBroadcastReceiver;
	int firstRecordId = Integer.MIN_VALUE;
	/**
	 * Latest adviser payload, set only by fillAdviserData. It stays null until cached or network
	 * data arrives, which is why the button handlers check it and its user before use.
	 */
	avb adviserInfo;

	/**
	 * Built once in init and reused if init runs again for a new root view.
	 */
	arl adviserHomeMainHeadView;
	private TabType currentTab = TabType.zuhe;
	/**
	 * Item key echoed back in the follow and unfollow broadcasts. It starts at -1 and is replaced
	 * in onCreate by the activity intent's ITEM_KEY extra, which also defaults to -1.
	 */
	int itemkey = -1;

	// 刷新监听
	private Map<TabType, AdviserHomeRefreshListener> listeners = new HashMap<TabType, AdviserHomeRefreshListener>();

	/**
	 * 当前tab
	 */
	TabType currentTabType = TabType.rizhi;

	private long currentPage = 0;
	private boolean isSigned = false;
	/**
	 * fillAdviserData sets signed and attended from the server's sign flag, and the follow request
	 * and accrediatedListener update them. doAttention and sign read them to pick the state sent
	 * to the server.
	 */
	boolean signed;// 是否已签约
	boolean attended;// 是否已关注
	TextView addGuanZhu;
	/**
	 * Blocks repeat sign taps. sign sets it before calling ara.Accrediated, and only
	 * accrediatedListener clears it, so while it is true a tap on sign does nothing after the
	 * login checks.
	 */
	boolean operating = false;


	@Override
	public void onRefresh() {
		// The header request's onEnd stops the swipe spinner. updateTabData reaches only the tab
		// whose fragment registered a listener.
		requestTouguInfo();//刷新头部
		updateTabData();//刷新当前tab
	}

	/**
	 * A value set here before onCreate is replaced there by the activity intent's ITEM_KEY extra.
	 */
	public void setItemkey(int itemkey) {
		this.itemkey = itemkey;
	}

	@Override
	public void onLoadLazy() {
		super.onLoadLazy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;
		mRootView = inflater.inflate(R.layout.fragment_mine_adviser_home_main,
				null);

		// onCreate has already run by this point, so userId, userName and tabIndex are set when
		// init builds the adapter and picks the starting tab.
		init(mRootView);

		return mRootView;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Argument keys read here are "type", "userid", "username" and "TABINDEX". A missing
		// "TABINDEX" gives tab 0.
		Bundle bundle = getArguments();// 从Activity传过来的Bundle
		if (bundle != null) {
			type = bundle.getInt("type");
			userId = bundle.getString("userid");
			userName = bundle.getString("username");
			tabIndex = bundle.getInt("TABINDEX", 0);

			// Copies the adviser id and name into the host activity's intent under "viewid",
			// "name", "usertype" and "id", so code that reads that intent sees this adviser.
			getActivity().getIntent().putExtra("viewid", userId);
			getActivity().getIntent().putExtra("name", userName);
			getActivity().getIntent().putExtra("usertype",
					ato.utUserViewAdviser);
			getActivity().getIntent().putExtra("id", userId);

		} else {
			// Without arguments, userId stays null, so the check below finishes the screen.
			type = 1;
		}

		// When userId is null the screen is finished and the image loader and receiver below are
		// not set up.
		if (null==userId){
			finish();
			return;
		}

		mImageLoader = new ImageLoader(getActivity());


		// Registered here and unregistered in onDestroy. After the early return above,
		// mBroadcastReceiver stays null, so unRegisterBroadCastReceiver skips the unregister call.
		registerBroadcastReceiver();
		itemkey = getActivity().getIntent().getIntExtra(
				ViewInvesterInfoActivity.ITEM_KEY, -1);
	}

	/**
	 * Binds the bottom buttons to this fragment's onClick, puts the header view inside the swipe
	 * container, and connects the pager, its adapter and the tab indicator.
	 */
	private void init(View view) {
		addGuanZhu = (TextView) view.findViewById(R.id.addguanzhu);
		adviser_home_guanzhu = view.findViewById(R.id.adviser_home_guanzhu);
		adviser_home_guanzhu.setOnClickListener(this);
		zixun = (TextView) view.findViewById(R.id.zixun);
		adviser_home_ask = view.findViewById(R.id.adviser_home_ask);
		adviser_home_ask.setOnClickListener(this);
		adviser_home_sixin_left_line = view.findViewById(R.id.adviser_home_sixin_left_line);
		siXinLy = view.findViewById(R.id.adviser_home_sixin);
		siXinLy.setOnClickListener(this);
		sixiinTv = (TextView) view.findViewById(R.id.sixin);

		swipeContainer = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeContainer);

		if (adviserHomeMainHeadView == null) {
			adviserHomeMainHeadView = new arl(mActivity);
		}

		swipeContainer.setOnRefreshListener(this);
		// The header, which holds the pager and the indicator, becomes a child of the swipe
		// container, so pulling it down triggers onRefresh.
		swipeContainer.addView(adviserHomeMainHeadView.getAdviserHomeHeadView());

		// 刷新
		adviserHomeMainHeadView.getMine_tile_img_refresh().setOnClickListener(
				new RefreshListener());
		adviserHomeMainHeadView.getUserRefresh().setOnClickListener(
				new RefreshListener());
		// The sign button is routed through onClick and matched there by its view id.
		adviserHomeMainHeadView.getButtonSign().setOnClickListener(this);
		adviserHomeMainHeadView.getMine_title_img_back().setOnClickListener(
				new BackListener());
		adviserHomeMainHeadView.getUserBack().setOnClickListener(
				new BackListener());

		// The pager uses this fragment's child manager, not the activity's fragment manager.
		adviserHomeMainHeadView.getViewPager().setAdapter(
				new MyFragmentAdapter(getChildFragmentManager()));

		adviserHomeMainHeadView.getIndicator().setViewPager(
				adviserHomeMainHeadView.getViewPager(), tableBtnStrs);
		// Maps the selected page to currentTabType, which updateTabData uses to find the refresh
		// listener. For example, selecting page 3 sets neican and logs "click_grzy_nc". Page 2
		// logs no point event.
		adviserHomeMainHeadView.getIndicator().setOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						switch (position) {
						case 0:
							currentTabType = TabType.rizhi;
							PointLogger.getInstance().addPointLog(
									"click_grzy_rz", "0");
							break;
						case 1:
							currentTabType = TabType.zhibo;
							PointLogger.getInstance().addPointLog(
									"click_grzy_zb", "0");
							break;
						case 2:
							currentTabType = TabType.zuhe;
							break;
						case 3:
							currentTabType = TabType.neican;
							PointLogger.getInstance().addPointLog(
									"click_grzy_nc", "0");
							break;
						case 4:
							currentTabType = TabType.wenda;
							PointLogger.getInstance().addPointLog(
									"click_grzy_wd", "0");
							break;
						default:
							break;
						}

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		adviserHomeMainHeadView.getIndicator().setCurrentItem(tabIndex);

		// 设置预加载
		adviserHomeMainHeadView.getViewPager().setOffscreenPageLimit(
				tableBtnStrs.length);
	}

	private void initBottomButton(View view) {



	}

	/**
	 * 先显示缓存的投顾信息，再请求最新数据
	 */
	@Override
	protected void onLoad() {
		super.onLoad();

		// Both branches request fresh data. The cached copy only fills the header in the meantime,
		// and fillAdviserData overwrites the cache with each network result.
		auz adviserHomeData = getDataFromCache();
		if (adviserHomeData == null) {
			requestTouguInfo();
		} else {
			fillAdviserData(adviserHomeData);
			requestTouguInfo();
		}

	}

	/**
	 * 刷新当前tab数据
	 */
	private void updateTabData() {
		// Only tabs whose fragment registered a listener respond. The group tab (zuhe) registers
		// none in getItem, so refreshing on that tab reloads only the header.
		if (listeners != null) {
			AdviserHomeRefreshListener listener = listeners.get(currentTabType);
			if (listener != null) {
				listener.onAdviserHomeHeadRefresh();
			}
		}
	}

	private void requestData(int index) {
		switch (currentTab) {

		}
	}

	/**
	 * 请求投顾信息
	 */
	private void requestTouguInfo() {
		// Formats bbe.INVESTERHOME with the viewed adviser's id first and the logged-in user's id
		// second.
		String url = String.format(bbe.INVESTERHOME,
				userId, UserManager.getInstance().getUserId());
		send(new JsonRequest<auz>(0, url,
				new RequestHandlerListener<auz>(getContext()) {
					@Override
					public void onStart(Request request) {
						super.onStart(request);
						// A pull-driven refresh already shows the swipe spinner, so the dialog
						// appears only for loads started otherwise, such as the one from onLoad.
						if (!swipeContainer.isRefreshing()) {
							showDialog(request);
						}
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						// onEnd runs after both success and failure, so the spinner and the dialog
						// are cleared either way.
						if (swipeContainer != null) {
							swipeContainer.stopRefresh();
						}
						hideDialog(request);
					}

					@Override
					public void onSuccess(String url,
							auz result) {
						// An exception while filling the header is logged and swallowed. Fields
						// set before the failing step keep their new values.
						try {
							fillAdviserData(result);
						} catch (Exception t) {
							AppLogger.info("requestAdviserData",
									t.toString());
						}
					}

					@Override
					public void onFailure(String url, int errorNo,
							String strMsg, Object object) {
						super.onFailure(url, errorNo, strMsg, object);
						if (!StringUtils.isEmpty(strMsg)) {
							Toast.makeText(mActivity, strMsg, Toast.LENGTH_SHORT)
									.show();
						}

					}
				}, auz.class));
	}

	/**
	 * Cached per adviser id, so different advisers do not overwrite each other's cached header.
	 */
	private void setDataToCache(auz adviserHomeData) {
		aos.getInstance().setAdviserDataToCache(adviserHomeData, userId);
	}

	private auz getDataFromCache() {
		// The cache stores an aor wrapper. The header payload is taken from
		// getInvestAdviserManage, and the method returns null when nothing is cached for this
		// userId.
		aor data = aos.getInstance()
				.getDataFromCache(aor.class, userId);
		return data != null ? data.getInvestAdviserManage() : null;
	}

	/**
	 * The payload is cached and handed to the header view before the user check. A payload with no
	 * user is still cached, but it only produces a toast and leaves the flags and buttons
	 * unchanged.
	 */
	final void fillAdviserData(final auz data) {

		if (data != null) {
			setDataToCache(data);

			adviserInfo = data.getData();

			adviserHomeMainHeadView.setAdviserInfo(adviserInfo);

			adviserInfo.getInviteCodeUrl();

			adviserInfo.getStocksContestUrl();

			if (adviserInfo.getUser() == null) {
				Toast.makeText(mActivity, "没有获取到投顾数据", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 顶部或UserInfo信息
				adviserInfo.getUser().getUserName();

				// The same head image is loaded into both the header icon and the title-bar icon
				// further down.
				imageLoader.downLoadImage(adviserInfo.getUser()
						.getHeadImage(), adviserHomeMainHeadView
						.getUserHeadIcon());
				// The tap-to-view listener is attached only when both the icon view and the image
				// URL exist. It passes the URL to the viewer under "BUNDLE_PARAM_FILEPATH".
				if (adviserHomeMainHeadView.getUserHeadIcon() != null
						&& adviserInfo.getUser().getHeadImage() != null) {
					adviserHomeMainHeadView.getUserHeadIcon().setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(mActivity,
											ImageViewerWithGifActivity.class);
									i.putExtra(
											"BUNDLE_PARAM_FILEPATH",
											data.getData().getUser()
													.getHeadImage());
									startActivity(i);
								}
							});
				}


				adviserHomeMainHeadView.getUsername().setText(
						adviserInfo.getUser().getUserName());

				imageLoader.downLoadImage(adviserInfo.getUser()
						.getHeadImage(), adviserHomeMainHeadView
						.getMine_title_user_icon_ly());
				// 标题
				adviserHomeMainHeadView.getMine_title_username().setText(
						adviserInfo.getUser().getUserName());// 投顾名称

				// 投顾简介说明
				if (adviserInfo.getUser().getIntro() != null) {
					adviserHomeMainHeadView.getAdviserIintroTv().setText(
							"简介: "
									+ StringUtils
											.replaceAllDoubleQuotationMarks(adviserInfo
													.getUser().getIntro()));// 投顾简介
				} else {
					adviserHomeMainHeadView.getAdviserIintroTv()
							.setText("简介: ");
				}

				// A company name longer than six characters is cut to its first six and followed
				// by "...". For example, a nine-character name shows six characters and then
				// "...". An empty name hides both company views.
				if (!StringUtils.isEmpty(adviserInfo.getUser().getCompany())) {
					adviserHomeMainHeadView.getAdviser_company_left().setVisibility(View.VISIBLE);
					adviserHomeMainHeadView.getAdviser_company().setVisibility(View.VISIBLE);
					if (adviserInfo.getUser().getCompany().length() > 6) {
						String user_company = adviserInfo.getUser()
								.getCompany().substring(0, 6) + "...";
						adviserHomeMainHeadView.getAdviser_company()
								.setText(user_company);
					} else {
						adviserHomeMainHeadView.getAdviser_company()
								.setText(adviserInfo.getUser().getCompany());
					}
				} else {
					adviserHomeMainHeadView.getAdviser_company_left().setVisibility(View.GONE);
					adviserHomeMainHeadView.getAdviser_company().setVisibility(View.GONE);
				}

				if (adviserInfo.getUser().getTypeDesc() != null) {
					adviserHomeMainHeadView.getAdviser_role().setText(
							adviserInfo.getUser().getTypeDesc());
				} else {
					adviserHomeMainHeadView.getAdviser_role().setText("");
				}

				// The verified badge shows only when getIsVerify() returns exactly 1.
				if (adviserInfo.getIsVerify() == 1) {
					adviserHomeMainHeadView.getIsV().setVisibility(View.VISIBLE);
				} else {
					adviserHomeMainHeadView.getIsV().setVisibility(View.GONE);
				}

				// Each count view keeps the raw number as a string tag beside its formatted text.
				// doAttention and accrediatedListener parse these tags to change the counts
				// locally without a new request. A missing answer or view section shows and tags
				// "0".
				if (adviserHomeMainHeadView.getAnswer_num_tv() != null) {
					if (adviserInfo.getAnswerJson() != null) {
						adviserHomeMainHeadView.getAnswer_num_tv().setText(
								NumberUtils.getFormatCountString(adviserInfo
										.getAnswerJson().getAnswerd()));
						adviserHomeMainHeadView.getAnswer_num_tv().setTag(
								"" + adviserInfo.getAnswerJson().getAnswerd());
					} else {
						adviserHomeMainHeadView.getAnswer_num_tv()
								.setText("0");
						adviserHomeMainHeadView.getAnswer_num_tv().setTag("0");
					}
				}

				// 更新签约数量
				if (adviserHomeMainHeadView.getQianyueNum() != null) {
					adviserHomeMainHeadView.getQianyueNum().setText(
							NumberUtils.getFormatCountString(adviserInfo
									.getUser().getSignNum()));
					adviserHomeMainHeadView.getQianyueNum().setTag(
							"" + adviserInfo.getUser().getSignNum());
				}

				if (adviserHomeMainHeadView.getFensiNum() != null) {
					adviserHomeMainHeadView.getFensiNum().setText(
							NumberUtils.getFormatCountString(adviserInfo
									.getUser().getFansNum()));
					adviserHomeMainHeadView.getFensiNum().setTag(
							"" + adviserInfo.getUser().getFansNum());
				}

				if (adviserHomeMainHeadView.getViewer_num_tv() != null) {
					if (adviserInfo.getViewMap() != null) {
						adviserHomeMainHeadView.getViewer_num_tv().setText(
								NumberUtils.getFormatCountString(adviserInfo
										.getViewMap().getReadTotal()));
						adviserHomeMainHeadView.getViewer_num_tv().setTag(
								"" + adviserInfo.getViewMap().getReadTotal());
					} else {
						adviserHomeMainHeadView.getViewer_num_tv().setText(
								"0");
						adviserHomeMainHeadView.getViewer_num_tv().setTag("0");
					}
				}

				// The satisfaction tag includes the "%" sign, unlike the numeric tags above.
				if (adviserHomeMainHeadView.getManyiduNum() != null) {
					adviserHomeMainHeadView.getManyiduNum().setText(
							adviserInfo.getUser().getUseSatisfaction() + "%");
					adviserHomeMainHeadView.getManyiduNum().setTag(
							adviserInfo.getUser().getUseSatisfaction() + "%");
				}

				// The opinion bar item's first text shows the published total, or "0" when the
				// view map is absent.
				if (adviserHomeMainHeadView.getItems().get(
						asz.btInvestOpinion) != null) {
					if (adviserInfo.getViewMap() != null) {
						((aso) adviserHomeMainHeadView.getItems()
								.get(asz.btInvestOpinion))
								.getBarTv1()
								.setText(
										""
												+ adviserInfo.getViewMap()
														.getPublishTotal());
					} else {
						((aso) adviserHomeMainHeadView.getItems()
								.get(asz.btInvestOpinion))
								.getBarTv1().setText("0");
					}
				}

				/**
				 * 隐藏及显示私信按钮
				 */
				if (data.getData().getSignFlag() == 5
						|| data.getData().getServices() == 1) {
					// Sign flag 5 is the value treated as signed below, so a signed user always
					// gets the message button and its divider. Otherwise services == 1 decides.
					siXinLy.setVisibility(View.VISIBLE);
					adviser_home_sixin_left_line.setVisibility(View.VISIBLE);
				} else {
					siXinLy.setVisibility(View.GONE);
					adviser_home_sixin_left_line.setVisibility(View.GONE);
				}

				// Flag 5 means signed and followed, flag 4 means followed but not signed, and any
				// other value means neither. These flags and labels are the starting state for
				// doAttention and sign.
				if (data.getData().getSignFlag() == 5) {
					addGuanZhu.setText("已关注");
					addGuanZhu.setTextColor(getResources().getColor(
							R.color.font_666666));
					addGuanZhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							0);
					if (adviserHomeMainHeadView != null) {
						adviserHomeMainHeadView.getButtonSign().setText("已签约");
					}
					signed = true;
					attended = true;
				} else if (data.getData().getSignFlag() == 4) {
					addGuanZhu.setText("已关注");
					addGuanZhu.setTextColor(getResources().getColor(
							R.color.font_666666));
					addGuanZhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
							0);
					if (adviserHomeMainHeadView != null) {
						adviserHomeMainHeadView.getButtonSign().setText("签约");
					}
					signed = false;
					attended = true;
				} else {
					addGuanZhu.setText("关注");
					addGuanZhu.setTextColor(getResources().getColor(
							R.color.font_336cca));
					addGuanZhu.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_adviser_home_main_guanzhu, 0, 0, 0);
					if (adviserHomeMainHeadView != null) {
						adviserHomeMainHeadView.getButtonSign().setText("签约");
					}
					signed = false;
					attended = false;
				}

			}
		}
	}

	/**
	 * 刷新监听类
	 */
	class RefreshListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The null check matters because the title views can be tapped after a rebuild that
			// has not yet assigned swipeContainer.
			if (swipeContainer != null) {
				swipeContainer.startRefreshAuto();
			}

		}

	}

	/**
	 * 返回监听类
	 */
	class BackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Uses the activity's normal back handling. A detached fragment does nothing.
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		}

	}

	/**
	 * 注册广播接收器.
	 */
	private void registerBroadcastReceiver() {
		// The receiver is created once and reused if registration runs again. It listens only for
		// "GROUP_CHANGE_ACTION".
		if (mBroadcastReceiver == null) {

			// 分组改变
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

				}
			};
		}

		IntentFilter itFilter = new IntentFilter();

		itFilter.addAction("GROUP_CHANGE_ACTION");

		// Registered on the activity, so unRegisterBroadCastReceiver must unregister through the
		// same activity.
		getActivity().registerReceiver(mBroadcastReceiver, itFilter);
	}

	/**
	 * 解除注册的广播接收器.
	 */
	private void unRegisterBroadCastReceiver() {
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterBroadCastReceiver();
	}

	// 签约、咨询、关注、私信
	@Override
	public void onClick(View v) {
		// Each button logs its point event before acting. Ids not listed fall through without
		// action.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_sign:
			PointLogger.getInstance().addPointLog("click_grzy_qy",
					"0");
			sign();
			break;
		case R.id.adviser_home_ask:
			PointLogger.getInstance().addPointLog("click_grzy_zx",
					"0");
			doZixun();
			break;
		case R.id.adviser_home_guanzhu:
			PointLogger.getInstance().addPointLog("click_grzy_gz",
					"0");
			doAttention();
			break;
		case R.id.adviser_home_sixin:
			PointLogger.getInstance().addPointLog("click_grzy_sx",
					"0");
			doSiXin();
			break;
		default:
			break;
		}

	}

	private void doZixun() {

		// Login is started for a result with GO_TO_ASK_STOCK, so onActivityResult can open the ask
		// screen once the user returns.
		if (!UserManager.getInstance().isLogin()) {
			// 未登录，跳转登录界面
			Intent intent = new Intent();
			intent.setClass(getActivity(), NewLoginActivity.class);
			startActivityForResult(intent, GO_TO_ASK_STOCK);
		} else {
			if (adviserInfo != null && adviserInfo.getUser() != null
					&& mActivity != null) {
				goToAskStockActivity(mActivity, 2, adviserInfo.getUser()
						.getUserName(), userId);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is ignored. The current login state decides instead, and the ask screen opens
		// only if the adviser data has also loaded.
		if (GO_TO_ASK_STOCK == requestCode) {
			// 从登陆界面返回，继续执行
			if (UserManager.getInstance().isLogin() && adviserInfo != null
					&& adviserInfo.getUser() != null && mActivity != null) {
				goToAskStockActivity(mActivity, 2, adviserInfo.getUser()
						.getUserName(), userId);
			}

		}
	}

	private void doSiXin() {
		// Does nothing until the adviser data has loaded. The message item carries this adviser's
		// id and name.
		if (adviserInfo != null && adviserInfo.getUser() != null
				&& getContext() != null) {
			awm messageInteractiveItem = new awm();
			messageInteractiveItem.setUserId(userId);
			messageInteractiveItem.setUserName(adviserInfo.getUser()
					.getUserName());

			AdviserNavigator.ToMessageInteractive(
					getContext(),
					adviserInfo.getUser().getUserName(), 1,
					-1L, 1,
					messageInteractiveItem);
		}
	}

	/**
	 * 关注按钮
	 */
	private void doAttention() {

		// Unlike doZixun, login here is not started for a result, so the user must tap follow
		// again after logging in.
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), NewLoginActivity.class);
			startActivity(intent);
			return;
		}

		int state = 0;
		String url = null;
		// The requested state is the opposite of the current one. When attended is true it sends 0
		// to unfollow, otherwise 1 to follow. Both cases format bbe.ATTENTION with the adviser id,
		// the user id and the state.
		if (attended) {
			state = 0;
			url = String.format(bbe.ATTENTION,
					userId, UserManager.getInstance().getUserId(), state);
		} else {
			state = 1;
			url = String.format(bbe.ATTENTION,
					userId, UserManager.getInstance().getUserId(), state);
		}

		send(new JsonRequest<BaseSignResult>(0, url,
				new RequestHandlerListener<BaseSignResult>(getContext()) {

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
					public void onFailure(String url, int errorNo,
							String strMsg, Object object) {
						super.onFailure(url, errorNo, strMsg, object);
						Toast.makeText(mActivity, "操作超时，请稍后再试！", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					@SuppressLint("ShowToast")
					public void onSuccess(String url, BaseSignResult result) {
						try {
							// Return code 4 is handled as an unfollow success and 2 as a follow
							// success. Any other code leaves the labels and flags unchanged.
							if (result.getRetCode() == 4) {
								addGuanZhu.setText("关注");
								addGuanZhu.setTextColor(getResources().getColor(
										R.color.font_336cca));
								addGuanZhu.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.icon_adviser_home_main_guanzhu,
										0, 0, 0);
								// attended is toggled rather than set, so it stays correct only if
								// it matched the server before the request.
								attended = !attended;
								// 更新关注数量
								if (adviserHomeMainHeadView != null) {
									// The fan count comes from the tag, and a null tag counts as
									// 0. For example, tag "120" becomes text for 119 and tag
									// "119".
									int count = Integer
											.parseInt(adviserHomeMainHeadView
													.getFensiNum().getTag() == null ? "0"
													: (String) adviserHomeMainHeadView
															.getFensiNum()
															.getTag());
									adviserHomeMainHeadView
											.getFensiNum()
											.setText(
													NumberUtils
															.getFormatCountString(count - 1));
									adviserHomeMainHeadView.getFensiNum()
											.setTag("" + (count - 1));
								}
								NetworkUtils.showToask(getActivity(),
										"取消关注");

								// 通知关注状态改变
								Intent act = new Intent(
										"ACTION_UNATTENT_SUCCESS");
								act.putExtra(ViewInvesterInfoActivity.ITEM_KEY,
										itemkey);
								act.putExtra("userid", userId);
								act.putExtra(
										ViewInvesterInfoActivity.OPTION_STATE,
										ViewInvesterInfoActivity.UNATENTION);
								if (getActivity() != null) {
									getActivity().sendBroadcast(act);
								}

							} else if (result.getRetCode() == 2) {

								addGuanZhu.setText("已关注");
								addGuanZhu.setTextColor(getResources().getColor(
										R.color.font_666666));
								addGuanZhu.setCompoundDrawablesWithIntrinsicBounds(
										0, 0, 0, 0); // 设置图片在文字的哪个方向
								// The application-wide new-follow flag is set only on a follow,
								// never on an unfollow.
								MyApplication.get().setNewConcent(true);
								attended = !attended;

								// 更新关注数量
								if (adviserHomeMainHeadView != null) {
									int count = Integer
											.parseInt(adviserHomeMainHeadView
													.getFensiNum().getTag() == null ? "0"
													: (String) adviserHomeMainHeadView
															.getFensiNum()
															.getTag());
									adviserHomeMainHeadView
											.getFensiNum()
											.setText(
													NumberUtils
															.getFormatCountString(count + 1));
									adviserHomeMainHeadView.getFensiNum()
											.setTag("" + (count + 1));
								}
								NetworkUtils.showToask(getActivity(),
										"关注成功");

								Intent act = new Intent(
										"ACTION_ATTENT_SUCCESS");
								act.putExtra(ViewInvesterInfoActivity.ITEM_KEY,
										itemkey);
								act.putExtra("userid", userId);
								act.putExtra(
										ViewInvesterInfoActivity.OPTION_STATE,
										ViewInvesterInfoActivity.ATENTION);

								if (getActivity() != null) {
									getActivity().sendBroadcast(act);
								}

								UserManager.getInstance().setFirstPage(1);
							} else {
								// A failed request while signed shows a dialog explaining that a
								// signed adviser cannot be unfollowed. Otherwise the server's
								// message is shown.
								if (signed) {
									aqd.showSingleButtonDialog(
											getContext(),
											"已签约的投顾不能取消关注",
											"知道了");
								} else {
									showToast(result.getMsg());
								}
							}
						} catch (Exception t) {
							AppLogger.info("doAttention",
									t.toString());
						}
					}

				}, BaseSignResult.class));

	}

	/**
	 * 签约按钮
	 */
	private void sign() {
		// 未登录，跳转登录界面
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), NewLoginActivity.class);
			// The request code is the ordinal of asz.btSign.
			startActivityForResult(intent, asz.btSign.ordinal());
		} else if (UserManager.getInstance().isLogin()
				&& UserManager.getInstance().getIsNeedComplete().equals("1")) {
			// 去完善手机
			BindMobileActivity.gotoBindMobileActivity(AdviserHomeMainFragment.this);
		} else if (!operating) {
			operating = true;

			// 签约
			int state = 1;
			// State 1 asks to sign and 0 asks to cancel the signing, chosen from the current
			// signed flag.
			if (signed) {
				// 解除签约
				state = 0;
			}

			if (adviserInfo != null && adviserInfo.getUser() != null
					&& getActivity() != null) {
				// The adviser's name is stored in ara's static USERNAME before the call, and only
				// when the data has loaded.
				ara.USERNAME = adviserInfo.getUser().getUserName();
			}

			// The result arrives in accrediatedListener, which also clears operating.
			ara.Accrediated(getActivity(), are.atSign, state, userId, UserManager
					.getInstance().getUserId(), accrediatedListener);
		}

	}

	/*
	 * 签约、关注状态变化回调接口
	 */
	private arh accrediatedListener = new arh() {

		@Override
		public boolean OnAccrediated(int rtnType) {
			// rtnType 1 means signed (and therefore followed), 3 means signing cancelled, 2 means
			// followed, and 4 means unfollowed. Other values only clear operating.
			operating = false;

			if (rtnType == 1) {
				signed = true;
				attended = true;
				addGuanZhu.setText("已关注");
				addGuanZhu.setTextColor(getResources().getColor(
						R.color.font_666666));
				addGuanZhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				// 签约成功更新ui
				if (adviserHomeMainHeadView != null) {
					adviserHomeMainHeadView.getButtonSign().setText("已签约");
				}

				// 更新签约数量
				if (adviserHomeMainHeadView != null) {
					// The sign count is adjusted from its tag. For example, tag "8" becomes text
					// for 9 and tag "9", and a null tag starts from 0.
					int count = Integer.parseInt(adviserHomeMainHeadView
							.getQianyueNum().getTag() == null ? "0"
							: (String) adviserHomeMainHeadView.getQianyueNum()
									.getTag());
					adviserHomeMainHeadView
							.getQianyueNum()
							.setText(
									NumberUtils
											.getFormatCountString(count + 1));
					adviserHomeMainHeadView.getQianyueNum().setTag(
							"" + (count + 1));
				}

				NetworkUtils.showToask(getContext(), "签约成功");

				// Only a sign or a cancelled signing sends "SELF_MANAGE_REFRESH". Follow changes
				// here only update this screen.
				getContext().sendBroadcast(
						new Intent("SELF_MANAGE_REFRESH"));

			} else if (rtnType == 3) {
				// Cancelling a signing leaves attended and the follow label unchanged.
				signed = false;
				// 更新签约数量
				if (adviserHomeMainHeadView != null) {
					int count = Integer.parseInt(adviserHomeMainHeadView
							.getQianyueNum().getTag() == null ? "0"
							: (String) adviserHomeMainHeadView.getQianyueNum()
									.getTag());
					adviserHomeMainHeadView
							.getQianyueNum()
							.setText(
									NumberUtils
											.getFormatCountString(count - 1));
					adviserHomeMainHeadView.getQianyueNum().setTag(
							"" + (count - 1));
				}
				if (adviserHomeMainHeadView != null) {
					adviserHomeMainHeadView.getButtonSign().setText("签约");
				}
				NetworkUtils.showToask(getContext(), "解除签约成功");
				getContext().sendBroadcast(
						new Intent("SELF_MANAGE_REFRESH"));
			} else if (rtnType == 2) {
				attended = true;
				addGuanZhu.setText("已关注");
				addGuanZhu.setTextColor(getResources().getColor(
						R.color.font_666666));
				addGuanZhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				NetworkUtils.showToask(getContext(), "关注成功");

			} else if (rtnType == 4) {
				attended = false;
				addGuanZhu.setText("关注");
				addGuanZhu.setTextColor(getResources().getColor(
						R.color.font_336cca));
				addGuanZhu
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.icon_adviser_home_main_guanzhu,
								0, 0, 0);
				NetworkUtils.showToask(getContext(), "取消关注成功");

			}

			return false;
		}
	};

	/**
	 * 注册投顾主页刷新监听
	 */
	public void registerAdviserHommeRefreshListener(TabType type,AdviserHomeRefreshListener listener) {
		// Null arguments are ignored. There is one listener per tab type, and a later registration
		// replaces an earlier one.
		if (type!=null&&listener!=null){
			listeners.put(type, listener);
		}
	}

	/**
	 * 解除投顾主页刷新监听
	 */
	public void unRegisterAdviserHommeRefreshListener(TabType type) {
		// Removes the tab's entry, so updateTabData skips that tab until it registers again.
		if (type!=null) {
			listeners.remove(type);
		}
	}

	/**
	 * Builds each tab page on first request and keeps it in mapFragment by position. The same
	 * instance is returned whenever the pager asks for that position again.
	 */
	public class MyFragmentAdapter extends FragmentStatePagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		private SparseArray<Fragment> mapFragment = new SparseArray<Fragment>();

		/**
		 * 获取ViewPage缓存的所有Fragment
		 * 
		 * @return
		 */
		public SparseArray<Fragment> getFragmentArray() {
			return mapFragment;
		}

		/**
		 * 依据Position获取Fragment
		 * 
		 * @param position
		 * @return
		 */
		public Fragment getFragementByPosition(int position) {

			return mapFragment.get(position);
		}

		/**
		 * Saved page state is neither written nor restored, so after recreation the pages come
		 * only from mapFragment or are built fresh.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			// 不恢复已保存的Fragment状态
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {

			// A cached page is reused, which also avoids registering the same tab's refresh
			// listener twice.
			Fragment fragment = mapFragment.get(position);
			if (fragment == null) {
				switch (position) {
				case 0:
					// 观点
					Bundle bundle1 = new Bundle();
					HotOpinionListFragment fragment1 = new HotOpinionListFragment();
					fragment = fragment1;
					// The fragment is registered as the refresh listener for its tab as soon as it
					// is created, before it is attached.
					registerAdviserHommeRefreshListener(TabType.rizhi, fragment1);
					bundle1.putString("param_from", "观点");
					bundle1.putString("page_down", "b");
					bundle1.putString("page_up", "f");
					// The adviser id replaces the "_userid" placeholder in the opinion list URL.
					bundle1.putString("param_url", ApiUrls4.OPINION_ADVISER
							.replace("_userid", userId));
					bundle1.putString("userId", userId);
					bundle1.putBoolean("need_cache", true);
					bundle1.putString("cache_type",
							"cache_type_user");
					bundle1.putBoolean("can_pull_refresh", true);
					// 绑定Fragment的参数
					fragment1.setArguments(bundle1);
					break;
				case 1:
					// 直播
					Bundle bundle2 = new Bundle();
					AdviserLiveListFragment fragment2 = new AdviserLiveListFragment();
					fragment = fragment2;
					registerAdviserHommeRefreshListener(TabType.zhibo,
							fragment2);
					bundle2.putBoolean("need_cache", false);
					bundle2.putBoolean("can_pull_refresh", true);
					fragment2.setArguments(bundle2);
					break;
				case 2:
					// 组合
					PeronalGroupListFragment fragment3 = new PeronalGroupListFragment();
					fragment = fragment3;
					Bundle bundle3 = new Bundle();
					bundle3.putInt("GROUP_TYPE", 0);
					bundle3.putString("userid", userId);
					fragment3.setArguments(bundle3);
					break;
				case 3:
					// 内参

					Bundle bundle4 = new Bundle();
					// This tab gets the adviser id through its constructor rather than its
					// arguments bundle.
					TouguNeicanFragment fragment4 = new TouguNeicanFragment(
							userId);
					fragment = fragment4;
					registerAdviserHommeRefreshListener(TabType.neican,fragment4);
					bundle4.putBoolean("need_cache", false);
					bundle4.putBoolean("can_pull_refresh", true);
					fragment4.setArguments(bundle4);
					break;
				case 4:
					// 问答

					Bundle bundle5 = new Bundle();
					MyConsultAnswered_ fragment5 = new MyConsultAnswered_();
					fragment = fragment5;
					registerAdviserHommeRefreshListener(TabType.wenda,
							fragment5);
					bundle5.putString("viewid", userId);
					bundle5.putString("viewname", userName);
					// The user type is passed as the enum's ordinal, whereas onCreate puts the
					// enum itself into the activity intent.
					bundle5.putInt("usertype", ato.utUserViewAdviser.ordinal());
					bundle5.putBoolean("need_cache", false);
					bundle5.putBoolean("can_pull_refresh", true);
					fragment5.setArguments(bundle5);
					break;

				}
				mapFragment.put(position, fragment);
			}

			if (fragment != null) {
				// Every page, new or cached, is marked to retain its instance.
				fragment.setRetainInstance(true);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// Five pages, one for each tab title.
			return tableBtnStrs.length;
		}
	}

	/**
	 * 观点tab类型
	 */
	public enum TabType {
		/**
		 * Constant order matches pages 0 to 4 in onPageSelected and getItem.
		 */
		rizhi, zhibo, zuhe, neican, wenda
	};

	/**
	 * Implemented by the tab fragments that getItem registers. updateTabData calls it on the
	 * current tab when the header refreshes.
	 */
	public static interface AdviserHomeRefreshListener {

		public void onAdviserHomeHeadRefresh();

	}

}
