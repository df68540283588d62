/*
 * Reuses the match profit ranking screen with the weekly endpoint and item type 10.
 */
package unnamed;

/**
 * 周收益率榜
 *
 */
public class GroupMatchProfitWeekListFragment extends GroupMatchProfitListFragment {

	@Override
	protected String getUrl() {
		return ApiUrls.GROUP_MATCH_PROFIT_WEEK;
	}
	
	@Override
	protected int getType() {
		return 10;
	}
}
