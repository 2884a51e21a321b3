/*
 * Plain stand-in for a crash-report service's string helper (not rebuilt): b cuts a value to at
 * most max characters.
 */
package i7;

public final class d_2 {

    public static String b(int max, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > max ? trimmed.substring(0, max) : trimmed;
    }
}
