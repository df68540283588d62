package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's message state: whether a chat screen is open and whether unread messages
 * wait; a new login starts it afresh.
 */
public class MessageManager {

	private static MessageManager instance;

	private boolean chating;
	private boolean hasNew;
	private ChatUser curreMessageUser;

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
	}

	public boolean checkHasNew() {
		return hasNew;
	}

	public boolean isChating() {
		return chating;
	}

	/**
	 * The user whose chat the message screens opened last.
	 */
	public ChatUser getCurreMessageUser() {
		return curreMessageUser;
	}

	public void setCurreMessageUser(ChatUser user) {
		this.curreMessageUser = user;
	}

	/**
	 * The message types of the server that a message list of the app's type mtype asks for: each
	 * type is its own.
	 */
	public List<Integer> getSystemTypeByType(int mtype) {
		return Collections.singletonList(mtype);
	}
}
