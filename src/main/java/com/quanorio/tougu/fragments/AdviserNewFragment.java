/*
 * Lists newly added advisers page by page on top of FindAdviserFragment. getRequest builds a page
 * URL from cPage and pageSize, and onReceive replaces or appends the items and decides whether
 * load-more stays enabled.
 */
package com.quanorio.tougu.fragments;

import android.view.View;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.tougu.TouguNewResult;

import unnamed.ApiUrls4;
import unnamed.JsonRequest;

public class AdviserNewFragment extends FindAdviserFragment {

    @Override
    public void init(View view) {
        // Set before super.init so the base setup sees this screen's tag.
        timeTag = "ADVISER_NEW";
        super.init(view);
    }

    @Override
    protected <T> Request<T> getRequest() {
        String url = String.format(ApiUrls4.NEW_ADVISER + "?pn=%d&ps=%d", cPage, pageSize);
        return new JsonRequest<>(0, url, null, TouguNewResult.class);
    }

    @Override
    protected void onReceive(boolean isLoadMore, String state, Object result) {
        super.onReceive(isLoadMore, state, result);
        if (items == null) {
            return;
        }

        // A refresh replaces the rows, a load-more appends them, and the matching list indicator
        // is stopped.
        if (!isLoadMore) {
            this.items.clear();
            mList.stopRefresh();
        } else {
            mList.stopLoadMore();
        }

        TouguNewResult tmpresult = (TouguNewResult) result;

        if (tmpresult.getData() == null) {
            mList.setPullLoadEnable(false);
            adapter.notifyDataSetChanged();
            return;
        } else {
            // A short page marks the end. With pageSize 20 and 12 items returned, load-more turns
            // off, and during a load-more a toast says there is no more data.
            if (tmpresult.getData().getList().size() < pageSize) {
                mList.setPullLoadEnable(false);
                if (isLoadMore) {
                    showToast(R.string.tip_no_more_data);
                }
            } else {
                mList.setPullLoadEnable(true);
            }
            this.items.addAll(tmpresult.getData().getList());
            adapter.notifyDataSetChanged();
        }
    }

}
