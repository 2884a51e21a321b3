/*
 * Base class for the Robolectric tests. Each test runs as a new device against its own
 * BackendServer, because every instance gets a random ANDROID_ID, which AppUtils.getDeviceId
 * reads. It also provides helpers to pump the main looper, find dialog fragments by tag, take
 * started intents and post JSON to the server. Teardown runs in a fixed order: drain the session
 * worker, idle the looper, stop the server, then reset the static Glide and purchase state.
 */
package com.anb.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import billing.PurchaseClient;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import core.AppSession;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.vivo.player.SplashActivity;

/** Runs each test as a new device against a fresh server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A fresh UUID per test instance, so the server never finds an earlier registration for this
     * device.
     */
    protected final String deviceId = UUID.randomUUID().toString();
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Set before any activity is built, so the app registers under this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        backend = BackendServer.start(0);
    }

    @After
    public void stopBackend() throws InterruptedException {
        // Lets loads still queued on the session worker finish inside this test.
        CountDownLatch drained = new CountDownLatch(1);
        // The latch is counted down from the session worker's task queue, so awaiting it waits for
        // the tasks already queued there.
        AppSession.getInstance(null).runTask(drained::countDown);
        // If the 10-second wait times out, teardown still goes on; the result of await is not
        // checked.
        drained.await(10, TimeUnit.SECONDS);
        // Runs the main-thread callbacks that the drained tasks posted, while the server is still
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        if (backend != null) {
            backend.stop();
        }
        // Glide keeps static state across tests; tearing it down gives the next test a new
        // instance.
        Glide.tearDown();
        PurchaseClient.paid = false;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each pass, so a condition that already holds skips
        // idling. At 500 passes of 20 ms the limit is about ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last pass.
        assertTrue(condition.getAsBoolean());
    }

    protected static Dialog dialog(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has this tag.
        return fragment == null ? null : fragment.getDialog();
    }

    protected static Intent nextStarted() {
        // Takes the intent off the shadow application's queue, so each started intent is returned
        // only once; null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent waitForStart() throws InterruptedException {
        // A one-slot array so the lambda can keep the intent it took.
        Intent[] started = new Intent[1];
        // The short-circuit stops polling once an intent is held, so that intent is not consumed
        // and lost on a later check.
        waitFor(() -> started[0] != null || (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Launches the splash and waits for the activation dialog of the registered device. */
    protected static SplashActivity launchToActivation() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialog(splash, "fragment_activation") != null);
        return splash;
    }

    /** Posts JSON to the server stand-in, as /<host>/<path>, and returns its JSON answer. */
    protected JsonObject post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For statuses of 400 and above the body is read from the error stream, so error answers
        // still parse as JSON.
        return new JsonParser().parse(new InputStreamReader(connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream())).getAsJsonObject();
    }

    /** Registers the device as the app does and returns the answer. */
    protected JsonObject register() throws Exception {
        // The device id is a UUID, so joining it into the JSON text needs no escaping.
        return post("backend.example/api/vivo/device_info", "{\"device_id\":\"" + deviceId + "\"}");
    }

    protected void savePlaylist(String name, String url) throws Exception {
        // Registers first so the device exists on the server before the playlist is saved for it.
        register();
        // Name and URL go into the JSON unescaped, so they must not contain quotes or backslashes.
        post("backend.example/api/player/playlist_save", "{\"device_id\":\"" + deviceId
                + "\",\"playlist_name\":\"" + name + "\",\"playlist_url\":\"" + url + "\"}");
    }
}
