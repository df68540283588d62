/*
 * Shows one subscription item, chosen by the "neicanid" extra, as a header with the adviser and
 * item status and a paged list of entries. getData sends a request, and its success callback posts
 * the result through the updateUi handler to fillData on the handler's looper. fillData fills the
 * header, appends or replaces rows, and stores the last entry id in requestPage, which the next
 * load-more request sends as cid. If the result says the item is not bought, the pay screen opens
 * and this activity finishes. Each row shows the entry text with images stripped and puts the
 * images in a grid built by ImageAdapter.
 */
package com.quanorio.tougu.activity;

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
import com.quanorio.tougu.module.userinfo.activity.BindMobileActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.XiangNeiCanResult;
import com.quanorio.tougu.net.result.XiangNeiCanResult.NeicanTips;
import com.quanorio.tougu.net.result.XiangNeiCanResult.NeicanUser;
import com.quanorio.tougu.net.result.XiangNeiCanResult.XiangNeicamListItem;
import com.quanorio.tougu.presenter.IAskListPresenter;
import com.quanorio.tougu.utils.HtmlUtils;
import com.quanorio.tougu.utils.HtmlUtils.ClickSpanBean;
import com.quanorio.tougu.utils.HtmlUtils.TypeClick;
import com.quanorio.tougu.utils.StringUtils;
import com.quanorio.tougu.utils.next.TimeUtil;
import com.quanorio.tougu.views.LinkMovementTextView;
import com.quanorio.tougu.views.SwipeRefreshLayout.OnRefreshListener;
import com.quanorio.tougu.views.xlistview.XListView;
import com.quanorio.tougu.views.xlistview.XListView.IXListViewListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AdviserNavigator;
import unnamed.BaseListAdapter;
import unnamed.ImageLoader;
import unnamed.JsonRequest;
import unnamed.ApiUrls2;
import unnamed.LoginManager;
import unnamed.BaseListAdapter.ViewHolder;
import unnamed.HttpHeaderUtils;

/**
 * Serves as the XListView listener for pull-to-refresh and load-more, and overrides BaseActivity's
 * onClick and onLoad for the retry overlay and the adviser links.
 */
