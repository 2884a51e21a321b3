/*
 * Builds a Toast without showing it. The arguments come in a different order from Toast.makeText,
 * duration first.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastFactory {

    public static Toast create(int duration, Context context, String text) {
        return Toast.makeText(context, text, duration);
    }
}
