package com.quanorio.tougu.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.views.xlistview.XListView;

/**
 * A fragment showing one XListView. A pull (or the first showing) asks the subclass for a request
 * with getRequest(); the base sends it and hands the answer to onReceive(isLoadMore, id, result).
 */
public abstract class XListFragment extends BaseFragment implements XListView.IXListViewListener {

	public XListView mList;
	public View empty;
	public TextView emptyTv;
	public ImageView emptyIv;
	/**
	 * 0 while the list refreshes, 1 while it loads more.
	 */
	protected int type;
	/**
	 * Whether the list loads its first page as soon as the fragment's activity is created;
	 * LazyLoadFragment turns it off and loads when the fragment is first shown.
	 */
	protected boolean autoRefresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// a list is a pane of its screen, under the screen's own title bar
		hideTitle();
		setContent(R.layout.fragment_xlist);
		mList = (XListView) view.findViewById(R.id.xlistview);
		empty = view.findViewById(R.id.empty);
		emptyTv = (TextView) view.findViewById(R.id.empty_tv);
		emptyIv = (ImageView) view.findViewById(R.id.empty_iv);
		mList.setXListViewListener(this);
		init(view);
		return view;
	}

	/**
	 * Sets up the list (header, adapter, listeners) once its views are found.
	 */
	public void init(View view) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (autoRefresh) {
			mList.startAutoRefresh();
		}
	}

	/**
	 * Puts a view above the list, e.g. a filter bar.
	 */
	public void setTopView(View view) {
		ViewGroup top = (ViewGroup) rootView.findViewById(R.id.xlist_top);
		top.removeAllViews();
		top.addView(view);
	}

	/**
	 * Adds a header row to the list; its views are found through the fragment's view.
	 */
	protected void addListViewHeaderView(int layoutResID) {
		mList.addHeaderView(LayoutInflater.from(getActivity()).inflate(layoutResID, mList, false));
	}

	protected abstract <T> Request<T> getRequest();

	protected abstract void onRefreshPrepear();

	protected abstract void onLoadMorePrepear();

	/**
	 * Called with each answer; isLoadMore is false for a refresh. The base ends the list's indicators.
	 */
	protected void onReceive(boolean isLoadMore, String id, Object result) {
		mList.stopRefresh();
		mList.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		type = 0;
		onRefreshPrepear();
		load(false);
	}

	@Override
	public void onLoadMore() {
		type = 1;
		onLoadMorePrepear();
		load(true);
	}

	/**
	 * Loads the first page again, as a pull does.
	 */
	public void load() {
		onRefresh();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void load(final boolean isLoadMore) {
		Request request = getRequest();
		if (request == null) {
			mList.stopRefresh();
			mList.stopLoadMore();
			return;
		}
		request.setListener(new RequestHandlerListener<Object>(getContext()) {
			@Override
			public void onSuccess(String id, Object result) {
				onReceive(isLoadMore, id, result);
			}

			@Override
			public void onFailure(String url, int code, String msg, Object obj) {
				showToast(msg);
			}

			@Override
			public void onEnd(Request request) {
				if (mList != null) {
					mList.stopRefresh();
					mList.stopLoadMore();
				}
			}
		});
		send(request);
	}
}
