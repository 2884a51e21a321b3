/*
 * Pairs a volume icon with a SeekBar laid out to its right. The SeekBar's range is the device's
 * music stream maximum, and SeekBarChangeHandler handles its changes in mode 1.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.controls.SeekBarChangeHandler;

/**
 * A seek bar on the music stream's volume, beside an icon that shows the level.
 */
public class VolumeSeekBar extends ConstraintLayout {
    public final AudioManager audioManager;
    public final int maxVolume;
    public final ImageView volumeIcon;
    public final SeekBar seekBar;

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Depends on the device. If it is 15, the bar has steps 0 to 15.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeIcon = new ImageView(context);
        // The seek bar's constraint below refers to the icon by this id, so the id must exist
        // before the constraint is set.
        volumeIcon.setId(generateViewId());
        addView(volumeIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(maxVolume);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 1));
        // A width of 0 lets the constraints stretch the bar from the icon's end to the parent's
        // end.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.startToEnd = volumeIcon.getId();
        params.endToEnd = LayoutParams.PARENT_ID;
        addView(seekBar, params);
        // Set last, after the listener is attached. Android notifies the handler of this change
        // with fromUser false, and sends no notification if the volume is already 0.
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
