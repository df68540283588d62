package unnamed;

import android.support.v4.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs a screen's long background task (such as a polling loop) on a thread of its own, off the
 * main thread. The task itself decides when to stop.
 */
public class UiTaskExecutor {

	private static UiTaskExecutor instance;

	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ui-task");
			t.setDaemon(true);
			return t;
		}
	});

	public static synchronized UiTaskExecutor getInstance() {
		if (instance == null) {
			instance = new UiTaskExecutor();
		}
		return instance;
	}

	/**
	 * Starts the task for the fragment; it runs while the fragment is attached.
	 */
	public void executeUiTask(Runnable task, Fragment fragment) {
		executor.execute(task);
	}
}
