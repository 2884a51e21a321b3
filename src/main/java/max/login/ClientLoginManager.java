/*
 * Signs a user in by trying their username and password against a list of servers from the panel,
 * then registers the matching server as a playlist. start validates the input and shows the
 * loading view, and fetchDns queues the server-list request. tryNext walks dns one request at a
 * time, using index as a cursor, and saveMatchedDns builds the playlist URL, stops if the activity
 * already lists it, and posts it to the panel. fail hides the loading view, shows a message and
 * returns focus to the username field.
 */
package max.login;

import android.widget.Toast;

public final class ClientLoginManager {

    public final app.onboarding.AddPlaylistFragment fragment;
    public final tv.vivo.player.activities.PlayListActivity activity;
    public final String username;
    public final String password;
    /**
     * Position of the next dns entry to try; it starts at 0 and is advanced before each request,
     * so a retry resumes after the entry just sent or skipped.
     */
    public int index;
    /**
     * Nothing in this class assigns dns; while it is null, tryNext fails at once with the
     * no-servers message.
     */
    public org.json.JSONArray dns;

    public ClientLoginManager(app.onboarding.AddPlaylistFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username.trim();
        this.password = password.trim();
        // The host is cast without a type check; start checks the type before it constructs a
        // manager.
        this.activity = (tv.vivo.player.activities.PlayListActivity) fragment.navigator.host;
        this.index = 0;
    }

    /**
     * Rejects null or blank credentials with a toast and refocuses the username field; for example
     * " bob " and "1234" pass as "bob" and "1234", while a password made only of spaces is
     * rejected.
     */
    public static void start(app.onboarding.AddPlaylistFragment fragment, String username, String password) {
        if (fragment == null) {
            return;
        }
        if (username == null || password == null) {
            Toast.makeText(fragment.getActivity(), "Informe o usu\u00e1rio e a senha.", Toast.LENGTH_SHORT).show();
            focusUsername(fragment);
            return;
        }

        String cleanUsername = username.trim();
        String cleanPassword = password.trim();

        if (cleanUsername.isEmpty() || cleanPassword.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Informe o usu\u00e1rio e a senha.", Toast.LENGTH_SHORT).show();
            focusUsername(fragment);
            return;
        }

        tv.vivo.player.activities.PlayListActivity activity = fragment.navigator != null
                && fragment.navigator.host instanceof tv.vivo.player.activities.PlayListActivity
                ? (tv.vivo.player.activities.PlayListActivity) fragment.navigator.host
                : null;

        if (activity == null) {
            Toast.makeText(fragment.getActivity(), "N\u00e3o foi poss\u00edvel iniciar o login.", Toast.LENGTH_SHORT).show();
            return;
        }

        // fail and the duplicate branch of saveMatchedDns hide the loading view again.
        activity.loadingView.setVisibility(android.view.View.VISIBLE);
        new ClientLoginManager(fragment, cleanUsername, cleanPassword).fetchDns();
    }

    public void fetchDns() {
        try {
            String apiBaseUrl = "https://panel.example/api/player/";
            api.ApiClient.getService(apiBaseUrl)
                    .getDnsList()
                    .enqueue(new DnsListCallback(this));
        } catch (Exception ignored) {
            // Only exceptions thrown synchronously while building or queueing the request are
            // caught here.
            fail("Falha ao carregar os servidores do painel.");
        }
    }

    public void fail(String message) {
        if (activity != null) {
            activity.loadingView.setVisibility(android.view.View.GONE);
        }
        // A null message falls back to the generic invalid-credentials text.
        Toast.makeText(activity, message == null ? "Usu\u00e1rio ou senha inv\u00e1lidos." : message, Toast.LENGTH_LONG).show();
        focusUsername(fragment);
    }

