/*
 * Loads the logged-in user's tradable accounts into the account switch, and when one is chosen,
 * makes it the default before moving on. loadAccounts builds a GET with the user id, session id
 * and passport id and hands it to the activity to send. On success it pushes the list into the
 * activity, errors become toasts, and onFinish stops the pull-refresh spinner. selectBroker reads
 * the chosen account from the activity's list at its selected index, so that index must be set
 * before the call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quanorio.stock.trade.SelectAccoutActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.presenter.TradePresenter;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.tougu.views.SwipeRefreshLayout;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The accounts of the account switch (/sapi/v2/account/query/tradable/accounts). Choosing one in
 * open mode makes it the default account and goes on to the screen the switch was opened for.
 */
public class SelectAccountHelper extends AccountHelper {

	private final SelectAccoutActivity selectActivity;

	public SelectAccountHelper(Context context, SelectAccoutActivity activity) {
		this.selectActivity = activity;
	}

	@Override
	public void loadAccounts(final SwipeRefreshLayout refreshLayout) {
		// The logged-in user is dereferenced directly, so this must only run while a user is
		// logged in.
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId());
		params.put("sessionId", user.getSessionId());
		params.put("passportId", AppInfo.jrjUserSSoid);
		HttpGet get = new HttpGet(HttpConfig.getFormatGetUrl("/sapi/v2/account/query/tradable/accounts", params));
		get.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String content) {
				AccountListResponse response = JSONUtils.parseObject(content, AccountListResponse.class);
				// Only retcode 0 with a data block counts as success. A parsed error reply shows
				// its message, and a body that parses to null shows nothing.
				if (response != null && response.getRetcode() == 0 && response.getData() != null) {
					SelectAccoutActivity.applyAccountList(selectActivity, response.getData().getList());
				} else if (response != null) {
					selectActivity.makeToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				// Transport failures show the handler's message as a toast.
				selectActivity.makeToast(message);
			}

			@Override
			public void onFinish() {
				refreshLayout.stopRefresh();
			}
		});
		selectActivity.submitHttpRequest(get);
	}

	@Override
	public void selectBroker(String brokerId, boolean open) {
		// The account id comes from the activity's current selection, while the broker id comes
		// from the caller.
		AccountListResponse.AccountInfo account = (AccountListResponse.AccountInfo) SelectAccoutActivity
				.getAccountList(selectActivity).get(SelectAccoutActivity.getSelectedIndex(selectActivity));
		// The anonymous TradePresenter leaves the switch only once the default has been set. It
		// then starts the target intent if the switch was opened for one.
		new TradePresenter(selectActivity) {
			@Override
			public void onAccountSet() {
				Intent target = SelectAccoutActivity.getTargetIntent(selectActivity);
				if (target != null) {
					selectActivity.startActivity(target);
				}
				// finish runs even without a target, which simply returns to the previous screen.
				selectActivity.finish();
			}
		}.requestAccountSetDefault(account.getAccountId(), brokerId);
	}
}
