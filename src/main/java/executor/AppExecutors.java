/*
 * Lazily creates one shared AppExecutors, which holds an ExecutorPool.
 */
package executor;

public final class AppExecutors {

    public static volatile AppExecutors instance;
    public final ExecutorPool executors;

    public AppExecutors() {
        this.executors = new ExecutorPool();
    }

    /**
     * The volatile field lets the fast path skip the lock, and the second check inside the lock
     * stops two threads from each creating an instance.
     */
    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }
        return instance;
    }
}
