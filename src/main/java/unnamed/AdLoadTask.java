/*
 * Fetches ad data off the main thread: doInBackground calls getData, which builds a JsonRequest
 * parsed into ADBean and hands it to send, and send forwards it to the task's own NetManager. No
 * result flows back, since the listener's success callback is empty and the task's Bitmap result
 * is null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.ADBean;
import com.quanorio.tougu.net.NetManager;

/**
 * Acts as its own RequestHost so the request can go through NetManager without a screen. All dialog,
 * loading and toast hooks do nothing.
 */
public class AdLoadTask extends AsyncTask<String, Integer, Bitmap> implements RequestHost{
	/**
	 * Passed to the request listener in getData and returned by getContext.
	 */
	Context mContext;
	private NetManager mNetManager;

	

	public AdLoadTask(Context context) {
		super();
		this.mContext = context;
		// Each task builds its own NetManager from the given context; send and cancel route all
		// traffic through it.
		mNetManager = new NetManager(context);
	}


	/**
	 * Runs on the AsyncTask worker thread; the String params are not read, and returning null
	 * means no Bitmap reaches onPostExecute.
	 */
	@Override
	protected Bitmap doInBackground(String... params) {
		
		// 网络拉取ad
		getData(mContext);
		
		return null;
	}
	

	private void getData(Context context) {

		// Request type 0 with the response JSON mapped onto ADBean.class; start, end and failure
		// keep RequestHandlerListener's default handling.
		JsonRequest<ADBean> request = new JsonRequest<ADBean>(
				0,
				"http://cms.example/ad.json",
				new RequestHandlerListener<ADBean>(context) {

					@Override
					public void onFailure(String url, int code, String msg,
							Object obj) {
						super.onFailure(url, code, msg, obj);
					}
					
					@Override
					public void onStart(Request request) {
						super.onStart(request);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
					}

					@Override
					public void onSuccess(String url, ADBean adBean) {

						
					}
				}, ADBean.class);

		// Goes through this class's own send, so the request is passed on only when mNetManager is
		// set.
		send(request);
	}




	@Override
	public void showDialog(Request<Object> request) {

	}

	@Override
	public void showDialog(Request<Object> request, String msg) {

	}

	@Override
	public void hideDialog(Request<Object> request) {

	}

	@Override
	public void showLoading(Request<Object> request) {

	}

	@Override
	public void hideLoading(Request<Object> request) {

	}

	@Override
	public void showToast(String msg) {

	}

	/**
	 * Returns the context from the constructor, which lets NetManager treat this task as its host.
	 */
	@Override
	public Context getContext() {
		return mContext;
	}

	/**
	 * Forwards to NetManager when it exists; otherwise the request is dropped without any
	 * callback.
	 */
	@Override
	public void send(Request<?> request) {
		if(mNetManager != null) {
			mNetManager.send(request);
		}
	}
	
	@Override
	public void cancel(Request<?> request) {
		if(mNetManager != null) {
			mNetManager.cancel(request);
		}
	}
	
	/**
	 * Holds a reference to the owning task; each callback defers to RequestHandlerListener, and
	 * success does nothing.
	 */
	public static class AdRequestListener extends RequestHandlerListener<ADBean> {
		final AdLoadTask task;

		public AdRequestListener(AdLoadTask adLoadTask, Context paramContext) {
			super(paramContext);
			this.task = adLoadTask;
		}

		@Override
		public void onSuccess(String paramString, ADBean paramADBean) {
		}

		@Override
		public void onFailure(String paramString, int paramInt, String paramMessage, Object paramObject) {
			super.onFailure(paramString, paramInt, paramMessage, paramObject);
		}

		@Override
		public void onStart(Request paramRequest) {
			super.onStart(paramRequest);
		}

		@Override
		public void onEnd(Request paramRequest) {
			super.onEnd(paramRequest);
		}
	}
}
