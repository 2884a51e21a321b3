/*
 * Loads a playlist on the session's single worker thread, either from an M3U file or by logging in
 * to an Xtream server, and stores the live list in AppSession.lists. Success calls
 * openNextScreen(true) on the UI thread. Each failure goes through fail, which posts two error
 * tasks.
 */
package app.tasks;

import api.ApiClient;

import app.base.BaseSplashActivity;

import core.AppSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the chosen playlist off the UI thread. Success opens the home screen; a failure shows the
 * network error and then the playlist screen.
 */
public abstract class BaseLaunchActivity extends BaseSplashActivity {
    /**
     * Matches key="value" pairs. For example, tvg-logo="a.png" gives group 1 "tvg-logo" and group
     * 2 "a.png". Values cannot contain quotes.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public String username;
    public String password;

    public abstract void openNextScreen(boolean isHome);

    /** Downloads the M3U list and keeps its #EXTINF entries as the session's live list. */
    public final void loadM3uPlaylist(String url) {
        AppSession session = AppSession.getInstance(this);
        session.runTask(() -> {
            try {
                JSONArray entries = new JSONArray();
                JSONObject entry = null;
                // The pattern accepts both LF and CRLF line ends.
                for (String line : ApiClient.get(url).split("\r?\n")) {
                    line = line.trim();
                    // A new #EXTINF starts a fresh entry and drops any earlier entry that never
                    // received a URL.
                    if (line.startsWith("#EXTINF")) {
                        entry = new JSONObject();
                        Matcher attribute = ATTRIBUTE.matcher(line);
                        while (attribute.find()) {
                            if (attribute.group(1).equals("tvg-logo")) {
                                entry.put("logo", attribute.group(2));
                            } else if (attribute.group(1).equals("group-title")) {
                                entry.put("group", attribute.group(2));
                            }
                        }
                        // The name is the text after the first comma that follows the last quote.
                        // For #EXTINF:-1 group-title="News",BBC One that gives "BBC One". With no
                        // quotes the search starts at 0. With no comma, indexOf returns -1 and the
                        // whole line is kept.
                        entry.put("name", line.substring(line.indexOf(',', Math.max(line.lastIndexOf('"'), 0)) + 1).trim());
                    } else if (entry != null && !line.isEmpty() && !line.startsWith("#")) {
                        entries.put(entry.put("url", line));
                        // Clearing the entry means any further URL lines are skipped until the
                        // next #EXTINF.
                        entry = null;
                    }
                }
                session.lists.put("get_live_streams", entries);
                runOnUiThread(() -> openNextScreen(true));
            } catch (Exception e) {
                // Covers download, HTTP status and JSON errors alike.
                fail(0);
            }
        });
    }

    /** Logs in on server_url with the parsed credentials and loads the live list. */
    public final void loadXtreamPlaylist(String url) {
        AppSession session = AppSession.getInstance(this);
        // Stored on the session before the task starts, because session.fetch builds its request
        // URLs from these fields.
        session.serverUrl = settings.prefs.getString("server_url", null);
        session.username = username;
        session.password = password;
        session.runTask(() -> {
            try {
                // A non-2xx answer leaves body() null. The resulting exception ends in fail(2).
                String auth = ApiClient.getService(session.serverUrl + "/").checkCredentials(username, password).execute().body().string();
                // Only auth equal to 1 counts as a login. A missing key gives 0.
                if (new JSONObject(auth).getJSONObject("user_info").optInt("auth") != 1) {
                    fail(1);
                    return;
                }
                session.lists.put("get_live_streams", session.fetch("get_live_streams"));
                runOnUiThread(() -> openNextScreen(true));
            } catch (Exception e) {
                fail(2);
            }
        });
    }

    private void fail(int kind) {
        // Both tasks are queued in order: the failure kind first (0 for M3U, 1 for refused, 2 for
        // other errors), then kind 3.
        runOnUiThread(new ErrorToastRunnable(this, kind));
        runOnUiThread(new ErrorToastRunnable(this, 3));
    }
}
