/*
 * Checks how the splash loads the device's saved playlist after continue. An .m3u URL is parsed
 * into live streams. An Xtream URL yields the server, the credentials and the live, vod and series
 * lists in AppSession. Wrong credentials fall back to the playlist screen with an error. Each URL
 * shape splits into username, password and server_url, and the saved list position is reset.
 */
package com.anb.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import core.AppSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;

public class PlaylistLoadingTest extends AppTest {

    /** Launches with the device's saved playlist and continues past the activation dialog. */
    private SplashActivity continueWith(String url) throws Exception {
        // Saved before launch, so the registration answer already carries the playlist.
        savePlaylist("Mine", url);
        SplashActivity splash = launchToActivation();
        // During the trial, btn_exit continues into playlist loading.
        dialog(splash, "fragment_activation").findViewById(R.id.btn_exit).performClick();
        return splash;
    }

    @Test
    public void m3uPlaylistFillsSessionAndOpensHome() throws Exception {
        SplashActivity splash = continueWith("http://tv1.example/free.m3u");
        assertEquals(HomeActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(splash.settings.prefs.getBoolean("is_m3u", false));
        // Lists are keyed by action name; each entry carries name, group, logo and url.
        JSONObject first = AppSession.instance.lists.get("get_live_streams").getJSONObject(0);
        assertEquals("News 24", first.getString("name"));
        assertEquals("News", first.getString("group"));
        assertEquals("http://tv1.example/logo/101.png", first.getString("logo"));
        assertEquals("http://tv1.example/live/101.ts", first.getString("url"));
        assertEquals(2, AppSession.instance.lists.get("get_live_streams").length());
    }

    @Test
    public void xtreamPlaylistFillsSessionAndOpensHome() throws Exception {
        // The password is alice&pass, URL-encoded as alice%26pass so that it stays one query
        // value.
        String url = "http://tv1.example/get.php?username=alice&password=alice%26pass&type=m3u_plus&output=ts";
        SplashActivity splash = continueWith(url);
        assertEquals(HomeActivity.class.getName(), waitForStart().getComponent().getClassName());
        // server_url keeps only the scheme and host, dropping the path and query.
        assertEquals("http://tv1.example", splash.settings.prefs.getString("server_url", null));
        assertEquals(url, splash.settings.prefs.getString("playlist_url", null));
        assertEquals(2, AppSession.instance.lists.get("get_live_streams").length());
        // Series arrive after the live streams, so the test waits for that key.
        waitFor(() -> AppSession.instance.lists.containsKey("get_series"));
        assertEquals("The Long Road", AppSession.instance.lists.get("get_vod_streams").getJSONObject(0).getString("name"));
        assertEquals("Harbour Lights", AppSession.instance.lists.get("get_series").getJSONObject(0).getString("name"));
    }

    @Test
    public void wrongXtreamCredentialsShowErrorThenPlaylistScreen() throws Exception {
        SplashActivity splash = continueWith("http://tv1.example/get.php?username=alice&password=wrong");
        Intent next = waitForStart();
        assertEquals(PlayListActivity.class.getName(), next.getComponent().getClassName());
        // Refused credentials show the network_error text and then open the playlist screen.
        assertEquals(splash.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urlShapesAndPositionReset() throws Exception {
        SplashActivity splash = launchToActivation();
        // Each row gives a URL shape, then the username, password and server_url expected from it:
        // query parameters, /playlist/user/pass/m3u, or /user/pass. A port is kept in server_url.
        String[][] shapes = {
                {"http://tv9.example/get.php?username=u1&password=p1&type=m3u", "u1", "p1", "http://tv9.example"},
                {"http://tv9.example:8080/playlist/u2/p2/m3u", "u2", "p2", "http://tv9.example:8080"},
                {"http://tv9.example/u3/p3", "u3", "p3", "http://tv9.example"},
        };
        for (String[] shape : shapes) {
            // The checks follow each call directly, with no waiting.
            splash.loadPlaylist(appInfo(splash, shape[0]));
            assertEquals(shape[0], false, splash.settings.prefs.getBoolean("is_m3u", true));
            assertEquals(shape[0], shape[1], splash.username);
            assertEquals(shape[0], shape[2], splash.password);
            assertEquals(shape[0], shape[3], splash.settings.prefs.getString("server_url", null));
        }

        splash.settings.prefs.edit().putInt("last_playlist_position", 5).apply();
        // Position 5 is past the two URLs given. The test expects it reset to 0 and the first URL,
        // the .m3u one, to be loaded.
        splash.loadPlaylist(appInfo(splash, "http://tv9.example/list.m3u", "http://tv9.example/u4/p4"));
        assertEquals(0, splash.settings.prefs.getInt("last_playlist_position", -1));
        assertTrue(splash.settings.prefs.getBoolean("is_m3u", false));
    }

    private static AppInfoModel appInfo(SplashActivity splash, String... urls) {
        StringBuilder json = new StringBuilder("{\"urlList\":[");
        for (String url : urls) {
            // The prefix {"urlList":[ is 12 characters, so a comma goes before every URL but the
            // first. URLs are inserted unescaped.
            json.append(json.length() > 12 ? "," : "").append("{\"url\":\"").append(url).append("\"}");
        }
        return splash.settings.json.fromJson(json.append("]}").toString(), AppInfoModel.class);
    }
}
