/*
 * Checks the splash screen's first launch. The splash registers the device, shows the device info
 * and stores the app info. The test also checks that an unreachable server leads to a retry dialog
 * that recovers once a server listens on the same port. Last, it checks that back asks before
 * finishing.
 */
package com.anb.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.google.gson.JsonObject;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tv.vivo.player.SplashActivity;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchRegistersAndShowsActivation() throws Exception {
        SplashActivity splash = launchToActivation();
        // A second registration of the same device gives the answer the splash received, so its
        // values can be compared with the screen.
        JsonObject answer = register();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.device_lay_info).getVisibility());
        assertEquals(answer.get("macAddress").getAsString(), ((TextView) splash.findViewById(R.id.txt_mac_address)).getText().toString());
        assertEquals(answer.get("device_key").getAsString(), ((TextView) splash.findViewById(R.id.txt_device_key)).getText().toString());
        assertEquals(answer.get("macAddress").getAsString(), splash.settings.getAppInfo().getMacAddress());
        // The key must be stored even when false, since Utils.hideExternalLinks reads it with a
        // false default.
        assertTrue(splash.settings.prefs.contains("is_in_review"));
        assertFalse(splash.settings.prefs.getBoolean("is_in_review", true));
        Dialog activation = dialog(splash, "fragment_activation");
        assertEquals("Trial left: 7 days", ((TextView) activation.findViewById(R.id.txt_trial)).getText().toString());
    }

    @Test
    public void unreachableServerOffersRetry() throws Exception {
        backend.stop();
        int port;
        // Takes a free port and closes the socket at once, so nothing is listening there when the
        // app connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Points the app at the closed port through the player.server property.
        System.setProperty("player.server", "http://127.0.0.1:" + port);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The device info stays hidden while registration has failed.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.device_lay_info).getVisibility());

        // Starts a server on the same port before the retry, so the retry reaches it.
        backend = BackendServer.start(port);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog(splash, "fragment_activation") != null);
        assertNotNull(splash.settings.getAppInfo());
    }

    @Test
    public void backAsksToExit() throws Exception {
        SplashActivity splash = launchToActivation();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button only closes the exit dialog; the splash keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !exit.isShowing());
        assertFalse(splash.isFinishing());

        // The positive button of a fresh exit dialog finishes the splash.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
    }
}
