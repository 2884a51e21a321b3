/*
 * Routes clicks from the three buttons of ActivationFragment by the integer code fixed at
 * construction. Code 0 opens the website URL in a viewing activity. Code 1 either starts billing
 * or reports a reload. Every other code reports exit or continue.
 */
package app.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.anb.player.R;

import callback.DialogCallback;
import util.Utils;

public final class ActivationClickListener implements View.OnClickListener {

    public final int type;
    public final ActivationFragment fragment;

    public ActivationClickListener(ActivationFragment activationFragment, int i) {
        this.type = i;
        this.fragment = activationFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Fragment fragment = this.fragment;
                fragment.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Utils.getWebsiteUrl(fragment.getActivity()))));
                return;
            case 1:
                ActivationFragment fragment2 = this.fragment;
                // When Google Pay is flagged, control passes to PremiumCheckCallback once the
                // billing client connects, and the dialog stays open here.
                if (fragment2.appInfo.getIs_google_pay()) {
                    fragment2.billingClient.startConnection(new PremiumCheckCallback(fragment2));
                    return;
                }
                DialogCallback callback = fragment2.navigator;
                if (callback != null) {
                    callback.onResult(R.id.btn_reload);
                }
                fragment2.dismiss();
                return;
            default:
                ActivationFragment fragment3 = this.fragment;
                DialogCallback callback2 = fragment3.navigator;
                if (callback2 != null) {
                    // A finished trial reports R.id.btn_exit; otherwise the plain value 1 is
                    // passed, so the receiver must tell the two apart.
                    callback2.onResult(fragment3.appInfo.getIs_trialEnded() ? R.id.btn_exit : 1);
                }
                fragment3.dismiss();
                return;
        }
    }
}
