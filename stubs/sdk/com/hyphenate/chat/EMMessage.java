package com.hyphenate.chat;

/** Stand-in for the Hyphenate IM SDK's message; the stand-ins never deliver one. */
public class EMMessage {

	public enum Type {
		TXT
	}

	private Type type;
	private String from;
	private EMMessageBody body;

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public EMMessageBody getBody() {
		return body;
	}
}
