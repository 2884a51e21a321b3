/*
 * Holds one SeekBar whose changes SeekBarChangeHandler applies, with mode 0, to the hosting
 * window's screen brightness.
 */
package tv.vivo.player.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.controls.SeekBarChangeHandler;

/**
 * A 0-255 seek bar that sets the screen brightness of the window it shows in.
 */
public class BrightnessSeekBar extends ConstraintLayout {
    public Window window;
    public final SeekBar seekBar;

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A context that is not itself an Activity, such as a wrapper, leaves window null.
        window = context instanceof Activity ? ((Activity) context).getWindow() : null;
        seekBar = new SeekBar(context);
        // The value 255 matches the 0 to 255 brightness scale this bar covers.
        seekBar.setMax(255);
        // Mode 0 separates brightness from the volume bar's mode 1 in the shared handler.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 0));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
