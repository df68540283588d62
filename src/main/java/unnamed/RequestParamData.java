package unnamed;

import java.util.Map;

/**
 * The query parameters of a page's URL, kept to continue after a login.
 */
public class RequestParamData {

	private Map<String, String> paramData;

	public Map<String, String> getParamData() {
		return paramData;
	}

	public void setParamData(Map<String, String> paramData) {
		this.paramData = paramData;
	}
}
