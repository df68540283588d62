package unnamed;

import com.quanorio.tougu.layout.self.data.MessageGroupItemInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's message state: whether a chat screen is open and whether unread messages
 * wait; a new login starts it afresh.
 */
public class MessageManager {

	private static MessageManager instance;

	private boolean chating;
	private boolean hasNew;
	private final Map<Integer, Conversation> conversations = new HashMap<Integer, Conversation>();
	private ChatUser curreMessageUser;
	private MessageGroupItemInfo currentMessageGroup;

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * A new user signed in: the previous user's message state no longer holds.
	 */
	public void updateMessageInfo() {
		chating = false;
		hasNew = false;
		curreMessageUser = null;
		currentMessageGroup = null;
		conversations.clear();
	}

	public boolean checkHasNew() {
		return hasNew;
	}

	public boolean isChating() {
		return chating;
	}

	/**
	 * The message types of the server that a message list of the app's type mtype asks for: each
	 * type is its own.
	 */
	public List<Integer> getSystemTypeByType(int mtype) {
		return Collections.singletonList(mtype);
	}

	public synchronized Conversation getConversationById(int id) {
		Conversation conversation = conversations.get(id);
		if (conversation == null) {
			conversation = new Conversation(id);
			conversations.put(id, conversation);
		}
		return conversation;
	}

	/**
	 * Marks a conversation read or unread; hasNew then tells whether any conversation is unread.
	 */
	public synchronized void setMsgIsNew(Conversation conversation, boolean isNew) {
		conversation.setNew(isNew);
		hasNew = false;
		for (Conversation c : conversations.values()) {
			hasNew |= c.isNew();
		}
	}

	/**
	 * The person whose conversation is open.
	 */
	public ChatUser getCurreMessageUser() {
		return curreMessageUser;
	}

	public void setCurreMessageUser(ChatUser user) {
		this.curreMessageUser = user;
	}

	/**
	 * The group whose conversation is open, or was just made.
	 */
	public MessageGroupItemInfo getCurrentMessageGroup() {
		return currentMessageGroup;
	}

	public void setCurrentMessageGroup(MessageGroupItemInfo group) {
		this.currentMessageGroup = group;
	}
}
