package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

/** Stand-in for the EaseUI kit's helpers: a message's digest for a notification (none here). */
public class EaseCommonUtils {

	public static String getMessageDigest(EMMessage message, Context context) {
		return "";
	}
}
