package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

/** Stand-in for the Hyphenate IM SDK's chat manager: listeners are taken and never called. */
public class EMChatManager {

	public void addMessageListener(EMMessageListener listener) {
	}
}
