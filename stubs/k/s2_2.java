/*
 * Plain stand-in for a crash-report service's user metadata (not rebuilt): m holds the user id
 * and whether it is yet to be written, h is the worker that writes it.
 */
package k;

import java.util.concurrent.atomic.AtomicMarkableReference;

import androidx.leanback.widget.z0_2;

public final class s2_2 {
    public final AtomicMarkableReference<String> m = new AtomicMarkableReference<>(null, false);
    public final z0_2 h = new z0_2();
}
