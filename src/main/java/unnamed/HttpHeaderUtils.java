package unnamed;

import com.quanorio.stock.trade.commen.DeviceStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers every request and web page carries: the device's description and, once logged in,
 * the user's passport id and access token.
 */
public class HttpHeaderUtils {

	/**
	 * isNormal false marks a JSON body (Content-Type application/json).
	 */
	public static Map<String, String> getHeaders(boolean isNormal) {
		Map<String, String> headers = new HashMap<String, String>();
		if (!isNormal) {
			headers.put("Content-Type", "application/json");
		}
		headers.put("Charset", "UTF-8");
		DeviceStatus deviceStatus = DeviceStatus.getInstance(null);
		if (deviceStatus != null) {
			headers.put("devid", deviceStatus.getDevid());
			headers.put("paltid", deviceStatus.getPaltid());
			headers.put("appver", deviceStatus.getAppver());
			headers.put("model", deviceStatus.getModel());
			headers.put("localizedModel", deviceStatus.getLocalizedModel());
			headers.put("systemName", deviceStatus.getSystemName());
			headers.put("systemVersion", deviceStatus.getSystemVersion());
			headers.put("productid", deviceStatus.getProductid());
			headers.put("channelid", deviceStatus.getChannelid());
		}
		UserManager user = UserManager.getInstance();
		if (user.isLogin()) {
			headers.put("passportId", user.getUserId());
			headers.put("accessToken", user.getAccessToken());
		}
		return headers;
	}
}
