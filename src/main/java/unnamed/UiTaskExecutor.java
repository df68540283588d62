package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Runs a screen's long background task (such as a polling loop) on a thread of its own, off the
 * main thread. The task decides when to stop; once its fragment is detached, the thread is
 * interrupted, so that a task sleeping between rounds wakes and sees it.
 */
public class UiTaskExecutor {

	private static UiTaskExecutor instance;

	public static synchronized UiTaskExecutor getInstance() {
		if (instance == null) {
			instance = new UiTaskExecutor();
		}
		return instance;
	}

	/**
	 * Starts the task for the fragment, which must be added to a fragment manager.
	 */
	public void executeUiTask(Runnable task, final Fragment fragment) {
		final Thread thread = new Thread(task, "ui-task");
		thread.setDaemon(true);
		final FragmentManager manager = fragment.getFragmentManager();
		if (manager != null) {
			manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
				@Override
				public void onFragmentDetached(FragmentManager fm, Fragment f) {
					if (f == fragment) {
						manager.unregisterFragmentLifecycleCallbacks(this);
						thread.interrupt();
					}
				}
			}, false);
		}
		thread.start();
	}
}
