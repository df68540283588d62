package com.quanorio.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a footer line that tells its loading state: loading, the empty text when the list
 * has nothing, or nothing once loaded.
 */
public class MyFootListView extends ListView {

	private TextView footer;
	private String emptyText = "";

	public MyFootListView(Context context) {
		super(context);
		init(context);
	}

	public MyFootListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setTextColor(0xFF999999);
		addFooterView(footer, null, false);
	}

	public void setEmptyText(String text) {
		emptyText = text;
	}

	/** 清除底部的状态文字 */
	public void resetFooter() {
		footer.setText("");
	}

	public void showLoading() {
		footer.setText("正在加载...");
	}

	/** 列表有数据：底部不显示文字 */
	public void onHasData() {
		footer.setText("");
	}

	/** 列表没有数据：底部显示空列表的文字 */
	public void onNoData() {
		footer.setText(emptyText);
	}
}
