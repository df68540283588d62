/*
 * Shows hottest-live items from HOTEST_LIVE ranked by talk_rank in the inherited list, paging by
 * offset. The offset resets to 0 on refresh and grows by pageSize on each load-more, and
 * getRequest reads it when building the URL.
 */
package com.quanorio.tougu.fragments.findadviser;

import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.tougu.HotestLiveResult;

import java.util.List;

import unnamed.JsonRequest;
import unnamed.ApiUrls;

public class AdviserHotLiveFragment extends FindAdviserFragment {

    /**
     * Index of the first requested item: with pageSize 10, a refresh asks for offset 0 and the
     * next two load-mores ask for 10 and 20.
     */
    private int offset = 0;

    @Override
    protected <T> Request<T> getRequest() {
        // For example, offset 20 with pageSize 10 gives ?rank=talk_rank&offset=20&count=10.
        String url = ApiUrls.HOTEST_LIVE + "?rank=%s&offset=%d&count=%d";
        url = String.format(url, "talk_rank", offset, pageSize);
        return new JsonRequest<T>(0, url, null, HotestLiveResult.class);
    }

    @Override
    public void init(View view) {
        timeTag = "ADVISER_HOTLIVE";
        super.init(view);
    }

    @Override
    protected void onRefreshPrepear() {
        offset = 0;
    }

    @Override
    protected void onLoadMorePrepear() {
        offset += pageSize;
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
        // A null result turns off load-more and returns before the adapter is notified.
        if (result == null) {
            mList.setPullLoadEnable(false);
            return;
        }
        List<HotestLiveResult.HotestLiveItem> list = ((HotestLiveResult) result).getData();
        // Fewer than pageSize items ends paging; only the isRefresh path shows the toast.
        if (list.size() < pageSize) {
            mList.setPullLoadEnable(false);
            if (isRefresh) {
                showToast(R.string.tip_no_more_data);
            }
        } else {
            mList.setPullLoadEnable(true);
        }
        // No cursor id is kept here, so paging depends only on offset.
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

}
