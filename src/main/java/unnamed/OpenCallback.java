/*
 * Handles the server's answer to reopening an account from the broker account screen. A good
 * answer picks one of three paths on the fragment: install or open the broker's app, show a
 * browser hint, or open the in-app web trade page. Bad answers and network failures both end in a
 * toast.
 */
package unnamed;

import com.quanorio.stock.trade.fragments.MybrokerFragment;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;
import com.quanorio.trade.base.JRJAppApplication;

/**
 * Where the server sends the account opening started again from the broker account screen:
 * the broker's app (installed or to download), the phone's browser or the in-app web page.
 */
public class OpenCallback extends HttpResponseHandler {

	protected final MybrokerFragment fragment;
	private final String brokerId;
	private final String brokerName;
	private final int accountType;

	public OpenCallback(MybrokerFragment fragment, String brokerId, String brokerName, int accountType) {
		this.fragment = fragment;
		this.brokerId = brokerId;
		this.brokerName = brokerName;
		this.accountType = accountType;
	}

	@Override
	public void onSuccess(String content) {
		BrokerOpenResponse response = JSONUtils.parseObject(content, BrokerOpenResponse.class);
		// A missing response, a nonzero retcode or absent data all go through onFailure with
		// status 0. A response that failed to parse gets a fixed message instead of the server's
		// text.
		if (response == null || response.getRetcode() != 0 || response.getData() == null) {
			onFailure(0, response == null ? "获取数据失败，请稍后重试" : response.getMsg());
			return;
		}
		// The fragment is detached from its activity, so no dialog or page is opened.
		if (fragment.getActivity() == null) {
			return;
		}
		BrokerOpenResponse.Data data = response.getData();
		// The order matters: a non-blank package name wins even when the browser flag is set, and
		// the in-app page is the fallback.
		if (!StringUtils.isBlank(data.getAndroidPgName())) {
			fragment.showInstallDialog(brokerId, brokerName, data.getAndroidPgName(), data.getAppVersion(),
					data.getUpdateHint(), accountType, data.getIntentData(), data.getExtra());
		} else if (data.isBrowser()) {
			fragment.showBrowserHintDialog(data.getUrl());
		} else {
			fragment.openWebTrade(data.getUrl(), data.getSeq());
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		// The toast goes through the application, so it still shows after the fragment has left
		// its screen.
		JRJAppApplication.getInstance().makeToast(message);
	}
}