public class ViewNeicanActivity extends BaseActivity implements
		OnRefreshListener, IXListViewListener {
	ImageLoader mLoader;
	View mNoNeican;
	CircleImage mHead;
	TextView mName;
	TextView mTitle;
	TextView mTimelong;
	LinearLayout mLoad;
	XListView mListView;
	ImageView mLoadimg;
	/**
	 * Wraps the same list instance as mNeicanItemLists, so fillData changes that list and then
	 * calls notifyDataSetChanged rather than building a new adapter.
	 */
	NeicanAdapter<XiangNeiCanResult.XiangNeicamListItem> mListAdapter;

	/**
	 * Starts at 155 and is replaced in onCreate. It sets both the square grid cell size and the
	 * row height used for the grid's total height.
	 */
	int mImageWid = 155;
	int mState;
	String mNeicanId = "";
	/**
	 * Holds the data block of the latest non-empty result. onClick and setXiangImageLayout read
	 * it, so it stays null until the first page with a list arrives.
	 */
	private XiangNeiCanResult.XiangNeicamList mTouguList;
	/**
	 * Message code for updateUi; the list types below travel in arg1 of the same message.
	 */
	private static final int UPDATE_WITH_NETWORK = 2;
	private static final int LIST_TYPE_REFRESH = 1;
	private static final int LIST_TYPE_LOADMORE = 2;
	private static final int LIST_TYPE_FIRSTLOAD = 3;
	/**
	 * -1 means first page. Otherwise it is the id of the last item of the latest non-empty page,
	 * and getData appends it as cid.
	 */
	private long requestPage = -1L;
	private ArrayList<XiangNeiCanResult.XiangNeicamListItem> mNeicanItemLists = new ArrayList<XiangNeiCanResult.XiangNeicamListItem>();
	/**
	 * Records whether the last page had items, so onLoad can turn pull-load back on.
	 */
	private boolean canLoadMore = false;

	/**
	 * Turns the cleaned entry HTML into the SpannableString shown in each row.
	 */
	IAskListPresenter mIAskListPresenter = new IAskListPresenter(this);

	TextView mLoadText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("内参详情");
		mNeicanId = getIntent().getStringExtra("neicanid");
		this.setContentView(R.layout.fragment_xiangneican);
		mListView = (XListView) this.findViewById(R.id.neicanlist);
		mListView.getHeaderView().setBackgroundColor(0xfff5f5f5);
		mListView.setXListViewListener(this);
		// The load-more footer stays hidden until fillData receives a page with items and calls
		// setPullLoadEnable(true).
		mListView.setFooterVisible(false);
		mListView.setFooterDividersEnabled(false);
		mListAdapter = new NeicanAdapter<XiangNeiCanResult.XiangNeicamListItem>(
				this, mNeicanItemLists);
		mListView.setAdapter(mListAdapter);

		mLoad = (LinearLayout) this.findViewById(R.id.neicanload);
		mLoadimg = (ImageView) this.findViewById(R.id.neicanload_img);
		mLoadText = (TextView) this.findViewById(R.id.neicanload_text);
		// The overlay is made clickable only in its error state (hideLoadingRequest(false)), so a
		// tap then retries through onClick and onLoad.
		mLoad.setOnClickListener(this);

		mLoader = new ImageLoader(this);

		mTitle = (TextView) this.findViewById(R.id.neicantitle);
		mName = (TextView) this.findViewById(R.id.neicantouguname);
		mTimelong = (TextView) this.findViewById(R.id.neicantimelong);
		mHead = (CircleImage) this.findViewById(R.id.neicantouguimage);
		// Both the avatar and the name lead to the adviser home in onClick.
		mHead.setOnClickListener(this);
		mName.setOnClickListener(this);

		mNoNeican = this.findViewById(R.id.noneicanimage);

		
		// 获取屏幕宽度
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
		// Sizes three grid cells per screen width with a margin, e.g. a 1080 px wide screen gives
		// 1080 / 3 - 15 = 345 px.
		mImageWid = displaysMetrics.widthPixels / 3 - 15;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// onLoad requests the first page only while the list is empty, so a tap on the overlay
		// after data exists does not reload.
		case R.id.neicanload:
			onLoad();
			break;
		case R.id.neicantouguimage:
		case R.id.neicantouguname:
			// Does nothing until a result with data has set mTouguList, and also when the user has
			// no name.
			if (mTouguList != null && mTouguList.getUser() != null) {
				NeicanUser user = mTouguList.getUser();
				String userName = user.getUserName();
				if (userName != null) {
					AdviserNavigator.ToAdviserHome(getContext(), userName,
							user.getUserId());
				}
			}
			break;
		}
	}

	/**
	 * The frame animation is set as the image background. Its start is posted to the view's queue
	 * so it runs after the current frame of work, and the overlay is made unclickable so taps
	 * during loading start no second request.
	 */
	final void showLoadingRequest() {
		mLoad.setVisibility(View.VISIBLE);
		mLoadimg.setBackgroundResource(R.anim.frame_loading);
		final AnimationDrawable anim = (AnimationDrawable) mLoadimg
				.getBackground();
		mLoadimg.post(new Runnable() {
			@Override
			public void run() {
				anim.start();
			}
		});
		mLoadText.setText("加载中...");
		mLoad.setClickable(false);
	}

	/**
	 * On failure the overlay stays visible with the no-network icon and becomes clickable again
	 * for a retry.
	 */
	final void hideLoadingRequest(boolean isSuccess) {
		if (isSuccess) {
			mLoad.setVisibility(View.GONE);
		} else {
			mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
			mLoadText.setText("网络连接异常，请点击屏幕重试");
			mLoad.setClickable(true);
		}
	}

	@Override
	protected void onLoad() {
		if (mNeicanItemLists.size() == 0) {
			getData(LIST_TYPE_FIRSTLOAD, -1L);
		} else if (mListView != null && canLoadMore) {
			mListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onLoadMore() {
		// With no rows this goes through the refresh path, so fillData clears the list and resets
		// requestPage. With rows the page is appended after requestPage.
		if (mNeicanItemLists.isEmpty()) {
			getData(LIST_TYPE_REFRESH, requestPage);
		} else {
			getData(LIST_TYPE_LOADMORE, requestPage);
		}
	}

	@Override
	public void onRefresh() {
		// -1 makes getData omit cid, so a refresh always asks for the first page.
		getData(LIST_TYPE_REFRESH, -1L);
	}

	private void getData(final int loadtype, long touguId) {
		String userId = UserManager.getInstance().getUserId();
		String URL = String.format(ApiUrls2.XIANGNEICAN, mNeicanId, userId,
				10);
		// Only positive ids are appended, so both -1 and 0 request the first page.
		if (touguId > 0)
			URL += "&cid=" + touguId;
		send(new JsonRequest<XiangNeiCanResult>(
				0,
				URL,
				new RequestHandlerListener<XiangNeiCanResult>(getContext()) {
					@Override
					public void onFailure(String url, int errorNo,
							String strMsg, Object result) {
						super.onFailure(url, errorNo, strMsg, result);
						// The first load reports failure through the overlay instead of a toast.
						if (LIST_TYPE_FIRSTLOAD != loadtype
								&& !StringUtils.isEmpty(strMsg)) {
							Toast.makeText(ViewNeicanActivity.this, strMsg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onStart(Request request) {
						super.onStart(request);
						if (LIST_TYPE_FIRSTLOAD == loadtype) {
							showLoadingRequest();
						}
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
						// FIRSTLOAD and LOADMORE both end the load-more spinner; only REFRESH ends
						// the pull-to-refresh one.
						if (loadtype == LIST_TYPE_REFRESH) {
							mListView.stopRefresh();
						} else {
							mListView.stopLoadMore();
						}
						if (LIST_TYPE_FIRSTLOAD == loadtype) {
							hideLoading(request);
							// The overlay is hidden only when the request reports success;
							// otherwise it switches to the retry state.
							hideLoadingRequest(request != null
									&& request.isSuccess());
						}
					}

					@Override
					public void onSuccess(String url, XiangNeiCanResult result) {
						// instanceof is false for null, so a null result is never posted and
						// fillData never sees one from this path.
						if (result instanceof XiangNeiCanResult) {
							saveRefreshTime(ApiUrls2.MYNEICAN);
							mListView
									.setRefreshTime(getRefreshTime(ApiUrls2.MYNEICAN));
							// The list type rides in arg1 so fillData knows whether to clear or
							// append.
							Message message = updateUi
									.obtainMessage(UPDATE_WITH_NETWORK);
							message.obj = result;
							message.arg1 = loadtype;
							updateUi.sendMessage(message);
						}
					}
				}, XiangNeiCanResult.class));
	}

	/**
	 * 获取指定日期是星期几
	 */
	public String getWeekOfDate(Date date) {
		String[] weekOfDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
		// directly, e.g. Monday is 2, which gives index 1, 星期一.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekOfDays[w];
	}

	/**
	 * Clearing happens before the null checks, so a refresh whose result has no data or no list
	 * leaves the list empty and requestPage at -1.
	 */
	final synchronized void fillData(int type, XiangNeiCanResult result) {

		if (type == LIST_TYPE_REFRESH || LIST_TYPE_FIRSTLOAD == type) {
			mNeicanItemLists.clear();
			requestPage = -1L;
			mListAdapter.notifyDataSetChanged();
		}
		if (null == result) {
			return;
		}
		if (result.getData() == null || result.getData().getList() == null) {
			return;
		}
		// Replaced on every page, so the header always reflects the latest result.
		mTouguList = result.getData();
		if (mTouguList.getTips() != null
				&& mTouguList.getTips().getTitle() != null) {
			mTitle.setText(mTouguList.getTips().getTitle());

			// 状态和时间模块 mState:-10投顾删除|0已结束|10被驳回|20待审核|30已停售|40预售中|50更新中
			mState = mTouguList.getTips().getStatus();
			// The end time is formatted as year-month-day followed by the weekday name. Statuses
			// other than 0, 30, 40 and 50 leave mTimelong unchanged.
			long deadLineTime = mTouguList.getTips().getDateEndtime();
			String data = TimeUtil.formatTimeStr(deadLineTime, "yyyy-MM-dd");
			String chineseWeek = getWeekOfDate(new Date(deadLineTime));
			if (mState == 0) {
				mTimelong.setText(data + chineseWeek + "已结束");
			} else if (mState == 50 || mState == 30) {
				mTimelong.setText("有效期至" + data + chineseWeek);
			} else if (mState == 40) {
				long startTime = mTouguList.getTips().getDateBegintime();
				String startweek = TimeUtil.formatTimeStr(startTime,
						"yyyy-MM-dd");
				mTimelong.setText(startweek + getWeekOfDate(new Date(startTime)) + "开始更新");
				if (result.getData().getList().size() < 0) {
					mNoNeican.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					return;
				}
			}
		}

		// Rows are appended, the adapter is notified, and uiHandler posts message 1 to notify it
		// once more on a later pass of the looper.
		mNeicanItemLists.addAll(result.getData().getList());
		mListAdapter.notifyDataSetChanged();
		uiHandler.sendEmptyMessage(1);

		if (mTouguList.getUser() != null) {
			if (mTouguList.getUser().getUserName() != null)
				mName.setText(mTouguList.getUser().getUserName());
			if (mTouguList.getUser().getHeadImage() != null)
				mLoader.downLoadImage(
						mTouguList.getUser().getHeadImage(), mHead,
						R.drawable.head_default, R.drawable.head_default);
		}

		// When the item is not bought, the pay screen is started and this activity finishes. Any
		// header and rows set above were already applied.
		if (mTouguList.getTips() != null
				&& (!mTouguList.getTips().isBuy())) {
			gotoPay(mTouguList);
			finish();
		} else {
			mListView.setVisibility(View.VISIBLE);
			// 是否为第一页加载
			if (requestPage == -1 && result.getData().getList().size() == 0) {
				mListView.setVisibility(View.GONE);
				mNoNeican.setVisibility(View.VISIBLE);
			} else {
				// 无更多数据时不显示footer
				if (result.getData().getList().size() < 1) {
					mListView.setPullLoadEnable(false);
					canLoadMore = false;
				} else {
					// Stores the id of the last item on this page, e.g. for a page of 10 items the
					// id of item 10, so the next load-more continues after it.
					int maxSize = result.getData().getList().size();
					requestPage = result.getData().getList()
							.get(maxSize - 1).getId();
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
	}

	/**
	 * Copies the tips fields into extras for NeicanPayActivity. The adviser extras are added only
	 * when a user is present, and the user id is turned into a String by concatenation.
	 */
	private void gotoPay(XiangNeiCanResult.XiangNeicamList puonlikeItem) {
		Intent mintent = new Intent();
		mintent.setClass(getContext(), NeicanPayActivity.class);
		mintent.putExtra("imgurl", puonlikeItem.getTips().getImg());
		mintent.putExtra("title", puonlikeItem.getTips().getTitle());
		mintent.putExtra("dingnum", puonlikeItem.getTips()
				.getPurchaseamount());
		mintent.putExtra("state", puonlikeItem.getTips().getStatus());
		mintent.putExtra("timestart", puonlikeItem.getTips().getDateBegintime());
		mintent.putExtra("timeend", puonlikeItem.getTips().getDateEndtime());
		mintent.putExtra("content", puonlikeItem.getTips().getTdesc());
		mintent.putExtra("ding", puonlikeItem.getTips().getYuanPrice());
		mintent.putExtra("qian", puonlikeItem.getTips().getYuanSignprice());
		mintent.putExtra("qianyue", puonlikeItem.getSignStatus());
		mintent.putExtra("neicanid", puonlikeItem.getTips().getId());
		if (puonlikeItem.getUser() != null) {
			mintent.putExtra("touguid", "" + puonlikeItem.getUser().getUserId());
			mintent.putExtra("name", puonlikeItem.getUser().getUserName());
			mintent.putExtra("touguimage", puonlikeItem.getUser().getHeadImage());
		}
		startActivity(mintent);
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity, and fillData runs there.
	 */
	Handler updateUi = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case UPDATE_WITH_NETWORK:
				fillData(message.arg1, (XiangNeiCanResult) message.obj);
				break;
			}
		}
	};

	/**
	 * 填充投顾与内参信息
	 */
	private void setXiangImageLayout(View view, NeicanTips tips,
			NeicanUser user) {
		// Returns without touching any view when either argument is null. The price buttons
		// further down read mTouguList, so that field must already be set.
		if (tips == null || user == null) {
			return;
		}

		CircleImage image = (CircleImage) view
				.findViewById(R.id.neicantouguimage);
		TextView name = (TextView) view.findViewById(R.id.neicantouguname);
		ImageView signimg = (ImageView) view.findViewById(R.id.tougusignv);
		TextView positiontv = (TextView) view.findViewById(R.id.neicanname);

		ImageView neicanimg = (ImageView) view
				.findViewById(R.id.touguneicanimage);
		TextView neicantitle = (TextView) view.findViewById(R.id.touguneicanname);
		TextView neicanhuiyuan = (TextView) view
				.findViewById(R.id.touguneicannum);
		TextView neicantime = (TextView) view.findViewById(R.id.touguneicanlong);
		TextView neicanstate = (TextView) view
				.findViewById(R.id.touguneicanstate);
		TextView neicancontent = (TextView) view
				.findViewById(R.id.touguneicancontent);
		TextView neicandingyuejia = (TextView) view
				.findViewById(R.id.dingyuejia);
		TextView neicanqianyuejia = (TextView) view
				.findViewById(R.id.qianyuejia);

		if (user.getUserName() != null)
			name.setText(user.getUserName());
		if (user.getHeadImage() != null) {
			mLoader.downLoadImage(user.getHeadImage(), image,
					R.drawable.head_default, R.drawable.head_default);
		}
		// v认证
		if (user.getSignV() > 0)
			signimg.setVisibility(View.VISIBLE);
		if (user.getPosition() != null)
			positiontv.setText(user.getPosition());

		if (tips.getTitle() != null) {
			String str = StringUtils.replaceAllDoubleQuotationMarks(tips
					.getTitle());
			neicantitle.setText(str);
		}
		if (tips.getImg() != null) {
			mLoader.downLoadImage(tips.getImg(), neicanimg,
					R.drawable.neicandefault, R.drawable.neicandefault);
		}
		// Passes the HTML-tagged count string straight to setText, so the tags appear as
		// characters rather than being parsed.
		neicanhuiyuan.setText("<font color='0x333333'><b>"
				+ tips.getPurchaseamount() + "</b></font>"
				+ "<font color='0x888888'><b>人订阅</b></font>");
		// The validity period is shown only when both times are positive, formatted as year, month
		// and day with Chinese unit characters.
		if (tips.getDateBegintime() > 0 && tips.getDateEndtime() > 0) {
			String starttime = TimeUtil.formatTimeStr(
					tips.getDateBegintime(), "yyyy年MM月dd日");
			String endtime = TimeUtil.formatTimeStr(tips.getDateEndtime(),
					"yyyy年MM月dd日");
			neicantime.setText(Html
					.fromHtml("<font color='0x888888'><b>有效期：</b></font>"
							+ "<font color='0x333333'><b>" + starttime + "-"
							+ endtime + "</b></font>"));
		}
		// intToStatus also sets the badge background as a side effect. An unknown status returns
		// null and leaves both the text and the background as they were.
		String statu = intToStatus(neicanstate, tips.getStatus());
		Log.e("ViewNeican", "neican statusStr:" + statu);
		if (statu != null)
			neicanstate.setText(statu);
		if (tips.getTdesc() != null)
			neicancontent.setText(tips.getTdesc());
		// Sign status 0 or 2 and sign status 1 set different background colours on the two price
		// buttons. Any other value leaves the buttons untouched.
		switch (mTouguList.getSignStatus()) {
		case 0:
		case 2:
			neicandingyuejia.setBackgroundColor(0xffff0000);
			neicanqianyuejia.setBackgroundColor(0xff0000ff);
			neicandingyuejia.setText("¥" + tips.getYuanPrice() + "订阅");
			neicanqianyuejia.setText("¥" + tips.getYuanSignprice() + "签约订阅");
			break;
		case 1:
			neicandingyuejia.setBackgroundColor(0x888888);
			neicanqianyuejia.setBackgroundColor(0x0000ff);
			neicandingyuejia.setText("¥" + tips.getYuanPrice() + "订阅");
			neicanqianyuejia.setText("¥" + tips.getYuanSignprice() + "签约订阅");
			break;
		}

	}

	/**
	 * 状态数字转中文，并设置对应的背景色
	 */
	private String intToStatus(TextView textView, int intstatu) {
		// Maps the status codes listed in fillData to their labels and badge colours; a code
		// outside that list returns null.
		String statu = null;
		switch (intstatu) {
		case -10:
			statu = "投顾删除";
			textView.setBackgroundColor(0xff808080);
			break;
		case 0:
			statu = "已结束";
			textView.setBackgroundColor(0xfff5f5f5);
			break;
		case 10:
			statu = "被驳回";
			textView.setBackgroundColor(0xffff0000);
			break;
		case 20:
			statu = "待审核";
			textView.setBackgroundColor(0xff00ff00);
			break;
		case 30:
			statu = "已停售";
			textView.setBackgroundColor(0xff112233);
			break;
		case 40:
			statu = "预售中";
			textView.setBackgroundColor(0xff334455);
			break;
		case 50:
			statu = "更新中";
			textView.setBackgroundColor(0xfffd8015);
			break;
		}
		return statu;
	}

	/**
	 * Supplies one ImageView per image URL in a row's grid. getItem returns the position itself
	 * rather than the URL.
	 */
	public class ImageAdapter extends BaseAdapter {
		ArrayList<String> mList;

		public ImageAdapter(ArrayList mList2) {
			this.mList = mList2;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView imageView = null;
			if (convertView == null) {

				imageView = new ImageView(getContext());
				// Cell size is chosen only when a new view is created. Several images get square
				// cells of mImageWid, and a single image wraps its content, but a recycled view
				// keeps the size chosen when it was first created.
				if (getCount() > 1) {
					imageView.setLayoutParams(new AbsListView.LayoutParams(
							mImageWid, mImageWid));
				} else {
					imageView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.WRAP_CONTENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
				}
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(8, 8, 8, 8);

			} else {

				imageView = (ImageView) convertView;
			}
			// The image is loaded again on every bind because a recycled view may still show
			// another URL.
			mLoader.downLoadImage(mList.get(position), imageView,
					R.drawable.neicandefault, R.drawable.neicandefault);
			// The click handler captures this position's URL and opens it in the image viewer.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ViewNeicanActivity.this,
							ImageViewerWithGifActivity.class);
					intent.putExtra(ImageViewerWithGifActivity.BUNDLE_PARAM_FILEPATH, mList.get(position));
					startActivity(intent);
				}
			});
			return imageView;
		}

	}

	/**
	 * Binds each entry to the xiangneicanlist layout, showing its time, its link-enabled text and
	 * an image grid.
	 */
	public class NeicanAdapter<T> extends BaseListAdapter<T> {
		List<T> mList;

		public NeicanAdapter(Context context, List<T> list) {
			super(context, list);
			this.mList = list;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// ViewHolder.getInstance reuses the holder of a recycled view or inflates the layout;
			// the holder's view is used only when no view was passed in.
			final ViewHolder holder = ViewHolder.getInstance(context, view,
					parent, R.layout.xiangneicanlist);
			if (view == null) {
				view = holder.getView();
				view.setTag(holder);
			}

			View myview = holder.getView(R.id.xiangroot);

			TextView text = (TextView) holder.getView(R.id.xiangneicantime);
			WebView content = (WebView) holder.getView(R.id.xiangneicantext);
			LinkMovementTextView contentlink = (LinkMovementTextView) holder.getView(R.id.xiangneicancontent);
			
			GridView gridImage = (GridView) holder
					.getView(R.id.xiangneicangrid);
			
			

			// The cast assumes T is XiangNeicamListItem, which is how onCreate builds this
			// adapter.
			XiangNeicamListItem item = (XiangNeicamListItem) mList.get(position);
			text.setClickable(false);
			text.setEnabled(false);
			text.setFocusable(false);
			// The WebView is made non-clickable, uncached and white, and all rows share the one
			// webViewClient.
			content.setClickable(false);
			content.setFocusableInTouchMode(false);
			content.setWillNotCacheDrawing(true);
			content.setDrawingCacheEnabled(false);
			content.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			content.setBackgroundColor(0xffffffff);
			content.setWebViewClient(webViewClient);
			if (item != null) {
				myview.setBackgroundColor(0xffffffff);
				text.setBackgroundColor(0xffffffff);
				gridImage.setBackgroundColor(0xffffffff);
				myview.setDrawingCacheBackgroundColor(0xffffffff);
				if (item.getContent() != null) {
					// Image URLs are taken from the raw HTML before the image tags are stripped
					// from the displayed text.
					ArrayList<String> strlist = HtmlUtils.parseImgTag(item
							.getContent());
					// Line breaks are kept as text, while image tags are stripped because the
					// images are shown in the grid below. &nbsp; becomes a plain space.
					String htmlStr = item.getContent().replaceAll("<br>",
							"\r\n").replaceAll("</p>", "\r\n</p>");
					contentlink.setMovementMethod(LinkMovementMethod.getInstance());
					SpannableString contentStr = mIAskListPresenter.handleAskStr(HtmlUtils
							.clearImageTag(htmlStr).replaceAll("&nbsp;", " "));
					if(contentStr != null)
						contentlink.setText(contentStr);
					contentlink.setBackgroundColor(0xffffffff);
					gridImage.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams imgParams = gridImage.getLayoutParams();
					int imgWidth = mImageWid;
					if (strlist != null) {
						// Four images form a 2x2 grid two cells high. Otherwise the grid uses
						// min(count, 3) columns and enough rows for the count, e.g. 5 images give
						// 3 columns and 2 rows, so the height is 2 * mImageWid. An empty list
						// gives a height of 0.
						if (strlist.size() == 4) {
							gridImage.setNumColumns(2);
							imgParams.height = (imgWidth << 1);
						} else {
							gridImage.setNumColumns(strlist.size() > 3 ? 3
									: strlist.size());
							imgParams.height = (strlist.size() % 3 == 0 ? strlist
									.size() / 3 : (strlist.size() / 3 + 1))
									* imgWidth;
						}
						gridImage.setLayoutParams(imgParams);
						ImageAdapter adapter = new ImageAdapter(strlist);
						gridImage.setAdapter(adapter);
					} else {
						gridImage.setVisibility(View.GONE);
					}
				} else {
					contentlink.setText("");
					gridImage.setVisibility(View.GONE);
				}

				text.setEnabled(false);
				if (item.getStrCtime() != null) {
					text.setText(item.getStrCtime());
				}

				view.setTag(holder);
			}
			return view;
		}
	}

	WebViewClient webViewClient = new WebViewClient() {
		// Returning true for every URL means the WebView never navigates by itself, and each case
		// below decides what happens. The indexOf(...) > 0 checks require the fragment to appear
		// after the first character.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!StringUtils.isEmpty(url)
					&& url.startsWith("aitougu://tougu")) {
				// Links in the app's own scheme are handed to MainActivity as an ACTION_VIEW
				// intent.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				MainActivity.dealBrowserIntent(getContext(), intent);
			} else if (!StringUtils.isEmpty(url)
					&& url.indexOf("portal.finance.example/ylb/tx.jspa") > 0) {
				url = "https://m.finance.example/m/app/finaguide.html";
				// The target page is URL-encoded so it can travel as the url query parameter of
				// the gateway address, along with the user's access token and id.
				url = URLEncoder.encode(url);
				url = "https://m.finance.example/m/app/gateway.html?token="
						+ UserManager.getInstance().getAccessToken()
						+ "&userid="
						+ UserManager.getInstance().getUserId()
						+ "&url=" + url;
				FinacialWebViewActivity.gotoWebViewActivity(getContext(),
						"盈利宝理财", url);
			} else if (!StringUtils.isEmpty(url)
					&& url.indexOf("virtual/passportLogin") > 0) {
				// Passport-login links go to login when the user is signed out, to mobile binding
				// when the account needs completion ("1"), and otherwise load in place with the
				// headers from HttpHeaderUtils.getHeaders(true).
				if (!UserManager.getInstance().isLogin()) {
					Intent intent = new Intent(getContext(),
							NewLoginActivity.class);
					startActivity(intent);
				} else if (UserManager.getInstance().isLogin()
						&& UserManager.getInstance().getIsNeedComplete()
								.equals("1")) {
					BindMobileActivity.gotoBindMobileActivity(ViewNeicanActivity.this);
				} else {
					view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
				}
			} else if (!StringUtils.isEmpty(url) && url.endsWith(".apk")
					&& url.contains("finance.example")) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				startActivity(intent);
			} else {
				// Any other link is classified by HtmlUtils. Plain URLs load in this view, and
				// every other click type is handled by HtmlUtils.handleOnClick.
				ClickSpanBean clickBean = HtmlUtils.getClickSpanBean(url);
				if (TypeClick.URL == clickBean.type) {
					view.loadUrl(url, HttpHeaderUtils.getHeaders(true));
				} else {
					HtmlUtils.handleOnClick(getContext(), clickBean);
				}
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();// 证书错误时停止加载页面内容
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			String title = view.getTitle();
			if (title == null) {
				title = "";
			}
			// Replaces the activity title set in onCreate with the loaded page's title, or an
			// empty string when the page has none.
			ViewNeicanActivity.this.setTitle(title);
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

	/**
	 * Message 1 refreshes the list adapter again; fillData posts it after appending rows.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mListAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	/**
	 * Starts this activity with the id under the "neicanid" extra that onCreate reads.
	 */
	public static void goToNeicanActivity(Context context, String blogId) {
		Intent intent = new Intent(context, ViewNeicanActivity.class);
		intent.putExtra("neicanid", blogId);
		context.startActivity(intent);
	}
}
