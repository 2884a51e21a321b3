/*
 * Stand-in for the obfuscated androidx FragmentManager the app's code names; hands on to the real
 * androidx.fragment FragmentManager. The field A tells whether its state is saved, A(tag) finds a
 * fragment by tag.
 */
package androidx.fragment.app;

public final class h0_2 {
    public final FragmentManager manager;
    public final boolean A;

    public h0_2(FragmentManager manager) {
        this.manager = manager;
        this.A = manager.isStateSaved();
    }

    public p_2 A(String tag) {
        return (p_2) manager.findFragmentByTag(tag);
    }
}
