package com.quanorio.tougu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanorio.tougu.R;

/**
 * The more-actions sheet of an adviser's page: share to WeChat friends, WeChat moments or Weibo,
 * write a private message, ask a question, enter the live room. The style leaves out what the
 * adviser does not take: 0 shows both message and ask, 1 ask only, 2 message only, 3 neither.
 * Every button goes to the given listener.
 */
public class AdverseDialog extends Dialog {

	public AdverseDialog(Activity activity, View.OnClickListener listener, int style) {
		super(activity, R.style.BaseDialog);
		setContentView(R.layout.dialog_adverse);
		int[] ids = {R.id.tv_weixin, R.id.tv_weixin_friend, R.id.tv_weibo, R.id.tv_sixin, R.id.tv_question, R.id.tv_live, R.id.tv_cancel};
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
		findViewById(R.id.tv_sixin).setVisibility(style == 0 || style == 2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tv_question).setVisibility(style == 0 || style == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
