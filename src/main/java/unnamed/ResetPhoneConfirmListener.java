package unnamed;

import android.view.View;

import com.quanorio.stock.trade.CompleteUserInfoActivity;
import com.quanorio.stock.trade.dialogs.TransCancelConfirmDialog;
import com.quanorio.tougu.R;

/**
 * Confirming the mobile reset lets the user type a new mobile and verify it with a code.
 */
public class ResetPhoneConfirmListener implements TransCancelConfirmDialog.OnConfirmListener {

	private final CompleteUserInfoActivity activity;
	private final TransCancelConfirmDialog dialog;

	public ResetPhoneConfirmListener(CompleteUserInfoActivity activity, TransCancelConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.findViewById(R.id.phone_edit).setEnabled(true);
		activity.findViewById(R.id.complete_ly_vcode).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.reset_phone).setVisibility(View.GONE);
	}
}
