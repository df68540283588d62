/*
 * Answers the download prompt: confirming starts DownloadService with the app URL for this broker
 * and version, and cancelling does nothing.
 */
package unnamed;

import android.content.Context;

import com.quanorio.stock.trade.dialogs.SimpleConfirmDialog;
import com.quanorio.stock.trade.service.DownloadService;

/**
 * Confirming downloads the broker's app (DownloadService shows the progress and installs it).
 */
public class DownloadAppConfirmListener implements SimpleConfirmDialog.SimpleConfirmListener {

	private final Context context;
	private final String brokerId;
	private final String appVersion;

	public DownloadAppConfirmListener(Context context, String brokerId, String appVersion) {
		this.context = context;
		this.brokerId = brokerId;
		this.appVersion = appVersion;
	}

	@Override
	public void onConfirm() {
		// AppVersionUtil builds the URL from the broker id and version given at construction.
		DownloadService.startDownloadApp(context, AppVersionUtil.getDownloadUrl(brokerId, appVersion));
	}

	/**
	 * Nothing is started on cancel.
	 */
	@Override
	public void onCancel() {
	}
}
