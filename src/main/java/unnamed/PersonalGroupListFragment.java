/*
 * Lists one user's portfolios under a header of summary statistics, and reloads when the hosting
 * adviser home page refreshes. The user id from the "userid" argument is formatted into the
 * request URL, and each page request also asks for all portfolios. The parent list fragment drives
 * paging through getItems, getCurrentPage and getTotalPages. onReceive here fills the header's
 * yearly average profit, win rate and stock success rate from the same response.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.net.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalGroupListFragment extends GroupListFragment implements
		AdviserHomeMainFragment.AdviserHomeRefreshListener {

	private String userId;

	private TextView tvAvgProfit, tvGroupRate, tvStockRate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, userId stays null and goes into the URL format as is.
		if(getArguments() != null)
			userId = getArguments().getString("userid");
	}

	@Override
	protected <T> Request<T> getRequest() {
		String url = String.format(ApiUrls.PERSONAL_GROUPS, userId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPageNo", curPage + "");
		params.put("showAllPortfolio", "true");
		return new JsonRequest<>(0, url, params, null, ModuleStatsResult.class);
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		// 绑定head数据
		tvAvgProfit = (TextView) root.findViewById(R.id.tv_av_profit);
		tvGroupRate = (TextView) root.findViewById(R.id.tv_group_rate);
		tvStockRate = (TextView) root.findViewById(R.id.tv_stock_rate);
	}
	
	@Override
	protected void addHead() {
		super.addHead();
		addListViewHeaderView(R.layout.head_personal_group);
	}

	@Override
	protected void onReceive(boolean success, String msg, Object result) {
		super.onReceive(success, msg, result);
		// Returns early when detached from the activity, since getResources is used below, or when
		// the response or its data block is missing. In those cases the header keeps its previous
		// values.
		if(getActivity() == null) return;
		if(result == null) return;
		ModuleStatsResult res = (ModuleStatsResult) result;
		if(res.getData() == null) return;
		tvAvgProfit.setText(res.getData().getYearAvgProfit() + "%");
		// A yearly average of exactly zero takes the down colour, as does any negative value.
		if (res.getData().getYearAvgProfit() > 0) {
			tvAvgProfit.setTextColor(getResources().getColor(
					R.color.group_profit_up));
		} else {
			tvAvgProfit.setTextColor(getResources().getColor(
					R.color.group_profit_down));
		}
		tvGroupRate.setText(res.getData().getWinRate() + "%");
		tvStockRate.setText(res.getData().getStockSucRate() + "%");
	}

	@Override
	protected List<MatchRankUser> getItems(Object result) {
		// A missing data block yields the default module list of a fresh data object, and page 1
		// of 1, which stops further paging.
		return ((ModuleStatsResult) result).getData() == null ? new ModuleStatsResult.ModuleStatsData().getModuleList()
				: ((ModuleStatsResult) result).getData().getModuleList();
	}

	@Override
	protected int getCurrentPage(Object result) {
		return ((ModuleStatsResult) result).getData() == null ? 1 : ((ModuleStatsResult) result).getData().getCurrentPageNo();
	}

	@Override
	protected int getTotalPages(Object result) {
		return ((ModuleStatsResult) result).getData() == null ? 1 :((ModuleStatsResult) result).getData().getPages();
	}

	@Override
	protected void dealItemView(View root, int position, int type) {
		super.dealItemView(root, position, type);
		
		root.findViewById(R.id.layout_user).setVisibility(View.VISIBLE);
		root.findViewById(R.id.view_top_space).setBackgroundColor(0);
		// The second argument, named position here, picks the layout. Below 3, the operate area is
		// hidden. Otherwise type 0 gets a space_10 top margin on the image and hides the top
		// space, and any other type gets space_19 and shows it.
		if (position < 3) {
			root.findViewById(R.id.layout_operate).setVisibility(View.GONE);
		} else {
			View v = root.findViewById(R.id.imageView29);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
			if (type == 0) {
				// Margins are applied only when the view already has layout params, and the cast
				// above expects them to be RelativeLayout params.
				if (params != null) {
					params.setMargins(
							(int) getResources().getDimension(R.dimen.space_13),
							(int) getResources().getDimension(R.dimen.space_10),
							0, 0);
					v.setLayoutParams(params);
				}
				
				root.findViewById(R.id.view_top_space).setVisibility(View.GONE);
			} else {
				if (params != null) {
					params.setMargins(
							(int) getResources().getDimension(R.dimen.space_13),
							(int) getResources().getDimension(R.dimen.space_19),
							0, 0);
					v.setLayoutParams(params);
				}
				
				root.findViewById(R.id.view_top_space).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onAdviserHomeHeadRefresh() {
		load();
	}
}
