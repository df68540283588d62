/*
 * Shows the current user's stocks for the currently selected local group, keeps that list in step
 * with the local store and the server, and polls quotes for the shown rows. Broadcasts received
 * after onCreate reload the adapter from LocalStockManagePresent. The server group and stock
 * callbacks split server data against local rows into update, insert and delete batches. onResume
 * starts a self-rescheduling quote runnable on mHandler, which onPause, onDestroy and item clicks
 * cancel. Quote results reach rows by market prefix plus security code. Subclasses supply the
 * footer, the row views, a visibility check and title arrow handling, and may override sortList
 * and the empty-state hooks that onLogicResume picks between.
 */
package unnamed;

import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummaryList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockGroupActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.newstock.GroupListResult;
import com.quanorio.tougu.net.result.newstock.GroupProfitResult;
import com.quanorio.tougu.net.result.newstock.LastClosePxResult;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.net.result.newstock.StockProfitResult;
import com.quanorio.tougu.net.result.tougu.HqInterface;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.SyncOldUser;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockDbHelper;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class StockGroupFragment extends StockGroupBaseFragment {
	private View mRoot;
	public XListView mXListView;
	protected View mNoStockView, mUnLoginView;
	protected final int[] SORTDRAWABLE = { R.drawable.normal, R.drawable.xia, R.drawable.shang };
	private View mListFoot;
	public StockListAdapter mAdapter;
	/**
	 * Initial backing list handed to the adapter; setStockChange later reassigns it to a freshly
	 * read group list and passes that to the adapter.
	 */
	protected List<MyStockListItem> mStockList = new ArrayList<MyStockListItem>();
	private BroadcastReceiver mReceiver;
	/**
	 * Static, so one lock is shared by every instance of every subclass; it serializes the
	 * "stock_success" reload, while mAddLock serializes the add, delete and changed reloads.
	 */
	protected static Lock mLock = new ReentrantLock();
	protected static Lock mAddLock = new ReentrantLock();
	/**
	 * Delay in milliseconds between quote requests, read in onResume.
	 */
	public long mRefreshTime;
	/**
	 * Group id and name last recorded by setStockChange(false), compared on the next
	 * setStockChange(true) to see whether the current group was switched meanwhile.
	 */
	private long mLastGroupId;
	private String mLastGroupName;
	public Handler mHandler = new Handler();
	/**
	 * Posted five seconds after a group or stock list failure, so each failure schedules one more
	 * full refetch.
	 */
	protected Runnable RequstGroupAndStockListRunnable = new Runnable() {
		@Override
		public void run() {
			getGroupListFromServer(true);
		}
	};
	public Runnable RequestStockSecuritySummary = new Runnable() {
		@Override
		public void run() {
			// Dropping pending copies first means only one delayed run is queued after each run,
			// even though the runnable is posted from onResume, setStockChange and
			// groupStockListSuccess, so those posts don't stack into parallel polling loops.
			StockGroupFragment.this.mHandler.removeCallbacks(RequestStockSecuritySummary);
			// Requests quotes for the rows the adapter holds at this moment, so newly loaded rows
			// are included from the next run on.
			requestSecuritySummaryList(mAdapter.getData(), mXListView, getRefreshTime(StockGroupFragment.class.getName()));
			mHandler.postDelayed(RequestStockSecuritySummary, mRefreshTime);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered here and unregistered in onDestroy, so it outlives view
		// recreation and always works on mAdapter through the live fragment.
		IntentFilter filter = new IntentFilter("ACTION_ATTENT_SUCCESS");
		filter.addAction("ACTION_LOGIN_SUCCESS");
		filter.addAction("LOGOUT_ACTION");
		filter.addAction("group_success");
		filter.addAction("stock_success");
		filter.addAction("stock_delete");
		filter.addAction("stock_add");
		filter.addAction("stock_add_changed");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each branch reads the current group id from LocalStockManagePresent rather than
				// trusting the broadcast, because the store owns the selection.
				if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
					// Rows for the new user's current group are shown straight from local storage
					// before activation syncs with the server.
					List<MyStockListItem> datas = LocalStockManagePresent.getDefault().getCurrentGroupStockList(UserManager.getInstance().getUserId());
					mAdapter.setData(datas);
					// The user who logged in is activated, which syncs their groups and stocks.
					activeUser(UserManager.getInstance().getUserId());
				} else if (intent.getAction().equals("group_success")) {
					// The title changes only when the store's current group object carries the
					// same id as its current group id.
					MyStockCombination group = LocalStockManagePresent.getDefault().getCurrentLocalGroup(UserManager.getInstance().getUserId());
					if (group != null) {
						long currentId = LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId());
						if (group.getGroupid() == currentId) {
							setTitle1Text(group.getGroupName());
						}
					}
				} else if (intent.getAction().equals("stock_success")) {
					mLock.lock();

					// A missing id yields 0, which matches only when no group is current;
					// broadcasts for any other group are ignored.
					long id = intent.getLongExtra("id", 0L);
					final long currentId = LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId());
					List<MyStockListItem> stocks = LocalStockManagePresent.getDefault().getCurrentGroupStockList(UserManager.getInstance().getUserId());
					if (id == currentId) {
						LocalStockManagePresent.getDefault().refreshLocalGroupStockList(UserManager.getInstance().getUserId(), String.valueOf(id));
						// The merge inserts pending stocks into the store; its return value is
						// replaced on the next line by a fresh read, so the adapter shows what the
						// store holds after the merge.
						List<MyStockListItem> list = mergeStockList(stocks, currentId);
						list = LocalStockManagePresent.getDefault().getCurrentGroupStockList(UserManager.getInstance().getUserId());
						setShow(true);
						mAdapter.setData(list);
						onLogicResume();
						// Quotes and last close prices are requested at once for the new rows
						// instead of waiting for the next poll.
						requestSecuritySummaryList(list, null, 0);
						getLastClosePx(list, null, 0);
					}

					mLock.unlock();
				} else if (intent.getAction().equals("stock_add") || intent.getAction().equals("stock_delete")
						|| intent.getAction().equals("stock_add_changed")) {
					mAddLock.lock();
					final long currentId = LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId());
					// "stock_add_changed" (the quote pages and the edit screen, which change the
					// current group) carries no id.
					long id = intent.getLongExtra("id", currentId);
					// The store is refreshed for the broadcast group even when it isn't current,
					// but the adapter is reloaded only when it is.
					LocalStockManagePresent.getDefault().refreshLocalGroupStockList(UserManager.getInstance().getUserId(), String.valueOf(id));
					if (id == currentId) {
						List<MyStockListItem> stocks = LocalStockManagePresent.getDefault().getCurrentGroupStockList(UserManager.getInstance().getUserId());
						mAdapter.setData(stocks);
						onLogicResume();
					}
					mAddLock.unlock();
				} else if (intent.getAction().equals("LOGOUT_ACTION")) {
					// After the store forgets the logged-in state, the first title column falls
					// back to its default label and the rows are reloaded for whatever user id
					// UserManager now reports.
					LocalStockManagePresent.getDefault().logOut();
					setTitle1Text("名称");
					List<MyStockListItem> datas = LocalStockManagePresent.getDefault().getCurrentGroupStockList(UserManager.getInstance().getUserId());
					mAdapter.setData(datas);
				}
			}
		};
		// With no activity nothing is registered; onDestroy checks mActivity the same way before
		// unregistering.
		if (mActivity != null) {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * Reads mRoot, so onCreateView must have run.
	 */
	protected void setShowLastTitleItem(boolean show) {
		int visibility = View.GONE;
		if (show == true) {
			visibility = View.VISIBLE;
		}
		mRoot.findViewById(R.id.layout_title_more).setVisibility(visibility);
	}

	/**
	 * Takes the largest sn among local rows and renumbers each pending stock in
	 * SyncOldUser.gStockCodeAll after it, under the current user and gid; e.g. local sns 1, 4, 2
	 * and three pending stocks give 5, 6, 7. Pending stocks whose stockid already appears in local
	 * are dropped, the rest are inserted into the store and appended to local, and the shared
	 * pending list is emptied. Synchronized on the fragment instance; an empty pending list
	 * returns local untouched.
	 */
	protected synchronized List<MyStockListItem> mergeStockList(List<MyStockListItem> local, long gid) {
		// 合并，必须将本地关注的股票合并到自选股中
		if (SyncOldUser.gStockCodeAll.size() != 0) {
			// A shallow copy: it holds the same item objects, so the setters below also change the
			// entries it holds.
			List<MyStockListItem> _gStockCodeTest = new ArrayList<MyStockListItem>(SyncOldUser.gStockCodeAll);
			List<MyStockListItem> _gStockCodeTest1 = new ArrayList<MyStockListItem>();
			int sn = 0;
			for (int i = 0; i < local.size(); i++) {
				// Starts from 0, so with no local rows the pending stocks are numbered from 1.
				sn = local.get(i).getSn() > sn ? local.get(i).getSn() : sn;
			}

			if (SyncOldUser.gStockCodeAll.size() > 0) {
				for (int i = 0; i < SyncOldUser.gStockCodeAll.size(); i++) {
					SyncOldUser.gStockCodeAll.get(i).setUserid(UserManager.getInstance().getUserId());
					SyncOldUser.gStockCodeAll.get(i).setGroupid(gid);
					SyncOldUser.gStockCodeAll.get(i).setSn(++sn);
				}
				for (int j = 0; j < SyncOldUser.gStockCodeAll.size(); j++) {
					MyStockListItem stock = SyncOldUser.gStockCodeAll.get(j);
					for (int i = 0; i < local.size(); i++) {
						// A pending stock matching several local rows is added several times;
						// removeAll still drops it from the copy.
						if (local.get(i).getStockid().equals(stock.getStockid())) {
							_gStockCodeTest1.add(stock);
						}
					}
				}
				_gStockCodeTest.removeAll(_gStockCodeTest1);
				if (_gStockCodeTest.size() > 0) {
					LocalStockManagePresent.getDefault().batchOptStockToLocal(_gStockCodeTest, LocalStockDbHelper.DAO_OP.INSERT);
				}
				// Emptying the shared static list means a later call, from any instance, merges
				// nothing again.
				SyncOldUser.gStockCodeAll.clear();
			}
			if (_gStockCodeTest.size() > 0) {
				local.addAll(_gStockCodeTest);
			}
			LocalStockManagePresent.getDefault().refreshLocalGroupStockList(UserManager.getInstance().getUserId(), String.valueOf(gid));
		}
		return local;
	}

	/**
	 * The first call for a stock only records its price. Later calls blink the row whenever the
	 * last price differs from the recorded one, then record the new price.
	 */
	protected void doItemAnimation(View v, MyStockListItem stock) {
		if (stock.getPassedPrice() == null) {
			stock.setPassedPrice(stock.getLastPrice());
		} else {
			if (stock.getPassedPrice() != stock.getLastPrice()) {
				if (stock.getLastPrice() > stock.getPassedPrice()) {
				} else {
				}
				stock.setPassedPrice(stock.getLastPrice());

				mAnimatorAlphaA = ObjectAnimator.ofFloat(v, "alpha", new float[] { 1F, 0.3F });
				mAnimatorAlphaA.setDuration(400);
				mAnimatorAlphaA.setInterpolator(new DecelerateInterpolator());
				// One repeat in REVERSE mode plays 1 to 0.3 and back to 1, 400 ms each way, so the
				// row ends fully opaque after about 800 ms.
				mAnimatorAlphaA.setRepeatCount(1);
				mAnimatorAlphaA.setRepeatMode(ValueAnimator.REVERSE);
				mAnimatorAlphaA.start();
			}
		}
	}

	/**
	 * Holds only the most recent blink; each doItemAnimation replaces it.
	 */
	ObjectAnimator mAnimatorAlphaA;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.stocknew, null);
		mListFoot = getFootView(inflater);
		View group1 = mRoot.findViewById(R.id.group1);
		View group2 = mRoot.findViewById(R.id.group2);
		View group3 = mRoot.findViewById(R.id.group3);
		View layout_title_more = mRoot.findViewById(R.id.layout_title_more);
		// The header clicks go through onClick to onTitleItemClick.
		group1.setOnClickListener(this);
		group2.setOnClickListener(this);
		group3.setOnClickListener(this);
		layout_title_more.setOnClickListener(this);

		mTitleHeadView = mRoot.findViewById(R.id.layout_listheader);

		mNoStockView = mRoot.findViewById(R.id.mystock_sysn_bottom);
		mNoStockView.findViewById(R.id.bottom).setOnClickListener(this);
		mUnLoginView = mRoot.findViewById(R.id.layout_no_stocks);

		TextView item1 = (TextView) mNoStockView.findViewById(R.id.top1);
		TextView item2 = (TextView) mNoStockView.findViewById(R.id.top2);
		TextView item3 = (TextView) mNoStockView.findViewById(R.id.middle);
		ImageView iamge = (ImageView) mNoStockView.findViewById(R.id.nostockimage);

		mDingzhiView = mRoot.findViewById(R.id.dingzhi);
		mAddStockView = mRoot.findViewById(R.id.addstock);

		initNoStockView(item1, item2, item3, iamge);

		mXListView = (XListView) mRoot.findViewById(R.id.xlistview);
		mXListView.setDividerHeight(0);
		// The adapter starts on mStockList; later setData calls give it other lists without
		// touching this field.
		mAdapter = new StockListAdapter(this.mActivity, mStockList);
		mXListView.setAdapter(mAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions past getCount(), such as the footer, are ignored; the launch below
				// passes position - 1 as the index into the copied list.
				if (position <= mAdapter.getCount()) {
					if (mActivity == null) {
						return;
					}
				} else {
					return;
				}

				if (mRoot.findViewById(R.id.layout_title_more).getVisibility() == View.VISIBLE) {
					// The click event is logged only while the extra title column is visible.
					PointLogger.getInstance().addPointLog("click_yktjlb", "0");
				}
				// Polling stops before leaving for the quote screen; onResume restarts it on
				// return.
				mHandler.removeCallbacks(RequestStockSecuritySummary);
				StockUtils.ListItemToVector(mAdapter.getData());
				itemClicked();
				QuotationActivity.launch(mActivity, true, position - 1);
			}

		});
		mXListView.addFooterView(mListFoot);

		// The user is activated and loading begins when the view is created, before the first
		// onResume.
		activeUser(UserManager.getInstance().getUserId());
		onLoad();
		return mRoot;
	}

	protected void itemClicked() {
	}

	/**
	 * Text of five or more characters is cut to its first five plus "..."; e.g. a six-character
	 * name shows five characters and "...", and a name of exactly five also gains the "...". Does
	 * nothing before the view exists.
	 */
	protected void setTitle1Text(String text) {
		if (mRoot != null) {
			TextView titleView = (TextView) mRoot.findViewById(R.id.item1);
			if (titleView != null) {
				if (text.length() >= 5) {
					text = text.substring(0, 5);
					text = text + "...";
					titleView.setText(text);
				} else {
					titleView.setText(text);
				}
			}
		}
	}

	/**
	 * Unlike setTitle1Text, this and the next two setters use mRoot without a null check, so the
	 * view must already exist.
	 */
	protected void setTitle2Text(String text) {
		TextView titleView = (TextView) mRoot.findViewById(R.id.item2);
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	protected void setTitle3Text(String text) {
		TextView titleView = (TextView) mRoot.findViewById(R.id.item3);
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	protected void setTitle4Text(String text) {
		TextView titleView = (TextView) mRoot.findViewById(R.id.itemmore);
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	/**
	 * These image setters cast and call without checks, so each arrow id must exist in the
	 * inflated layout.
	 */
	protected void setTitle1ImageResource(int resId) {
		((ImageView) mRoot.findViewById(R.id.group1arrow)).setImageResource(resId);
	}

	protected void setTitle2ImageResource(int resId) {
		((ImageView) mRoot.findViewById(R.id.group2arrow)).setImageResource(resId);
	}

	protected void setTitle3ImageResource(int resId) {
		((ImageView) mRoot.findViewById(R.id.group3arrow)).setImageResource(resId);
	}

	protected void setTitle4ImageResource(int resId) {
		((ImageView) mRoot.findViewById(R.id.itemmorearrow)).setImageResource(resId);
	}

	/**
	 * No-op hook; the "stock_success" reload calls it with true.
	 */
	protected void setShow(boolean flag) {
	}

	/**
	 * Gated by canShow. An empty adapter is refilled from the user's local group list before
	 * falling back to the empty view.
	 */
	protected void initNoStock() {
		if (!canShow()) {
			return;
		}
		if (mAdapter.getData().size() > 0) {
			mNoStockView.setVisibility(View.GONE);
			mXListView.setVisibility(View.VISIBLE);
		} else {
			List<MyStockListItem> datas = getUserLocalGroupStockList();
			if (datas != null && datas.size() > 0) {
				mNoStockView.setVisibility(View.GONE);
				mXListView.setVisibility(View.VISIBLE);
				mAdapter.setData(datas);
			} else {
				mNoStockView.setVisibility(View.VISIBLE);
				mXListView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The footer is added below the list after the adapter is set.
	 */
	protected abstract View getFootView(LayoutInflater inflater);

	protected View mTitleHeadView;
	protected View mDingzhiView;
	protected View mAddStockView;

	/**
	 * Stopping the poll and recording the current group lets the next resume or visibility change
	 * detect a group switch.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mHandler.removeCallbacks(RequestStockSecuritySummary);
		setStockChange(false);
	}

	protected void initNoStockView(TextView item1, TextView item2, TextView item3, ImageView nostocks) {
	}

	protected void doLoginNoStocks() {
	}

	protected void doLoginCurrentGroupHasStocks() {
	}

	protected void doLoginCurrentGroupNoStocks() {
	}

	protected void doUnLoginNoStocks() {
	}

	protected void doUnLoginHasStocks() {
	}

	/**
	 * When false, initNoStock leaves the views as they are.
	 */
	protected abstract boolean canShow();

	/**
	 * Returns early until onCreateView has set the views. A zero stock count hides the add view,
	 * shows the empty view and calls the login or logged-out no-stocks hook. Otherwise it syncs
	 * the group through setStockChange and calls one of three hooks; those branches leave view
	 * visibility to the hooks.
	 */
	protected void onLogicResume() {
		if (mNoStockView == null || mXListView == null || mUnLoginView == null || mAddStockView == null) {
			return;
		}
		int count = getStockCount(UserManager.getInstance().getUserId());
		if (count == 0) {
			mAddStockView.setVisibility(View.GONE);
			mNoStockView.setVisibility(View.VISIBLE);
			if (UserManager.getInstance().isLogin()) {
				doLoginNoStocks();
			} else {
				doUnLoginNoStocks();
			}
		} else {
			setStockChange(true);
			if (UserManager.getInstance().isLogin()) {
				List<MyStockListItem> datas = getUserLocalGroupStockList();
				if (datas == null || datas.size() == 0) {
					// Only the logged-in case whose current group is empty attaches the add-stock
					// click, which opens the stock add screen.
					mAddStockView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							StockSearchActivity.goToStockAddActivity(getContext());
						}
					});
					doLoginCurrentGroupNoStocks();
				} else {
					doLoginCurrentGroupHasStocks();
				}
			} else {
				doUnLoginHasStocks();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mRefreshTime = HqRefreshControl.getInstance().getRefreshTime();
		// A zero refresh time becomes Integer.MAX_VALUE ms, about 24.8 days, so the quote loop
		// effectively runs once.
		if (mRefreshTime == 0L) {
			mRefreshTime = Integer.MAX_VALUE;
		}
		// The group arrow is shown only to logged-in users, whose title opens the group screen.
		if (UserManager.getInstance().isLogin()) {
			mRoot.findViewById(R.id.group1arrow).setVisibility(View.VISIBLE);
		} else {
			mRoot.findViewById(R.id.group1arrow).setVisibility(View.GONE);
		}
		setStockChange(true);
		onLogicResume();
		// The first quote request runs after the current message and then repeats every
		// mRefreshTime.
		mHandler.post(RequestStockSecuritySummary);
	}

	/**
	 * With false it remembers the store's current group. With true it compares against that: the
	 * same id updates the title only if the name changed and reloads rows; a new id adopts it,
	 * retitles, loads that group's rows, restarts polling at once and asks the server for the
	 * group's stocks. e.g. paused on group 3 and resumed on group 5, the list reloads and the
	 * server is asked for "5". With no current group nothing happens.
	 */
	private void setStockChange(boolean user) {
		MyStockCombination group = LocalStockManagePresent.getDefault().getCurrentLocalGroup(UserManager.getInstance().getUserId());
		if (user == false) {
			if (group != null) {
				mLastGroupName = group.getGroupName();
				mLastGroupId = group.getGroupid();
				if (mAdapter == null) {

				}
			}
		} else {
			if (group != null) {
				long id = group.getGroupid();
				String name = group.getGroupName();
				if (id == mLastGroupId) {
					if (mLastGroupName == null || !mLastGroupName.equals(name)) {
						mLastGroupName = name;
						setTitle1Text(name);
					}

					if (mAdapter != null) {
						mStockList = LocalStockManagePresent.getDefault().getCurrentGroupStockList(UserManager.getInstance().getUserId());
						mAdapter.setData(mStockList);
					}
				} else {
					mLastGroupId = id;
					mLastGroupName = name;
					setTitle1Text(name);
					mStockList = LocalStockManagePresent.getDefault().getLocalGroupStockList(UserManager.getInstance().getUserId(), String.valueOf(id));
					if (mAdapter != null) {
						mAdapter.setData(mStockList);
						// Removing and reposting runs the quote request right away for the new
						// rows instead of waiting for the pending delay.
						mHandler.removeCallbacks(RequestStockSecuritySummary);
						mHandler.post(RequestStockSecuritySummary);
					}

					loadGroupListFromServer(UserManager.getInstance().getUserId(), String.valueOf(id), true);
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		setStockChange(isVisibleToUser);
		if (isVisibleToUser) {
			onLogicResume();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The three group headers and the "more" column share onTitleItemClick; "bottom" in the
		// empty view opens the add screen.
		switch (view.getId()) {
		case R.id.group1:
		case R.id.layout_title_more:
		case R.id.group2:
		case R.id.group3:
			onTitleItemClick(view);
			break;
		case R.id.bottom:
			StockSearchActivity.goToStockAddActivity(getContext());
			break;
		}

	}

	@Override
	public void onDestroy() {
		// The poll is cancelled before the receiver goes, so no quote request is queued for a
		// destroyed fragment.
		mHandler.removeCallbacks(RequestStockSecuritySummary);
		if (mReceiver != null && mActivity != null) {
			mActivity.unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Only group1 is handled here: for logged-in users the current group is synced, then the group
	 * screen opens. Subclasses can override to handle the other headers.
	 */
	protected void onTitleItemClick(View view) {
		switch (view.getId()) {
		case R.id.group1:
			if (UserManager.getInstance().isLogin()) {
				SyncManager.getInstance().syncGroupStocks(UserManager.getInstance().getUserId(), LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId()));
				OptionalStockGroupActivity.gotoStockGroupActivity(getContext(), 0);
			}
			break;

		}
	}

	@Override
	public void groupStockListFail(String userId, String errorCode) {
		mHandler.postDelayed(RequstGroupAndStockListRunnable, 5000);
	}

	@Override
	public void groupListFail(String userId, int errorCode) {
		mHandler.postDelayed(RequstGroupAndStockListRunnable, 5000);
	}

	@Override
	public void groupListSuccess(String userId, GroupListResult result) {
		// A null result or data leaves the store untouched and schedules no retry.
		if (result == null || result.getData() == null) {
			return;
		}

		List<GroupListResult.Data> datas = result.getData();
		List<MyStockCombination> groups = getLocalGroupList(userId);
		// Local groups are keyed "userid_groupid"; each server group found in the map is removed
		// from it, so what remains is exactly the local groups the server no longer lists. e.g.
		// local {1, 2} and server {1, 3}: 1 is updated, 3 inserted and 2 deleted.
		Map<String, MyStockCombination> map = new HashMap<String, MyStockCombination>();
		for (MyStockCombination combination : groups) {
			map.put(combination.getUserid() + "_" + combination.getGroupid(), combination);
		}

		List<MyStockCombination> hasCount = new ArrayList<MyStockCombination>();
		List<MyStockCombination> notCount = new ArrayList<MyStockCombination>();
		List<MyStockCombination> noCount = new ArrayList<MyStockCombination>();
		for (int i = 0; i < datas.size(); i++) {
			GroupListResult.Data data = datas.get(i);
			MyStockCombination group = new MyStockCombination(data.getGroupid(), data.getUserid(), data.getGroupName());

			group.setGroupTypeId(data.getGroupTypeId());
			group.setGroupVisId(data.getGroupVisId());
			group.setSn(data.getSn());
			group.setStartTradeDate(DateUtils.parser(data.getStartTradeDate(), "yyyy-MM-dd HH:mm:ss"));
			group.setGroupNetValue(data.getGroupNetValue());
			group.setGroupDayYld(data.getGroupDayYld());
			group.setGroupTotalYld(data.getGroupTotalYld());
			group.setGroup5dayYld(data.getGroup5dayYld());
			group.setGroup20dayYld(data.getGroup20dayYld());
			group.setGroupMonthYld(data.getGroupMonthYld());
			group.setGroupQuarterYld(data.getGroupQuarterYld());
			group.setGroupYearYld(data.getGroupYearYld());
			group.setCtime(DateUtils.parser(data.getCtime(), "yyyy-MM-dd HH:mm:ss"));
			group.setUtime(DateUtils.parser(data.getUtime(), "yyyy-MM-dd HH:mm:ss"));

			String key = data.getUserid() + "_" + data.getGroupid();
			if (map.containsKey(key)) {
				// An updated group keeps its local color and local row id, which the server data
				// doesn't carry.
				group.setColor(map.get(key).getColor());
				group.setId(map.remove(key).getId());
				hasCount.add(group);
			} else {
				notCount.add(group);
			}
		}
		noCount.addAll(map.values());
		// "|=" still runs every batch, unlike "||", so all three are applied whatever the first
		// returns.
		boolean modify = LocalStockManagePresent.getDefault().batchOptGroupToLocal(hasCount, LocalStockDbHelper.DAO_OP.UPDATE);
		modify |= LocalStockManagePresent.getDefault().batchOptGroupToLocal(notCount, LocalStockDbHelper.DAO_OP.INSERT);
		modify |= LocalStockManagePresent.getDefault().batchOptGroupToLocal(noCount, LocalStockDbHelper.DAO_OP.DELETE);
		if (modify) {
			long currentLocalId = getCurrentLocalGroupId();
			GroupListResult.Data d = null;
			// A current id of 0 means no group is selected, so the first server group is taken.
			if (currentLocalId == 0 && !datas.isEmpty()) {
				d = datas.get(0);
			} else {
				// No break, so if several server entries share the id, the last one is kept; a
				// current group the server dropped falls back to the first entry below.
				for (GroupListResult.Data data : datas) {
					if (data.getGroupid() == currentLocalId) {
						d = data;
					}
				}
			}
			if (d == null && !datas.isEmpty()) {
				d = datas.get(0);
			}
			if (d != null) {
				setCurrentLocalGroupId(userId, d.getGroupid());
			}
		}
	}

	@Override
	public void groupStockListSuccess(String userId, String groupId, StockListByGroupResult result, boolean isNeedRefresh) {
		if (result == null || result.getData() == null) {
			return;
		}
		List<MyStockListItem> stocks = LocalStockManagePresent.getDefault().getLocalGroupStockList(userId, groupId);
		Map<String, MyStockListItem> stockMap = new HashMap<String, MyStockListItem>();
		for (MyStockListItem item : stocks) {
			stockMap.put(item.getUserid() + "_" + item.getGroupid() + "_" + item.getStockid(), item);
		}

		List<MyStockListItem> hasCount = new ArrayList<MyStockListItem>();
		List<MyStockListItem> notCount = new ArrayList<MyStockListItem>();
		List<MyStockListItem> noCount = new ArrayList<MyStockListItem>();
		List<StockListByGroupResult.StockItem> items = result.getData().getMyStocks();
		for (StockListByGroupResult.StockItem item : items) {
			MyStockListItem stockItem = new MyStockListItem(item.getUserid(), item.getGroupid(), item.getStockid());
			stockItem.setAddPrice(item.getAddPrice());
			stockItem.setAddPriceAfterRight(item.getAddPriceAfterRight());
			stockItem.setId(item.getId());
			stockItem.setMrkt(item.getMrkt());
			stockItem.setSn(item.getSn());
			stockItem.setSourceLink(item.getSourceLink());
			stockItem.setSourceTitle(item.getSourceTitle());
			stockItem.setSourceType(item.getSourceType());
			stockItem.setStockCode(item.getStockCode());
			stockItem.setStockName(item.getStockName());
			stockItem.setStockType(item.getStockType());
			stockItem.setStockYield(item.getStockYield());
			stockItem.setPosition_days(item.getPosition_days());
			stockItem.setWgCount(item.getWgCount());
			stockItem.setSeted(true);
			String key = item.getUserid() + "_" + item.getGroupid() + "_" + item.getStockid();
			if (stockMap.containsKey(key)) {
				MyStockListItem has = stockMap.get(key);
				stockItem.setLastPrice(has.getLastPrice());
				stockItem.setnPxChg(has.getnPxChg());
				stockItem.setPxChgRadio(has.getPxChgRadio());
				has = stockMap.remove(key);
				stockItem.set_id(has.get_id());
				hasCount.add(stockItem);
			} else {
				stockItem.setLastPrice(0d);
				notCount.add(stockItem);
			}
		}
		noCount.addAll(stockMap.values());
		boolean modify = LocalStockManagePresent.getDefault().batchOptStockToLocal(hasCount, LocalStockDbHelper.DAO_OP.UPDATE);
		modify |= LocalStockManagePresent.getDefault().batchOptStockToLocal(notCount, LocalStockDbHelper.DAO_OP.INSERT);
		modify |= LocalStockManagePresent.getDefault().batchOptStockToLocal(noCount, LocalStockDbHelper.DAO_OP.DELETE);
		if (modify) {
			List<MyStockListItem> data = LocalStockManagePresent.getDefault().getLocalGroupStockList(UserManager.getInstance().getUserId(), groupId);
			List<MyStockListItem> adatas = mAdapter.getData();
			// Rows of the reloaded list that are also in the adapter are flagged as set, matched
			// by stockid.
			for (int i = 0; i < data.size(); i++) {
				MyStockListItem item = data.get(i);
				for (int j = 0; j < adatas.size(); j++) {
					MyStockListItem ada = adatas.get(j);
					if (item.getStockid().equals(ada.getStockid())) {
						item.setSeted(true);
					}
				}
			}
			LocalStockManagePresent.getDefault().refreshLocalGroupStockList(UserManager.getInstance().getUserId(), groupId);
			if (groupId.equals(String.valueOf(LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId())))) {
				mAdapter.setData(data);
			} else {
				long id = LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId());
				if (id == 0) {
					LocalStockManagePresent.getDefault().setLocalGroupId(UserManager.getInstance().getUserId(), Long.valueOf(groupId));
					mAdapter.setData(data);
				}
			}
			onLogicResume();
		}
		// Polling is restarted even when nothing changed or the group isn't the shown one.
		mHandler.post(RequestStockSecuritySummary);
	}

	@Override
	public void groupProfitEnd() {

	}

	@Override
	public void groupProfitSuccess(String userId, String groupId, GroupProfitResult result) {

	}

	@Override
	public void groupUpdateSuccess(String userId, String groupId, int tag, BaseResultWeb result) {

	}

	@Override
	public void stockLastClosePxSuccess(LastClosePxResult result) {

	}

	@Override
	public void stockProfitSuccess(StockProfitResult result) {

	}

	@Override
	public void addMyStockSuccess(String userId, List<MyStockListItem> stocks, String groupId, StockAddResult result, boolean isAdd) {
		if (String.valueOf(LocalStockManagePresent.getDefault().getCurrentLocalGroupId(UserManager.getInstance().getUserId())).equals(groupId)) {
			List<MyStockListItem> def = LocalStockManagePresent.getDefault().getLocalGroupStockList("default", String.valueOf(0));
			if (def != null && def.size() > 0) {
				MyStockCombination currentLocalGroup = LocalStockManagePresent.getDefault().getCurrentLocalGroup("default");
				LocalStockManagePresent.getDefault().deleteLocalGroup(currentLocalGroup);
			}
		}
	}

	@Override
	public void securitySummaryListSuccess(HqInterface$SecuritySummaryList result) {
		List<HqInterface$SecuritySummary> summarys = result.getSummaryList();
		List<MyStockListItem> datas = mAdapter.getData();
		int size = summarys.size();
		for (int i = 0; i < size; i++) {
			HqInterface$SecuritySummary summary = summarys.get(i);
			fillStock(summary, datas);
		}
		mAdapter.setData(datas);
	}

	/**
	 * Returning null keeps the adapter's order; subclasses return a sorted list instead.
	 */
	protected List<MyStockListItem> sortList(List<MyStockListItem> datas) {
		return null;
	}

	/**
	 * The row id is the market prefix plus the code: SZ gives "sz", SH and any other market give
	 * "sh"; e.g. SZ with code "000001" matches "sz000001". Every matching row, duplicates
	 * included, gets the quote fields and is written back through updateStock. A null list does
	 * nothing.
	 */
	private void fillStock(HqInterface$SecuritySummary item, List<MyStockListItem> stocks) {
		if (stocks != null) {
			String code = item.getSecurityCode();
			HqInterface$SecurityType type = item.getSecurityType();
			HqInterface$MarketType mt = item.getMarketType();
			String _code = "sh";
			if (mt == HqInterface$MarketType.SH) {
				_code = "sh";
			} else if (mt == HqInterface$MarketType.SZ) {
				_code = "sz";
			}
			_code += item.getSecurityCode();
			int len = stocks.size();
			for (int j = 0; j < len; j++) {
				MyStockListItem stock = stocks.get(j);
				String id = stock.getStockid();
				if (id.equals(_code)) {
					stock.setSeted(true);
					stock.setLastPrice(item.getLastPx());
					stock.setnPxChg(item.getNPxChg());
					stock.setPxChgRadio(item.getPxChgRadio());
					stock.setPxIncRadio(item.getPxIncRadio());
					stock.setTradeSatus(item.getTradingStatus().getNumber());
					stock.setMarketValue(item.getMarketValue());

					updateStock(UserManager.getInstance().getUserId(), String.valueOf(stock.getGroupid()), stock, false);
				}
			}
		}
	}

	/**
	 * setData turns null into an empty list and only sends lists of two or more rows through
	 * sortList, since order can't matter for fewer. getData creates an empty list on demand. Row
	 * views come from the fragment's getAdapterView.
	 */
	public class StockListAdapter extends BaseListAdapter {
		public StockListAdapter(Context context, List data) {
			super(context, data);
		}

		public void setData(List data) {
			if (data == null) {
				data = new ArrayList<MyStockListItem>();
			}
			if (data.size() > 1) {
				List<MyStockListItem> stocks = sortList(data);
				if (stocks != null) {
					this.mList = stocks;
				} else {
					this.mList = data;
				}
			} else {
				this.mList = data;
			}
			notifyDataSetChanged();
		}

		public List getData() {
			if (mList == null) {
				mList = new ArrayList<MyStockListItem>();
			}
			return mList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getAdapterView(mList, position, convertView, parent);
		}
	}

	abstract protected View getAdapterView(List<MyStockListItem> stocks, int position, View convertView, ViewGroup parent);

	protected abstract void onTitleArrowClick(View v);
}
