package callback;

/**
 * Receives a dialog's result; host is the screen that shows the dialog.
 */
public class DialogCallback {
    public final Object host;

    public DialogCallback(Object host) {
        this.host = host;
    }

    public void onResult(int result) {
    }
}
