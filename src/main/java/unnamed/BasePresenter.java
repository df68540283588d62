package unnamed;

import android.content.Context;

import com.quanorio.tougu.net.Request;

/**
 * The base of the presenters: each request, dialog, loading indicator and toast goes through the
 * screen (the RequestHost) that the presenter serves.
 */
public class BasePresenter {

	protected RequestHost host;

	public BasePresenter(RequestHost host) {
		this.host = host;
	}

	public RequestHost getHost() {
		return host;
	}

	public Context getContext() {
		return host.getContext();
	}

	public void send(Request<?> request) {
		host.send(request);
	}

	public void cancel(Request<?> request) {
		host.cancel(request);
	}

	public void showToast(String msg) {
		host.showToast(msg);
	}

	public void showDialog(Request<Object> request) {
		host.showDialog(request);
	}

	public void showDialog(Request<Object> request, String msg) {
		host.showDialog(request, msg);
	}

	public void hideDialog(Request<Object> request) {
		host.hideDialog(request);
	}

	public void showLoading(Request<Object> request) {
		host.showLoading(request);
	}

	public void hideLoading(Request<Object> request) {
		host.hideLoading(request);
	}
}
