/*
 * Shows the holdings of one group as a single unpaged list under a fixed header row. onCreateView
 * reads the group id from the arguments, creates the shared items list and the PositionAdapter
 * that reads it, and wires item clicks to open a quote screen. getRequest builds the request for
 * that group, and onReceive moves the response data into items and redraws the adapter. Both
 * onReceive and the adapter use items and df, so onCreateView has to run before any data arrives.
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
import com.quanorio.tougu.net.result.group.PositionResult;
import com.quanorio.tougu.net.result.group.PostionItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.GroupUrls;
import unnamed.JsonRequest;

public class PositionFragment extends XListFragment {

	private PositionAdapter adapter;
	List<PostionItem> items;
	/**
	 * Two fixed decimals, e.g. 3.14159 formats as "3.14"; PositionAdapter uses this same instance.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	private int groupId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments() != null) {
			// Without a "groupid" argument the id stays 0 and is still formatted into the request
			// URL.
			groupId = getArguments().getInt("groupid", 0);
		}
		items = new ArrayList<PostionItem>();
		adapter = new PositionAdapter(this);
		mList.setDividerHeight(0);
		// Load-more stays off; the request carries no page number and the load-more hook does
		// nothing.
		mList.setPullLoadEnable(false);
		
		View head = LayoutInflater.from(getContext()).inflate(
				R.layout.head_positon_list, null);
		mList.addHeaderView(head);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses id rather than position. id comes from the adapter's getItemId, which
				// returns the data index; the header row reports -1.
				if (id < 0) {
					return;
				}
				PostionItem item = items.get((int) id);
				QuotationActivity
						.launch(getContext(), item.getStockName(),
								item.getStockCode(),
								item.getMarketType(),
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
		String url = String.format(GroupUrls.POSITION, groupId);
		JsonRequest<T> req = new JsonRequest<T>(0, url,
				null, PositionResult.class);
		return req;
	}
	
	@Override
	protected void onReceive(boolean success, String error, Object response) {
		super.onReceive(success, error, response);
		if (!success) {
			items.clear();
			mList.stopRefresh();
			mList.stopLoadMore();
		} else {
			mList.stopLoadMore();
			
		}
		
		if(response != null){
			// Response data is appended to items and the adapter told to redraw; on failure the
			// list was already cleared above.
			items.addAll(((PositionResult)response).getData());
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	protected void onRefreshPrepear() {
	}

	@Override
	protected void onLoadMorePrepear() {
	}

}
