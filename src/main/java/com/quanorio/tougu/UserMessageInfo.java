package com.quanorio.tougu;

/**
 * The user's messages by kind: a TypeItem is one kind, which the message beans keep per type.
 */
public class UserMessageInfo {

	public static class TypeItem {
	}
}
