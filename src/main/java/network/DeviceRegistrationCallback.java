package network;

import android.content.DialogInterface;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * Takes the registration answer: stores the words, sets the splash's app info and hands on to
 * handleAppInfo. When the server can't be reached or answers an error it shows the retry dialog,
 * and as that dialog's listener it registers again on retry or closes the app on cancel.
 */
public final class DeviceRegistrationCallback implements Callback<JsonObject>, DialogInterface.OnClickListener {
    public final SplashActivity splash;

    public DeviceRegistrationCallback(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (!response.isSuccessful() || body == null) {
            SplashActivity.showRetryDialog(splash);
            return;
        }
        splash.settings.putString("words", body.get("words").toString());
        splash.words = splash.settings.getWords();
        splash.appInfo = splash.settings.json.fromJson(body, AppInfoModel.class);
        SplashActivity.handleAppInfo(splash);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        SplashActivity.showRetryDialog(splash);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            splash.registerDevice();
        } else {
            splash.finishAffinity();
        }
    }
}
