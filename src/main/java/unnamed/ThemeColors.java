/*
 * Theme color lookups and state sets of LinkResolver's tint role (AppCompat ThemeUtils).
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/**
 * Holds one-state arrays for building color state lists and passes the three lookups on to
 * AppCompat's ThemeUtils, which resolves the attribute against the context's theme.
 */
public final class ThemeColors {
    /**
     * The negated attribute matches a view whose state is not enabled.
     */
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATES = {android.R.attr.state_checked};
    /**
     * An empty state set matches any state, so it belongs last in a state list as the fallback.
     */
    public static final int[] DEFAULT_STATES = new int[0];

    public static int getThemeColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    /**
     * Returns the disabled variant of the attribute's color, as ThemeUtils derives it.
     */
    public static int getDisabledThemeColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }

    public static ColorStateList getThemeColorList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }
}
