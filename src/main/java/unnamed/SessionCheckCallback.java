package unnamed;

import com.quanorio.stock.trade.TradeActivity;
import com.quanorio.stock.trade.TradeActivity$3$2;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.utils.JSONUtils;

/**
 * The answer to the trade session check: a live session goes on with the trade request, a dead
 * one logs in again with the SSO passport.
 */
public class SessionCheckCallback extends HttpResponseHandler {

	public final TradeActivity activity;

	public SessionCheckCallback(TradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String content) {
		BaseResponse response = JSONUtils.parseObject(content, BaseResponse.class);
		if (response != null && response.getRetcode() == 0) {
			LoginHandler.enterTrade(activity);
		} else {
			TradeActivity.getHandler(activity).post(new TradeActivity$3$2(this));
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		activity.makeToast(message);
		TradeActivity.handleResultCode(activity, statusCode);
	}

	@Override
	public void onFinish() {
	}
}
