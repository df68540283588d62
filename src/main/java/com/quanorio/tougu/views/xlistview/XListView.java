/*
 * Adds a zero-height header that grows as the user drags down at the top of the list, plus a text
 * footer added once with the first adapter. Releasing the header past the pull height starts a
 * refresh. An idle scroll to the last position or a tap on the footer starts a load. mRefreshing
 * and mLoading block repeats until the owner calls stopRefresh or stopLoadMore. The list listens
 * to its own scrolling and forwards the events to an outside listener.
 */
package com.quanorio.tougu.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with pull-to-refresh above its rows and load-more below them. Pulling the header past
 * its height and letting go calls onRefresh; scrolling to the end (or tapping the footer) calls
 * onLoadMore. The owner ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_HEIGHT = 60;

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private XListViewHeader mHeaderView;
	private TextView mHeaderText;
	private TextView mFooterView;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mFooterAdded;
	private long mRefreshTime;
	private float mLastY = -1;
	private int mPullHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Converts the pull height from dp to pixels; for example, 60 at density 2 gives 120.
		mPullHeight = (int) (PULL_HEIGHT * context.getResources().getDisplayMetrics().density);
		mHeaderView = new XListViewHeader(context);
		mHeaderText = mHeaderView.mText;
		// The header starts at height 0, so it stays hidden until pulled.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// It is added as a non-selectable header at list position 0.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, mPullHeight / 4, 0, mPullHeight / 4);
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// super is called because this class's own setOnScrollListener only stores an outside
		// listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag keeps repeated setAdapter calls from adding the footer twice.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Unlike setPullLoadEnable, this only hides or shows the footer; loading stays allowed.
	 */
	public void setFooterVisible(boolean visible) {
		mFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public XListViewHeader getHeaderView() {
		return mHeaderView;
	}

	public void setRefreshTime(long time) {
		mRefreshTime = time;
	}

	public void startAutoRefresh() {
		// This is skipped during a refresh. Otherwise the header opens to full pull height and
		// onRefresh is called as if pulled.
		if (mRefreshing) {
			return;
		}
		setHeaderHeight(mPullHeight);
		startRefresh();
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText("查看更多");
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeaderText.setText("正在刷新...");
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// A load is refused when pull load is disabled, a load is running, or a refresh is
		// running. The next load waits for stopLoadMore.
		if (!mEnablePullLoad || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterView.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// The cast holds because init gave the header AbsListView.LayoutParams.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header responds only at the top of the list and outside a refresh. It must
			// already be open or the finger must be moving down, so moving up while it is open
			// shrinks it.
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderView.getHeight() > 0 || deltaY > 0)) {
				// The header follows half the finger travel and never drops below 0; for example,
				// a 40-pixel drag adds 20.
				setHeaderHeight(Math.max(0, mHeaderView.getHeight() + (int) (deltaY / 2)));
				mHeaderText.setText(mHeaderView.getHeight() > mPullHeight ? "松开刷新" : "下拉刷新" + refreshTimeText());
				// setSelection keeps the header in view. Returning true keeps ListView from
				// scrolling on the same move.
				setSelection(0);
				return true;
			}
			break;
		// Up, cancel and any other action end the drag. A header past mPullHeight snaps to that
		// height and refreshes; a shorter one, or any header while pull refresh is off, closes.
		default:
			mLastY = -1;
			if (!mRefreshing && mHeaderView.getHeight() > 0) {
				if (mEnablePullRefresh && mHeaderView.getHeight() > mPullHeight) {
					setHeaderHeight(mPullHeight);
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private String refreshTimeText() {
		// With no refresh time set (0 or less), no time line is added.
		if (mRefreshTime <= 0) {
			return "";
		}
		return "\n最后更新 " + new SimpleDateFormat("MM-dd HH:mm").format(new Date(mRefreshTime));
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling stops with the last position, the footer, in view. There must
		// also be at least one row besides the header and footer, so an empty list does not keep
		// loading.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
