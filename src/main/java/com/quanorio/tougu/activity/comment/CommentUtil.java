package com.quanorio.tougu.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quanorio.tougu.activity.WebViewActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.CustomDialog;

import unnamed.UserManager;

/**
 * Helpers CommentPresenter leans on. The app has no native comment-detail screen, so the detail
 * opens the item's own page in WebViewActivity (the item's page carries its comments).
 */
public class CommentUtil {

	public static void gotoCommentDetailActivity(Context context, int bizType, String appItemId,
			String appItemTitle, String appItemUrl) {
		if (context == null || TextUtils.isEmpty(appItemUrl)) {
			return;
		}
		WebViewActivity.gotoWebViewActivity(context, appItemTitle, appItemUrl);
	}

	/** True when the user is logged in; otherwise opens the login screen and answers false. */
	public static boolean doLogin(Context context) {
		if (UserManager.getInstance().isLogin()) {
			return true;
		}
		if (context != null) {
			Intent intent = new Intent(context, NewLoginActivity.class);
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
		return false;
	}

	/** Tells the user the comment is gone (error 210). */
	public static void showDeletedTipDialog(Context context, String msg) {
		if (!(context instanceof android.app.Activity) || ((android.app.Activity) context).isFinishing()) {
			return;
		}
		new CustomDialog.Builder(context)
				.setTitle("提示")
				.setMessage(TextUtils.isEmpty(msg) ? "该评论已被删除" : msg)
				.setPositiveButton("确定", null)
				.create().show();
	}
}
