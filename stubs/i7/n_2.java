/*
 * Plain stand-in for a crash-report service's write task (not rebuilt): it takes the marked user
 * id and logs it in place of a report upload.
 */
package i7;

import android.util.Log;

import k.s2_2;

public final class n_2 implements Runnable {
    private final s2_2 metadata;

    public n_2(s2_2 metadata, int kind) {
        this.metadata = metadata;
    }

    @Override
    public void run() {
        boolean[] marked = new boolean[1];
        String userId = metadata.m.get(marked);
        if (marked[0] && metadata.m.compareAndSet(userId, userId, true, false)) {
            Log.i("CrashReports", "user id " + userId);
        }
    }
}
