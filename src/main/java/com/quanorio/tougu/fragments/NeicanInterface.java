package com.quanorio.tougu.fragments;

import android.content.Context;

import com.quanorio.tougu.activity.XiangNeicanAcitvity;

/**
 * Opens a neican report by its id. The detail screen checks the purchase: a report not bought
 * leads on to its pay screen.
 */
public class NeicanInterface {

	private final String neicanId;
	private final Context context;
	private boolean isMyNeican;

	public NeicanInterface(String neicanId, Context context) {
		this.neicanId = neicanId;
		this.context = context;
	}

	/**
	 * Marks a report from the user's own list, which the user has bought.
	 */
	public void setisMyNeican(boolean isMyNeican) {
		this.isMyNeican = isMyNeican;
	}

	public void gotoNeiCan() {
		XiangNeicanAcitvity.goToXiangNeicanActivity(context, neicanId);
	}
}
