/*
 * Plain stand-in for the crash-report service's background worker the app's code names
 * (not rebuilt): E runs a task on its one thread.
 */
package androidx.leanback.widget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class z0_2 {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void E(Runnable task) {
        worker.execute(task);
    }
}
