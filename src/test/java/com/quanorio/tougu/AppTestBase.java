package com.quanorio.tougu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quanorio.tougu.net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.State;
import stubserver.StubServer;

/**
 * Base of the Robolectric tests: the server replacement runs, the JVM's http/https proxy settings
 * and trust store point at it, each test starts from the server's seed data, and the main looper
 * (paused) is idled by hand. A start of a screen that the manifest does not declare fails, as on Android.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void useStubServer() {
		server = StubServer.get();
		server.state.reset();
		server.useAsProxy();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** A request still on its way when a test ends answers no later test. */
	@After
	public void cancelRequestsLeft() {
		NetManager.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
	}

	/** The server's state, e.g. {@code state().table("users").add(State.row("{userId:'u1'}"))}. */
	protected State state() {
		return server.state;
	}

	/** A copy of the table's rows now, to read while the server may still change the table. */
	protected java.util.List<com.google.gson.JsonObject> rows(String table) {
		java.util.List<com.google.gson.JsonObject> rows = state().table(table);
		synchronized (rows) {
			return new java.util.ArrayList<com.google.gson.JsonObject>(rows);
		}
	}

	/** The first fragment of the type among the fragments and their children. */
	@SuppressWarnings("unchecked")
	protected static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
		for (Fragment f : fm.getFragments()) {
			F found = type.isInstance(f) ? (F) f : f.getHost() == null ? null : fragment(f.getChildFragmentManager(), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (background threads answer meanwhile); false after 10 s. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (condition.call()) {
				return true;
			}
		}
		return false;
	}

	/** Idles the main looper until it and the server have been quiet for a quarter second (at most 10 s). */
	protected void settle() throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long quietSince = System.currentTimeMillis();
		for (long end = quietSince + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			main.idle();
			if (server.busy() > 0 || !main.isIdle()) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 250) {
				return;
			}
		}
	}
}
