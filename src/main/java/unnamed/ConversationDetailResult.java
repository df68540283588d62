/*
 * Response model for a conversation's detail. Its data block holds the conversation (an id and a
 * member list), a record count and the list of MessageBody messages, each behind plain getters and
 * setters.
 */
package unnamed;

import com.quanorio.tougu.layout.self.data.MessageBody;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

public class ConversationDetailResult extends TouguBaseResult {
	
	ConversationDetailData data;

	public ConversationDetailData getData() {
		return data;
	}

	public void setData(ConversationDetailData data) {
		this.data = data;
	}
	
	/**
	 * Non-static inner class, so code that creates one directly needs an enclosing instance, as in
	 * result.new ConversationDetailData(). ConversationInfo works the same way.
	 */
	public class ConversationDetailData{
		
		ConversationInfo conversation;
		int recordnum;
		List<MessageBody> messageList;
		
		public ConversationInfo getConversation() {
			return conversation;
		}
		public void setConversation(ConversationInfo conversation) {
			this.conversation = conversation;
		}
		public int getRecordnum() {
			return recordnum;
		}
		public void setRecordnum(int recordnum) {
			this.recordnum = recordnum;
		}
		public List<MessageBody> getMessageList() {
			return messageList;
		}
		public void setMessageList(List<MessageBody> messageList) {
			this.messageList = messageList;
		}
		
	}
	
	
	public class ConversationInfo{
		int id;
		
		List<GroupUser> userList;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
		public List<GroupUser> getUserList() {
			return userList;
		}
		public void setUserList(List<GroupUser> userList) {
			this.userList = userList;
		}		
	}
	

}
