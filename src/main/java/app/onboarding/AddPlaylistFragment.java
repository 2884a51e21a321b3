/*
 * Shows a dialog for adding or editing a playlist, either as an M3U link or as a server address
 * with username and password; in auto-login mode it shows only a username and password form.
 * playlist, navigator and autoLogin must be set before onCreateView, which reads them. A non-null
 * playlist switches the labels to editing and pre-fills the name and URL. autoLogin hides the mode
 * switches and the name and URL fields. onCreateView also loads the background, logo and MAC
 * address from AppPreferences, and gives each button an AddPlaylistClickListener, which reads the
 * fields and m3uMode from here on save.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.anb.player.R;
import com.bumptech.glide.Glide;

import callback.DialogCallback;
import max.login.FreeTrialClick;

import prefs.AppPreferences;
import tv.vivo.player.components.SwitchButton;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public class AddPlaylistFragment extends DialogFragment {

    public EditText nameField;
    public EditText passwordField;
    public LinearLayout credentialsLayout;
    public boolean autoLogin;
    public SwitchButton m3uSwitch;
    public SwitchButton xtreamSwitch;
    /**
     * Starts true; onCreateView sets it again through setM3uMode, and AddPlaylistClickListener
     * reads it to choose the URL form and the playlist_type.
     */
    public boolean m3uMode = true;
    public AppCompatButton saveButton;
    /**
     * Non-null when editing an existing entry; its list id is sent with the save request.
     */
    public AppInfoModel.UrlModel playlist;
    public DialogCallback navigator;
    public EditText urlField;
    public EditText usernameField;

    public View rootView;

    /**
     * Keeps the flag, both switch states and the credentials row in step; M3U mode hides the
     * username and password row. Call it only after onCreateView has found the switches and
     * credentialsLayout, or it throws NullPointerException.
     */
    public final void setM3uMode(boolean enabled) {
        m3uMode = enabled;
        boolean isM3u = enabled;
        m3uSwitch.setSelected(isM3u);
        xtreamSwitch.setSelected(!isM3u);
        credentialsLayout.setVisibility(isM3u ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        WordModels words = new AppPreferences(getActivity()).getWords();
        View inflate = layoutInflater.inflate(R.layout.fragment_add_playlist, viewGroup);
        rootView = inflate;

        ImageView heroImage = inflate.findViewById(R.id.theme_background);
        if (heroImage != null) {
            heroImage.setVisibility(View.VISIBLE);
            Context context = getActivity();
            AppPreferences prefs = new AppPreferences(context);
            // The saved theme background URL wins; if it is null or blank after trimming, the app
            // info background URL is used, and with neither the bundled background drawable is
            // shown.
            String bgUrl = prefs.prefs.getString("current_theme_bg_url", null);
            if (bgUrl == null || (bgUrl = bgUrl.trim()).isEmpty()) {
                AppInfoModel info = prefs.getAppInfo();
                if (info != null) {
                    String rawBg = info.getBackground_url();
                    bgUrl = rawBg != null ? rawBg.trim() : "";
                } else {
                    bgUrl = "";
                }
            }
            if (!bgUrl.isEmpty()) {
                try {
                    // Only exceptions thrown while starting the load fall back to the bundled
                    // drawable.
                    Glide.with(context).load(bgUrl).into(heroImage);
                } catch (java.lang.Exception ignore) {
                    heroImage.setImageResource(R.drawable.background);
                }
            } else {
                heroImage.setImageResource(R.drawable.background);
            }
        }

        ((TextView) inflate.findViewById(R.id.txt_title)).setText(playlist != null ? words.getStr_edit_playlist() : words.getAdd_playlist());
        inflate.findViewById(R.id.btn_close).setOnClickListener(new AddPlaylistClickListener(this, 0));
        TextView name = inflate.findViewById(R.id.str_name);
        TextView urlLabel = inflate.findViewById(R.id.str_url);
        TextView usernameLabel = inflate.findViewById(R.id.str_username);
        TextView str_password = inflate.findViewById(R.id.str_password);
        nameField = inflate.findViewById(R.id.txt_playlist_name);
        nameField.requestFocus();
        urlField = inflate.findViewById(R.id.txt_url);
        usernameField = inflate.findViewById(R.id.txt_username);
        passwordField = inflate.findViewById(R.id.txt_password);

        // show and focus keyboard for username
        EditText userInput = usernameField;
        userInput.setShowSoftInputOnFocus(true);
        userInput.requestFocus();

        // One tvkeyboard instance handles key and editor events for both credential fields;
        // username uses the Next action and password uses Done.
        final tvkeyboard keyboardListener = new tvkeyboard();
        usernameField.setOnKeyListener(keyboardListener);
        usernameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        usernameField.setOnEditorActionListener(keyboardListener);

        passwordField.setOnKeyListener(keyboardListener);
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(keyboardListener);


        // Only name and URL are pre-filled; the credential fields stay empty when editing.
        if (playlist != null) {
            nameField.setText(playlist.getName());
            urlField.setText(playlist.getUrl());
        }

        saveButton = inflate.findViewById(R.id.btn_playlist);
        saveButton.setText(playlist != null ? words.getSave() : words.getAdd_playlist());
        saveButton.setOnClickListener(new AddPlaylistClickListener(this, 1));

        // The website button starts FreeTrialClick with this fragment; it is made visible
        // explicitly only in auto-login mode.
        inflate.findViewById(R.id.btn_open_website).setOnClickListener(new FreeTrialClick(this));

        m3uSwitch = inflate.findViewById(R.id.btn_m3u);
        m3uSwitch.setOnClickListener(new AddPlaylistClickListener(this, 2));


        xtreamSwitch =inflate.findViewById(R.id.btn_xtream);
        xtreamSwitch.setOnClickListener(new AddPlaylistClickListener(this, 3));


        credentialsLayout = inflate.findViewById(R.id.user_credentials_lay);
        // Auto-login puts fixed values into the hidden name and URL fields, turns M3U mode off and
        // uses Portuguese labels. The click listener sends auto-login straight to
        // ClientLoginManager, so these values are not validated there.
        if (autoLogin) {
            setM3uMode(false);
            inflate.findViewById(R.id.options_lay).setVisibility(View.GONE);
            inflate.findViewById(R.id.str_name).setVisibility(View.GONE);
            inflate.findViewById(R.id.str_url).setVisibility(View.GONE);
            nameField.setText("Login");
            nameField.setVisibility(View.GONE);
            urlField.setText("https://autologin.local");
            urlField.setVisibility(View.GONE);
            ((TextView) inflate.findViewById(R.id.txt_title)).setText("ENTRAR COM USUÁRIO E SENHA");
            saveButton.setText("ENTRAR");
            inflate.findViewById(R.id.btn_open_website).setVisibility(View.VISIBLE);
            ((TextView) inflate.findViewById(R.id.str_username)).setText("USUÁRIO");
            ((TextView) inflate.findViewById(R.id.str_password)).setText("SENHA");
            usernameField.setHint("Digite seu usuário");
            usernameField.requestFocus();
            passwordField.setHint("Digite sua senha");
        } else {
            // Regular mode starts in M3U mode with the credentials row hidden.
            setM3uMode(true);
        }

        // Load logo using Glide
        ImageView logo = inflate.findViewById(R.id.logo);
        if (logo != null) {
            try {
                Context ctx = getActivity();
                AppPreferences prefs = new AppPreferences(ctx);
                AppInfoModel appInfo = prefs.getAppInfo();
                // A logo URL from app info replaces the bundled logo when present; the bundled
                // logo is also the placeholder and the error image. Any throwable during this
                // setup leaves the view as inflated.
                Object modelToLoad = R.drawable.logo; // default fallback
                if (appInfo != null) {
                    String url = appInfo.getLogo_url();
                    if (url != null) {
                        modelToLoad = url;
                    }
                }
                Glide.with(ctx)
                        .load(modelToLoad)
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .into(logo);
            } catch (Throwable ignored) {
            }
        }

        // Display MAC address
        TextView macText = inflate.findViewById(R.id.txt_mac_address);
        // The MAC text is left as inflated when app info or its MAC address is null.
        if (macText != null) {
            Context ctx = getActivity();
            AppPreferences prefs = new AppPreferences(ctx);
            AppInfoModel appInfo = prefs.getAppInfo();
            if (appInfo != null) {
                String mac = appInfo.getMacAddress();
                if (mac != null) {
                    macText.setText(mac);
                }
            }
        }

        return inflate;
    }


    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }

}
