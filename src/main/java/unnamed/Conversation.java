package unnamed;

/**
 * A conversation of the message center: its id (a system message type is its own conversation,
 * id -type) and whether it holds unread messages.
 */
public class Conversation {

	private final int id;
	private boolean isNew;

	public Conversation(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
