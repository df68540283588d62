package com.quanorio.tougu.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.PointLogger;

/** The usage log, written as the user goes, is sent through NetManager at the app's next start. */
public class NetManagerTest extends AppTestBase {

	@Test
	public void usageLogIsUploadedAndClearedOnSuccess() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final SharedPreferences prefs = app.getSharedPreferences("point_log", Context.MODE_PRIVATE);
		PointLogger.getInstance().addPointLog("click_net_test", "0");
		// a day has passed since the last upload: the app's next start uploads the file
		prefs.edit().putLong("postDate", 0).commit();
		((MyApplication) app).onCreate();
		assertTrue(waitFor(() -> prefs.getLong("postDate", 0) > 0));
		assertTrue(state().table("point_logs").toString().contains("click_net_test|0|"));
		// what the app logs after the upload (the push registration's result) starts a new file
		File file = new File(app.getFilesDir(), "point_log.txt");
		assertFalse(file.exists() && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("click_net_test"));
	}
}
