/*
 * Chat message persisted through ORMLite, with each annotated field stored as a column. idAuto is
 * the database-generated key, and sendStatus holds one of three byte states. setMsg and copy move
 * message content between instances but carry over different sets of fields.
 */
package com.quanorio.tougu.layout.self.data;

import com.j256.ormlite.field.DatabaseField;

public class MessageBody {

	@DatabaseField(generatedId = true)
	private long idAuto;

	/**
	 * New messages default to STATUS_SEND_SUCCESS (0). setSendStatus can switch this to
	 * STATUS_SEND_SENDING (1) or STATUS_SEND_FAILURE (2).
	 */
	@DatabaseField
	private byte sendStatus = STATUS_SEND_SUCCESS;
	
	public static final byte STATUS_SEND_SUCCESS = 0;
	
	public static final byte STATUS_SEND_SENDING = 1;
	
	public static final byte STATUS_SEND_FAILURE = 2;

	@DatabaseField
	private long conversationId;

	@DatabaseField
	long ctime;

	@DatabaseField
	int contentType;

	/**
	 * This id is separate from idAuto and is a plain column, not generated by the database. Both
	 * setMsg and copy carry it over, while idAuto is never copied.
	 */
	@DatabaseField
	private long id;

	@DatabaseField
	private long notificationID;

	@DatabaseField
	String content;

	@DatabaseField
	String senderId;

	@DatabaseField
	private String uuid;
	
	@DatabaseField
	private String sendData;

	public MessageBody(){
	}

	public String getContent() {
		return content;
	}

	public int getContentType() {
		return contentType;
	}

	public long getConversationId() {
		return conversationId;
	}

	public long getCtime() {
		return ctime;
	}

	public long getId() {
		return id;
	}

	public long getIdAuto() {
		return idAuto;
	}
	
	public long getNotificationID() {
		return notificationID;
	}

	public String getSendData() {
		return sendData;
	}
	
	public byte getSendStatus() {
		return sendStatus;
	}
	
	public String getSenderId() {
		return senderId;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Overwrites six content fields in place from msg. idAuto, sendStatus, notificationID, uuid
	 * and sendData on this instance stay unchanged. A null msg throws NullPointerException.
	 */
	public void setMsg(MessageBody msg) {
		id = msg.id;
		content = msg.content;
		contentType = msg.contentType;
		conversationId = msg.conversationId;
		ctime = msg.ctime;
		senderId = msg.senderId;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setConversationId(long conversationId) {
		this.conversationId = conversationId;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIdAuto(long idAuto) {
		this.idAuto = idAuto;
	}
	
	public void setNotificationID(long notificationID) {
		this.notificationID = notificationID;
	}
	
	public void setSendData(String sendData) {
		this.sendData = sendData;
	}

	public void setSendStatus(byte sendStatus) {
		this.sendStatus = sendStatus;
	}
	
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	/**
	 * Returns a new instance holding the six fields setMsg copies plus notificationID. In the
	 * copy, idAuto starts at 0, sendStatus at STATUS_SEND_SUCCESS, and uuid and sendData at null.
	 */
	public MessageBody copy(){
		
		MessageBody body = new MessageBody();
		
		body.setId( this.id );
		body.setContent( this.content );
		body.setContentType( this.contentType );
		body.setConversationId( this.conversationId );
		body.setCtime( this.ctime );
		body.setNotificationID( this.notificationID );
		body.setSenderId( this.senderId );
		
		return body;
	}
}
