/*
 * Starts the free trial flow with the login form's fragment.
 */
package max.login;

/**
 * The free trial button of the login form.
 */
public final class FreeTrialClick implements android.view.View.OnClickListener {
    private final app.onboarding.AddPlaylistFragment fragment;

    public FreeTrialClick(app.onboarding.AddPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        FreeTrialManager.start(fragment);
    }
}
