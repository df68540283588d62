package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.List;

/**
 * A page of the user's messages of one type, newest first; dataid is the paging cursor.
 */
public class MessageListResponse extends TouguBaseResult {

	private MessageListData data;

	public MessageListData getData() {
		return data;
	}

	/**
	 * A message: a reply or comment in a group (pid, pname, its author p..., sender, type 1 new
	 * comment, 2 reply) or a notice (title, summary, innerCode of the screen it leads to).
	 */
	public static class MessageItem {

		private int dataid;
		private int type;
		private long ctime;
		private String content;
		private int pid;
		private String pname;
		private String pUserId;
		private String pUserName;
		private String pUserHeadImageUrl;
		private String senderName;
		private String title;
		private String summary;
		private int innerCode;

		public int getDataid() {
			return dataid;
		}

		public int getType() {
			return type;
		}

		public long getCtime() {
			return ctime;
		}

		public String getContent() {
			return content;
		}

		public int getPid() {
			return pid;
		}

		public String getPname() {
			return pname;
		}

		public String getpUserId() {
			return pUserId;
		}

		public String getpUserName() {
			return pUserName;
		}

		public String getpUserHeadImageUrl() {
			return pUserHeadImageUrl;
		}

		public String getSenderName() {
			return senderName;
		}

		public String getTitle() {
			return title;
		}

		public String getSummary() {
			return summary;
		}

		public int getInnerCode() {
			return innerCode;
		}
	}

	public static class MessageListData {

		private List<MessageItem> list;

		public List<MessageItem> getList() {
			return list;
		}

		public static class MessageItem extends MessageListResponse.MessageItem {
		}
	}
}
