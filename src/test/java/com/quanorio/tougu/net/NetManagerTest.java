package com.quanorio.tougu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.net.result.TouguBaseResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonRequest;
import unnamed.PointLogger;

/** Requests through NetManager to the server replacement, and their answers on the main thread. */
public class NetManagerTest extends AppTestBase {

	@Test
	public void usageLogIsUploadedAndClearedOnSuccess() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final SharedPreferences prefs = app.getSharedPreferences("point_log", Context.MODE_PRIVATE);
		PointLogger.getInstance().addPointLog("click_net_test", "0");
		// a day has passed since the last upload: the next start uploads the file
		prefs.edit().putLong("postDate", 0).commit();
		PointLogger.init(app);
		assertTrue(waitFor(() -> prefs.getLong("postDate", 0) > 0));
		assertTrue(state().table("point_logs").toString().contains("click_net_test|0|"));
		// what the app logs after the upload (the push registration's result) starts a new file
		File file = new File(app.getFilesDir(), "point_log.txt");
		assertFalse(file.exists() && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("click_net_test"));
	}

	@Test
	public void answerIsParsedAndDeliveredOnTheMainThread() throws Exception {
		final Object[] got = new Object[2];
		Map<String, String> params = new HashMap<String, String>();
		params.put("log", "k|v||1");
		send(new JsonRequest<TouguBaseResult>(1, "http://app.advisor.example/log/upload.jspa", params,
				new RequestHandlerListener<TouguBaseResult>(RuntimeEnvironment.getApplication()) {
					@Override
					public void onSuccess(String id, TouguBaseResult result) {
						got[0] = result;
						got[1] = Looper.myLooper() == Looper.getMainLooper();
					}
				}, TouguBaseResult.class));
		assertTrue(waitFor(() -> got[0] != null));
		assertEquals(0, ((TouguBaseResult) got[0]).getRetCode());
		assertEquals(Boolean.TRUE, got[1]);
	}

	@Test
	public void serverErrorsReachOnFailureWithTheirCode() throws Exception {
		final Object[] failure = new Object[3];
		final boolean[] success = new boolean[1];
		RequestHandlerListener<TouguBaseResult> listener = new RequestHandlerListener<TouguBaseResult>(RuntimeEnvironment.getApplication()) {
			@Override
			public void onSuccess(String id, TouguBaseResult result) {
				success[0] = true;
			}

			@Override
			public void onFailure(String url, int code, String msg, Object obj) {
				failure[0] = code;
				failure[1] = msg;
				failure[2] = obj;
			}
		};
		// an answer whose retCode is not 0: its code, its message and the parsed answer
		send(new JsonRequest<TouguBaseResult>(1, "http://app.advisor.example/log/upload.jspa",
				new HashMap<String, String>(), listener, TouguBaseResult.class));
		assertTrue(waitFor(() -> failure[0] != null));
		assertEquals(1, failure[0]);
		assertEquals("日志为空", failure[1]);
		assertTrue(failure[2] instanceof TouguBaseResult);
		// an HTTP error status
		failure[0] = null;
		send(new JsonRequest<TouguBaseResult>(0, "http://app.advisor.example/no/such/path", listener, TouguBaseResult.class));
		assertTrue(waitFor(() -> failure[0] != null));
		assertEquals(404, failure[0]);
		assertFalse(success[0]);
	}

	private static void send(Request<?> request) {
		NetManager.init(RuntimeEnvironment.getApplication()).send(request);
		assertNotNull(request.getId());
	}
}
