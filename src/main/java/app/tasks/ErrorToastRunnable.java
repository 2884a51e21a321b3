/*
 * A Runnable tied to a BaseLaunchActivity, whose kind picks one of two actions. Kinds 0 to 2 show
 * the network error string as a toast built from the application context. Every other kind,
 * including negative or unknown values, calls openNextScreen(false) on the activity.
 */
package app.tasks;

import android.widget.Toast;

import com.anb.player.R;

import toast.ToastFactory;

public final class ErrorToastRunnable implements Runnable {
    public final int kind;
    public final BaseLaunchActivity activity;

    public ErrorToastRunnable(BaseLaunchActivity baseLaunchActivity, int i) {
        this.kind = i;
        this.activity = baseLaunchActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ToastFactory.create(Toast.LENGTH_SHORT, this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error)).show();
                return;
            case 1:
                ToastFactory.create(Toast.LENGTH_SHORT, this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error)).show();
                return;
            case 2:
                ToastFactory.create(Toast.LENGTH_SHORT, this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.network_error)).show();
                return;
            case 3:
                this.activity.openNextScreen(false);
                return;
            case 4:
                this.activity.openNextScreen(false);
                return;
            // The default branch means any kind outside 0 to 4 still moves on to the next screen
            // instead of doing nothing.
            default:
                this.activity.openNextScreen(false);
                return;
        }
    }
}
