package unnamed;

import com.j256.ormlite.field.DatabaseField;

/**
 * A person one can write to: a fan, a signed user or a chat partner. Rows of the local message
 * store (MessageDatabase) are subclasses of it.
 */
public class ChatUser {

	@DatabaseField(id = true)
	private String userId;
	@DatabaseField
	private String userName;
	@DatabaseField
	private String headImage;
	@DatabaseField
	private int signV;
	@DatabaseField
	private int isAdviser;
	@DatabaseField
	private String pageId;
	private boolean selected;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public int getSignV() {
		return signV;
	}

	public int getIsAdviser() {
		return isAdviser;
	}

	public String getPageId() {
		return pageId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
