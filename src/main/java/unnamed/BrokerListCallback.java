/*
 * Parses the broker list answer and gives the list to the picker, or toasts the server's or the
 * transport's message.
 */
package unnamed;

import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;
import com.quanorio.stock.trade.service.account.response.BrokerlistResponse;
import com.quanorio.stock.trade.utils.JSONUtils;

/**
 * The brokers the server offers go to the broker picker; an error answer is toasted.
 */
public class BrokerListCallback extends HttpResponseHandler {

	private final ZqtBrokerSelectActivity activity;

	public BrokerListCallback(ZqtBrokerSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		BrokerlistResponse response = JSONUtils.parseObject(content, BrokerlistResponse.class);
		// Every link down to the broker list must be present and the retcode must be 0.
		if (response != null && response.getRetcode() == 0 && response.getData() != null
				&& response.getData().getBrokerList() != null) {
			activity.setBrokers(response.getData().getBrokerList());
		} else if (response != null) {
			// Reached for a nonzero retcode or a missing list; an answer that fails to parse
			// toasts nothing.
			activity.makeToast(response.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		activity.makeToast(message);
	}
}
