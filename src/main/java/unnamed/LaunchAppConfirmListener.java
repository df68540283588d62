/*
 * Keeps the broker app's package, the server's intent data and the extra values until the user
 * confirms the simple dialog, then passes them to the broker select activity's launchBrokerApp.
 * The version given to the constructor is not kept. Cancelling does nothing.
 */
package unnamed;

import com.quanorio.stock.trade.dialogs.SimpleConfirmDialog;
import com.quanorio.stock.trade.openactivitys.ZqtBrokerSelectActivity;
import com.quanorio.stock.trade.service.account.response.BrokerOpenResponse;

import java.util.Map;

/**
 * Confirming starts the broker's installed app, as the server's intent data says.
 */
public class LaunchAppConfirmListener implements SimpleConfirmDialog.SimpleConfirmListener {

	private final ZqtBrokerSelectActivity activity;
	private final String appPackage;
	private final BrokerOpenResponse.IntentData intentData;
	private final Map<String, String> extra;

	public LaunchAppConfirmListener(ZqtBrokerSelectActivity activity, String appPackage, String appVersion,
			BrokerOpenResponse.IntentData intentData, Map<String, String> extra) {
		this.activity = activity;
		this.appPackage = appPackage;
		this.intentData = intentData;
		this.extra = extra;
	}

	@Override
	public void onConfirm() {
		// Runs on the dialog's confirm, with the values captured when the dialog was set up.
		activity.launchBrokerApp(appPackage, intentData, extra);
	}

	@Override
	public void onCancel() {
	}
}
