/*
 * Shows an image from the file path passed in the intent in a zoomable view, and lets the user
 * save it to external storage. onCreate reads the path and closes the screen at once if it is
 * absent. onResume starts a Glide load, and the load listener keeps either the raw GIF bytes or
 * the decoded bitmap in fields. The save button runs an animation, then posts saveRunnable on a
 * handler created in onCreate, and saveRunnable writes whichever field is set. onStop releases the
 * view's image through ImageRecycler.
 */
package com.quanorio.tougu.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quanorio.tougu.R;
import com.quanorio.tougu.utils.GlideUtils;
import com.quanorio.tougu.utils.ViewAnimateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import unnamed.ImageRecycler;

public class ImageViewerWithGifActivity extends BaseActivity {

	private static final String TAG = ImageViewerWithGifActivity.class.getName();

	public static final String BUNDLE_PARAM_FILEPATH = "BUNDLE_PARAM_FILEPATH";

	private PhotoView mImageView;

	private PhotoViewAttacher mAttacher;

	private String mFilePath;

	private TextView mSave;

	/**
	 * Folder for saved images; the file name is appended directly, so the trailing slash is
	 * required.
	 */
	private final String PHOTOPATH = Environment.getExternalStorageDirectory() + "/finance/advisor/";

	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_photoview);
		mSave = (TextView) findViewById(R.id.save);
		mSave.setOnClickListener(this);
		mFilePath = getIntent().getStringExtra(BUNDLE_PARAM_FILEPATH);

		handler = new Handler();

		// Without a path nothing can be shown or saved; mImageView then stays null, which onStop
		// checks for.
		if (mFilePath == null) {
			finish();
		} else {
			mImageView = (PhotoView) findViewById(R.id.iv_photo);

			hideTitle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to the screen reloads the image and shows the
		// progress dialog again.
		downImage(mFilePath);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			// The save is posted only after the button animation has ended.
			ViewAnimateUtil.animateView(v, this, new ViewAnimateUtil.AnimateOnEnd() {
				@Override
				public void OnEnd(View v) {
					if (handler != null) {
						handler.post(saveRunnable);
					}
				}
			});

		}

		super.onClick(v);
	}

	Runnable saveRunnable = new Runnable() {

		@Override
		public void run() {
			// Both fields stay null until the load listener has seen a GIF or bitmap drawable, so
			// this path reports failure.
			if (bitmap == null && gifData == null) {
				showToast("图片保存失败");
				return;
			}
			String fileName;
			// Uses the last path segment, so "/a/b/pic.gif" gives "pic.gif"; a path with no slash
			// gets a name built from uptime with a ".bmp" ending.
			if (mFilePath.lastIndexOf("/") == -1) {
				fileName = SystemClock.uptimeMillis() + ".bmp";
			} else {
				fileName = mFilePath.substring(mFilePath.lastIndexOf("/") + 1);
			}

			String tempPath = PHOTOPATH + fileName;
			File file = new File(tempPath);
			// A file with the same name is deleted so that the new image replaces it.
			if (file.exists()) {
				file.delete();
			}
			// The bitmap is used when both fields are set, and it is always encoded as PNG at
			// quality 100, whatever extension the name carries.
			if (bitmap != null) {

				FileOutputStream fileOutputStream = null;
				try {
					fileOutputStream = new FileOutputStream(file);// 声明一个文件输出流对象
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);// 把bitmap压缩成png到文件中
					fileOutputStream.flush();
					fileOutputStream.close();// 关闭输出流，释放系统资源
					showToast("图片保存成功 " + tempPath);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("图片保存失败");
				} finally {
					// On success the stream is already closed; this second close only covers the
					// error path, and any exception from it is ignored.
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (Exception ignored) {
						}
					}
				}

			} else if (gifData != null) {
				// GIF bytes are written unchanged, so the animation frames are kept.
				FileOutputStream fileOutputStream = null;
				try {
					fileOutputStream = new FileOutputStream(file);// 声明一个文件输出流对象
					fileOutputStream.write(gifData);
					fileOutputStream.flush();
					fileOutputStream.close();// 关闭输出流，释放系统资源
					showToast("图片保存成功 " + tempPath);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("图片保存失败");
				} finally {
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (Exception ignored) {
						}
					}
				}
			}
		}
	};

	/**
	 * Decodes a file directly from disk and returns null when opening or decoding fails, including
	 * out-of-memory.
	 */
	private Bitmap getLocalImage(String url) {

		String mAbsolutePath = url;
		Bitmap mBitmap = null;

		try {
			FileInputStream mFileInputStream = new FileInputStream(mAbsolutePath);
			mBitmap = BitmapFactory.decodeStream(mFileInputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	private void downImage(String url) {
		showDialog(null);
		// Both callbacks return false, so Glide still puts the result or error into mImageView
		// itself.
		GlideUtils.setImageGifOrBmp(url, null, 0, mImageView, new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target,
					boolean isFirstResource) {
				hideDialog(null);
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model,
					Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

				// Sets at most one field per load, depending on the concrete drawable. Neither
				// field is cleared first, so values from an earlier load stay.
				if (resource.getCurrent() instanceof GifDrawable) {
					GifDrawable gifResource = (GifDrawable) resource.getCurrent();
					gifData = gifResource.getData();
				} else if (resource.getCurrent() instanceof GlideBitmapDrawable) {// GlideBitmapDrawable
					GlideBitmapDrawable bitmapResource = (GlideBitmapDrawable) resource.getCurrent();
					bitmap = bitmapResource.getBitmap();
				}
				// The save button becomes visible only after a successful load.
				mSave.setVisibility(View.VISIBLE);
				hideDialog(null);
				return false;
			}

		});
	}

	private byte[] gifData;

	private Bitmap bitmap;

	@Override
	public void onStop() {
		super.onStop();
		// Frees the shown image when the screen is hidden; onResume loads it again.
		if (mImageView != null)
			ImageRecycler.recycle(mImageView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAttacher != null)
			mAttacher.cleanup();
	}

}
