/*
 * Runnable that focuses an EditText and asks the input method service to show the soft keyboard
 * for it with SHOW_FORCED; if that service is not an InputMethodManager, nothing is shown.
 */
package app.onboarding;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class imeopen implements Runnable {
    private final EditText edit;

    public imeopen(EditText edit) {
        this.edit = edit;
    }

    @Override
    public final void run() {
        EditText edit = this.edit;

        edit.requestFocus();
        edit.setShowSoftInputOnFocus(true);

        Object systemService = edit.getContext().getSystemService("input_method");

        if (systemService instanceof InputMethodManager) {
            ((InputMethodManager) systemService).showSoftInput(edit, InputMethodManager.SHOW_FORCED);
        }
    }
}
