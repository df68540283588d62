package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.model.EaseNotifier;

/** Stand-in for the EaseUI kit's controller: its notifier, and no EaseUI activity in front. */
public class EaseUI {

	private static final EaseUI INSTANCE = new EaseUI();

	private final EaseNotifier notifier = new EaseNotifier();

	public static EaseUI getInstance() {
		return INSTANCE;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	public boolean hasForegroundActivies() {
		return false;
	}
}
