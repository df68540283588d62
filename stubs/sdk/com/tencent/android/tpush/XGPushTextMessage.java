package com.tencent.android.tpush;

/** Stand-in for the XG push SDK's pushed text message; the stand-ins never deliver one. */
public class XGPushTextMessage {

	private String title;
	private String content;
	private String customContent;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}
}
