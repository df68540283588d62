/*
 * Loads pages of adviser rank entries from ADVISER_RANK with rank type 2 into the list inherited
 * from FindAdviserFragment. Every page after the first adds the id of the last item received, kept
 * in keyId, as its id parameter.
 */
package com.quanorio.tougu.fragments.findadviser;

import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.congenia.CongenialResult;
import com.quanorio.tougu.net.result.tougu.TouguBestLogResult;

import java.util.List;

import unnamed.JsonRequest;
import unnamed.ApiUrls;
import unnamed.UserManager;

public class AdviserAnswerMostFragment extends FindAdviserFragment {

	private int keyId;

	@Override
	protected <T> Request<T> getRequest() {
		String url = ApiUrls.ADVISER_RANK + "/%d/?pn=%d&ps=%d&userId=%s&d=f";
		// Page 1 omits id. For example, page 2 with size 10 for user u gives
		// /2/?pn=2&ps=10&userId=u&d=f&id=<keyId>.
		if (cPage == 1) {
			url = String.format(url, 2, cPage, pageSize,
					UserManager.getInstance().getUserId());
		} else {
			url = String.format(url + "&id=%d", 2, cPage, pageSize,
					UserManager.getInstance().getUserId(), keyId);
		}
		return new JsonRequest<T>(0, url, null,
				TouguBestLogResult.class);
	}

	@Override
	public void init(View view) {
		timeTag = "ADVISER_ANSWERMOST";
		super.init(view);
	}

	@Override
	protected void onReceive(boolean isRefresh, String url, Object result) {
		super.onReceive(isRefresh, url, result);

		// When isRefresh is false the items are cleared and the refresh indicator stopped; when
		// true, the load-more indicator is stopped and results are appended.
		if (!isRefresh) {
			items.clear();
			mList.stopRefresh();
		} else {
			mList.stopLoadMore();
		}

		// Missing data or an empty list turns off load-more and redraws before returning.
		if (((CongenialResult) result).getData() == null
				|| ((CongenialResult) result).getData().getList().size() == 0) {
			mList.setPullLoadEnable(false);
			adapter.notifyDataSetChanged();
			return;
		}
		@SuppressWarnings("unchecked")
		List list = ((CongenialResult) result)
				.getData().getList();
		// A page shorter than pageSize turns off load-more; the no-more-data toast shows only on
		// the isRefresh path.
		if (list.size() < pageSize) {
			mList.setPullLoadEnable(false);
			if (isRefresh) {
				showToast(R.string.tip_no_more_data);
			}
		} else {
			mList.setPullLoadEnable(true);
		}
		items.addAll(list);
		adapter.notifyDataSetChanged();
		// keyId becomes the last item's id, which the next getRequest sends.
		if (items.size() > 0) {
			keyId = items.get(items.size() - 1).getId();
		}
	}

}
