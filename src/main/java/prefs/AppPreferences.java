package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

/**
 * The app's stored settings. The app info and the words are kept as JSON under app_info and words.
 */
public class AppPreferences {
    public final SharedPreferences prefs;
    public final Gson json = new Gson();

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("player_settings", Context.MODE_PRIVATE);
    }

    /** Null while no words are stored. */
    public WordModels getWords() {
        return json.fromJson(prefs.getString("words", null), WordModels.class);
    }

    /** Null while no app info is stored. */
    public AppInfoModel getAppInfo() {
        return json.fromJson(prefs.getString("app_info", null), AppInfoModel.class);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(long value, String key) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setM3uMode(boolean m3uMode) {
        putBoolean("is_m3u", m3uMode);
    }

    public void setPlaylistUrl(String url) {
        putString("playlist_url", url);
    }
}
