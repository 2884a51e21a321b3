/*
 * Plain stand-in for a crash-report service's app object (not rebuilt): c() is the default app,
 * b(type) looks up one of its components.
 */
package w6;

public final class e_2 {
    private static final e_2 DEFAULT = new e_2();
    private final d7.d_2 crashReports = new d7.d_2();

    public static e_2 c() {
        return DEFAULT;
    }

    public Object b(Class<?> type) {
        return type.isInstance(crashReports) ? crashReports : null;
    }
}
