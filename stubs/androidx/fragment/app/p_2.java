/*
 * Stand-in for the obfuscated androidx fragment type the app's code names; hands on to the real
 * androidx.fragment DialogFragment: h() is getActivity and B() is requireActivity.
 */
package androidx.fragment.app;

public abstract class p_2 extends DialogFragment {

    public final FragmentActivity h() {
        return getActivity();
    }

    public final FragmentActivity B() {
        return requireActivity();
    }
}
