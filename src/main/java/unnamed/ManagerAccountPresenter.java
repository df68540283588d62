/*
 * Sends the account-management requests of the logged-in trade user and reports the outcome
 * through the fragment. Each request carries the user id and session id of the logged-in user plus
 * the current passport id. loadAccounts reads the account list with a GET and gives it to the
 * fragment. deleteAccount posts the account id as JSON and, on success, asks the fragment to
 * refresh the list, which leads back to loadAccounts through the fragment. Errors in either
 * request become toasts on the application object.
 */
package unnamed;

import android.app.ProgressDialog;
import android.widget.ListView;

import com.quanorio.stock.trade.fragments.ManagerAccountFragment;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.service.account.AccountService;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The account management's requests to the trade gateway; error answers are toasted.
 */
public class ManagerAccountPresenter implements AccountListPresenter {

	private final ManagerAccountFragment fragment;

	public ManagerAccountPresenter(ManagerAccountFragment fragment, ManagerAccountFragment view) {
		this.fragment = fragment;
	}

	/**
	 * A new map on each call, so deleteAccount can add accountId without affecting other requests.
	 */
	private static Map<String, String> params() {
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId());
		params.put("sessionId", user.getSessionId());
		params.put("passportId", AppInfo.jrjUserSSoid);
		return params;
	}

	@Override
	public void loadAccounts(ListView listView, final boolean showLoading) {
		// For the GET, the parameters go into the query string of the list URL.
		final HttpGet get = new HttpGet(HttpConfig.getFormatGetUrl(AccountService.ACCOUNT_MANAGER_LIST, params()));
		get.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		get.setHttpResponseListener(new HttpResponseHandler() {
			// The dialog is shown only when showLoading is true and the fragment still has an
			// activity; onFinish dismisses it only if it was shown.
			ProgressDialog loading;

			@Override
			public void onStart() {
				if (showLoading && fragment.getActivity() != null) {
					loading = ProgressDialog.show(fragment.getActivity(), null, "加载中...");
				}
			}

			@Override
			public void onSuccess(String body) {
				AccountListResponse response = JSONUtils.parseObject(body, AccountListResponse.class);
				// Success needs retcode 0 and a data object; a missing list is handed on as an
				// empty one.
				if (response != null && response.getRetcode() == 0 && response.getData() != null) {
					// If the fragment has lost its activity, the list is dropped.
					if (fragment.getActivity() != null) {
						fragment.setAccounts(response.getData().getList() == null
								? new ArrayList<AccountListResponse.AccountInfo>() : response.getData().getList());
					}
				} else {
					// A body that does not parse gives a fixed failure text; otherwise the
					// server's own message is shown.
					JRJAppApplication.getInstance().makeToast(response == null ? "获取数据失败，请稍后重试" : response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				JRJAppApplication.getInstance().makeToast(message);
			}

			@Override
			public void onFinish() {
				if (loading != null) {
					loading.dismiss();
				}
			}
		});
		fragment.submitHttpRequest(get);
	}

	@Override
	public void deleteAccount(AccountListResponse.AccountInfo account) {
		Map<String, String> params = params();
		params.put("accountId", account.getAccountId());
		HttpPost post = new HttpPost(HttpConfig.getFormatPostUrl(AccountService.DEL_ACCOUNT_RECORD));
		post.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		// The body is the JSON of the session parameters plus accountId.
		post.setPostData(JSONUtils.toJsonString(params));
		post.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				BaseResponse response = JSONUtils.parseObject(body, BaseResponse.class);
				if (response != null && response.getRetcode() == 0) {
					// The list is reloaded through the fragment only after the server confirms the
					// delete.
					fragment.refreshAccounts();
				} else {
					JRJAppApplication.getInstance().makeToast(response == null ? "删除失败" : response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				JRJAppApplication.getInstance().makeToast(message);
			}
		});
		fragment.submitHttpRequest(post);
	}
}
