/*
 * Loads one broker account's detail from the trade gateway and posts the actions the screen's
 * buttons trigger. bind stores the broker id and content view, then requestAccount fetches the
 * detail. A good answer stores the account, shows the content and gives the account to the
 * fragment. The action methods build their JSON body from the login user plus the stored account,
 * so an account must be loaded first. After a good post, post either sends the screen back or
 * fetches the account again.
 */
package unnamed;

import android.view.View;

import com.quanorio.stock.trade.fragments.BaseFragment;
import com.quanorio.stock.trade.fragments.MybrokerFragment;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpGet;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.service.account.AccountService;
import com.quanorio.stock.trade.service.account.response.AccountDetailResponse;
import com.quanorio.stock.trade.service.account.response.AccountListResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The broker account screen's requests to the trade gateway: the account's detail, and what
 * its buttons do to it. Error answers are toasted.
 */
public class BrokerPresenterImpl implements BrokerPresenter {

	private final BaseFragment host;
	private final MybrokerFragment view;
	/**
	 * Set only by a good detail answer; setDefault and accountParams read it, so it must not be
	 * null when they run.
	 */
	private AccountListResponse.AccountInfo account;
	private String brokerId;
	private View content;

	public BrokerPresenterImpl(BaseFragment host, MybrokerFragment view) {
		this.host = host;
		this.view = view;
	}

	@Override
	public void bind(String accountId, String brokerId, View content) {
		this.brokerId = brokerId;
		this.content = content;
		// Content is hidden only on the first load, before any account is shown; reloads keep the
		// old content visible until the answer comes.
		if (content != null && account == null) {
			content.setVisibility(View.INVISIBLE);
		}
		requestAccount(accountId);
	}

	@Override
	public void requestAccount(String accountId) {
		Map<String, String> params = params();
		if (!StringUtils.isBlank(accountId)) {
			params.put("accountId", accountId);
		}
		// brokerId comes from bind, so every later reload sends the same broker along with any
		// account id.
		if (!StringUtils.isBlank(brokerId)) {
			params.put("brokerId", brokerId);
		}
		// The parameters go into the GET's query string.
		HttpGet get = new HttpGet(HttpConfig.getFormatGetUrl(AccountService.ACCOUNT_DETAIL, params));
		get.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		get.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				AccountDetailResponse response = JSONUtils.parseObject(body, AccountDetailResponse.class);
				if (response != null && response.getRetcode() == 0 && response.getData() != null) {
					account = response.getData();
					if (content != null) {
						content.setVisibility(View.VISIBLE);
					}
					// The fragment may have been detached while the request ran; the account is
					// still stored, but the view is not touched then.
					if (view.getActivity() != null) {
						view.refreshAccount(account);
					}
				} else {
					toast(response == null ? null : response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				toast(message);
			}
		});
		host.submitHttpRequest(get);
	}

	@Override
	public AccountListResponse.AccountInfo getAccount() {
		return account;
	}

	@Override
	public void setDefault() {
		Map<String, String> params = accountParams();
		params.put("brokerId", account.getBrokerId());
		post(AccountService.ACCOUNT_SET_DEFAULT, params, true);
	}

	@Override
	public void answerFriend(boolean agree) {
		Map<String, String> params = accountParams();
		// The gateway takes agree as "1" or "0".
		params.put("agree", agree ? "1" : "0");
		post(AccountService.ACCOUNT_DEAL, params, false);
	}

	@Override
	public void unbindFriend() {
		post(AccountService.BROKER_UNBIND, accountParams(), false);
	}

	@Override
	public void deleteRecord() {
		post(AccountService.DEL_ACCOUNT_RECORD, accountParams(), true);
	}

	/**
	 * Each request carries the login user's id and session id plus the passport id held in
	 * AppInfo.
	 */
	private Map<String, String> params() {
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId());
		params.put("sessionId", user.getSessionId());
		params.put("passportId", AppInfo.jrjUserSSoid);
		return params;
	}

	private Map<String, String> accountParams() {
		Map<String, String> params = params();
		params.put("accountId", account.getAccountId());
		return params;
	}

	/** Posts; done, the screen closes (leave) or shows the account again. */
	private void post(String path, Map<String, String> params, final boolean leave) {
		HttpPost post = new HttpPost(HttpConfig.getFormatPostUrl(path));
		post.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		post.setPostData(JSONUtils.toJsonString(params));
		post.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				BaseResponse response = JSONUtils.parseObject(body, BaseResponse.class);
				if (response != null && response.getRetcode() == 0) {
					// A success message is shown only when the server sends one; the generic text
					// is used for failures alone.
					if (!StringUtils.isBlank(response.getMsg())) {
						toast(response.getMsg());
					}
					if (leave) {
						view.goBack();
					} else {
						// Uses the account id from before the post, so after answerFriend or
						// unbindFriend the same account is fetched again.
						requestAccount(account.getAccountId());
					}
				} else {
					toast(response == null ? null : response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				toast(message);
			}
		});
		host.submitHttpRequest(post);
	}

	/**
	 * A blank or missing message, including one from an answer that failed to parse, falls back to
	 * the generic retry text.
	 */
	private static void toast(String message) {
		JRJAppApplication.getInstance().makeToast(StringUtils.isBlank(message) ? "获取数据失败，请稍后重试" : message);
	}
}
