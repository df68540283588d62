/*
 * Loads images by URL through the shared Volley queue, setting a loading picture first and an
 * error picture on failure. A static weak map records the latest URL requested for each view, and
 * every answer is checked against it before it touches the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.quanorio.tougu.net.NetManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads an image from its URL into an ImageView through the Volley queue. The view shows the
 * loading picture meanwhile and the error picture when the load fails; a view reused for another
 * URL before the answer comes keeps the newer one.
 */
public class ImageLoader {

	/**
	 * Shared by all loaders; weak keys let views that are gone be collected without removing their
	 * entries.
	 */
	private static final Map<ImageView, String> targets = new WeakHashMap<ImageView, String>();

	private final Context mContext;
	private Drawable mDefaultDrawable;

	public ImageLoader(Context context) {
		this.mContext = context;
	}

	public ImageLoader(Context context, Drawable defaultDrawable) {
		this.mContext = context;
		this.mDefaultDrawable = defaultDrawable;
	}

	public void download(String url, ImageView imageView) {
		downLoadImage(url, imageView);
	}

	public void downLoadImage(String url, ImageView imageView) {
		// The same default drawable serves as both the loading and the error picture, and may be
		// null.
		load(url, imageView, mDefaultDrawable, mDefaultDrawable);
	}

	public void downLoadImage(String url, ImageView imageView, int loadingRes, int errorRes) {
		load(url, imageView, drawable(loadingRes), drawable(errorRes));
	}

	private Drawable drawable(int res) {
		// Resource id 0 means no picture.
		return res == 0 ? null : mContext.getResources().getDrawable(res);
	}

	private void load(final String url, final ImageView imageView, Drawable loading, final Drawable error) {
		if (imageView == null) {
			return;
		}
		// Recorded before any early return, so an older request still in flight for this view no
		// longer matches, even when the new URL is empty.
		targets.put(imageView, url);
		if (loading != null) {
			imageView.setImageDrawable(loading);
		}
		// A null or empty URL shows the error picture and sends no request.
		if (TextUtils.isEmpty(url)) {
			if (error != null) {
				imageView.setImageDrawable(error);
			}
			return;
		}
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				// E.g. a view asked for A and then B: A's late answer finds B recorded and is
				// dropped.
				if (url.equals(targets.get(imageView))) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (error != null && url.equals(targets.get(imageView))) {
					imageView.setImageDrawable(error);
				}
			}
		});
		NetManager.getRequestQueue(mContext).add(request);
	}
}
