/*
 * Requests a free trial for this device from the panel. start resolves the hosting
 * PlayListActivity, shows its loading view, builds a payload with the device id and two trial
 * flags, queues it, and dismisses the dialog. fail hides the loading view when it can and shows a
 * toast.
 */
package max.login;

import android.content.Context;
import android.widget.Toast;

public final class FreeTrialManager {

    public static void start(app.onboarding.AddPlaylistFragment fragment) {
        if (fragment == null) {
            return;
        }

        tv.vivo.player.activities.PlayListActivity activity = fragment.navigator != null
                && fragment.navigator.host instanceof tv.vivo.player.activities.PlayListActivity
                ? (tv.vivo.player.activities.PlayListActivity) fragment.navigator.host
                : null;

        // Without a PlayListActivity host no request is made, and fail can only show its toast
        // through getActivity().
        if (activity == null) {
            fail(fragment, "Nao foi possivel iniciar o teste gratis.");
            return;
        }

        try {
            activity.loadingView.setVisibility(android.view.View.VISIBLE);

            org.json.JSONObject payload = new org.json.JSONObject();
            payload.put("device_id", com.bumptech.glide.e_2.b(utils.AppUtils.getDeviceId(activity)));
            payload.put("free_trial", true);
            payload.put("teste_gratis", true);

            String plainJson = com.bumptech.glide.e_2.k(payload);
            String encryptedBody = com.bumptech.glide.e_2.o(plainJson).toString();
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                    okhttp3.MediaType.get("application/json"),
                    encryptedBody
            );

            String apiBaseUrl = "https://panel.example/api/player/";
            api.ApiClient.getService(apiBaseUrl)
                    .requestFreeTrial(requestBody)
                    .enqueue(new callback.ApiCallback(23, activity, null));

            // The dialog is dismissed right after queueing, before any response arrives.
            fragment.dismiss();
        } catch (Exception ex) {
            // Any exception while building or queueing the request ends here, and fail hides the
            // loading view shown above.
            fail(fragment, "Nao foi possivel solicitar o teste gratis.");
        }
    }

    public static void fail(app.onboarding.AddPlaylistFragment fragment, String message) {
        if (fragment == null) {
            return;
        }

        // Falls back to fragment.getActivity() when the host isn't a PlayListActivity; with no context, the
        // message is dropped.
        Context context = fragment.navigator != null
                && fragment.navigator.host instanceof tv.vivo.player.activities.PlayListActivity
                ? (tv.vivo.player.activities.PlayListActivity) fragment.navigator.host
                : fragment.getActivity();

        // The loading view is touched only when the host is a PlayListActivity, since that is the
        // type whose loadingView is reached here.
        if (fragment.navigator != null
                && fragment.navigator.host instanceof tv.vivo.player.activities.PlayListActivity) {
            ((tv.vivo.player.activities.PlayListActivity) fragment.navigator.host).loadingView.setVisibility(android.view.View.GONE);
        }

        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
