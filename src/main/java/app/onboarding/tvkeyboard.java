package app.onboarding;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * On a credential field, a centre or enter press of a remote opens the soft keyboard.
 */
public final class tvkeyboard implements View.OnKeyListener, TextView.OnEditorActionListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            view.post(new imeopen((EditText) view));
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return event != null && onKey(view, event.getKeyCode(), event);
    }
}
