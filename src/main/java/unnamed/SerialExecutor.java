package unnamed;

import com.quanorio.tougu.delegate.PoolAsyncTask$SerialExecutor$1;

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
		tasks.offer(new PoolAsyncTask$SerialExecutor$1(this, r));
		if (active == null) {
			scheduleNext();
		}
	}

	public synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			executor.execute(active);
		}
	}
}
