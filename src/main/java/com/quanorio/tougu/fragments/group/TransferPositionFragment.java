/*
 * Lists one group's position-change records with paging. onRefreshPrepear resets curPage and
 * onLoadMorePrepear advances it, and getRequest sends it with the group id. onReceive appends each
 * page's records to items, enables load-more only while pages remain, and empties the list on
 * failure. TransferPositionAdapter reads items, df and showUser directly, so onCreateView must
 * create them before any response arrives.
 */
package com.quanorio.tougu.fragments.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.group.TransferPositionItem;
import com.quanorio.tougu.net.result.group.TransferPositionResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GroupUrls;
import unnamed.JsonRequest;

public class TransferPositionFragment extends XListFragment {

	private TransferPositionAdapter adapter;
	List<TransferPositionItem> items;
	/**
	 * Page to request next, starting at 1.
	 */
	private int curPage = 1;
	DecimalFormat df = new DecimalFormat("0.00");
	private DecimalFormat df0 = new DecimalFormat("0");
	private int groupId;
	public static final String SHOW_USER = "SHOW_USER";
	boolean showUser = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments() != null) {
			groupId = getArguments().getInt("groupid", 0);
			// A missing SHOW_USER argument leaves showUser false, which hides the user block in
			// every row.
			showUser = getArguments().getBoolean(SHOW_USER);
		}
		items = new ArrayList<TransferPositionItem>();
		adapter = new TransferPositionAdapter(this);
		mList.setDividerHeight(0);
		// Load-more starts off and is switched on only by onReceive, once a response reports
		// further pages.
		mList.setPullLoadEnable(false);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is the data index, because getItemId returns the position.
				TransferPositionItem item = items.get((int) id);
				QuotationActivity
						.launch(getContext(), item.getStockName(),
								item.getStockCode(), item.getMarketType(),
								item.getStockType());
			}
		});
		setEmptyView();
		return v;
	}

	private void setEmptyView() {
		emptyTv.setText(getString(R.string.txt_no_data));
		mList.setEmptyView(empty);
	}
	
	@Override
	protected <T> Request<T> getRequest() {
		String url = String.format(GroupUrls.TRANSFORM_POSITION, groupId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPageNo", "" + curPage);
		JsonRequest<T> req = new JsonRequest<T>(0, url,
				params, null, TransferPositionResult.class);
		return req;
	}
	

	@Override
	protected void onReceive(boolean success, String error, Object response) {
		super.onReceive(success, error, response);
		if (!success) {
			items.clear();
			// The adapter is notified right away so the emptied list shows immediately.
			adapter.notifyDataSetChanged();
			mList.stopRefresh();
		} else {
			mList.stopLoadMore();
		}
		if(response != null && ((TransferPositionResult)response).getData() != null){
			// more pages can only be loaded while the last page is not reached
			if(((TransferPositionResult)response).getData().getCurrentPageNo() >= ((TransferPositionResult)response).getData().getPages()){
				// Page 3 of 3, or any page past the total, turns load-more off; page 2 of 3 turns
				// it on.
				mList.setPullLoadEnable(false);
			}else{
				mList.setPullLoadEnable(true);
			}
			
			items.addAll(((TransferPositionResult)response).getData().getTlist());
			adapter.notifyDataSetChanged();
		}
		
	}
	

	@Override
	protected void onRefreshPrepear() {
		// A refresh requests the first page again.
		curPage = 1;
	}

	@Override
	protected void onLoadMorePrepear() {
		// Incremented before the next getRequest call, so after page 1 the load-more request asks
		// for page 2.
		curPage++;
	}

}
