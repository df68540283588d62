/*
 * Response model carrying a single MessageGroupItemInfo in its data field, which is null until
 * set.
 */
package unnamed;

import com.quanorio.tougu.layout.self.data.MessageGroupItemInfo;
import com.quanorio.tougu.net.result.TouguBaseResult;

public class MessageGroupResult extends TouguBaseResult {
	private MessageGroupItemInfo data;

	public MessageGroupItemInfo getData() {
		return data;
	}

	public void setData(MessageGroupItemInfo data) {
		this.data = data;
	}	
}
