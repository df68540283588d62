/*
 * Outgoing message request holding a list of recipient user ids, a conversation id, a send type
 * string and a nested BodyItem with the message content and sender details. The constructor
 * creates both the list and the BodyItem, so they are non-null until replaced through the setters.
 */
package com.quanorio.tougu.layout.self.data;

import java.util.ArrayList;
import java.util.List;

public class MessageBody_Send {

	List< String > userIds;
	long conversationId;
	String sendType;
	BodyItem messageBody;

	public MessageBody_Send(){

		this.userIds = new ArrayList<String>();

		this.messageBody = new BodyItem( this );
	}

	public long getConversationId(){

		return this.conversationId;
	}

	public BodyItem getMessageBody(){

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

	public void setMessageBody( BodyItem messageBody ){

		this.messageBody = messageBody;
	}

	public void setSendType( String sendType ){

		this.sendType = sendType;
	}

	public void setUserIds( List< String > userIds ){

		this.userIds = userIds;
	}


	/**
	 * Holds the message content and sender fields. contentType defaults to 0 and every string
	 * starts as null until set.
	 */
	public static class BodyItem {

		int contentType;
		String paramDesc;
		String senderId;
		String senderName;
		String uuid;
		String content;

		/**
		 * Set once from the constructor argument. MessageBody_Send passes itself here, so its own
		 * item refers back to it, but an item given to setMessageBody may refer to a different
		 * instance.
		 */
		final MessageBody_Send messageBodySend;

		public BodyItem( MessageBody_Send messageBodySend ){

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

}
