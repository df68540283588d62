package com.quanorio.tougu.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.views.xlistview.XListView;

/**
 * A pull-to-refresh list whose subclass asks for the data itself (requestData). A pull calls
 * OnStartRefresh, a pull at the end OnStartLoadMore. The list's settings (adapter, divider, pull
 * switches) may be given before the view exists; they apply when it is built.
 */
public abstract class ListViewFragment extends BaseFragment {

	protected XListView mList;
	private View empty;
	private TextView emptyTv;
	/** Whether the request shows the loading overlay; pulls turn it off. */
	protected boolean showloading = true;
	private boolean loaded;

	private ListAdapter adapter;
	private int dividerHeight = -1;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContent(R.layout.fragment_xlist);
		mList = (XListView) view.findViewById(R.id.xlistview);
		empty = view.findViewById(R.id.empty);
		emptyTv = (TextView) view.findViewById(R.id.empty_tv);
		if (dividerHeight >= 0) {
			mList.setDividerHeight(dividerHeight);
		}
		mList.setPullRefreshEnable(pullRefreshEnable);
		mList.setPullLoadEnable(pullLoadEnable);
		if (adapter != null) {
			mList.setAdapter(adapter);
		}
		mList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				OnStartRefresh();
			}

			@Override
			public void onLoadMore() {
				OnStartLoadMore();
			}
		});
		return view;
	}

	/** Asks for a page; pull is true for a refresh, whose answer replaces the rows. */
	protected abstract void requestData(boolean pull);

	/** A pull at the top began. */
	public void OnStartRefresh() {
	}

	/** A pull at the end began. */
	public void OnStartLoadMore() {
	}

	/** A refresh begins: the next answer counts as the first. */
	public void onRefresh() {
		loaded = false;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (mList != null) {
			mList.setAdapter(adapter);
		}
	}

	public void setDividerHeight(int height) {
		dividerHeight = height;
		if (mList != null) {
			mList.setDividerHeight(height);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (mList != null) {
			mList.setPullRefreshEnable(enable);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (mList != null) {
			mList.setPullLoadEnable(enable);
		}
	}

	public void stopRefresh() {
		if (mList != null) {
			mList.stopRefresh();
		}
	}

	public void stopLoadMore() {
		if (mList != null) {
			mList.stopLoadMore();
		}
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Forgets what has loaded, before the rows are filled again. */
	public void clear() {
		loaded = false;
	}

	/** Shows the rows again after they changed, with the time of this answer. */
	public void reFresh() {
		if (mList == null) {
			return;
		}
		if (adapter instanceof android.widget.BaseAdapter) {
			((android.widget.BaseAdapter) adapter).notifyDataSetChanged();
		}
		mList.setRefreshTime(System.currentTimeMillis());
	}

	public void showDataView() {
		if (mList != null) {
			mList.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}
	}

	public void showEmptyView() {
		if (mList != null) {
			mList.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyText(String text) {
		if (emptyTv != null) {
			emptyTv.setText(text);
		}
	}
}
