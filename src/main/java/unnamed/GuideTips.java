package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-time hint shown under a view. Once it has been made persistent (the user saw it), the hint
 * of that id is not shown again.
 */
public class GuideTips {

	private final Activity activity;
	private final TextView text;
	private final PopupWindow popup;
	private String tipId = "";

	public GuideTips(Activity activity, View anchor) {
		this.activity = activity;
		text = new TextView(activity);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(0xDD3D7CC9);
		text.setPadding(16, 8, 16, 8);
		popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPersistent(true);
				dismiss();
			}
		});
	}

	public void setText(String tip) {
		text.setText(tip);
	}

	public void setTipId(String tipId) {
		this.tipId = tipId;
	}

	public void setCancelable(boolean cancelable) {
		popup.setOutsideTouchable(cancelable);
	}

	public void setWidth(int width) {
		text.setMinWidth(width);
	}

	/**
	 * Shows the hint at the offset under the view, unless it was seen before or the screen is gone.
	 */
	public void show(View anchor, int offX, int offY) {
		if (seen() || popup.isShowing() || activity.isFinishing() || anchor.getWindowToken() == null) {
			return;
		}
		popup.showAsDropDown(anchor, offX, offY);
	}

	/**
	 * Remembers that the hint was seen.
	 */
	public void setPersistent(boolean persistent) {
		activity.getSharedPreferences("guide_tips", Context.MODE_PRIVATE).edit().putBoolean(tipId, persistent).commit();
	}

	public void setTipKey(String tipKey) {
		setTipId(tipKey);
	}

	public void setOutsideTouchable(boolean touchable) {
		setCancelable(touchable);
	}

	public void showAsDropDown(View anchor, int offX, int offY) {
		show(anchor, offX, offY);
	}

	public void setAutoDismiss(boolean autoDismiss) {
		setPersistent(autoDismiss);
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	private boolean seen() {
		return activity.getSharedPreferences("guide_tips", Context.MODE_PRIVATE).getBoolean(tipId, false);
	}
}
