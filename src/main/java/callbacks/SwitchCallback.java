package callbacks;

import com.anb.player.R;

import callback.DialogCallback;
import core.AppSession;
import prefs.AppPreferences;
import tv.vivo.player.SplashActivity;

/**
 * Kind 14 answers the activation dialog on the splash: reload restarts the splash, exit closes the
 * app, and 1 (continue) goes on to load the playlist. Kind 20 is a session task, with the
 * preferences as host, that loads the VOD list.
 */
public final class SwitchCallback extends DialogCallback implements Runnable {
    public final int kind;

    public SwitchCallback(Object host, int kind) {
        super(host);
        this.kind = kind;
    }

    @Override
    public void onResult(int result) {
        SplashActivity splash = (SplashActivity) host;
        if (result == R.id.btn_reload) {
            splash.openSplash();
        } else if (result == R.id.btn_exit) {
            splash.finishAffinity();
        } else if (result == 1) {
            splash.loadPlaylist(splash.appInfo);
        }
    }

    @Override
    public void run() {
        AppSession.instance.load((AppPreferences) host, "get_vod_streams");
    }
}
