/*
 * Plain stand-in for a crash-report service's write task (not rebuilt): it logs the user id in
 * place of a report upload.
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
        Log.i("CrashReports", "user id " + metadata.m.getReference());
    }
}
