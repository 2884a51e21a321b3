/*
 * Launch screen that shows the device identifiers, asks for missing permissions on API 23 to 29,
 * and then registers the device with the backend. registerDevice posts the device data and passes
 * the response to DeviceRegistrationCallback. handleAppInfo stores the app info, refreshes the
 * background and device labels, and then loads the saved playlist for paid accounts or shows the
 * activation fragment otherwise. loadPlaylist picks M3U or credential-based loading from the shape
 * of the playlist URL, and falls back to openNextScreen(false) when there is no playlist or
 * parsing fails.
 */
package tv.vivo.player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.z0_2;

import api.ApiClient;

import app.onboarding.ActivationFragment;
import app.tasks.BaseLaunchActivity;

import callbacks.SwitchCallback;

import com.anb.player.R;
import com.bumptech.glide.Glide;

import core.ActivityRunnable;
import core.AppSession;

import d7.d_2;

import dialogs.ConfirmDialog;

import handlers.SwitchHandler;

import i7.n_2;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;

import k.s2_2;

import network.DeviceRegistrationCallback;

import org.json.JSONObject;

import prefs.AppPreferences;

import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

import utils.AppUtils;

import w6.e_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashActivity extends BaseLaunchActivity {

    public static final int defaultState;
    public ImageView logoImage;
    public ImageView loadingIndicator;
    public TextView macAddressText;
    public TextView macAddressLabel;
    public TextView deviceKeyText;
    public TextView deviceKeyLabel;
    public AppInfoModel appInfo;
    public ImageView logoGifIndicator;
    public ConstraintLayout deviceInfoLayout;

    static {
        defaultState = 0;
    }

    /**
     * Expects splashActivity.appInfo to be set, because its MAC address is read before any null
     * check.
     */
    public static void handleAppInfo(SplashActivity splashActivity) {

        AppInfoModel appInfo = splashActivity.appInfo;

        // Use the device MAC address as the crash reporting user id
        d_2 crashController = (d_2) e_2.c().b(d_2.class);
        // Throws when the component lookup returns null, before any preference is written.
        if (crashController == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        } else {
            String macAddress = appInfo.getMacAddress();

            s2_2 metadata = crashController.a.f.d;
            String userId = i7.d_2.b(1024, macAddress);
            AtomicMarkableReference reference = (AtomicMarkableReference) metadata.m;
            boolean changed;
            // Compares and sets under the reference's own lock, with null equal to null. The
            // change is queued afterwards only when the stored value actually differed.
            synchronized (reference) {
                String current = (String) ((AtomicMarkableReference) metadata.m).getReference();
                changed = !(userId == null ? current == null : userId.equals(current));

                if (changed) {
                    ((AtomicMarkableReference) metadata.m).set(userId, true);
                }
            }
            if (changed) {
                ((z0_2) metadata.h).E(new n_2(metadata, 0));
            }
        }

        // Persists the whole model as JSON under the app_info key.
        splashActivity.settings.putString("app_info", splashActivity.settings.json.toJson(splashActivity.appInfo));

        // A null, empty or whitespace-only background URL removes the stored key, so
        // loadBackground falls back to the bundled image. Either way the background is reloaded.
        if (splashActivity.appInfo != null && splashActivity.appInfo.getBackground_url() != null &&
                !splashActivity.appInfo.getBackground_url().trim().isEmpty()) {

            splashActivity.settings.putString("current_theme_bg_url", splashActivity.appInfo.getBackground_url().trim());

            splashActivity.loadBackground();
        } else {
            splashActivity.settings.prefs.edit().remove("current_theme_bg_url").apply();
            splashActivity.loadBackground();
        }

        splashActivity.updateDeviceInfo();
        // Removing the dots from "3.5.0" gives 350, so is_in_review is true when the returned
        // versionCode is below 350: 349 gives true and 350 gives false.
        splashActivity.settings.putBoolean("is_in_review", splashActivity.appInfo.getVersionCode() < Long.parseLong("3.5.0".replaceAll("\\.", "")));

        if (appInfo.getIsPaid()) {
            splashActivity.loadPlaylist(appInfo);
        } else { // ask the user for an activation code

            FragmentManager fragmentManager = splashActivity.getSupportFragmentManager();

            if (!fragmentManager.isStateSaved()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                Fragment fragment = fragmentManager.findFragmentByTag("fragment_activation");

                // The tag lookup prevents adding a second activation fragment. An existing one is
                // passed to the transaction and committed instead.
                if (fragment == null) {

                    ActivationFragment activationFragment = new ActivationFragment();
                    activationFragment.navigator = new SwitchCallback(splashActivity, 14);

                    activationFragment.show(fragmentManager, "fragment_activation");

                } else {
                    transaction.remove(fragment);
                    transaction.commit();
                }
            }

        }
    }

    public static void showRetryDialog(SplashActivity splashActivity) {
        // Confirm dialog variant 3, whose listener is a DeviceRegistrationCallback for this
        // activity.
        ConfirmDialog dialog = new ConfirmDialog(splashActivity, 3);
        dialog.listener = new DeviceRegistrationCallback(splashActivity);
        dialog.show();
    }

    @Override
    public final void openNextScreen(boolean isHome) {

        if (isHome) {
            // The session singleton is fetched again before each task. Both tasks are started
            // before HomeActivity opens without animation.
            AppSession.instance = AppSession.getInstance(SplashActivity.this);

            AppSession.instance.runTask(new SwitchCallback(new AppPreferences(this), 20));

            AppSession.instance = AppSession.getInstance(this);

            AppSession.instance.runTask(new SwitchHandler(17,
                    new AppPreferences(this), this));

            startActivityNoAnim(HomeActivity.class);

        } else {

            // The non-home path posts ActivityRunnable kind 6 to the UI thread, then opens
            // PlayListActivity with show_exit_dlg set to true. ErrorToastRunnable also arrives
            // here for kinds 3 and above.
            runOnUiThread(new ActivityRunnable(this, 6));

            Intent intentReview = new Intent(this, PlayListActivity.class);

            intentReview.putExtra("show_exit_dlg", true);

            startActivity(intentReview);
        }

    }

    /**
     * Adds the permission to the list when it is not granted; returns false when it is missing and
     * no rationale should be shown for it.
     */
    public final boolean collectMissingPermission(String permission, ArrayList<String> arr) {

        // Checks the permission against this process's own pid and uid.
        int permissionPid = checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());

        if (permissionPid != PackageManager.PERMISSION_GRANTED) {

            arr.add(permission);
            // Returns false only when the permission is missing and the system says no rationale
            // should be shown, as when it was never requested or was denied with "don't ask
            // again".
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }

        return true;
    }

    public final void registerDevice() {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("device_id", com.bumptech.glide.e_2.b(AppUtils.getDeviceId(SplashActivity.this)));
            jsonObject.put("device_type", "Android");
            // The version string joins the form factor and the version, for example "w-tv-3.5.0"
            // on a TV and "w-phone-3.5.0" otherwise.
            jsonObject.put("version", "w-" + (AppUtils.isTv(this) ? "tv-" : "phone-" )+
                    "3.5.0");

        } catch (Exception unused) {

        }

        String payload = com.bumptech.glide.e_2.k(jsonObject);

        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), com.bumptech.glide.e_2.o(payload).toString());

        // The request is enqueued, so the result arrives later through DeviceRegistrationCallback
        // instead of blocking this thread.
        ApiClient.getService("https://backend.example/api/vivo/").postDeviceInfo(requestBody).enqueue(new DeviceRegistrationCallback(this));
    }

    public final void loadPlaylist(AppInfoModel appInfo) {

        String url;

        AppPreferences settings = this.settings;

        int posi = 0;

        // Falls back to position 0 when reading the saved index throws.
        try {
            // last playlist position
            int position = settings.prefs.getInt("last_playlist_position", 0);

            posi = position ;

        } catch (Exception unused) {
        }

        if (appInfo.getUrlList() != null && !appInfo.getUrlList().isEmpty()) {

            // A saved index past the end is reset to 0 and saved again. For example, with 3
            // playlists a saved index of 5 becomes 0.
            if (appInfo.getUrlList().size() - 1 < posi) {

                // Change playlist position
                SharedPreferences.Editor edit = settings.prefs.edit();

                edit.putInt("last_playlist_position", 0);
                edit.apply();
                posi = 0;
            }

            url = appInfo.getUrlList().get(posi).getUrl();

            String[] segments = url.split("/");

            // Credentials come either as username/password query parameters, after /playlist/,
            // or as the fourth and fifth path segments; any other URL is loaded as an M3U list.
            if (url.contains("username=") && url.contains("password=")
                    || url.contains("/playlist/")) {

            } else {
                // Splitting on "/" turns a URL made of a scheme, a host and one path segment into
                // four pieces, so it is loaded as M3U. Five or more pieces continue to the
                // credential parsing.
                if (segments.length < 5) {
                    this.settings.setM3uMode(true);
                    loadM3uPlaylist(url);
                    return;
                }
            }


            this.settings.setM3uMode(false);
            this .settings = new AppPreferences(this);

            try {

                // server url for api requests
                URL parsedUrl = new URL(url);
                // server_url keeps only the protocol and authority. For example, a URL with host
                // example, port 8080 and a long path becomes the scheme, "://" and "example:8080".
                String serverUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                SharedPreferences.Editor edit2 = this.settings.prefs.edit();

                edit2.putString("server_url", serverUrl);
                edit2.apply();

                if (url.contains("username=") && url.contains("password=")) {
                    
                    // Query pairs that split into anything other than two parts are skipped, so
                    // "password=a=b" leaves the password unset.
                    for (String param : Uri.parse(url).getEncodedQuery().split("&")) {
                        
                        String[] pair = param.split("=");

                        if (pair.length == 2) {
                            
                            String name = pair[0];
                            String valueString = Uri.decode(pair[1]);

                            if (name.equalsIgnoreCase("username")) {
                                username = valueString;
                            } else if (name.equalsIgnoreCase("password")) {
                                password = valueString;
                            } else if (!name.equalsIgnoreCase("type")) {
                                name.equalsIgnoreCase("output");
                            }
                        }
                    }
                } else if (url.contains("/playlist/")) {

                    // The first two segments after /playlist/ are the username and password. With
                    // fewer segments the index throws, and the catch below sends the user on.
                    String[] credentials = url.split("/playlist/")[1].split("/");

                    username = credentials[0];
                    password = credentials[1];

                } else {

                    String[] pathParts = url.split("/");

                    // Indexes 3 and 4 are the first two path segments after the host, because the
                    // scheme and the empty piece from "//" come first.
                    if (pathParts.length >= 5) {
                        username = pathParts[3];
                        password = pathParts[4];
                    }
                }

                // Both outcomes of checkUrl take the same steps: reset the session, save the URL,
                // stamp last_loaded_time and load the Xtream playlist.
                if (AppUtils.checkUrl(this, url)) {

                    AppSession.reset(this);
                    this.settings.setPlaylistUrl(url);

                    this.settings.putLong(System.currentTimeMillis(), "last_loaded_time");
                    loadXtreamPlaylist(url);

                } else {
                    AppSession.reset(this);

                    this.settings.setPlaylistUrl(url);
                    this.settings.putLong(System.currentTimeMillis(), "last_loaded_time");
                    loadXtreamPlaylist(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing the URL or its credentials, including
                // MalformedURLException, ends here and moves on without a loaded playlist.
                openNextScreen(false);
            }
        } else
            openNextScreen(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before loadBackground and the findViewById calls, since they all
        // read views from it.
        setContentView(R.layout.activity_splash);

        loadBackground();
        AppUtils.setupScreen(this);

        logoImage = findViewById(R.id.logo);
        logoGifIndicator = findViewById(R.id.logo_gif_indicator);
        Glide.with(this).asGif().load(R.drawable.loading).into(logoGifIndicator);
        loadingIndicator = findViewById(R.id.loading_indicator);
        Glide.with(this).asGif().load(R.drawable.ic_loading).into(loadingIndicator);
        boolean isTv = AppUtils.isTv(this);
        logoImage.setVisibility(isTv ? View.VISIBLE : View.GONE);
        logoGifIndicator.setVisibility(isTv ? View.GONE : View.VISIBLE);
        logoImage.setVisibility(View.VISIBLE);
        logoGifIndicator.setVisibility(View.GONE);

        deviceInfoLayout= findViewById(R.id.device_lay_info);

        macAddressText = findViewById(R.id.str_mac_address);
        deviceKeyText = findViewById(R.id.str_device_key);

        WordModels wordModels = words;
        // words comes from the base onCreate and may be null. In that case the labels keep their
        // layout text.
        if (wordModels != null) {
            macAddressText.setText(wordModels.getMac_address());
            deviceKeyText.setText(words.getDevice_key());
        }

        macAddressLabel = findViewById(R.id.txt_mac_address);
        deviceKeyLabel = findViewById(R.id.txt_device_key);

        // appInfo is read from preferences before updateDeviceInfo, which hides the device info
        // block when it is null.
        appInfo = this.settings.getAppInfo();

        loadLogo();
        updateDeviceInfo();

        int version = Build.VERSION.SDK_INT;

        // Only API levels 23 to 29 check runtime permissions here. All other levels register
        // straight away.
        if (version > 22 && version <= 29) {

            ArrayList<String> permissions = new ArrayList<>();
            ArrayList<String> errors = new ArrayList<>();
            // errors collects the name of every permission that is not granted, and is the list
            // that gets requested.
            if (!collectMissingPermission("android.permission.WRITE_EXTERNAL_STORAGE", errors)) {
                permissions.add("READ / WRITE SD CARD");
            }
            if (!collectMissingPermission("android.permission.READ_PHONE_STATE", errors)) {
                permissions.add("READPHONE");
            }
            if (!collectMissingPermission("android.permission.MODIFY_AUDIO_SETTINGS", errors)) {
                permissions.add("MODIFY_AUDIO_SETTINGS");
            }

            if (errors.size() > 0) {
                ActivityCompat.requestPermissions(this, errors.toArray(new String[errors.size()]), 0);
                // Returns without registering. onRequestPermissionsResult then registers the
                // device whatever the user chose.
                return;
            } else {
                registerDevice();
            }
        } else {
            registerDevice();
        }
    }

    public final void updateDeviceInfo() {
        // INVISIBLE, not GONE, keeps the block's space in the layout while no app info is known.
        if (appInfo != null) {
            macAddressLabel.setText(appInfo.getMacAddress());
            deviceKeyLabel.setText(appInfo.getDevice_key());
            deviceInfoLayout.setVisibility(View.VISIBLE);
        } else {
            deviceInfoLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the key-down of Back is intercepted. It is consumed so the activity stays open
        // behind the exit dialog.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            showExitDialog();

            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Registration runs whatever the grant results are, so a denial does not stop the launch.
        registerDevice();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
