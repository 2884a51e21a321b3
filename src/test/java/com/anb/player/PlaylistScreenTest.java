/*
 * Drives the add-playlist form opened from PlayListActivity: adding, editing, validation, Xtream
 * credentials, login across servers and the free trial. A valid save shows the loading view and
 * restarts the splash. The test then checks the playlist list that the server returns for the
 * device. An invalid save must show Incorrect values and leave the list empty.
 */
package com.anb.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.onboarding.AddPlaylistFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.PlayListActivity;

public class PlaylistScreenTest extends AppTest {
    /**
     * Set by openForm and read by savedAfterRestart, so openForm must run first in each test.
     */
    private PlayListActivity screen;

    /** Opens the form behind the screen's button: 0 add, 1 login, 2 the first saved playlist. */
    private AddPlaylistFragment openForm(int button) throws Exception {
        launchToActivation();
        screen = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        ((ViewGroup) screen.loadingView.getParent()).getChildAt(button).performClick();
        // The form is a dialog fragment tagged fragment_add_playlist.
        waitFor(() -> dialog(screen, "fragment_add_playlist") != null);
        return (AddPlaylistFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_add_playlist");
    }

    private JsonObject savedAfterRestart() throws Exception {
        // Loading must already show when the save click returns, before the restart.
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        assertEquals(SplashActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The loading view is hidden again once the splash has been started.
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        JsonArray playlists = register().getAsJsonArray("urlList");
        // An edit must replace the saved entry, not add a second one, so exactly one is expected.
        assertEquals(1, playlists.size());
        return playlists.get(0).getAsJsonObject();
    }

    @Test
    public void addM3uPlaylist() throws Exception {
        AddPlaylistFragment form = openForm(0);
        form.nameField.setText("News");
        form.urlField.setText("http://tv1.example/free.m3u");
        form.saveButton.performClick();
        JsonObject saved = savedAfterRestart();
        assertEquals("News", saved.get("name").getAsString());
        assertEquals("http://tv1.example/free.m3u", saved.get("url").getAsString());
    }

    @Test
    public void editSavedPlaylist() throws Exception {
        // Saved before the screen opens, so the first playlist button exists and fills the form.
        savePlaylist("Old", "http://tv1.example/free.m3u");
        AddPlaylistFragment form = openForm(2);
        assertEquals("Old", form.nameField.getText().toString());
        assertEquals("http://tv1.example/free.m3u", form.urlField.getText().toString());
        form.nameField.setText("Renamed");
        form.saveButton.performClick();
        assertEquals("Renamed", savedAfterRestart().get("name").getAsString());
    }

    @Test
    public void invalidFormSendsNothing() throws Exception {
        AddPlaylistFragment form = openForm(0);
        // The credential fields stay hidden until the Xtream switch is on.
        assertEquals(View.GONE, form.credentialsLayout.getVisibility());
        // No name is set, so the form is invalid.
        form.urlField.setText("http://tv1.example/free.m3u");
        form.saveButton.performClick();
        assertEquals("Incorrect values", ShadowToast.getTextOfLatestToast());
        form.nameField.setText("Mine");
        form.urlField.setText("http://worldwidetelevisionchannelshd_tv.example");
        ShadowToast.reset();
        long start = System.nanoTime();
        form.saveButton.performClick();
        // The long host must be refused in under two seconds, without a slow wait before the
        // toast.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        assertEquals("Incorrect values", ShadowToast.getTextOfLatestToast());

        // The switch is selected and shows the credential fields.
        form.xtreamSwitch.performClick();
        assertEquals(View.VISIBLE, form.credentialsLayout.getVisibility());
        assertTrue(form.xtreamSwitch.isSelected());
        form.nameField.setText("Mine");
        form.urlField.setText("http://tv1.example");
        // The password is left empty, so the form stays invalid.
        form.usernameField.setText("alice");
        ShadowToast.reset();
        form.saveButton.performClick();
        assertEquals("Incorrect values", ShadowToast.getTextOfLatestToast());
        // Loading never starts for a rejected form.
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertEquals(0, register().getAsJsonArray("urlList").size());
    }

    @Test
    public void addXtreamPlaylistEncodesCredentials() throws Exception {
        AddPlaylistFragment form = openForm(0);
        form.xtreamSwitch.performClick();
        form.nameField.setText("Mine");
        form.urlField.setText("http://tv1.example");
        form.usernameField.setText("alice");
        // The & in the password must reach the saved URL as %26; type=m3u_plus and output=ts are
        // added.
        form.passwordField.setText("alice&pass");
        form.saveButton.performClick();
        assertEquals("http://tv1.example/get.php?username=alice&password=alice%26pass&type=m3u_plus&output=ts",
                savedAfterRestart().get("url").getAsString());
    }

    @Test
    public void loginAcceptedBySecondServer() throws Exception {
        // Button 1 opens the login form, which takes only a username and password and tries them
        // against the known servers.
        AddPlaylistFragment form = openForm(1);
        form.usernameField.setText("bob");
        form.passwordField.setText("bob-pass");
        form.saveButton.performClick();
        JsonObject saved = savedAfterRestart();
        assertEquals("Server 2", saved.get("name").getAsString());
        // The first server that accepts gives the entry its name and host.
        assertEquals("http://tv2.example/get.php?username=bob&password=bob-pass&type=m3u_plus&output=ts", saved.get("url").getAsString());
    }

    @Test
    public void loginRefusedByEveryServer() throws Exception {
        AddPlaylistFragment form = openForm(1);
        form.usernameField.setText("bob");
        form.passwordField.setText("wrong");
        form.saveButton.performClick();
        // The loading view is hidden only after every server has refused.
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        assertEquals("Usu\u00e1rio ou senha inv\u00e1lidos em todos os servidores cadastrados.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, register().getAsJsonArray("urlList").size());
    }

    @Test
    public void freeTrialAddsPlaylist() throws Exception {
        AddPlaylistFragment form = openForm(1);
        // In the login form, the btn_open_website id is the free-trial button, which saves a trial
        // playlist.
        form.rootView.findViewById(R.id.btn_open_website).performClick();
        JsonObject saved = savedAfterRestart();
        assertEquals("Free trial", saved.get("name").getAsString());
        assertTrue(saved.get("url").getAsString().startsWith("http://tv1.example/get.php?username=trial"));
    }
}
