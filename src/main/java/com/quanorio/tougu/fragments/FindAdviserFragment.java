/*
 * Shows a paged list of advisers under a search bar, opens an adviser's profile on tap, and lets
 * the user follow an adviser from the row. init builds the list, its two search headers and an
 * InnerAdapter over the shared items list. A follow tap goes through doAttention, whose listener
 * updates the item's isFan, refreshes the adapter and broadcasts the change. InnerReceiver,
 * registered in onAttach and unregistered in onDetach, applies such broadcasts to matching rows
 * and refreshes on login or logout.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.activity.SearchCongenialResultActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.tougu.BaseAdviserItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.PointLogger;
import unnamed.UserManager;
import unnamed.anz;
import unnamed.aoa;
import unnamed.asz;
import unnamed.bbe;
import unnamed.ImageLoader;
import unnamed.JsonRequest;

/**
 * 找投顾页面
 */
public class FindAdviserFragment extends XListFragment{
	/**
	 * The same list object is handed to InnerAdapter and edited by the receiver and request
	 * listener, so edits show up after notifyDataSetChanged.
	 */
	protected List<BaseAdviserItem> items;
	protected BaseAdapter adapter;
	/**
	 * Key used to save and read the last refresh time; nothing in this class assigns it.
	 */
	protected String timeTag;
	/**
	 * 1-based page number, reset by onRefreshPrepear and increased by onLoadMorePrepear.
	 */
	protected int cPage = 1;
	protected int pageSize = 10;
	protected ImageLoader imageLoader;

