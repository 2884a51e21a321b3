package core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import api.ApiClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

import prefs.AppPreferences;

/**
 * The loaded playlist: its lists by Xtream action (an M3U list is the live list), and the Xtream
 * server and credentials they come from. Tasks run one at a time on a background worker.
 */
public final class AppSession {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    public static AppSession instance;

    public final Map<String, JSONArray> lists = new ConcurrentHashMap<>();
    public String serverUrl;
    public String username;
    public String password;

    public static synchronized AppSession getInstance(Context context) {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public static synchronized void reset(Context context) {
        instance = new AppSession();
    }

    public void runTask(Runnable task) {
        WORKER.execute(task);
    }

    /** Fetches one of the Xtream lists. */
    public JSONArray fetch(String action) throws Exception {
        return new JSONArray(ApiClient.get(serverUrl + "/player_api.php?username=" + Uri.encode(username)
                + "&password=" + Uri.encode(password) + "&action=" + action));
    }

    /** Loads a list into the session; in M3U mode there is nothing to fetch. */
    public void load(AppPreferences prefs, String action) {
        if (prefs.prefs.getBoolean("is_m3u", false)) {
            return;
        }
        try {
            lists.put(action, fetch(action));
        } catch (Exception e) {
            Log.w("AppSession", "could not load " + action, e);
        }
    }
}
