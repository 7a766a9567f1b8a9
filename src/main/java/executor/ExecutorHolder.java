package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background executor, shared by the screen, the tile and the job, for the mute-state check.
 */
public final class ExecutorHolder {
    public static final ExecutorHolder instance = new ExecutorHolder();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
