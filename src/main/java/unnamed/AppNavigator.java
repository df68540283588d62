/*
 * Declares app-level hooks: reading and saving refresh timestamps by key or type, opening the
 * ask-stock screen with optional prefilled content, going to login, and showing an update dialog.
 */
package unnamed;

import android.content.Context;

public interface AppNavigator {

	long getRefreshTime(String key);

	String getRefreshTimeStr(String type);

	void saveRefreshTime(String type);

	public void goToAskStockActivity(Context context);

	public void goToAskStockActivity(Context context, int from, String title,
			String content, String imgUrl, String sourceTitle);

	public void goToAskStockActivity(Context context, int from, String title,
			String content);

	public void gotoLogin();

	public void openUpdateDialog(Context context, String updateUrl);
}
