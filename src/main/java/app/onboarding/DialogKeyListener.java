package app.onboarding;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the activation dialog open on Back.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
