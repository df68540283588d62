package unnamed;

import com.quanorio.stock.trade.BaseActivity;
import com.quanorio.stock.trade.net.reponse.HttpResponseHandler;
import com.quanorio.stock.trade.service.BaseResponse;
import com.quanorio.stock.trade.utils.JSONUtils;

/**
 * A submission's answer on its screen: done, the server's message is toasted and the screen
 * closes with RESULT_OK; an error answer is toasted and the screen stays.
 */
public class HttpCallback extends HttpResponseHandler {

	private final BaseActivity activity;

	public HttpCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		BaseResponse response = JSONUtils.parseObject(content, BaseResponse.class);
		if (response == null) {
			activity.makeToast("获取数据失败，请稍后重试");
		} else if (response.getRetcode() == 0) {
			activity.makeToast(response.getMsg());
			activity.setResult(BaseActivity.RESULT_OK);
			activity.finish();
		} else {
			activity.makeToast(response.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, String message) {
		activity.makeToast(message);
	}
}
