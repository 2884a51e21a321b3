/*
 * Drives the activation dialog that SplashActivity shows to a newly registered device and checks
 * what each of its buttons does. The buttons are website, reload, continue or exit, and purchase.
 * Every test starts from launchToActivation. Each then reads its result from the intents started
 * through the shadow application, or from the registration answer that the local BackendServer
 * returns.
 */
package com.anb.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import billing.PurchaseClient;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;

public class ActivationTest extends AppTest {

    /**
     * Looks the dialog up again by its tag on each click, so a click made after the dialog has
     * closed ends in a NullPointerException rather than a silent no-op.
     */
    private static void click(SplashActivity splash, int buttonId) {
        dialog(splash, "fragment_activation").findViewById(buttonId).performClick();
    }

    @Test
    public void websiteButtonOpensTheWebsite() throws Exception {
        SplashActivity splash = launchToActivation();
        click(splash, R.id.btn_open_website);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://vivo.example/activate", intent.getDataString());
    }

    @Test
    public void reloadRestartsTheSplash() throws Exception {
        SplashActivity splash = launchToActivation();
        click(splash, R.id.btn_reload);
        Intent intent = nextStarted();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // CLEAR_TASK means the restart replaces the task instead of stacking a second splash on
        // top of the current one.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        waitFor(() -> dialog(splash, "fragment_activation") == null);
    }

    @Test
    public void continueDuringTrialLoadsPlaylistAndWithoutOneOpensPlaylistScreen() throws Exception {
        SplashActivity splash = launchToActivation();
        Dialog activation = dialog(splash, "fragment_activation");
        // While the trial is running, back must not dismiss the dialog, so it is still showing
        // afterwards.
        activation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activation.isShowing());

        // During the trial, btn_exit acts as continue. With no playlist saved, it finishes the
        // splash and opens the playlist screen with show_exit_dlg set.
        click(splash, R.id.btn_exit);
        waitFor(splash::isFinishing);
        Intent intent = nextStarted();
        assertEquals(PlayListActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("show_exit_dlg", false));
    }

    @Test
    public void exitAfterTrialClosesTheApp() throws Exception {
        SplashActivity splash = launchToActivation();
        // The first dialog is dismissed and gone before the ended answer is handled, so the dialog
        // found next is a new one.
        dialog(splash, "fragment_activation").dismiss();
        waitFor(() -> dialog(splash, "fragment_activation") == null);
        JsonObject ended = register();
        ended.addProperty("is_trialEnded", true);
        // Parses the altered answer with the splash's own Gson, so handleAppInfo sees an app info
        // whose trial has ended, with no second request to the server.
        splash.appInfo = splash.settings.json.fromJson(ended, AppInfoModel.class);
        SplashActivity.handleAppInfo(splash);
        waitFor(() -> dialog(splash, "fragment_activation") != null);
        Button exit = dialog(splash, "fragment_activation").findViewById(R.id.btn_exit);
        assertEquals("Your trial has ended", ((android.widget.TextView) dialog(splash, "fragment_activation").findViewById(R.id.txt_trial)).getText().toString());
        assertEquals("Exit", exit.getText().toString());
        exit.performClick();
        // After the trial, exit finishes the app straight away and starts no other screen.
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void purchaseStaysUnpaidUnlessTheStoreSaysPaid() throws Exception {
        // With is_google_pay set in the served app data, the reload button turns into the in-app
        // purchase button.
        backend.data.getAsJsonObject("app").addProperty("is_google_pay", true);
        SplashActivity splash = launchToActivation();
        Button purchase = dialog(splash, "fragment_activation").findViewById(R.id.btn_reload);
        assertEquals("In-app purchase", purchase.getText().toString());
        purchase.performClick();
        waitFor(() -> true);
        assertNull(nextStarted());
        // A purchase that the store has not confirmed must leave isPaid false on the server.
        assertFalse(register().get("isPaid").getAsBoolean());

        // PurchaseClient.paid is static; AppTest resets it after every test, so this true does not
        // carry into other tests.
        PurchaseClient.paid = true;
        purchase.performClick();
        waitFor(() -> dialog(splash, "fragment_activation") == null);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second splash stands for the app after the restart.
        SplashActivity restarted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits past the saved, still unpaid app info for the server's answer.
        waitFor(() -> restarted.appInfo != null && restarted.appInfo.getIsPaid());
    }
}
