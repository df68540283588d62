/*
 * An OrmLite row of the message_group table keyed by conversationId; getId and getConversationId
 * return the same key. The name, type and member count are plain columns read back through the
 * getters.
 */
package com.quanorio.tougu.layout.self.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import unnamed.GroupUser;

/**
 * A chat group of the user (userId): its conversation, name, type and members. Kept in the local
 * message store.
 */
@DatabaseTable(tableName = "message_group")
public class MessageGroupItemInfo {

	/**
	 * id = true makes conversationId the primary key, which OrmLite uses to match rows in
	 * queryForId, update and createOrUpdate.
	 */
	@DatabaseField(id = true)
	private long conversationId;
	@DatabaseField
	private String userId;
	@DatabaseField
	private String name;
	@DatabaseField
	private int type;
	@DatabaseField
	private int totalUserNumbers;
	@DatabaseField
	private String originName;
	/**
	 * Not a column, so the members are not stored with the row and are not read back by a query.
	 */
	private List<GroupUser> userList;

	/** The group's id: its conversation's. */
	public long getId() {
		return conversationId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public void setTotalUserNumbers(int totalUserNumbers) {
		this.totalUserNumbers = totalUserNumbers;
	}

	public long getConversationId() {
		return conversationId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getTotalUserNumbers() {
		return totalUserNumbers;
	}

	public List<GroupUser> getUserList() {
		return userList;
	}
}
