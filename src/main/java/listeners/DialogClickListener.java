/*
 * Answers both buttons of the exit ConfirmDialog. Positive closes every activity of the task.
 */
package listeners;

import android.app.Activity;
import android.content.DialogInterface;

import dialogs.ConfirmDialog;

/**
 * Answers the exit dialog: yes closes the app, no dismisses the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ConfirmDialog dialog;

    public DialogClickListener(Activity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any other button, which means the negative one, only closes the dialog, through the
        // ConfirmDialog wrapper.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finishAffinity();
        } else {
            dialog.dismiss();
        }
    }
}
