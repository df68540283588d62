/*
 * Builds and immediately shows AlertDialogs: one button, two buttons, or a single-line text input.
 * Each method returns the dialog already showing, and the shorter two-button forms delegate to the
 * full one with a null title or left listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * Shortcuts for the app's common dialogs.
 */
public class DialogUtils {

	/**
	 * Called with the trimmed text only when the OK button passes the empty check.
	 */
	public interface EditCallback {
		void onResult(String text);
	}

	public static AlertDialog showSingleButtonDialog(Context context, String msg, String button) {
		// A null listener still closes the dialog when the button is pressed, because AlertDialog
		// buttons dismiss by default.
		return new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(button, null).show();
	}

	public static AlertDialog showTwoButtonDialog(Context context, String msg, String left, String right,
			DialogInterface.OnClickListener rightListener) {
		return showTwoButtonDialog(context, null, msg, left, right, rightListener);
	}

	public static AlertDialog showTwoButtonDialog(Context context, String title, String msg, String left, String right,
			DialogInterface.OnClickListener rightListener) {
		// With no left listener the left button only closes the dialog.
		return showTwoButtonDialog(context, title, msg, left, right, null, rightListener);
	}

	/**
	 * The left button cancels (its listener, when given, runs first); the right one confirms.
	 */
	public static AlertDialog showTwoButtonDialog(Context context, String title, String msg, String left, String right,
			DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setNegativeButton(left, leftListener).setPositiveButton(right, rightListener).show();
	}

	/**
	 * An input dialog holding the text, at most maxLength characters. OK hands the trimmed text on,
	 * unless it is empty and allowEmpty is false.
	 */
	public static AlertDialog showEditDialog(Context context, String text, String hint, int maxLength,
			final boolean allowEmpty, final EditCallback callback) {
		final EditText editText = new EditText(context);
		editText.setText(text);
		editText.setHint(hint);
		// The length filter limits what the user can type to maxLength characters.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		return new AlertDialog.Builder(context).setView(editText).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Trimming turns an all-space entry into "", so with allowEmpty false that
						// entry reaches no callback, although the dialog still closes.
						String result = editText.getText().toString().trim();
						// A null callback is allowed; OK then just closes the dialog.
						if ((allowEmpty || result.length() > 0) && callback != null) {
							callback.onResult(result);
						}
					}
				}).show();
	}
}
