package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.theme.ThemeOverlays;

/**
 * A selectable button of a mode choice; its materialThemeOverlay attribute themes it.
 */
public class SwitchButton extends AppCompatButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(ThemeOverlays.wrapWithOverlay(context, attrs, 0, 0), attrs);
    }
}
