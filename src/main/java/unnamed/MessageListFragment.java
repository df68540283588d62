/*
 * Lists a user's communication messages in a pull-to-refresh list and pages through them with an
 * id cursor rather than page numbers. onCreate reads the user id and message type from the
 * arguments. getRequest fills a URL template with them, the cursor and the page size. Refresh
 * resets the cursor to 0, while load-more moves it to the dataid of the last loaded message. Each
 * response is appended to items, which the adapter renders. A row tap opens the conversation, and
 * the avatar and user area, tagged with their row position, open the investor profile or the group
 * detail.
 */
package unnamed;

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
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.activity.group.CommunicationActivity;
import com.quanorio.tougu.activity.group.GroupDetailBaseActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯
 */
public class MessageListFragment extends XListFragment {

	public static final String BUNDLE_PARAM_MTYPE = "BUNDLE_PARAM_MTYPE";
	private static final String TAG = MessageListFragment.class.getName();

	/**
	 * Sent as the page size and also used as the full-page threshold that decides whether
	 * load-more stays enabled.
	 */
	private int pageSize = 20;
	private List<MessageListResponse.MessageItem> items;
	private MessageAdapter adapter;

	/**
	 * Cursor sent as the _id URL parameter: 0 asks for the newest messages, otherwise the dataid
	 * of the last message already shown.
	 */
	private int id = 0;
	private String userid;
	private ImageLoader imageLoader;

	/**
	 * 系统消息类型
	 */
	private int mtype;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// 初始化数据列表
		items = new ArrayList<MessageListResponse.MessageItem>();
		adapter = new MessageAdapter();

		mList.setDividerHeight(0);
		mList.setPullLoadEnable(false);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id indexes items because getItemId returns the data position; a negative id
				// is ignored.
				if (id >= 0) {
                    MessageListResponse.MessageItem item = items.get((int) id);
					CommunicationActivity.gotoCommunicationActivity(getContext(), item.getPid(), item.getpUserId(), -1);
				}
			}
		});
		setEmptyView();

		return v;
	}

	/**
	 * 设置空列表的样式。
	 */
	private void setEmptyView() {
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			userid = bundle.getString("userid");
			mtype = bundle.getInt(BUNDLE_PARAM_MTYPE, -1);
		}

		this.imageLoader = new ImageLoader(getContext());
	}

	@Override
	protected <T> Request<T> getRequest() {
		// Each placeholder is replaced everywhere by plain text substitution. A missing userid
		// becomes an empty string. With mtype -1 (no argument given) the type segment is left
		// empty. Otherwise the first system type mapped from mtype is used.
		String requestUrl = ApiUrls4.MESSAGE_LIST
				.replace("_userid", null == this.userid ? "" : this.userid)
				// 将消息类型映射为系统消息类型
				.replace("_mtype", -1 == mtype ? "" : ("" + String.valueOf(MessageManager.getInstance().getSystemTypeByType(mtype).get(0))))
				.replace("_id", this.id + "")
				.replace("_ps", this.pageSize + "").replace("_b", "f");

		AppLogger.error(TAG, requestUrl);

		return new JsonRequest<T>(0, requestUrl, null,
				MessageListResponse.class);
	}

	@Override
	protected void onReceive(boolean success, String url, Object result) {
		super.onReceive(success, url, result);

		// The flag is isLoadMore (XListFragment.load): a refresh empties the list and stops both
		// the refresh and load-more indicators.
		if (!success) {
			items.clear();
			adapter.notifyDataSetChanged();

			mList.stopRefresh();
			mList.stopLoadMore();
		} else {
			mList.stopLoadMore();
		}

		// New messages are appended after what is already listed, so a refresh relies on the
		// failure branch above to have emptied items first.
		if (null != result
				&& null != ((MessageListResponse) result).getData()) {
			items.addAll(((MessageListResponse) result).getData().getList());
			adapter.notifyDataSetChanged();

			// A full page (for example 20 of 20) keeps load-more on; a short page such as 7 means
			// no more data and turns it off.
			if (((MessageListResponse) result).getData().getList().size() < pageSize) {
				mList.setPullLoadEnable(false);
			} else {
				mList.setPullLoadEnable(true);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.img_head: {
			// The tag is the row position set in getView, so it indexes items directly.
			int position = Integer.parseInt(v.getTag().toString());
			MessageListResponse.MessageItem item = items.get(position);
			Intent intent = new Intent(getContext(),
					ViewInvesterInfoActivity.class);
			intent.putExtra("username", item.getpUserName());
			intent.putExtra("userid", item.getpUserId());
			intent.putExtra("TABINDEX", 4);
			startActivity(intent);
		}
			break;
		case R.id.layout_user: {
			int position = Integer.parseInt(v.getTag().toString());
			MessageListResponse.MessageItem item = items.get(position);
			GroupDetailBaseActivity.gotoGroupDetailActivity(getContext(), item.getPid());
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRefreshPrepear() {
		// Starting the cursor at 0 makes the next request return the first page again.
		this.id = 0;
	}

	@Override
	protected void onLoadMorePrepear() {
		if (!items.isEmpty()) {
			// With an empty list the cursor keeps its previous value.
			this.id = items.get(items.size() - 1).getDataid();
		}
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MessageListResponse.MessageItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returning the position lets the item click handler use the id as an index into
			// items.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (null == convertView) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_group_communication_message, null);

				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.img_head = (ImageView) convertView
						.findViewById(R.id.img_head);
				// Click listeners are attached only when a view is created, while the position
				// tags are refreshed on every bind, because recycled views show different rows.
				holder.img_head.setOnClickListener(MessageListFragment.this);
				holder.tv_groupname = (TextView) convertView
						.findViewById(R.id.tv_groupname);
				holder.tv_reply = (TextView) convertView
						.findViewById(R.id.tv_reply);
				holder.layout_user = convertView.findViewById(R.id.layout_user);
				holder.layout_user.setOnClickListener(MessageListFragment.this);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MessageListResponse.MessageItem item = getItem(position);
			holder.layout_user.setTag(position);
			holder.img_head.setTag(position);
			imageLoader.downLoadImage(item.getpUserHeadImageUrl(),
					holder.img_head);
			holder.tv_name.setText(item.getpUserName());
			holder.tv_groupname.setText(item.getPname());
			holder.tv_time.setText(DateUtils.format(item.getCtime(),
					"yyyy-MM-dd HH:mm:ss"));
			holder.tv_content.setText(item.getContent());
			// Only types 1 and 2 fill the reply line; other types clear it.
			if (item.getType() == 1) {
				holder.tv_reply.setText(item.getSenderName() + "发布了新评论：");
			} else if (item.getType() == 2) {
				holder.tv_reply.setText(item.getSenderName() + "回复了您：");
			} else {
				holder.tv_reply.setText("");
			}

			return convertView;
		}

		class ViewHolder {

			TextView tv_name;
			TextView tv_time;
			TextView tv_content;
			ImageView img_head;
			TextView tv_groupname;
			TextView tv_reply;
			View layout_user;
		}
	}
}
