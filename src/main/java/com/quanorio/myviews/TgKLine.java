/*
 * Holds what a K-line screen sets on this view: the chosen indicator index, whether the crosshair
 * is shown, landscape mode and an AppOper listener; nothing here draws or reads touches.
 */
package com.quanorio.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanorio.tougu.AppOper;

/**
 * 旧版横屏页的 K 线控件：所选的指标（setZBIndex 的序号）、十字线是否显示（crosshairShown）、是否横屏，十字线的
 * 动作报给 listener。旧版页面建好它，画 K 线的是 KLineView。
 */
public class TgKLine extends View {

	/** 十字线显示中 */
	public boolean crosshairShown;

	private AppOper listener;
	private boolean isLand;
	private int zbIndex;

	public TgKLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(AppOper listener) {
		this.listener = listener;
	}

	public void setViewLand(boolean land) {
		isLand = land;
	}

	/** 选择下方的指标 */
	public void setZBIndex(int index) {
		zbIndex = index;
		// A new indicator always hides the crosshair and asks for a redraw.
		crosshairShown = false;
		invalidate();
	}

	/** 页面关闭或换股：指标与十字线复位 */
	public void setIndexNull() {
		// Unlike setZBIndex this asks for no redraw, and it also drops the listener.
		zbIndex = 0;
		crosshairShown = false;
		listener = null;
	}
}
