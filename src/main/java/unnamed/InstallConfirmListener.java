/*
 * Keeps the broker app's package, the server's intent data and the extra values until the user
 * confirms the simple dialog, then hands them to the broker account fragment's launchBrokerApp.
 * The version passed to the constructor is not kept. Cancelling leaves the screen as it is.
 */
package unnamed;

import com.quanorio.stock.trade.dialogs.SimpleConfirmDialog;
import com.quanorio.stock.trade.fragments.MybrokerFragment;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;

import java.util.Map;

/**
 * Confirming starts the broker's installed app from the broker account screen.
 */
public class InstallConfirmListener implements SimpleConfirmDialog.SimpleConfirmListener {

	private final MybrokerFragment fragment;
	private final String appPackage;
	private final BrokerOpenResponse.IntentData intentData;
	private final Map<String, String> extra;

	public InstallConfirmListener(MybrokerFragment fragment, String appPackage, String appVersion,
			BrokerOpenResponse.IntentData intentData, Map<String, String> extra) {
		this.fragment = fragment;
		this.appPackage = appPackage;
		this.intentData = intentData;
		this.extra = extra;
	}

	@Override
	public void onConfirm() {
		// Runs on the dialog's confirm, with the values captured at construction.
		fragment.launchBrokerApp(appPackage, intentData, extra);
	}

	@Override
	public void onCancel() {
	}
}
