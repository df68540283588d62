package unnamed;

import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;
import com.quanorio.stock.trade.utils.JSONUtils;
import com.quanorio.stock.trade.utils.StringUtils;

/**
 * Where the server sends the account opening (or transfer) at the broker: the broker's app
 * (installed or to download), the phone's browser or the in-app web page. Coming back to the
 * picker then shows the broker account's state.
 */
public class OpenAccountCallback extends HttpResponseHandler {

	private final ZqtBrokerSelectActivity activity;
	private final String brokerId;
	private final String brokerName;
	private final int accountType;

	public OpenAccountCallback(ZqtBrokerSelectActivity activity, String brokerId, String brokerName, int accountType) {
		this.activity = activity;
		this.brokerId = brokerId;
		this.brokerName = brokerName;
		this.accountType = accountType;
	}

	@Override
	public void onSuccess(String content) {
		BrokerOpenResponse response = JSONUtils.parseObject(content, BrokerOpenResponse.class);
		if (response == null || response.getRetcode() != 0 || response.getData() == null) {
			activity.makeToast(response == null ? "获取数据失败，请稍后重试" : response.getMsg());
			return;
		}
		BrokerOpenResponse.Data data = response.getData();
		activity.setMybrokerId(brokerId);
		if (!StringUtils.isBlank(data.getAndroidPgName())) {
			activity.promptUpdate(brokerId, brokerName, data.getAndroidPgName(), data.getAppVersion(),
					data.getUpdateHint(), accountType, data.getIntentData(), data.getExtra());
		} else if (data.isBrowser()) {
			activity.showBrowserHint(data.getUrl());
		} else {
			activity.openWebTrade(data.getUrl(), data.getSeq());
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		activity.makeToast(message);
	}
}
