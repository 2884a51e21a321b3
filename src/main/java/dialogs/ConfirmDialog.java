package dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/no question: variant 2 asks to exit, variant 3 offers a retry after a failed connection.
 * Both buttons go to listener.
 */
public final class ConfirmDialog {
    public DialogInterface.OnClickListener listener;
    private AlertDialog dialog;
    private final Activity activity;
    private final int variant;

    public ConfirmDialog(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    public void show() {
        boolean exit = variant == 2;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(exit ? "Do you want to exit?" : "Could not connect to the server.")
                .setPositiveButton(exit ? "Yes" : "Retry", listener)
                .setNegativeButton(exit ? "No" : "Cancel", listener)
                .setCancelable(false)
                .show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
