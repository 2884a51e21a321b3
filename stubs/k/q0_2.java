/*
 * Stand-in for the obfuscated permission helper the app's code names; hands on to androidx.core's
 * ActivityCompat.
 */
package k;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class q0_2 {

    public static void s(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }
}
