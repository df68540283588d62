/*
 * Shows a popup with one copy label below the pressed post. Tapping it puts the post's content
 * text on the clipboard, shows a toast and closes the popup.
 */
package com.quanorio.tougu.views.live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.net.result.live.LiveItemData;

import unnamed.OnlineLiveAdapter;

/**
 * The menu of a long-pressed post: copy its text.
 */
public class LiveItemControl {

	private final LiveItemData data;
	private final Context context;

	public LiveItemControl(LiveItemData data, String roomUserId, Context context, OnlineLiveAdapter adapter, boolean isTop) {
		this.data = data;
		this.context = context;
	}

	public void show(View anchor, View listView) {
		TextView copy = new TextView(context);
		copy.setText("复制");
		copy.setTextColor(Color.WHITE);
		copy.setBackgroundColor(0xCC333333);
		copy.setPadding(24, 12, 24, 12);
		// The last argument makes the popup focusable, so it takes the touches and back key while
		// it is open.
		final PopupWindow popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that a touch outside the popup dismisses it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// A post whose content was never built copies an empty string.
				clipboard.setPrimaryClip(ClipData.newPlainText("live", data.contentBuilder == null ? "" : data.contentBuilder.toString()));
				Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
				popup.dismiss();
			}
		});
		// The popup opens just below the anchor, aligned with its left edge.
		popup.showAsDropDown(anchor);
	}
}
