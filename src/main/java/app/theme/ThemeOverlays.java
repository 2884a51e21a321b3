/*
 * Looks up a theme overlay in a view's attributes. When one is set and the context is not already
 * wrapped with that same overlay, it returns a ThemeContextWrapper built on it. The view's
 * explicit theme, or the app-level theme attribute as a fallback, is then applied again on top, so
 * it takes precedence over the overlay. In every other case the original context is returned
 * unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.anb.player.R;

import ui.ThemeContextWrapper;

/**
 * Wraps a context with the theme overlay given by the materialThemeOverlay attribute, if there is
 * one and the context does not already carry it.
 */
public abstract class ThemeOverlays {
  public static final int[] THEME_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};
  public static final int[] OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};
  
  public static Context wrapWithOverlay(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Passing defStyleAttr and defStyleRes lets the overlay come from a default style as well as
    // from the XML tag itself.
    TypedArray overlayAttrs = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    int themeOverlayId = overlayAttrs.getResourceId(0, 0);
    overlayAttrs.recycle();

    boolean hasOverlay = themeOverlayId != 0;
    // Skips wrapping again when the context is already a wrapper for this exact overlay, so
    // repeated calls do not nest wrappers.
    boolean isCurrentThemeOverlay =
            context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResId == themeOverlayId;

    if (hasOverlay && !isCurrentThemeOverlay) {
      ThemeContextWrapper themeContextWrapper = new ThemeContextWrapper(context, themeOverlayId);

      TypedArray themeAttrs = context.obtainStyledAttributes(attrs, THEME_ATTRS);
      int themeId = themeAttrs.getResourceId(0, 0);
      int appThemeId = themeAttrs.getResourceId(1, 0);
      themeAttrs.recycle();

      // android:theme wins, and the app theme attribute is used only when the platform attribute
      // resolves to 0.
      if (themeId == 0) {
        themeId = appThemeId;
      }
      
      if (themeId != 0) {
        // Applied with force set to true after the overlay, so the explicit theme's values replace
        // the overlay's where both define them.
        themeContextWrapper.getTheme().applyStyle(themeId, true);
      }

      return themeContextWrapper;
    }

    return context;
  }
}
