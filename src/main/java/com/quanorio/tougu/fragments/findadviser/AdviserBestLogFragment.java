/*
 * Loads pages of adviser rank entries from ADVISER_RANK with rank type 1 into the inherited list.
 * The first page is requested without a cursor; every later page passes the id of the last item
 * received so far, saved in keyId when each response arrives.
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

public class AdviserBestLogFragment extends FindAdviserFragment {

    private int keyId;

    @Override
    protected <T> Request<T> getRequest() {
        String url = ApiUrls.ADVISER_RANK + "/%d/?pn=%d&ps=%d&userId=%s&d=f";
        // For example, page 1 with page size 20 gives /1/?pn=1&ps=20&userId=<id>&d=f, while page 3
        // adds &id=<keyId>.
        if (cPage == 1) {
            url = String.format(url, 1, cPage, pageSize, UserManager.getInstance().getUserId());
        } else {
            url = String.format(url + "&id=%d", 1, cPage, pageSize, UserManager.getInstance().getUserId(), keyId);
        }
        return new JsonRequest<T>(0, url, null, TouguBestLogResult.class);
    }

    @Override
    public void init(View view) {
        timeTag = "ADVISER_BESTLOG";
        super.init(view);
    }

    @Override
    protected void onReceive(boolean isRefresh, String url, Object result) {
        super.onReceive(isRefresh, url, result);
        // While items is null the response is ignored entirely, so neither the refresh nor the
        // load-more indicator is stopped.
        if (items != null) {
            // false clears items and stops the refresh indicator; true stops the load-more
            // indicator and keeps existing items so results are appended.
            if (!isRefresh) {
                items.clear();
                mList.stopRefresh();
            } else
                mList.stopLoadMore();
            // Only missing data returns early here; an empty list falls through and is treated
            // below as a short page, turning off load-more.
            if (((CongenialResult) result).getData() == null) {
                mList.setPullLoadEnable(false);
                adapter.notifyDataSetChanged();
                return;
            }
            @SuppressWarnings("unchecked")
            List list = ((CongenialResult) result).getData().getList();
            // A page shorter than pageSize ends paging; the no-more-data toast shows only on the
            // isRefresh path.
            if (list.size() < pageSize) {
                mList.setPullLoadEnable(false);
                if (isRefresh)
                    showToast(R.string.tip_no_more_data);
            } else {
                mList.setPullLoadEnable(true);
            }
            items.addAll(list);
            adapter.notifyDataSetChanged();
            // keyId becomes the last item's id, so the next getRequest continues from it.
            if (items.size() > 0) {
                keyId = items.get(items.size() - 1).getId();
            }
        }
    }

}
