package com.quanorio.tougu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;

import unnamed.UserManager;

/**
 * The input box of a group's discussion, at the bottom of the screen: mode 0 writes a new
 * communication, mode 1 replies to someone (setReplyTo). Set the mode and target, call initView,
 * then show; the send button hands the trimmed text to the listener (an empty text is refused)
 * and the caller dismisses the dialog once the server took it.
 */
public class CommunicationCommitDialog extends Dialog {

	/** The nested name callers use; the same as unnamed.CommitReplyListener. */
	public interface CommitReplyListener extends unnamed.CommitReplyListener {
	}

	public static final int MAX_LENGTH = 500;

	private int mode;
	private String replyTo;
	private String groupUserId;
	private unnamed.CommitReplyListener listener;
	private EditText etContent;
	private TextView tvReplyTo;

	public CommunicationCommitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_communication_commit);
		etContent = (EditText) findViewById(R.id.et_comment);
		tvReplyTo = (TextView) findViewById(R.id.tv_reply_to);
		findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	/** The group's adviser; the adviser's own posts are said to reach the subscribers. */
	public void setGroupUserId(String groupUserId) {
		this.groupUserId = groupUserId;
	}

	/** Shows the target of the text for the mode set. */
	public void initView() {
		if (mode == 1) {
			tvReplyTo.setVisibility(View.VISIBLE);
			tvReplyTo.setText("回复 " + (replyTo == null ? "" : replyTo));
			etContent.setHint("回复 " + (replyTo == null ? "" : replyTo) + "：");
		} else {
			tvReplyTo.setVisibility(View.GONE);
			boolean adviser = groupUserId != null && UserManager.getInstance().isMySelf(groupUserId);
			etContent.setHint(adviser ? "发言将推送给订阅用户" : "有什么问题，在这里和投顾交流吧");
		}
	}

	public void setCommitReplyListener(unnamed.CommitReplyListener listener) {
		this.listener = listener;
	}

	public String getContent() {
		return etContent.getText().toString();
	}

	public void setContent(String text) {
		etContent.setText(text);
	}

	public void clearContent() {
		etContent.setText("");
	}

	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
		}
	}

	void commit() {
		String content = etContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.length() > MAX_LENGTH) {
			Toast.makeText(getContext(), "内容不能超过" + MAX_LENGTH + "字", Toast.LENGTH_SHORT).show();
			return;
		}
		if (listener != null) {
			listener.commitReply(content, 0);
		}
	}
}
