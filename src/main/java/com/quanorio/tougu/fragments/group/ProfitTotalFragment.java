/*
 * Lists match profit rankings page by page on top of GroupListFragment, which calls the hooks
 * here: getRequest sends the current page number, and getItems, getCurrentPage and getTotalPages
 * read the result back. getUrl and getType are the points a subclass overrides to switch the data
 * source and the row style, as ProfitWeekFragment does. A banner header opens a web page, and
 * dealItemView trims each row for these types.
 */
package com.quanorio.tougu.fragments.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.group.AdviserGroupItem;
import com.quanorio.tougu.net.result.group.MasterMatchProfitResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GroupUrls;
import unnamed.JsonRequest;

public class ProfitTotalFragment extends GroupListFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		return v;
	}

	@Override
	protected <T> Request<T> getRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// curPage comes from the base class and is sent as a string, e.g. page 2 as "2".
		params.put("currentPageNo", "" + curPage);
		JsonRequest<T> req = new JsonRequest<T>(0, getUrl(), params,
				null, MasterMatchProfitResult.class);
		return req;
	}

	protected String getUrl() {
		return GroupUrls.GROUP_MATCH_PROFIT;
	}

	protected int getType() {
		return 9;
	}

	@Override
	protected List<AdviserGroupItem> getItems(Object response) {
		MasterMatchProfitResult res = (MasterMatchProfitResult) response;
		if (res.getData() == null) {
			// A response without data yields the list of a newly built data object rather than
			// failing on null.
			return new MasterMatchProfitResult.MasterMatchProfitData().getList();
		} else {
			return res.getData().getList();
		}
	}

	@Override
	protected int getCurrentPage(Object response) {
		MasterMatchProfitResult res = (MasterMatchProfitResult) response;
		if (res.getData() == null) {
			// With no data both this and getTotalPages report 1, so the result reads as page 1 of
			// 1.
			return 1;
		} else {
			return res.getData().getCurrentPageNo();
		}
	}

	@Override
	protected int getTotalPages(Object response) {
		MasterMatchProfitResult res = (MasterMatchProfitResult) response;
		if (res.getData() == null) {
			return 1;
		} else {
			return res.getData().getPages();
		}
	}

	@Override
	protected void addHead() {
		super.addHead();
		View head = LayoutInflater.from(getContext()).inflate(
				R.layout.banner_match, null);

		// The fragment itself handles the click; onClick below matches the banner's id.
		head.findViewById(R.id.img_banner).setOnClickListener(this);
		mList.addHeaderView(head);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.img_banner) {
			WebViewActivity.gotoWebViewActivity(getContext(), false, "选择开户券商",
					"http://broker.example/zhuanti/other/choose_qs.shtml");
		}
	}

	@Override
	protected void dealItemView(View v, int type, int pos) {
		super.dealItemView(v, type, pos);
		// 9 and 10 are the values getType returns here and in ProfitWeekFragment, so the flag is
		// hidden in both lists.
		if (type == 9
				|| type == 10) {
			v.findViewById(R.id.tv_flag).setVisibility(View.GONE);
		}
		// The first row drops its top spacer; every other row shows it again, since rows are
		// recycled.
		if (pos == 0) {
			v.findViewById(R.id.view_top_space).setVisibility(View.GONE);
		} else {
			v.findViewById(R.id.view_top_space).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected BaseAdapter getAdapter() {
		return new ProfitTotalAdapter(this);
	}

}
