/*
 * Response model whose data block holds a list of MessageGroupItemInfo. Both data and the list
 * stay null until set.
 */
package unnamed;

import com.quanorio.tougu.layout.self.data.MessageGroupItemInfo;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

public class MessageGroupListResult extends TouguBaseResult {
	
	MessageGroupListData data;	
	
	public MessageGroupListData getData() {
		return data;
	}

	public void setData(MessageGroupListData data) {
		this.data = data;
	}



	/**
	 * Non-static inner class, so creating it directly needs an enclosing MessageGroupListResult
	 * instance.
	 */
	public class MessageGroupListData {
		private List<MessageGroupItemInfo> list;
		
		public List<MessageGroupItemInfo> getList() {
			return list;
		}

		public void setList(List<MessageGroupItemInfo> list) {
			this.list = list;
		}
		
	}
	
}
