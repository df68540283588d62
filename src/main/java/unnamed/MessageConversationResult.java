/*
 * Models a message-list response with two lists. Conversations each carry group fields, members
 * and a last MessageBody; system messages carry a MessageContent. MessageContent keeps a raw JSON
 * string and parses it again on every getter call, so summary, sender names and time are read from
 * that string on demand. SystemMessageData forwards to those getters, falling back to an empty
 * string, or to its own ctime, when the content is absent or yields nothing.
 */
package unnamed;

import com.quanorio.tougu.layout.self.data.MessageBody;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageConversationResult extends TouguBaseResult {
	/**
	 * Both lists start empty, so getData and getSystemData return a list rather than null unless a
	 * setter or the deserializer replaces them with null.
	 */
	private List<ConversationData> data = new ArrayList<>();
	private List<SystemMessageData> systemData = new ArrayList<>();

	public List<ConversationData> getData() {
		return data;
	}

	public void setData(List<ConversationData> data) {
		this.data = data;
	}

	public List<SystemMessageData> getSystemData() {
		return systemData;
	}

	public void setSystemData(List<SystemMessageData> systemData) {
		this.systemData = systemData;
	}

	@Override
	public String toString() {
		return "MessageConversationData{" +
				"data=" + data +
				", systemData=" + systemData +
				'}';
	}

	/**
	 * One conversation row with getters and setters only. toString lists every field for logging.
	 */
	public static class ConversationData {

		private int gtype;
		private long gid;
		private String name;

		private long id;
		private List<UserListResult.UserDetailInfo> userList;
		private MessageBody imMessage;


		public int getGtype() {
			return gtype;
		}

		public void setGtype(int gtype) {
			this.gtype = gtype;
		}

		public long getGid() {
			return gid;
		}

		public void setGid(long gid) {
			this.gid = gid;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<UserListResult.UserDetailInfo> getUserList() {
			return userList;
		}

		public void setUserList(List<UserListResult.UserDetailInfo> userList) {
			this.userList = userList;
		}

		public MessageBody getImMessage() {
			return imMessage;
		}

		public void setImMessage(MessageBody imMessage) {
			this.imMessage = imMessage;
		}

		@Override
		public String toString() {
			return "Data{" +
					"id=" + id +
					", gid=" + gid +
					", gtype=" + gtype +
					", name='" + name + '\'' +
					", userList=" + userList +
					", imMessage=" + imMessage +
					'}';
		}
	}

	/**
	 * Wraps the raw JSON string strudata. Nothing is cached: each getter builds a fresh JSONObject
	 * from it.
	 */
	public static class MessageContent {
		private String strudata;


		public String getStrudata() {
			return strudata;
		}

		public void setStrudata(String strudata) {
			this.strudata = strudata;
		}

		/**
		 * Reads the top-level summary key, and optString gives an empty string when the key is
		 * missing. A null or unparseable strudata leaves summary null, which the final check turns
		 * into an empty string. So {"summary":"hi"} gives hi, while plain text gives an empty
		 * string.
		 */
		public String getSummary() {

			String summary = null;
			if (null != strudata) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(strudata);

					jsonObject.optString("summary");
					summary = jsonObject.optString("summary");

				} catch (JSONException e) {

				}
			}
			if (null == summary) {
				summary = "";
			}

			return summary;
		}


		/**
		 * Reads userName from the nested senderinfo object. If strudata is null, is not JSON, or
		 * has no senderinfo object, the result is an empty string.
		 */
		public String getuserName() {

			String userName = null;
			if (null != strudata) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(strudata);
					JSONObject jobj2=jsonObject.optJSONObject("senderinfo");
					if (jobj2 != null) {
						jobj2.optString("userName");
						userName = jobj2.optString("userName");
					}

				} catch (JSONException e) {

				}
			}
			if (null == userName) {
				userName = "";
			}

			return userName;
		}


		/**
		 * Same lookup as getuserName, but for passportName inside senderinfo.
		 */
		public String getpassportName() {

			String passportName = null;
			if (null != strudata) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(strudata);
					JSONObject jobj2=jsonObject.optJSONObject("senderinfo");
					if (jobj2 != null) {
						jobj2.optString("passportName");
						passportName = jobj2.optString("passportName");
					}

				} catch (JSONException e) {

				}
			}
			if (null == passportName) {
				passportName = "";
			}

			return passportName;
		}


				/**
				 * Returns the top-level ctime as a long. A missing or non-numeric key, an
				 * unparseable string or a null strudata all give 0, which callers can test
				 * against.
				 */
				public long getData() {


					long ctime = 0;
					if (null != strudata) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(strudata);

							ctime = jsonObject.optLong("ctime");

						} catch (JSONException e) {

						}
					}

					return ctime;
			}

		@Override
		public String toString() {
			return "MessageContent{" +
					"strudata='" + strudata + '\'' +
					'}';
		}
	}

	public static class SystemMessageData {

		private long id;
		private long ctime;
		private int mtype;
		private long refcontentid;
		private String title;
		private String content;
		private String passportName;
		private String userName;
		private MessageContent messageContent;

		/**
		 * Forwards to the content's summary. With no MessageContent the result is an empty string,
		 * never null.
		 */
		public String getSummary() {
			return null != messageContent ? messageContent.getSummary() : "";
		}



		/**
		 * Derives the name from messageContent's senderinfo, not from the passportName field that
		 * the setter writes. getUserName works the same way.
		 */
		public String getPassportName() {
			return null != messageContent ? messageContent.getpassportName() : "";
		}

		public void setPassportName(String passportName) {
			this.passportName = passportName;
		}

		public String getUserName() {
			return null != messageContent ? messageContent.getuserName() : "";
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getStrudata() {
            return null!= messageContent?messageContent.getStrudata():"";
        }

		public MessageContent getMessageContent() {
			return messageContent;
		}

		public void setMessageContent(MessageContent messageContent) {
			this.messageContent = messageContent;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Prefers the time inside messageContent. A positive value there overwrites the stored
		 * ctime field and is returned, while 0 keeps whatever setCtime or the parse stored. For
		 * example, a content ctime of 1500 returns 1500 and leaves the field at 1500 afterwards.
		 */
		public long getCtime() {
			if(null != messageContent){
				long c= messageContent.getData();
				  if(c>0){
					  ctime=c;
				  }
			}
			return ctime;
		}

		public void setCtime(long ctime) {
			this.ctime = ctime;
		}

		public int getMtype() {
			return mtype;
		}

		public void setMtype(int mtype) {
			this.mtype = mtype;
		}

		public long getRefcontentid() {
			return refcontentid;
		}

		public void setRefcontentid(long refcontentid) {
			this.refcontentid = refcontentid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@Override
		public String toString() {
			return "SystemData{" +
					"id=" + id +
					", ctime=" + ctime +
					", mtype=" + mtype +
					", refcontentid=" + refcontentid +
					", title='" + title + '\'' +
					", content='" + content + '\'' +
					", passportName='" + passportName + '\'' +
					", userName='" + userName + '\'' +
					", messageContent=" + messageContent +
					'}';
		}
	}
}
