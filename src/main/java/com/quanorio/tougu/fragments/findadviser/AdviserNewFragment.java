/*
 * Lists new advisers page by page on top of FindAdviserFragment. getRequest builds the page URL
 * from cPage and pageSize, and onReceive first lets the base class run. It then clears items on a
 * non-refresh delivery, stops the matching indicator, turns load-more on only when a full page
 * came back, and appends the page.
 */
package com.quanorio.tougu.fragments.findadviser;

import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.tougu.TouguNewResult;

import unnamed.ApiUrls4;
import unnamed.JsonRequest;

/**
 * 新投顾 列表
 *
 */
public class AdviserNewFragment extends FindAdviserFragment {

	@Override
	public void init(View view){
		timeTag = "ADVISER_NEW";
		super.init(view);
	}
	
	@Override
	protected <T> Request<T> getRequest() {
		// For example, with cPage 2 and pageSize 20 the query becomes "?pn=2&ps=20".
		String url = String.format(ApiUrls4.NEW_ADVISER+"?pn=%d&ps=%d",cPage,pageSize);
		return new JsonRequest<T>(0,url,null,TouguNewResult.class);
	}

	@Override
	protected void onReceive(boolean isRefresh, String eventType, Object data) {
		super.onReceive(isRefresh, eventType, data);
		if (null != items) {
			if (!isRefresh) {

				//下拉刷新的
				if (items != null) {
					items.clear();
				}
				mList.stopRefresh();
			} else {
				//上拉刷新
				mList.stopLoadMore();
			}

			// With no data, load-more is turned off and the list keeps what remains, which is
			// nothing after a cleared non-refresh.
			if (((TouguNewResult)data).getData() == null) {
				mList.setPullLoadEnable(false);
				adapter.notifyDataSetChanged();
			}else {
				//当前请求数据的个数 比请求的个数 小 则代表已经没有数据了 关闭加载更多
				if(((TouguNewResult)data).getData().getList().size() < pageSize){
					mList.setPullLoadEnable(false);
					if (isRefresh) {
						showToast(R.string.tip_no_more_data);
					}
				}else {
					mList.setPullLoadEnable(true);
				}

				items.addAll(((TouguNewResult)data).getData().getList());
				adapter.notifyDataSetChanged();
			}
		}
	}
}