	/**
	 * 初始化
	 */
	@Override
	public void init(View rootView) {
		super.init(rootView);
		imageLoader = new ImageLoader(getContext());
		items = new ArrayList<BaseAdviserItem>();
		adapter = new InnerAdapter(getContext(), items);
		mList.setDividerHeight(0);
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.search_default,null);
		headerView.findViewById(R.id.layout_search).setOnClickListener(this);
		((TextView)headerView.findViewById(R.id.tv_search)).setText(getString(R.string.tip_search_adviser));
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView after an adapter is set.
		mList.addHeaderView(headerView);
		mList.setRefreshTime(getRefreshTime(timeTag));
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// firstVisibleItem counts header rows too, so with one header a value of 1 means
				// the search bar has scrolled off and the show broadcast goes out; this fires on
				// every scroll callback.
				if(firstVisibleItem >= mList.getHeaderViewsCount())	{
					getContext().sendBroadcast(new Intent("ACTION_SHOW_SEARCH_ICON"));
				}
				else{
					getContext().sendBroadcast(new Intent("ACTION_HIDE_SEARCH_ICON"));
				}
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list's adapter wraps ours with the header, so position 0 is the search
				// header, whose item is null when added with addHeaderView(View); the null check
				// skips it.
				BaseAdviserItem item = (BaseAdviserItem) parent.getAdapter().getItem(position);
				if(item!=null)
				viewAdviserInfo(item.getUserId(), item.getUserName());
			}

		});
		mList.setAdapter(adapter);
		initEmptyView();
		setEmptyView();
	}
	
	/**
	 * When the list is empty the ListView hides itself, headers included, so the empty view gets
	 * its own search bar at index 0 above the message; empty must be a LinearLayout for the cast.
	 */
	private void initEmptyView() {
		 View headerView = LayoutInflater.from(getContext()).inflate(R.layout.search_default,null);
		 headerView.findViewById(R.id.layout_search).setOnClickListener(this);
			((TextView)headerView.findViewById(R.id.tv_search)).setText(getString(R.string.tip_search_adviser));
			((LinearLayout)empty).addView(headerView,0,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	private void setEmptyView() {
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		innerReceiver = new InnerReceiver();
		// Registered here and released in onDetach; the four actions are the constants declared
		// further down.
		IntentFilter filter = new IntentFilter(FindAdviserFragment.ACTION_ATTENT_SUCCESS);
		filter.addAction(FindAdviserFragment.ACTION_UNATTENT_SUCCESS);
		filter.addAction(FindAdviserFragment.ACTION_LOGIN_SUCCESS);
		filter.addAction(FindAdviserFragment.ACTION_LOGOUT);
		activity.registerReceiver(innerReceiver, filter);
	}
	/**
	 * The URL is built from the target adviser's id, the current user's id and 1; itemIndex is the
	 * row's data position, and img and pb are that row's views.
	 */
	protected void doAttention(final int itemIndex, String userId, final ImageView img, final ProgressBar pb) {
		String url = String.format(bbe.ATTENTION, userId,
				UserManager.getInstance().getUserId(), 1);
		RequestHandlerListener<TouguBaseResult> listener = new RequestHandlerListener<TouguBaseResult>(getContext()) {

			@Override
			public void onStart(Request request) {
				super.onStart(request);
				// The follow button is hidden and the spinner shown while the request runs; onEnd
				// restores them whatever the outcome.
				img.setVisibility(View.GONE);
				pb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onEnd(Request request) {
				super.onEnd(request);
				img.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
			}

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(String url, TouguBaseResult data) {
				// On success only the server message is shown; the row's follow state is left as
				// it was.
				showToast(data.getMsg());
			}

			@Override
			public void onFailure(String url, int errorCode, String errorMsg,
					Object data) {
				if (data != null && data instanceof TouguBaseResult) {
					TouguBaseResult result = (TouguBaseResult) data;
					// A retCode of 2 is handled as a completed follow: isFan becomes 4, the row
					// redraws with the followed icon, and the change is broadcast.
					if (result.getRetCode() == 2) {
						((BaseAdviserItem) adapter.getItem(itemIndex)).setIsFan(4);
						adapter.notifyDataSetChanged();
						Toast.makeText(mActivity, "关注成功", 0).show();
						MyApplication.get().setNewConcent(true);
						// This fragment's own receiver also gets the broadcast, sets isFan to 4
						// again and redraws, which leaves the row unchanged.
						sendAttentBroadCaset(itemIndex);
					} else {
						// For retCode -3 the row is reset to isFan 1 before the default failure
						// handling.
						if (result.getRetCode() == -3) {
							((BaseAdviserItem) adapter.getItem(itemIndex)).setIsFan(1);
							adapter.notifyDataSetChanged();
						}
						super.onFailure(url, errorCode, errorMsg, data);

					}
				} else {
					// A payload that is not a TouguBaseResult gets default handling plus a short
					// toast of errorMsg.
					super.onFailure(url, errorCode, errorMsg, data);
					Toast.makeText(mActivity, errorMsg, 0).show();
				}
			}
		};
		JsonRequest<TouguBaseResult> request = new JsonRequest<TouguBaseResult>(
				0, url, null, listener, TouguBaseResult.class);
		send(request);
	}
	 
	@Override
	public void onDetach() {
		super.onDetach();
		// Guards against unregistering when onAttach never created the receiver.
		if(innerReceiver != null)
		getActivity().unregisterReceiver(innerReceiver);
	}
	private InnerReceiver innerReceiver;
	private class InnerReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Login or logout reloads the whole list; follow and unfollow broadcasts update one
			// row only.
			if(intent.getAction().equals(FindAdviserFragment.ACTION_LOGIN_SUCCESS) || intent.getAction().equals(FindAdviserFragment.ACTION_LOGOUT)){
				onRefresh();
			}else if(intent.getAction().equals(FindAdviserFragment.ACTION_ATTENT_SUCCESS) || intent.getAction().equals(FindAdviserFragment.ACTION_UNATTENT_SUCCESS)){
				String userid = intent.getStringExtra("userid");
				// A broadcast without a userid, or for an adviser not in the list, changes
				// nothing.
				if(TextUtils.isEmpty(userid)) return;
				int index = itemIndexOf(userid);
				if(index >= 0){
					if(intent.getAction().equals(ACTION_ATTENT_SUCCESS)){
						// Follow sets isFan to 4, unfollow to 0; onAttented then redraws.
						items.get(index).setIsFan(4);
					}else{
						items.get(index).setIsFan(0);
					}
					onAttented();
				}
				
			}
		}
	};
	/**
	 * Hook for redrawing after a follow-state change; subclasses can add work here.
	 */
	protected void onAttented() {
		adapter.notifyDataSetChanged();
	}
	/**取消的action*/
	protected static final String ACTION_UNATTENT_SUCCESS = "ACTION_UNATTENT_SUCCESS";
	/**添加的action*/
	protected static final String ACTION_ATTENT_SUCCESS = "ACTION_ATTENT_SUCCESS";
	protected static final String ACTION_LOGIN_SUCCESS = "ACTION_LOGIN_SUCCESS";
	/**
	 * The value is "LOGOUT_ACTION", not the constant's name, so senders must use that exact
	 * string.
	 */
	protected static final String ACTION_LOGOUT = "LOGOUT_ACTION";
	
	/**
	 * Extra key and value put into the follow broadcast; ATENTION is 1.
	 */
	protected String OPTION_STATE = "optionstate";
	protected int ATENTION = 1;
	protected int UNATENTION = 2;
	
	/**
	 * index must be valid in items; the broadcast is skipped when the fragment has no activity.
	 */
	protected void sendAttentBroadCaset(int index) {
		Intent intent = new Intent(FindAdviserFragment.ACTION_ATTENT_SUCCESS);
		intent.putExtra(OPTION_STATE, ATENTION);
		intent.putExtra("userid", items.get(index).getUserId());
		if (mActivity != null) {
			mActivity.sendBroadcast(intent);
		}
	}
	@Override
	protected <T> Request<T> getRequest() {
		return null;
	}

	@Override
	protected void onRefreshPrepear() {
		cPage = 1;
	}

	@Override
	protected void onLoadMorePrepear() {
		cPage++;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both search headers use layout_search, so either one opens search for advisers with an
		// empty keyword and a visible search bar.
		if(v.getId() == R.id.layout_search){
			PointLogger.getInstance().addPointLog("click_zhtglb_ssk", "0");
			Intent intent = new Intent(getContext(),SearchCongenialResultActivity.class);
			intent.putExtra("BINDLE_PARAM_TYPE", "adviser");
			intent.putExtra("BINDLE_PARAM_KEYWORD", "");
			intent.putExtra("BINDLE_PARAM_SHOWSEARCHBAR", true);
			startActivity(intent);
		}else if(v.getId() == R.id.img_head && v.getTag() instanceof BaseAdviserItem){
			BaseAdviserItem tag = (BaseAdviserItem) v.getTag();
			viewAdviserInfo(tag.getUserId(),tag.getUserName());
		}
	}
	
	final void viewAdviserInfo(String userId,String userName){
		Intent intent = new Intent(mActivity, ViewInvesterInfoActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("userid", userId);
		startActivity(intent);
	}
	
	@Override
	protected void onReceive(boolean success, String message, Object pData) {
		// Only the refresh time is saved and shown here; skipped once onDestroy has set items to
		// null.
		if(items != null){
			saveRefreshTime(timeTag);
			mList.setRefreshTime(getRefreshTime(timeTag));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			adapter = null;
		}
		// The list is cleared before dropping the reference, so the adapter, which shares it, is
		// emptied too.
		if(items != null){
			items.clear();
			items = null;
		}
		if(imageLoader != null){
			imageLoader = null;
		}
	}
	
	/**
	 * Linear scan returning the first row whose user id equals userId, or -1; each item's user id
	 * must be non-null, since equals is called on it.
	 */
	final int itemIndexOf(String userId){
		int len = items.size();
		for(int i = 0; i < len; i++){
			if(items.get(i).getUserId().equals(userId)){
				return i;
			}
		}
		return -1;
	}
	public  class InnerAdapter extends anz<BaseAdviserItem>{
		public InnerAdapter(Context context, List<BaseAdviserItem> data) {
			super(context, data);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			aoa holder = aoa.getInstance(context,
					convertView, parent, R.layout.item_new_adviser);
			// The tag is set only on a new row; a recycled row already carries its holder.
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			final BaseAdviserItem item = items.get(position);
			final ProgressBar addProgress = (ProgressBar) holder.getView(R.id.add_progress);
			// Rows are recycled, so the spinner is hidden on every bind in case a reused row still
			// showed one.
			addProgress.setVisibility(View.GONE);
			ImageView headimg = (ImageView) holder.getView(R.id.img_head);
			headimg.setTag(item);
			headimg.setOnClickListener(FindAdviserFragment.this);
			imageLoader.downLoadImage(item.getHeadImage(), headimg);//加载头像
			final ImageView add = (ImageView) holder
					.getView(R.id.img_add);
			// A followed row (isFan 4) gets its listener cleared, because a recycled row may still
			// hold one from an earlier adviser.
			if(item.getIsFan() == 4){
				add.setOnClickListener(null);
			}else{
				add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without login the login screen opens with a request code taken from
						// asz.btAttention's ordinal; otherwise the follow request starts for this
						// row's position.
						if(!UserManager.getInstance().isLogin()){
							Intent intent = new Intent();
							intent.setClass(getActivity(), NewLoginActivity.class);
							startActivityForResult(intent, asz.btAttention.ordinal());
						}else{
							doAttention(position, item.getUserId(),(ImageView) v,addProgress);
						}
						
					}
				});
			}
			if(item.getIsFan() == 4){
				add.setImageDrawable(getResources().getDrawable(R.drawable.icon_jingxuan_guanzhu_attentioned));
			}else{
				add.setImageDrawable(getResources().getDrawable(R.drawable.icon_jingxuan_guanzhu));
			}
			((TextView) holder.getView(R.id.tv_name)).setText(item
					.getUserName());
			((TextView) holder.getView(R.id.tv_brief)).setText(item
					.getIntro());
			((TextView) holder.getView(R.id.tv_type)).setText(item
					.getTypeDesc());
			
			return convertView;
		}
	};

}
