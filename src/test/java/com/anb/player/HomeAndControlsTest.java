/*
 * Checks the support dialog on HomeActivity, the brightness and volume seek bars, and the
 * theme-overlay wrapping used by SwitchButton. Each part builds its own HomeActivity and checks
 * the effect on the window, the audio stream, the icon or the context.
 */
package com.anb.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import app.theme.ThemeOverlays;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.components.BrightnessSeekBar;
import tv.vivo.player.components.SwitchButton;
import tv.vivo.player.components.VolumeSeekBar;

import ui.ThemeContextWrapper;

public class HomeAndControlsTest extends AppTest {

    @Test
    public void supportButtonTogglesContactDialog() throws Exception {
        // Registers the device and stores its app info before HomeActivity is opened.
        launchToActivation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.supportButton.performClick();
        waitFor(() -> dialog(home, "fragment_contact_us") != null);
        assertEquals("@player_support", ((TextView) dialog(home, "fragment_contact_us").findViewById(R.id.str_telegram)).getText().toString());
        dialog(home, "fragment_contact_us").findViewById(R.id.btn_telegram).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://t.example/player_support", intent.getDataString());

        // A second click on the same button closes the open dialog.
        home.supportButton.performClick();
        waitFor(() -> dialog(home, "fragment_contact_us") == null);
    }

    @Test
    public void brightnessAndVolumeBars() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BrightnessSeekBar brightness = new BrightnessSeekBar(home, null);
        // Progress 255 maps to a window brightness of 255/255 = 1.0.
        brightness.seekBar.setProgress(255);
        assertEquals(1f, home.getWindow().getAttributes().screenBrightness, 0.001f);

        VolumeSeekBar volume = new VolumeSeekBar(home, null);
        // The listener is called directly so that the fromUser argument can be chosen.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(volume.seekBar).getOnSeekBarChangeListener();
        int max = volume.maxVolume;
        // Icon borders fall at thirds of the maximum. With a maximum of 15: 0 is mute, 4 is down,
        // 5 and 9 are the normal icon, and 10 is up.
        int[][] levels = {{0, R.drawable.ic_volume_mute}, {max / 3 - 1, R.drawable.ic_volume_down},
                {max / 3, R.drawable.ic_volume}, {max * 2 / 3 - 1, R.drawable.ic_volume}, {max * 2 / 3, R.drawable.ic_volume_up}};
        for (int[] level : levels) {
            listener.onProgressChanged(volume.seekBar, level[0], true);
            assertEquals(level[0], volume.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals("level " + level[0], level[1], shadowOf(volume.volumeIcon.getDrawable()).getCreatedFromResId());
        }
        // A change that is not from the user must leave the stream volume at its last set value,
        // max*2/3.
        listener.onProgressChanged(volume.seekBar, max, false);
        assertEquals(max * 2 / 3, volume.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void switchButtonWrapsItsOverlayOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no materialThemeOverlay attribute, the context comes back unwrapped.
        assertSame(home, ThemeOverlays.wrapWithOverlay(home, Robolectric.buildAttributeSet().build(), 0, 0));

        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/SwitchOverlay").build();
        Context wrapped = new SwitchButton(home, attrs).getContext();
        assertTrue(wrapped instanceof ThemeContextWrapper);
        // The wrapper keeps the overlay's resource id, which shows which style was applied.
        assertEquals(R.style.SwitchOverlay, ((ThemeContextWrapper) wrapped).themeResId);
        // A context that is already wrapped is returned as it is, so the overlay is applied only
        // once.
        assertSame(wrapped, ThemeOverlays.wrapWithOverlay(wrapped, attrs, 0, 0));
    }
}
