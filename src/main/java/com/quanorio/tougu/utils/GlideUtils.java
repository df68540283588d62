package com.quanorio.tougu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.quanorio.tougu.R;

/**
 * Loads pictures into image views with Glide: avatars, still pictures (optionally at a size) and
 * pictures that may be animated GIFs.
 */
public class GlideUtils {

	public static void setAvatarBmp(String url, ImageView view) {
		Glide.with(view.getContext()).load(url).asBitmap().placeholder(R.drawable.head_default).into(view);
	}

	/**
	 * context may be null (the view's is taken); placeholder 0, width 0 or height 0 leave them out.
	 */
	public static void setImageBmp(String url, Context context, int placeholder, ImageView view, int width, int height,
			RequestListener<String, Bitmap> listener) {
		com.bumptech.glide.BitmapRequestBuilder<String, Bitmap> request = Glide.with(context == null ? view.getContext() : context)
				.load(url).asBitmap().listener(listener);
		if (placeholder != 0) {
			request = request.placeholder(placeholder);
		}
		if (width > 0 && height > 0) {
			request = request.override(width, height);
		}
		request.into(view);
	}

	public static void setImageGifOrBmp(String url, Context context, int placeholder, ImageView view,
			RequestListener<String, GlideDrawable> listener) {
		com.bumptech.glide.DrawableRequestBuilder<String> request = Glide.with(context == null ? view.getContext() : context)
				.load(url).listener(listener);
		if (placeholder != 0) {
			request = request.placeholder(placeholder);
		}
		request.into(view);
	}
}
