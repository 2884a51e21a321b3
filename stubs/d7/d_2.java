/*
 * Plain stand-in for a crash-report service's controller (not rebuilt): a.f.d holds the user
 * metadata.
 */
package d7;

import k.s2_2;

public final class d_2 {
    public final Core a = new Core();

    public static final class Core {
        public final Session f = new Session();
    }

    public static final class Session {
        public final s2_2 d = new s2_2();
    }
}
