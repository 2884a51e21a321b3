package ui;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context with a theme overlay applied; themeResId tells which.
 */
public class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
