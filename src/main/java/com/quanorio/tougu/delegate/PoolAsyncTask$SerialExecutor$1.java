package com.quanorio.tougu.delegate;

import unnamed.SerialExecutor;

/**
 * Wraps one submitted task so that its completion, normal or not, triggers the executor's next
 * task.
 */
public class PoolAsyncTask$SerialExecutor$1 implements Runnable {
    final SerialExecutor this$0;
    final Runnable val$r;

    public PoolAsyncTask$SerialExecutor$1(SerialExecutor serialexecutor, Runnable runnable) {
        this$0 = serialexecutor;
        val$r = runnable;
    }

    @Override
    public void run() {
        try {
            val$r.run();
        } finally {
            // the next queued task runs even if this one failed
            this$0.scheduleNext();
        }
    }
}
