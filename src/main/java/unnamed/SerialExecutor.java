package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the submitted tasks one after another on the given executor.
 */
public class SerialExecutor implements Executor {

	private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	private final Executor executor;
	private Runnable active;

	public SerialExecutor(Executor executor) {
		this.executor = executor;
	}

	@Override
	public synchronized void execute(Runnable r) {
		tasks.offer(new QueuedTask(this, r));
		if (active == null) {
			scheduleNext();
		}
	}

	public synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			executor.execute(active);
		}
	}

	/**
	 * Wraps one submitted task so that its completion, normal or not, triggers the executor's next
	 * task.
	 */
	public static class QueuedTask implements Runnable {
		final SerialExecutor serialExecutor;
		final Runnable r;

		public QueuedTask(SerialExecutor serialexecutor, Runnable runnable) {
			serialExecutor = serialexecutor;
			r = runnable;
		}

		@Override
		public void run() {
			try {
				r.run();
			} finally {
				// the next queued task runs even if this one failed
				serialExecutor.scheduleNext();
			}
		}
	}
}
