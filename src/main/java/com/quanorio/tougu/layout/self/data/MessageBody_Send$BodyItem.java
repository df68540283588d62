package com.quanorio.tougu.layout.self.data;

/**
 * Fields start at null or 0 and are filled only by setters. messageBodySend is the owning
 * MessageBody_Send and cannot be reassigned.
 */
public class MessageBody_Send$BodyItem {

	int contentType;
	String paramDesc;
	String senderId;
	String senderName;
	String uuid;
	String content;

	final MessageBody_Send messageBodySend;

	public MessageBody_Send$BodyItem( MessageBody_Send messageBodySend ){

		this.messageBodySend = messageBodySend;
	}

	public String getContent(){

		return this.content;
	}

	public int getContentType(){

		return this.contentType;
	}

	public String getParamDesc(){

		return this.paramDesc;
	}

	public String getSenderId(){

		return this.senderId;
	}

	public String getSenderName(){

		return this.senderName;
	}

	public String getUuid(){

		return this.uuid;
	}

	public void setContent( String content ){

		this.content = content;
	}

	public void setContentType( int contentType ){

		this.contentType = contentType;
	}

	public void setParamDesc( String paramDesc ){

		this.paramDesc = paramDesc;
	}

	public void setSenderId( String senderId ){

		this.senderId = senderId;
	}

	public void setSenderName( String senderName ){

		this.senderName = senderName;
	}

	public void setUuid( String uuid ){

		this.uuid = uuid;
	}



}
