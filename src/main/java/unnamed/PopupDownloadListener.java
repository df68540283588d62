package unnamed;

import com.quanorio.tougu.dialog.PopupDialog;

/**
 * A download started in the pop-up page goes, as in the app's other pages, to the system.
 */
public class PopupDownloadListener extends ActivityDownloadListener {

	public PopupDownloadListener(PopupDialog dialog) {
		super(dialog.context);
	}
}