    // Checks the credentials against each panel server in turn until one accepts them.
    public void tryNext() {
        if (dns == null) {
            fail("Nenhum servidor foi cadastrado no painel.");
            return;
        }

        try {
            // Entries that are not objects or have a blank url are skipped without a request; the
            // first usable one is sent and the method returns, leaving index past it.
            while (index < dns.length()) {
                org.json.JSONObject item = dns.optJSONObject(index);
                index++;

                if (item == null) {
                    continue;
                }

                String url = item.optString("url", "").trim();
                if (url.isEmpty()) {
                    continue;
                }

                if (!url.endsWith("/")) {
                    url = url + "/";
                }

                api.ApiClient.getService(url)
                        .checkCredentials(username, password)
                        .enqueue(new DnsCheckCallback(this, item));
                return;
            }
        } catch (Exception ignored) {
            // index was already advanced, so the retry continues with the following entry instead
            // of repeating the one that threw.
            tryNext();
            return;
        }

        // Reached when every remaining entry was skipped, including when the list is empty.
        fail("Usu\u00e1rio ou senha inv\u00e1lidos em todos os servidores cadastrados.");
    }

    public void saveMatchedDns(org.json.JSONObject dnsItem) {
        try {
            String url = dnsItem.optString("url", "").trim();
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }

            String playlistUrl = url + "/get.php?username=" + android.net.Uri.encode(username) + "&password=" + android.net.Uri.encode(password) + "&type=m3u_plus&output=ts";

            if (activity.appInfo != null) {
                java.util.List<tv.vivo.player.models.AppInfoModel.UrlModel> registeredUrls = activity.appInfo.getUrlList();
                if (registeredUrls != null) {
                    for (tv.vivo.player.models.AppInfoModel.UrlModel item : registeredUrls) {
                        if (item == null) {
                            continue;
                        }

                        String registeredUrl = item.getUrl();
                        if (registeredUrl == null) {
                            continue;
                        }

                        // The whole URL must match, ignoring case, so the same server with
                        // different credentials still counts as new.
                        if (registeredUrl.equalsIgnoreCase(playlistUrl)) {
                            activity.loadingView.setVisibility(android.view.View.GONE);
                            Toast.makeText(activity, "Este acesso já está cadastrado.", Toast.LENGTH_SHORT).show();
                            fragment.dismiss();
                            return;
                        }
                    }
                }
            }

            // A missing or blank title falls back to "Minha Lista".
            String playlistName = dnsItem.optString("title", "Minha Lista").trim();
            if (playlistName.isEmpty()) {
                playlistName = "Minha Lista";
            }

            org.json.JSONObject playlist = new org.json.JSONObject();
            playlist.put("device_id", com.bumptech.glide.e_2.b(utils.AppUtils.getDeviceId(activity)));
            playlist.put("playlist_name", playlistName);
            playlist.put("playlist_url", playlistUrl);
            playlist.put("playlist_type", "xc");
            // dns_id defaults to 0 when the entry has no integer id.
            playlist.put("dns_id", dnsItem.optInt("id", 0));
            playlist.put("client_validated", true);

            String plainJson = com.bumptech.glide.e_2.k(playlist);
            String encryptedBody = com.bumptech.glide.e_2.o(plainJson).toString();
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(
                    okhttp3.MediaType.get("application/json"),
                    encryptedBody
            );

            String apiBaseUrl = "https://panel.example/api/player/";
            api.ApiClient.getService(apiBaseUrl).addPlaylist(requestBody)
                    .enqueue(new callback.ApiCallback(23, activity, null));

            // The dialog closes as soon as the request is queued; the response is not awaited
            // here.
            fragment.dismiss();
        } catch (Exception ex) {
            fail("Acesso válido, mas não foi possível cadastrar a lista no painel.");
        }
    }

    /**
     * Does nothing if the fragment or its username field is null.
     */
    private static void focusUsername(app.onboarding.AddPlaylistFragment fragment) {
        if (fragment != null && fragment.usernameField != null) {
            fragment.usernameField.requestFocus();
        }
    }
}
