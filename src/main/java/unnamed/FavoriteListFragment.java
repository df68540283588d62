/*
 * Shows the user's favorited portfolios as a paged group list, using the base list fragment's
 * paging, items and adapter. The fragment's request asks for the page held in curPage. The three
 * result readers then pull the module list, current page and page count from a ModuleListResult,
 * falling back to defaults when it has no data. While attached, a broadcast receiver listens for
 * favorite and unfavorite actions. On an unfavorite it drops the matching row from the shared
 * items list and refreshes the adapter. Rows from the fourth one onward get extra spacing
 * adjustments.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.group.GroupListFragment;
import com.quanorio.tougu.net.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteListFragment extends GroupListFragment {

    private FavoriteReceiver innerReceiver;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

        // The receiver is registered on the activity here and unregistered from it in onDetach, so
        // broadcasts reach the list only while the fragment is attached.
        innerReceiver = new FavoriteReceiver();
        IntentFilter filter = new IntentFilter("ACTION_FAVORITED");
        filter.addAction("ACTION_FAVORITED_CANCEL");
        activity.registerReceiver(innerReceiver, filter);
	}

	public synchronized void onDetach() {
		super.onDetach();
		if (innerReceiver != null) {
			getActivity().unregisterReceiver(innerReceiver);
		}
	}

	@Override
	protected <T> Request<T> getRequest() {
		// curPage comes from the base class and is sent as a decimal string. showAllPortfolio is
		// always sent as "true".
		String requestUrl = ApiUrls.FAVORITES;
		Map<String, String> params = new HashMap<>();
		params.put("currentPageNo", curPage + "");
        params.put("showAllPortfolio", "true");

		Request<T> request = new JsonRequest<T>(0, requestUrl,
                params, null, ModuleListResult.class);

		return request;
	}

    @Override
    protected void dealItemView(View v, int position, int value) {
        super.dealItemView(v, position, value);
        // The first three rows keep the base-class look. From the fourth row on, the top spacer is
        // made transparent. value 0 hides the spacer and gives the icon a space_10 top margin; any
        // other value shows the spacer and uses a space_19 top margin. Both cases use a space_13
        // left margin.
        if (position >= 3) {
            v.findViewById(R.id.view_top_space).setBackgroundColor(Color.TRANSPARENT);
            View icon = v.findViewById(R.id.imageView29);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            if (value == 0) {
                // The cast gives null when the icon has no layout params, and the margins are then
                // left alone.
                if (lp != null) {
                    lp.setMargins((int) getResources().getDimension(R.dimen.space_13), (int) getResources().getDimension(R.dimen.space_10), 0, 0);
                    icon.setLayoutParams(lp);
                }
                v.findViewById(R.id.view_top_space).setVisibility(View.GONE);
            } else {
                if (lp != null) {
                    lp.setMargins((int) getResources().getDimension(R.dimen.space_13), (int) getResources().getDimension(R.dimen.space_19), 0, 0);
                    icon.setLayoutParams(lp);
                }
                v.findViewById(R.id.view_top_space).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected List<MatchRankUser> getItems(Object result) {
        // When the result has no data, a fresh ModuleListData supplies the list, and the page
        // readers below report 1 for both the current page and the page count.
        return ((ModuleListResult) result).getData() == null
                ? new ModuleListResult.ModuleListData().getModuleList()
                : ((ModuleListResult) result).getData().getModuleList();
    }

    @Override
    protected int getCurrentPage(Object result) {
        return ((ModuleListResult) result).getData() == null
                ? 1
                : ((ModuleListResult) result).getData().getCurrentPageNo();
    }

    @Override
    protected int getTotalPages(Object result) {
        return ((ModuleListResult) result).getData() == null
                ? 1
                : ((ModuleListResult) result).getData().getPages();
    }

    /**
     * Scans the loaded items linearly for the first one whose pid equals groupid. Returns its
     * index, or -1 when no row matches.
     */
    private int indexOf(int groupid) {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getPid() == groupid) {
                return i;
            }
        }
        return -1;
    }

    class FavoriteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a groupid extra reads as 0. Ids not in the list are ignored, and
            // ACTION_FAVORITED passes the lookup but changes nothing. Only the cancel action
            // removes a row.
            int groupid = intent.getIntExtra("groupid", 0);
            int index = indexOf(groupid);
            if (index == -1) {
                return;
            }
            if (intent.getAction().equals("ACTION_FAVORITED_CANCEL")) {
                items.remove(index);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
