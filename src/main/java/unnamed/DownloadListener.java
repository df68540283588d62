package unnamed;

import java.io.File;

/**
 * Hears the progress of a DownloadLoader.
 */
public interface DownloadListener {

	void onLoadStart();

	void onProgress(int progress);

	void onLoadSuccess(File saveFile);

	void onLoadFail(File saveFile);
}
