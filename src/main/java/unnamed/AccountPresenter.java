/*
 * Sends the trade user's profile requests and reacts to each reply. Every public request starts
 * from the logged-in user's id and session plus the passport id, adds its own fields, and posts
 * them as a JSON body through the host activity. A reply with retcode 0 calls onDone only for
 * requests posted with done set, which is every request but sendVerifyCode. By default onDone
 * opens the screen passed in the "intent" extra and finishes with RESULT_OK. Any other parsed
 * reply shows its message, and a network failure shows the failure message.
 */
package unnamed;

import android.content.Intent;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.model.LoginedUser;
import com.quanorio.stock.trade.net.HttpConfig;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.net.request.HttpPost;
import com.quanorio.stock.trade.net.request.HttpRequest;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.service.account.AccountService;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.trade.base.AppInfo;
import com.quanorio.trade.base.JRJAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The trade user's profile requests (verification code, real name and id, invite code, a
 * friend's account); each screen's presenter finishes its screen on success.
 */
public abstract class AccountPresenter {

	/**
	 * The screen that sends the requests, shows the toasts and is closed by onDone.
	 */
	protected final BaseActivity activity;

	public AccountPresenter(BaseActivity activity) {
		this.activity = activity;
	}

	public void sendVerifyCode(String mobileNo) {
		Map<String, String> params = params();
		params.put("mobileNo", mobileNo);
		// With done false, a sent code leaves the screen open so the code can be typed in.
		post(AccountService.GET_VCODE, params, false);
	}

	public void completeUserInfo(String realName, String idNumber, String mobileNo, String vcode, String inviteCode) {
		Map<String, String> params = params();
		params.put("realName", realName);
		params.put("idNumber", idNumber);
		params.put("mobileNo", mobileNo);
		params.put("vcode", vcode);
		params.put("inviteCode", inviteCode);
		post(AccountService.COMPLETE_USERINFO, params, true);
	}

	public void submitInviteCode(String inviteCode) {
		Map<String, String> params = params();
		params.put("inviteCode", inviteCode);
		post(AccountService.ACCOUNT_INVITECODE, params, true);
	}

	public void bindFriend(String realName, String idNumber, String brokerId) {
		Map<String, String> params = params();
		params.put("realName", realName);
		params.put("idNumber", idNumber);
		params.put("brokerId", brokerId);
		post(AccountService.BIND_FRIEND, params, true);
	}

	/**
	 * Assumes a user is logged in, because that user's id and session go into every request.
	 */
	private Map<String, String> params() {
		LoginedUser user = JRJAppApplication.getInstance().getLoginUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId());
		params.put("sessionId", user.getSessionId());
		params.put("passportId", AppInfo.jrjUserSSoid);
		return params;
	}

	private void post(String path, final Map<String, String> params, final boolean done) {
		HttpPost post = new HttpPost(HttpConfig.getFormatPostUrl(path));
		post.addRequestHeader(new HttpRequest.HttpHeader("Content-Type", "application/json"));
		// The whole map becomes one JSON object, so each key put above is a field of the body.
		post.setPostData(JSONUtils.toJsonString(params));
		post.setHttpResponseListener(new HttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				BaseResponse response = JSONUtils.parseObject(content, BaseResponse.class);
				// Only retcode 0 counts as success; a reply that does not parse gives neither a
				// toast nor a callback.
				if (response != null && response.getRetcode() == 0) {
					if (done) {
						onDone(params);
					}
				} else if (response != null) {
					activity.makeToast(response.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				activity.makeToast(message);
			}
		});
		activity.submitHttpRequest(post);
	}

	/**
	 * The request went through: the screen hands on to the screen it was opened for (its
	 * "intent" extra) and closes.
	 */
	protected void onDone(Map<String, String> params) {
		// The next screen is optional; without it the screen just closes with RESULT_OK for its
		// caller.
		Intent next = activity.getIntent().getParcelableExtra("intent");
		if (next != null) {
			activity.startActivity(next);
		}
		activity.setResult(BaseActivity.RESULT_OK);
		activity.finish();
	}
}
