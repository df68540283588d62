/*
 * Reuses the total profit list with the weekly URL and type 10.
 */
package com.quanorio.tougu.fragments.group;

import unnamed.GroupUrls;

public class ProfitWeekFragment extends ProfitTotalFragment {
	 

	@Override
	protected String getUrl() {
		return GroupUrls.GROUP_MATCH_PROFIT_WEEK;
	}
	
	@Override
	protected int getType() {
		return 10;
	}

}
