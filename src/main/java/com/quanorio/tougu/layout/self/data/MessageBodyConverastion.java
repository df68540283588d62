package com.quanorio.tougu.layout.self.data;

/**
 * The last message of a conversation (ConversationItemBean), stored in its own row; its id is
 * given as text.
 */
public class MessageBodyConverastion extends MessageBody {

	public MessageBodyConverastion() {
	}

	public MessageBodyConverastion(MessageBody msg) {
		setMsg(msg);
	}

	public void setId(String id) {
		setId(Long.parseLong(id));
	}
}
