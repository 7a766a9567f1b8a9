/*
 * Stand-in for a library type, kept small. Makes the threads of ExecutorPool's pool (a fragment no
 * job reaches).
 */
package executor;

import java.util.concurrent.ThreadFactory;

public final class PoolThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
