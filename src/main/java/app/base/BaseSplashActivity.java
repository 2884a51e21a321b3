/*
 * Base class for launch screens. onCreate forces the stored language as the locale, then loads the
 * preferences and word strings. The other methods depend on settings, so it must be set before
 * loadLogo or loadBackground runs. The helpers load the logo and themed background with fallbacks
 * to bundled drawables, show the exit confirmation, start activities without a transition, or
 * restart the splash as a fresh task.
 */
package app.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.anb.player.R;
import com.bumptech.glide.Glide;

import dialogs.ConfirmDialog;

import java.util.Locale;

import listeners.DialogClickListener;

import prefs.AppPreferences;

import screens.BaseThemedActivity;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

import utils.AppUtils;

public abstract class BaseSplashActivity extends BaseThemedActivity {

  public AppPreferences settings;
  public WordModels words;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String language = AppUtils.getLanguage(this);
    Locale mLocale = new Locale(language);
    // The default locale and the resource configuration are updated before any subclass inflates
    // its layout, so strings resolved later use this language.
    Locale.setDefault(mLocale);
    Resources resources = getResources();
    Configuration config = resources.getConfiguration();
    config.setLocale(mLocale);
    resources.updateConfiguration(config, resources.getDisplayMetrics());

    settings = new AppPreferences(this);
    words = settings.getWords();
  }

  public final void openSplash() {
    Intent intent = new Intent(this, SplashActivity.class);
    // CLEAR_TASK together with NEW_TASK discards the existing back stack, so the splash becomes
    // the only activity in the task.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  public final void loadLogo() {
    int defaultLogo = R.drawable.logo;
    AppInfoModel appInfo = settings.getAppInfo();
    Object logoUrl = null;
    // With no saved app info, or no logo URL in it, the bundled logo drawable is requested
    // instead.
    if (appInfo != null)
      logoUrl = appInfo.getLogo_url();
    ImageView imageView = findViewById(R.id.logo);

    try {
      Glide.with(this).load(logoUrl == null ? defaultLogo : logoUrl).placeholder(R.drawable.logo).error(R.drawable.logo).into(imageView);
    } catch (Exception e) {
      // If building the request throws, the bundled drawable is loaded directly into the same
      // view.
      Glide.with(this).load(defaultLogo).into(imageView);
    }
  }

  public final void loadBackground() {
    int defaultLogo = R.drawable.background;
    String url = settings.prefs.getString("current_theme_bg_url", null);
    Object logoUrl = url;

    ImageView imageView = findViewById(R.id.theme_background);

    // The overlay colour comes from the stored theme, in #AARRGGBB form, defaulting to
    // semi-transparent black.
    imageView.setBackgroundColor(Color.parseColor(settings.prefs.getString("current_theme_modal_color", "#7e000000")));

    try {
      Glide.with(this).load(AppUtils.isNullOrEmpty(url).booleanValue() ? defaultLogo : logoUrl).error(R.drawable.background).into(imageView);
    } catch (Exception e) {
      Glide.with(this).load(defaultLogo).into(imageView);
    }
  }

  public final void showExitDialog() {
    ConfirmDialog dialog = new ConfirmDialog(BaseSplashActivity.this, 2);
    dialog.listener = new DialogClickListener(BaseSplashActivity.this, dialog);
    dialog.show();
  }

  public final void startActivityNoAnim(Class cls) {
    startActivity(new Intent(this, cls));
    // Called right after startActivity so the opening transition has no animation.
    overridePendingTransition(0, 0);
  }
}
