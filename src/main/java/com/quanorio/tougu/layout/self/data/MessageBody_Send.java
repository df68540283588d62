package com.quanorio.tougu.layout.self.data;

import java.util.ArrayList;
import java.util.List;

public class MessageBody_Send {

	List< String > userIds;
	long conversationId;
	String sendType;
	MessageBody_Send$BodyItem messageBody;

	/**
	 * userIds and messageBody stay non-null until their setters replace them. sendType starts null
	 * and conversationId starts at 0.
	 */
	public MessageBody_Send(){

		this.userIds = new ArrayList<String>();

		this.messageBody = new MessageBody_Send$BodyItem( this );
	}

	public long getConversationId(){

		return this.conversationId;
	}

	public MessageBody_Send$BodyItem getMessageBody(){

		return this.messageBody;
	}

	public String getSendType(){

		return this.sendType;
	}

	public List< String > getUserIds(){

		return this.userIds;
	}

	public void setConversationId( long conversationId ){

		this.conversationId = conversationId;
	}

	public void setMessageBody( MessageBody_Send$BodyItem messageBody ){

		this.messageBody = messageBody;
	}

	public void setSendType( String sendType ){

		this.sendType = sendType;
	}

	public void setUserIds( List< String > userIds ){

		this.userIds = userIds;
	}


}
