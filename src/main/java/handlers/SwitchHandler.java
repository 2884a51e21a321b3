/*
 * Runs as a session task that fetches the series list. run reads only prefs. AppSession.load skips
 * the fetch in M3U mode and logs failures rather than throwing.
 */
package handlers;

import android.app.Activity;

import core.AppSession;
import prefs.AppPreferences;

/**
 * Session task 17: loads the series list of an Xtream playlist.
 */
public final class SwitchHandler implements Runnable {
    public final int kind;
    public final AppPreferences prefs;
    public final Activity activity;

    public SwitchHandler(int kind, AppPreferences prefs, Activity activity) {
        this.kind = kind;
        this.prefs = prefs;
        this.activity = activity;
    }

    @Override
    public void run() {
        AppSession.instance.load(prefs, "get_series");
    }
}
