/*
 * Declares what a request sender must provide: sending and cancelling requests, toasts,
 * per-request dialogs and loading indicators, and a Context.
 */
package unnamed;

import android.content.Context;

import com.quanorio.tougu.net.Request;

public interface RequestHost {

	void send(Request<?> request);

	void cancel(Request<?> request);

	void showToast(String msg);

	void showDialog(Request<Object> request);

	void showDialog(Request<Object> request, String msg);

	void hideDialog(Request<Object> request);

	void showLoading(Request<Object> request);

	void hideLoading(Request<Object> request);

	Context getContext();
}
