/*
 * Creates a fixed pool of four threads from PoolThreadFactory and reports whether the caller is on
 * the main thread.
 */
package executor;

import android.os.Looper;

import java.util.concurrent.Executors;

public final class ExecutorPool {

    public Object lock;

    public ExecutorPool() {
        Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
