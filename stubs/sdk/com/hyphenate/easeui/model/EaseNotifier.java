package com.hyphenate.easeui.model;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI kit's notifier of new IM messages. No message arrives here, so it keeps
 * the provider and shows nothing.
 */
public class EaseNotifier {

	public interface EaseNotificationInfoProvider {

		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}

	private EaseNotificationInfoProvider provider;

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		this.provider = provider;
	}

	public void onNewMsg(EMMessage message) {
	}
}
