/*
 * Builds the playlist screen in code as a vertical list: an add button, a login button, one button
 * per playlist from the stored app info, and a hidden progress bar. Every button opens
 * AddPlaylistFragment with its own settings.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.base.BaseSplashActivity;
import app.onboarding.AddPlaylistFragment;

import callback.DialogCallback;

import tv.vivo.player.models.AppInfoModel;

/**
 * Lists the device's playlists: one button adds a playlist, one logs in with a username and
 * password, and each saved playlist opens its edit form. Opened with show_exit_dlg, Back asks to
 * exit.
 */
public class PlayListActivity extends BaseSplashActivity {
    public View loadingView;
    public AppInfoModel appInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until the app info has been stored, which the null check below relies on.
        appInfo = settings.getAppInfo();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Falls back to fixed text while no words are stored.
        addButton(list, words != null ? words.getAdd_playlist() : "Add playlist", null, false);
        // Opens the same form with no playlist, with autoLogin set.
        addButton(list, "Login", null, true);
        if (appInfo != null && appInfo.getUrlList() != null) {
            for (AppInfoModel.UrlModel playlist : appInfo.getUrlList()) {
                addButton(list, playlist.getName(), playlist, false);
            }
        }
        // ApiCallback hides this again when an add or save answer arrives.
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        list.addView(loadingView);
        setContentView(list);
    }

    /**
     * A null playlist means the form adds a new playlist. A saved one opens the form for editing.
     */
    private void addButton(LinearLayout list, String text, AppInfoModel.UrlModel playlist, boolean autoLogin) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(view -> {
            // A fresh form is created on every click.
            AddPlaylistFragment form = new AddPlaylistFragment();
            form.playlist = playlist;
            form.autoLogin = autoLogin;
            // The callback's host is this activity.
            form.navigator = new DialogCallback(this);
            form.show(getSupportFragmentManager(), "fragment_add_playlist");
        });
        list.addView(button);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacting only to ACTION_DOWN keeps a single press from opening the dialog twice. Without
        // the extra, Back keeps its default behaviour.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && getIntent().getBooleanExtra("show_exit_dlg", false)) {
            showExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
