/*
 * Shows opinion-post search results for one keyword as a paged list, twenty items per request.
 * onCreateView reads the keyword and sets up the adapter and list, and a row click opens a detail
 * screen. onRefreshPrepear or onLoadMorePrepear sets pagenum before a load, and getRequest sends
 * it as the "from" offset. onReceive appends each returned page to items, the one list that
 * OpinionAdapter renders and that both click handlers index by row position. Avatar taps reach
 * onClick because getView makes the fragment each avatar's listener and tags the avatar with its
 * row position.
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
import com.quanorio.tougu.activity.AttentionDetailActivity1;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.common.UserInfoResult;
import com.quanorio.tougu.net.result.search.OpinionSearchResult;
import com.quanorio.tougu.net.result.search.OpinionSearchResult.OpinionSearchItem;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpinionSearchFragment extends XListFragment {

	/**
	 * Search term from the "KEYWORD" argument; it is sent with every request and passed to
	 * SpannableUtils for each rendered title and summary.
	 */
	private String keyword = "";
	private OpinionAdapter adapter;
	private ImageLoader imageLoader;
	/**
	 * Every row loaded so far, in list order; the adapter's count, getItem and both click handlers
	 * read it by index.
	 */
	private List<OpinionSearchItem> items;
	/**
	 * An item offset rather than a page number: 0 on refresh, otherwise the number of items
	 * already held, so after two full pages the next request uses from=40.
	 */
	private int pagenum = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		hideTitle();
		// Without arguments the keyword stays empty.
		if (getArguments() != null) {
			keyword = getArguments().getString("KEYWORD");
		}
		adapter = new OpinionAdapter();
		imageLoader = new ImageLoader(getContext());
		items = new ArrayList<OpinionSearchResult.OpinionSearchItem>();
		mList.setDividerHeight(0);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from getItemId, which returns the row's index into items, so it
				// indexes items directly; rows that report a negative id are ignored.
				if (id >= 0) {
					OpinionSearchItem item = items.get((int) id);
					if (item != null) {
						Intent intent = new Intent(getContext(),
								AttentionDetailActivity1.class);
						// The detail screen gets the item's id, a URL built from that id, and the
						// item's praise, author id and name, title and limits as extras.
						intent.putExtra("param_title", "内容详情");
						intent.putExtra("param_id", item.getId());
						intent.putExtra(
								"detail_url",
								String.format("http://app.example/view/mobile/%d.jspa",
										item.getId()));
						intent.putExtra("param_praise",
								item.getPraise());
						intent.putExtra("BUNDLE_PARAM_TOUGUID",
								item.getUserId());
						intent.putExtra("BUNDLE_PARAM_OPTITLE",
								item.getTitle());
						intent.putExtra("BUNDLE_PARAM_LIMIT",
								item.getLimits());
						intent.putExtra("BUNDLE_PARAM_TOUGUNAME",
								item.getUserName());
						startActivity(intent);
					}
				}
			}
		});
		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_head:
			// The tag is the row position stored in getView; toString and parseInt turn it back
			// into an index into items.
			if (v.getTag() != null) {
				int idx = Integer.parseInt(v.getTag().toString());
				UserInfoResult userInfo = items.get(idx).getUser();
				if (userInfo != null) {
					Intent intent = new Intent(getContext(),
							ViewInvesterInfoActivity.class);
					intent.putExtra("username", userInfo.getUserName());
					intent.putExtra("userid", userInfo.getUserId());
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected <T> Request<T> getRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("stype", "view");
		params.put("keyword", keyword);
		params.put("from", pagenum + "");
		params.put("size", "20");
		params.put("days", "30");
		params.put("isphrase", "true");
		params.put("issort", "true");
		// Queries the view search type for twenty items from offset pagenum, with days set to 30
		// and phrase matching and sorting turned on.
		return new JsonRequest<>(0, ApiEndpoint.SEARCH, params, null,
				OpinionSearchResult.class);
	}

	@Override
	protected void onReceive(boolean isValid, String message, Object resultObj) {
		super.onReceive(isValid, message, resultObj);
		
		// On failure the held rows are dropped and both the refresh and load-more indicators stop;
		// on success only load-more is stopped here.
		if (!isValid) {
			items.clear();
			mList.stopRefresh();
			mList.stopLoadMore();
		} else {
			mList.stopLoadMore();
		}

		// Results are appended, not swapped in. A page shorter than the requested 20 ends paging:
		// 7 items turns off pull-to-load and, if the call was valid, shows the no-more-data toast,
		// while exactly 20 keeps it on.
		if (resultObj != null) {
			OpinionSearchResult result = (OpinionSearchResult) resultObj;
			List<OpinionSearchItem> datas = result.getData();
			items.addAll(datas);
			if (datas.size() < 20) {
				mList.setPullLoadEnable(false);
				if (isValid)
					showToast(R.string.tip_no_more_data);
			} else {
				mList.setPullLoadEnable(true);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRefreshPrepear() {
		// The next getRequest then starts from offset 0.
		pagenum = 0;
	};

	@Override
	protected void onLoadMorePrepear() {
		// Continues after the items listed, so a failed load-more asks for that page again.
		pagenum = items.size();
	};

	class OpinionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public OpinionSearchItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id so the item click listener can use it as an index
			// into items.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OpinionViewHolder holder = null;
			// A new row inflates the layout, caches its views in a holder kept as the view's tag,
			// and registers this fragment as the avatar listener once; recycled rows reuse that
			// holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_opinion, null);
				holder = new OpinionViewHolder();
				holder.imgHead = (ImageView) convertView
						.findViewById(R.id.img_head);
				holder.imgHead.setOnClickListener(OpinionSearchFragment.this);
				holder.tvInfo = (TextView) convertView
						.findViewById(R.id.tv_userinfo);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (OpinionViewHolder) convertView.getTag();
			}

			OpinionSearchItem item = getItem(position);
			// Reset on every bind so a recycled avatar reports the row it now shows.
			holder.imgHead.setTag(position);
			if (item.getUser() != null) {
				imageLoader.downLoadImage(item.getUser().getHeadImage(),
						holder.imgHead);
				// The info line joins the user name, a bar, the type description and the time-ago
				// text built from ctime with the given pattern.
				String infoStr = String.format("%s  |  %s    %s",
						item.getUser().getUserName(), item.getUser()
								.getTypeDesc(),
						DateUtils.getTimeAgoString(item.getCtime(),
								"yyyy-MM-dd HH:mm"));
				holder.tvInfo.setText(infoStr);
			} else {
				// Clears the avatar and info left over from the row this view showed before.
				holder.imgHead.setImageDrawable(null);
				holder.tvInfo.setText("");
			}

			// Title and summary each go through SpannableUtils with the keyword and the same
			// constant, so both texts get the same treatment of matches.
			holder.tvTitle.setText(SpannableUtils.getHotLineStringBuilder(
					item.getTitle(), keyword, 0xFFF24439));
			holder.tvContent.setText(SpannableUtils.getHotLineStringBuilder(
					item.getSummary(), keyword, 0xFFF24439));
			return convertView;
		}

		class OpinionViewHolder {
			ImageView imgHead;
			TextView tvName;
			TextView tvInfo;
			TextView tvTitle;
			TextView tvContent;
		}

	}

}
