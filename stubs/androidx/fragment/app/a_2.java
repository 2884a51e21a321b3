/*
 * Stand-in for the obfuscated androidx FragmentTransaction the app's code names; hands on to the
 * real androidx.fragment transaction: h removes a fragment, c commits.
 */
package androidx.fragment.app;

public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    public a_2(h0_2 manager) {
        this(manager.manager);
    }

    public void h(Fragment fragment) {
        transaction.remove(fragment);
    }

    public int c() {
        return transaction.commit();
    }
}
