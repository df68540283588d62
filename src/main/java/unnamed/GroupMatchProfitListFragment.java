/*
 * Shows a paged ranking built from match profit results in a restyled list, with a clickable
 * banner as an extra list header. The parent list fragment drives loading: it asks getRequest for
 * a page, then reads the items, current page and total pages from the parsed result through the
 * three getters here. getUrl and getType are the hooks a subclass overrides to reuse this screen
 * for another ranking.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.views.group.GroupItemBase;
import com.quanorio.tougu.views.group.GroupItemMatchList390;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMatchProfitListFragment extends GroupListFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		mList.getHeaderView().setTextColor(Color.WHITE);
		mList.getHeaderView().setArrowRes(R.drawable.xlistview_arrow_1);
		// A transparent list background and cache colour hint let the content background set below
		// show through the rows.
		mList.setBackgroundColor(0);
		mList.setCacheColorHint(0);
		content.setBackgroundColor(0xff1e1f26);
		return v;
	}

	@Override
	protected <T> Request<T> getRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// The page number comes from the inherited curPage counter, so each request asks for
		// whichever page the parent is loading.
		params.put("currentPageNo", curPage + "");
		return new JsonRequest<>(0, getUrl(), params,
				null, MatchProfitResult.class);
	}

	protected String getUrl() {
		return ApiUrls.GROUP_MATCH_PROFIT;
	}

	protected int getType() {
		return 9;
	}

	@Override
	protected List<MatchRankUser> getItems(Object result) {
		MatchProfitResult data = (MatchProfitResult) result;
		// When the response has no data block, the default list of a fresh data object is returned
		// instead, and the two page getters below report page 1 of 1, so paging stops.
		return data.getData() == null ? new MatchProfitResult.MatchProfitData().getList()
				: data.getData().getList();
	}

	@Override
	protected int getCurrentPage(Object result) {
		MatchProfitResult data = (MatchProfitResult) result;
		return data.getData() == null ? 1 : data.getData().getCurrentPageNo();
	}

	@Override
	protected int getTotalPages(Object result) {
		MatchProfitResult data = (MatchProfitResult) result;
		return data.getData() == null ? 1 : data.getData().getPages();
	}

	@Override
	protected void addHead() {
		super.addHead();
		View root = LayoutInflater.from(getContext()).inflate(
				R.layout.banner_match, null);
		root.findViewById(R.id.img_banner).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logs the banner click before opening the web page under the given title.
				PointLogger.getInstance().addPointLog("click_dss_ljkh", "0");
				WebViewActivity.gotoWebViewActivity(getContext(), false, "选择开户券商",
						"http://portal.example/zhuanti/other/choose_qs.shtml");
			}
		});
		mList.addHeaderView(root);
	}
	
	@Override
	protected BaseAdapter getAdapter() {
		return new MatchProfitAdapter();
	}

	class MatchProfitAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MatchRankUser getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupItemMatchList390 groupItem;
			if (convertView == null) {
				// The flow status comes from the item this view is first built for; a recycled
				// view gets its item object back from the tag and only receives new data through
				// setData.
				groupItem = new GroupItemMatchList390(getContext(), getType(), getItem(
						position).getFlowStatus());
				groupItem.setOnItemClick(new GroupItemBase.OnItemClick() {

					@Override
					public void doItemClick(View v) {
						// Only clicks on the row layout are logged; clicks on other parts of the
						// row pass through without a log entry.
						if(v.getId() == R.id.layout_item) {
							PointLogger.getInstance().addPointLog("click_dss_lbzh", "0");
						}
					}
				});
				groupItem.showTopSpace();
				convertView = groupItem.getItemView();
				convertView.setTag(groupItem);
			} else {
				groupItem = (GroupItemMatchList390) convertView.getTag();
			}
			dealItemView(convertView, getType(), position);
			groupItem.setData(getItem(position));
			return convertView;
		}

	}
}
