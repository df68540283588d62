package com.quanorio.tougu.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.quanorio.tougu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NativeWindowBridge;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {

	/** The page's closeNativeWindow object closes the pop-up. */
	@Test
	public void pageClosesThePopUp() {
		PopupDialog dialog = new PopupDialog(Robolectric.buildActivity(Activity.class).setup().get());
		dialog.show();
		assertTrue(dialog.isShowing());
		WebView webView = (WebView) dialog.findViewById(R.id.webview);
		((NativeWindowBridge) shadowOf(webView).getJavascriptInterface("closeNativeWindow")).closeNativeWindow();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
