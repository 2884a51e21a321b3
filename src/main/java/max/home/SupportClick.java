/*
 * Toggles the contact dialog from the home activity: the fragment manager is searched by tag, and
 * the dialog is either removed or created and shown under that same tag.
 */
package max.home;

public final class SupportClick implements android.view.View.OnClickListener {

    private final tv.vivo.player.activities.HomeActivity activity;

    public SupportClick(tv.vivo.player.activities.HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The transaction is committed only in the removal branch; showing a new dialog goes
        // through show() and leaves this transaction unused.
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag("fragment_contact_us");
        // A second click closes the dialog that is already shown.
        if (existing != null) {
            transaction.remove(existing);
            transaction.commit();
            return;
        }
        // The dialog is shown under the same tag the lookup above uses, so the next click finds
        // and removes it.
        app.onboarding.ContactUsFragment contactUs = new app.onboarding.ContactUsFragment();
        contactUs.show(fragmentManager, "fragment_contact_us");
    }
}
