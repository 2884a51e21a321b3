/*
 * Stand-in for the obfuscated androidx DialogFragment the app's dialogs extend; hands on to the
 * real androidx.fragment DialogFragment. n, o and y are onCreate, onCreateView and onViewCreated,
 * H dismisses, J sets the shared dialog style, K shows, and h0 is the dialog.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m_2 extends p_2 {
    public Dialog h0;

    @Override
    public final void onCreate(Bundle bundle) {
        n(bundle);
    }

    public void n(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return o(inflater, container, bundle);
    }

    public View o(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        h0 = getDialog();
        y(view, bundle);
    }

    public void y(View view, Bundle bundle) {
    }

    public final void H(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public final void J() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public final void K(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final void K(h0_2 manager, String tag) {
        show(manager.manager, tag);
    }
}
