/*
 * Shows a paged list of message notifications for one user, optionally filtered by message type,
 * using the pull-to-refresh list supplied by the base fragment. Each refresh or load-more first
 * sets the id cursor through the prepare hooks; getRequest then builds the URL, and onReceive
 * appends the returned page to items and redraws through InnerAdapter. Rows, avatars and user
 * areas carry their row index as a tag, so clicks can look up the MessageItem and open a
 * conversation, an investor profile or a group detail screen.
 */
package com.quanorio.tougu.fragments.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.activity.group.CommunicationActivity;
import com.quanorio.tougu.activity.group.GroupDetailBaseActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonRequest;
import unnamed.ImageLoader;
import unnamed.AppLogger;
import unnamed.ApiUrls4;
import unnamed.MessageListResponse;
import unnamed.MessageListResponse.MessageItem;
import unnamed.MessageManager;

/**
 * 评论列表
 *
 */
public  class CommunicationiMessageFragment extends XListFragment {

	private static final String TAG = CommunicationiMessageFragment.class.getName();
	public static final String BUNDLE_PARAM_MTYPE="BUNDLE_PARAM_MTYPE";
	private String userid; //当前用户id
	/**
	 * Only -1 means no type filter; if the fragment has no arguments at all, this stays at the int
	 * default 0.
	 */
	private int mtype; //消息类型 -1 为全部类型
	/**
	 * A page shorter than this is taken as the last page and turns load-more off.
	 */
	private int pageSize=20; //每页数量
	/**
	 * Paging cursor sent as "_id": 0 for the first page, otherwise the dataid of the last loaded
	 * item.
	 */
	private int id=0;
	ImageLoader imageLoader;
	List<MessageItem> items;
	private InnerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= super.onCreateView(inflater, container, savedInstanceState);
		items=new ArrayList<MessageItem>();
		adapter=new InnerAdapter();
		mList.setDividerHeight(0);
		// Load-more stays off until a full page has arrived in onReceive.
		mList.setPullLoadEnable(false);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
				// arg3 is the adapter's item id, and getItemId returns the index into items, so
				// this looks up the clicked message directly.
				MessageItem item=items.get((int)arg3);
				CommunicationActivity.gotoCommunicationActivity(getContext(), item.getPid(), item.getpUserId(), -1);
			}
		});
		return v;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b=getArguments();
		if(b!=null)
		{
			this.userid=b.getString("userid");
			// Falls back to -1, meaning all types, when the bundle lacks this key.
			this.mtype=b.getInt(BUNDLE_PARAM_MTYPE,-1);
		}
		imageLoader = new ImageLoader(getContext());
	}
	@Override
	protected void onReceive(boolean success, String requestId, Object result) {
		super.onReceive(success, requestId, result);
		// A failed request empties the list and ends both the refresh and load-more animations.
		if(!success)
		{
			items.clear();
			mList.stopRefresh();
			mList.stopLoadMore();	
		}else
		{
			 mList.stopLoadMore();
		}
		if(result!=null && ((MessageListResponse)result).getData()!=null)
		{
			// New rows are appended, not replaced; for example, a 12-item page is shorter than
			// pageSize 20, so load-more is switched off, while a 20-item page keeps it on.
			items.addAll(((MessageListResponse)result).getData().getList());
			adapter.notifyDataSetChanged();
			if(((MessageListResponse)result).getData().getList().size()<pageSize)
				mList.setPullLoadEnable(false);
			else
				mList.setPullLoadEnable(true);
		}
	}
	@Override
	protected <T> Request<T> getRequest() {

		String url = ApiUrls4.MESSAGE_LIST;
		// For a specific type, only the first system type that MessageManager maps it to is sent;
		// -1 sends an empty value.
		String ltype=mtype==-1?"":""+MessageManager.getInstance().getSystemTypeByType(mtype).get(0);
		// Each "_name" placeholder in the URL template is filled in; a null userid becomes an
		// empty string.
		url=url.replace("_userid", userid==null?"":userid);
		url=url.replace("_mtype", ltype);
		url=url.replace("_id", ""+id);
		url=url.replace("_ps", ""+pageSize);
		url=url.replace("_b", "f");
		AppLogger.error(TAG, url);
		Request request = new JsonRequest(0, url, null,MessageListResponse.class);
		return request;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_head:
		{
			// The tag is the row position set in getView, so it indexes items directly.
			MessageItem item=items.get(Integer.parseInt(v.getTag().toString()));
			Intent intent=new Intent(getContext(),ViewInvesterInfoActivity.class);
			intent.putExtra("username", item.getpUserName());
			intent.putExtra("userid", item.getpUserId());
			intent.putExtra("TABINDEX", AdviserHomeMainFragment.TABINDEX_ZUHE);
			startActivity(intent);
		}
			break;
		case R.id.layout_user:
		{
			MessageItem item=items.get(Integer.parseInt(v.getTag().toString()));
			GroupDetailBaseActivity.gotoGroupDetailActivity(getContext(), item.getPid());
		}
			break;
		default:
			break;
		}
	}

	class InnerAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MessageItem getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			if(arg1==null)
			{
				arg1=LayoutInflater.from(getContext()).inflate(R.layout.item_group_communication_message, null);
				holder=new ViewHolder();
				holder.tv_name=(TextView) arg1.findViewById(R.id.tv_name);
				holder.tv_time=(TextView) arg1.findViewById(R.id.tv_time);
				holder.tv_content=(TextView) arg1.findViewById(R.id.tv_content);
				holder.img_head=(ImageView)  arg1.findViewById(R.id.img_head);
				// Listeners are attached once, when the row is inflated; the fragment's onClick
				// tells them apart by view id.
				holder.img_head.setOnClickListener(CommunicationiMessageFragment.this);
				holder.tv_groupname=(TextView) arg1.findViewById(R.id.tv_groupname);
				holder.tv_reply=(TextView) arg1.findViewById(R.id.tv_reply);
				holder.layout_user=arg1.findViewById(R.id.layout_user);
				holder.layout_user.setOnClickListener(CommunicationiMessageFragment.this);
				arg1.setTag(holder);
			}else
			{
				holder=(ViewHolder) arg1.getTag();
			}
			MessageItem item=getItem(arg0);
			// Tags are set again on every bind, because a recycled row may now show a different
			// position.
			holder.layout_user.setTag(arg0);
			holder.img_head.setTag(arg0);
			imageLoader.downLoadImage(item.getpUserHeadImageUrl(), holder.img_head);
			holder.tv_name.setText(item.getpUserName());
			holder.tv_groupname.setText(item.getPname());
			holder.tv_time.setText(DateUtils.format(item.getCtime(), "yyyy-MM-dd HH:mm:ss"));
			holder.tv_content.setText(item.getContent());
			// Type 1 is a new comment and type 2 a reply to the user; any other type clears the
			// text so a recycled row keeps no stale label.
			if(item.getType()==1)
			{
				holder.tv_reply.setText(item.getSenderName()+"发布了新评论：");
			}
			else if(item.getType()==2)
			{
				holder.tv_reply.setText(item.getSenderName()+"回复了您：");
			}
			else
			{
				holder.tv_reply.setText("");
			}
			return arg1;
		}

		class ViewHolder
		{

			TextView tv_name;
			TextView tv_time;
			TextView tv_content;
			ImageView img_head;
			TextView tv_groupname;
			TextView tv_reply;
			View layout_user;

		}
	}
	@Override
	protected void onRefreshPrepear() {
		// Restart from the first page.
		this.id=0;
	}
	@Override
	protected void onLoadMorePrepear() {
		// With no items loaded, the previous cursor is kept.
		if(!items.isEmpty())
			this.id=items.get(items.size()-1).getDataid();
	}

}
