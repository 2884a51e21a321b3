package app.onboarding;

import android.widget.Toast;

/**
 * Kind 0: the purchase check could not reach the server; kind 1: the server refused the purchase.
 */
public final class PremiumCheckUiTask implements Runnable {
    public final PremiumCheckCallback callback;
    public final int kind;

    public PremiumCheckUiTask(PremiumCheckCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.activity, kind == 0 ? "The purchase could not be checked." : "The purchase was not accepted.", Toast.LENGTH_LONG).show();
    }
}
