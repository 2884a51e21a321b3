/*
 * Handles the four controls of AddPlaylistFragment by an integer code: 0 closes the dialog, 1
 * validates and submits, 2 turns M3U mode on and any other code turns it off. Submission reads the
 * four text fields, builds a playlist URL and checks it. It then sends a JSON body to savePlaylist
 * through the PlayListActivity that hosts the navigator, and ApiCallback handles the reply.
 */
package app.onboarding;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

import callback.DialogCallback;
import callback.ApiCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import max.login.ClientLoginManager;
import api.ApiClient;

import org.json.JSONObject;

import tv.vivo.player.activities.PlayListActivity;

public final class AddPlaylistClickListener implements View.OnClickListener {
    public final int type;
    public final AddPlaylistFragment fragment;

    public AddPlaylistClickListener(AddPlaylistFragment addPlaylistFragment, int i) {
        this.type = i;
        this.fragment = addPlaylistFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.dismiss();
                return;
            case 1:

                AddPlaylistFragment addPlaylistFragment = this.fragment;
                String name = addPlaylistFragment.nameField.getText().toString();
                String url = addPlaylistFragment.urlField.getText().toString();
                String username = addPlaylistFragment.usernameField.getText().toString();
                String password = addPlaylistFragment.passwordField.getText().toString();
                // In auto-login mode the username and password go to ClientLoginManager, and none
                // of the checks or the save request below run.
                if (addPlaylistFragment.autoLogin) {
                    ClientLoginManager.start(addPlaylistFragment, username, password);
                    return;
                }
                // With M3U mode off, the typed address gets /get.php and an encoded query
                // appended; for user "a b" and password "p" the query is
                // "?username=a%20b&password=p&type=m3u_plus&output=ts". In M3U mode the typed URL
                // is used as is.
                String playlistUrl = !addPlaylistFragment.m3uMode ? url + "/get.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&type=m3u_plus&output=ts" : url;
                // The pattern ignores case. It takes an optional http or https
                // scheme, then a domain name or dotted-number address, then an optional port,
                // path, query and fragment.
                Pattern compile = Pattern.compile("^(https?://)?((([a-z\\d]([a-z\\d-]*[a-z\\d])?)\\.)+[a-z]{2,}|((\\d{1,3}\\.){3}\\d{1,3}))(\\:\\d+)?(\\/[-a-z\\d%_.~+]*)*(\\?[;&a-z\\d%_.~+=-]*)?(\\#[-a-z\\d_]*)?$", Pattern.CASE_INSENSITIVE);
                // validUrl needs a non-empty typed URL that matches the pattern and a non-empty
                // name; only the typed URL is checked, not the built one.
                boolean validUrl = false;
                if (!url.isEmpty()) {
                    validUrl = compile.matcher(url).matches() && !name.isEmpty();
                }
                boolean hasCredentials = (username.isEmpty() || password.isEmpty()) ? false : true;
                // Submission passes when the URL is valid and either M3U mode is on or both
                // username and password are filled. So with M3U mode off, a valid URL with an
                // empty password shows "Incorrect values".
                if ((!addPlaylistFragment.m3uMode || !validUrl) && (!validUrl || !hasCredentials)) {
                    Toast.makeText(addPlaylistFragment.getActivity(), "Incorrect values", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no navigator nothing is sent, but dismiss() below still runs.
                if (addPlaylistFragment.navigator != null) {
                    // A new playlist sends a null playlist_id; an edited one sends its existing
                    // list id, which also goes to ApiCallback.
                    String listId = addPlaylistFragment.playlist != null ? addPlaylistFragment.playlist.getListId() : null;
                    String playlistType = addPlaylistFragment.m3uMode ? "general" : "xc";
                    final DialogCallback callback = addPlaylistFragment.navigator;
                    // The cast requires the navigator's host to be a PlayListActivity, or it
                    // throws ClassCastException.
                    final PlayListActivity playListActivity = (PlayListActivity) callback.host;

                    JSONObject jSONObject = new JSONObject();

                    try {
                        jSONObject.put("device_id", com.bumptech.glide.e_2.b(utils.AppUtils.getDeviceId(playListActivity)));
                        jSONObject.put("playlist_id", listId);
                        jSONObject.put("playlist_name", name);
                        jSONObject.put("playlist_url", playlistUrl);
                        jSONObject.put("playlist_type", playlistType);
                    } catch (Exception e2) {
                    }

                    playListActivity.loadingView.setVisibility(View.VISIBLE);
                    String payload = com.bumptech.glide.e_2.k(jSONObject);
                    RequestBody create = RequestBody.create(MediaType.get("application/json"), com.bumptech.glide.e_2.o(payload).toString());

                    // ApiCallback gets code 23, the activity and the list id.
                    ApiClient.getService("https://backend.example/api/player/").savePlaylist(create).enqueue(new ApiCallback(23, playListActivity, listId));
                }
                // The dialog closes right after the request is queued, before any reply arrives.
                addPlaylistFragment.dismiss();
                return;
            case 2:
                this.fragment.setM3uMode(true);
                return;
            default:
                this.fragment.setM3uMode(false);
                return;
        }
    }
}
