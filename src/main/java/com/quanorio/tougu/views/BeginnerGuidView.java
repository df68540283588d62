package com.quanorio.tougu.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A beginner's hint: a short text that flashes, either put into a layout by the caller
 * (getContentView) or shown under the view it points at (setGuidView, show). Dismissing it hides
 * it and tells the OnDismiss listener, which usually records that the hint was seen.
 */
public class BeginnerGuidView {

	public interface OnDismiss {
		void onDismiss();
	}

	private final TextView contentView;
	private final int arrowPos;
	private final int direction;
	private View guidView;
	private int topOffset;
	private int rightOffset;
	private PopupWindow popup;
	private OnDismiss onDismiss;

	/** arrowPos: where the arrow points along the bubble (in sixths, 1 to 7); direction 1 below the view, 2 above. */
	public BeginnerGuidView(Context context, int arrowPos, int direction) {
		this.arrowPos = arrowPos;
		this.direction = direction;
		contentView = new TextView(context);
		contentView.setBackgroundColor(0xCC000000);
		contentView.setTextColor(Color.WHITE);
		contentView.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		contentView.setPadding(pad, pad, pad, pad);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public View getContentView() {
		return contentView;
	}

	public void setGuidView(View guidView) {
		this.guidView = guidView;
	}

	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
	}

	public void setRightOffset(int rightOffset) {
		this.rightOffset = rightOffset;
	}

	public void setText(String text) {
		contentView.setText(text);
	}

	public void setOnDismiss(OnDismiss onDismiss) {
		this.onDismiss = onDismiss;
	}

	/** Shows the hint under (direction 1) or above the guided view, once that view is in a window. */
	public void show() {
		if (guidView == null) {
			return;
		}
		guidView.post(new Runnable() {
			@Override
			public void run() {
				if (guidView.getWindowToken() == null || contentView.getParent() != null) {
					return;
				}
				popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				int x = guidView.getWidth() * arrowPos / 7 - rightOffset;
				contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int y = direction == 1 ? topOffset
						: -(guidView.getHeight() + contentView.getMeasuredHeight() + topOffset);
				popup.showAsDropDown(guidView, Math.max(0, x), y);
			}
		});
	}

	public void startFlash() {
		AlphaAnimation flash = new AlphaAnimation(1f, 0.4f);
		flash.setDuration(600);
		flash.setRepeatMode(Animation.REVERSE);
		flash.setRepeatCount(Animation.INFINITE);
		contentView.startAnimation(flash);
	}

	public void stopFlash() {
		contentView.clearAnimation();
	}

	public void dismiss() {
		dismiss(true);
	}

	/** Hides the hint; with notify, the OnDismiss listener hears of it. */
	public void dismiss(boolean notify) {
		stopFlash();
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
		contentView.setVisibility(View.GONE);
		if (notify && onDismiss != null) {
			onDismiss.onDismiss();
		}
	}
}
