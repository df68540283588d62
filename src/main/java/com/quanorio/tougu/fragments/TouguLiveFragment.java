/*
 * A fragment that builds its whole view tree once in onCreate and returns that same root from
 * onCreateView. The tree holds a swipe-refresh container, three title buttons, a loading panel and
 * three list views. Only the first list gets a header and a LiveAdapter, which shows a fixed
 * number of rows from a static item layout. Tapping the first title opens LiveRankActivity with
 * type 1; other clicks and onRefresh do nothing. showLoadingRequest and hideLoadingRequest switch
 * the loading panel between an animation and a network-error state.
 */
package com.quanorio.tougu.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.LiveRankActivity;
import com.quanorio.tougu.net.result.buywhat.GupiaoBan;
import com.quanorio.tougu.net.result.buywhat.GupiaoBan.PortfolioItem;
import com.quanorio.tougu.views.MyListView;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.tougu.views.SwipeRefreshLayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommonViewHolder;

public class TouguLiveFragment extends Fragment implements OnClickListener, OnRefreshListener {
	private static final int PAGER_REFRESH = 1;
	private static final int LIST_REFRESH = 2;
	private static final int LIST_TYPE_REFRESH = 1;
	private static final int LIST_TYPE_LOADMORE = 2;
	private static final int LIST_TYPE_FIRSTLOAD = 3;

	LinearLayout mLoad;
	ImageView mLoadimg;
	TextView mLoadText;

	private SwipeRefreshLayout mSwipeContainer;

	MyListView ListRenqi, ListHudong, ListGuandian;
	private View List1Head, List2Head, List3Head;
	private TextView mRenqiImage, mHudongImage, mGuandianImage;

	private View mLiveRootView;

	/**
	 * Backing lists for the three lists. Only the first is passed to an adapter.
	 */
	private ArrayList<PortfolioItem> mPortfolioItemLists1 = new ArrayList<GupiaoBan.PortfolioItem>();
	private ArrayList<PortfolioItem> mPortfolioItemLists2 = new ArrayList<GupiaoBan.PortfolioItem>();
	private ArrayList<PortfolioItem> mPortfolioItemLists3 = new ArrayList<GupiaoBan.PortfolioItem>();

	private LiveAdapter mList1Adapter, mList2Adapter, mList3Adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflated here with a null parent and kept, so every onCreateView call returns this same
		// instance.
		mLiveRootView = inflater.inflate(R.layout.tougu_live_fragment, null);
		// Each list gets its own header instance from the same layout, because one view cannot be
		// added to two lists.
		List1Head = inflater.inflate(R.layout.livelisttitle, null);
		List2Head = inflater.inflate(R.layout.livelisttitle, null);
		List3Head = inflater.inflate(R.layout.livelisttitle, null);
		mSwipeContainer = (SwipeRefreshLayout) mLiveRootView.findViewById(R.id.swipeContainer);
		// Tags the container with this class's name.
		mSwipeContainer.setTag(getClass().getName());
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setRefreshing(false);
		mSwipeContainer.setVisibility(View.VISIBLE);

		mRenqiImage = (TextView) mLiveRootView.findViewById(R.id.renqilive);
		mHudongImage = (TextView) mLiveRootView.findViewById(R.id.hudonglive);
		mGuandianImage = (TextView) mLiveRootView.findViewById(R.id.guandianlive);

		mRenqiImage.setOnClickListener(this);
		mHudongImage.setOnClickListener(this);
		mGuandianImage.setOnClickListener(this);

		// 等待加载
		mLoad = (LinearLayout) mLiveRootView.findViewById(R.id.liveload);
		mLoadimg = (ImageView) mLiveRootView.findViewById(R.id.liveload_img);
		mLoadText = (TextView) mLiveRootView.findViewById(R.id.liveload_text);
		mLoad.setOnClickListener(this);

		ListRenqi = (MyListView) mLiveRootView.findViewById(R.id.livelist1);
		ListHudong = (MyListView) mLiveRootView.findViewById(R.id.livelist2);
		ListGuandian = (MyListView) mLiveRootView.findViewById(R.id.livelist3);

		mList1Adapter = new LiveAdapter(getActivity(), mPortfolioItemLists1);

		// The header is added before setAdapter. Only the first list is given a header and an
		// adapter.
		ListRenqi.addHeaderView(List1Head);
		ListRenqi.setAdapter(mList1Adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mLiveRootView;
	}

	private void showLoadingRequest() {
		mLoad.setVisibility(View.VISIBLE);
		mLoadimg.setBackgroundResource(R.anim.frame_loading);
		// The frame animation is read back after setting it as the background.
		final AnimationDrawable background = (AnimationDrawable) mLoadimg.getBackground();
		// The start is posted so that it runs after the image is attached to its window.
		mLoadimg.post(new Runnable() {

			@Override
			public void run() {
				background.start(); // 开始
			}
		});
		mLoadText.setText("加载中...");
		// While loading, the image is made non-clickable.
		mLoadimg.setClickable(false);
	}

	private void hideLoadingRequest(boolean success) {
		if (success) {
			mLoad.setVisibility(View.GONE);
			mSwipeContainer.setVisibility(View.VISIBLE);
		} else {
			// On failure the panel stays visible, switching to the no-network icon and a retry
			// message. The panel itself becomes clickable, and it routes to onClick, where its id
			// falls into the default branch.
			mLoadimg.setBackgroundResource(R.drawable.icon_nonet);
			mLoadText.setText("网络连接异常，请点击屏幕重试");
			mLoad.setClickable(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.renqilive:
			Intent intent = new Intent();
			// Passes type 1 to the rank screen.
			intent.putExtra("type", 1);
			intent.setClass(getActivity(), LiveRankActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Generic adapter over the list given at construction.
	 */
	class LiveAdapter<T> extends BaseListAdapter<T> {
		public LiveAdapter(Context mContext, List<T> mData) {
			super(mContext, mData);
		}

		@Override
		public int getCount() {
			// Always reports ten rows, whatever the size of the backing list.
			return 10;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Gets a holder for the item layout. A freshly created row stores the holder as its
			// tag, and no position data is bound.
			CommonViewHolder holder = CommonViewHolder.getInstance(context, convertView, parent, R.layout.tougulivelistitem);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			return convertView;
		}

	}

	@Override
	public void onRefresh() {
	}

}
