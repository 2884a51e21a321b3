package utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.WindowManager;

import prefs.AppPreferences;

public final class AppUtils {

    /** The stored language, "en" when none is stored. */
    public static String getLanguage(Context context) {
        return new AppPreferences(context).prefs.getString("language", "en");
    }

    public static Boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The Android id, which the backend knows the device by. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** True when the URL is the playlist that is saved already. */
    public static boolean checkUrl(Context context, String url) {
        return url.equals(new AppPreferences(context).prefs.getString("playlist_url", null));
    }

    /** Keeps the screen on while a launch screen shows. */
    public static void setupScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
