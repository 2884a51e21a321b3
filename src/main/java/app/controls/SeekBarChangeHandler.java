/*
 * One listener serves two seek bars, chosen by kind. Kind 0 casts the target to BrightnessSeekBar
 * and sets its window's screen brightness from the progress. Any other kind casts it to
 * VolumeSeekBar, sets the stream volume on user drags and picks an icon by level. A target of the
 * wrong class makes the cast throw ClassCastException. Touch start and stop do nothing.
 */
package app.controls;

import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.anb.player.R;

import tv.vivo.player.components.BrightnessSeekBar;
import tv.vivo.player.components.VolumeSeekBar;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final ConstraintLayout target;

    public SeekBarChangeHandler(ConstraintLayout constraintLayout, int i) {
        this.kind = i;
        this.target = constraintLayout;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.kind) {
            case 0:
                // Divides by 255 to get the 0 to 1 range screenBrightness expects, so progress 128
                // gives about 0.502 and 255 gives full brightness.
                float f = i / 255.0f;
                BrightnessSeekBar brightnessSeekBar = (BrightnessSeekBar) this.target;
                Window window = brightnessSeekBar.window;
                // When no window is attached, the progress change has no effect on brightness.
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.screenBrightness = f;
                    brightnessSeekBar.window.setAttributes(attributes);
                    return;
                }
                return;
            default:
                VolumeSeekBar volumeSeekBar = (VolumeSeekBar) this.target;
                // Only changes made by the user write the volume, so a programmatic setProgress
                // only updates the icon. Flags 0 show no system
                // volume UI.
                if (z) {
                    volumeSeekBar.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                }
                if (i == 0) {
                    volumeSeekBar.volumeIcon.setImageResource(R.drawable.ic_volume_mute);
                    return;
                } else if (i < volumeSeekBar.maxVolume / 3) {
                    volumeSeekBar.volumeIcon.setImageResource(R.drawable.ic_volume_down);
                    return;
                } else if (i < (volumeSeekBar.maxVolume * 2) / 3) {
                    volumeSeekBar.volumeIcon.setImageResource(R.drawable.ic_volume);
                    return;
                } else {
                    volumeSeekBar.volumeIcon.setImageResource(R.drawable.ic_volume_up);
                    return;
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
