/*
 * Static helpers for config values and category display.
 */
package unnamed;

import java.util.Locale;

public final class CategoryIcons {

    /**
     * Reads a config flag that may arrive as a boolean, a number or text: numbers are true unless
     * zero, and "true"/"yes"/"on"/"1"/"enabled" or "false"/"no"/"off"/"0"/"disabled" (any case,
     * trimmed) decide; anything else, null or JSON null gives defaultValue.
     */
    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        if (value instanceof String) {
            String text = ((String) value).trim().toLowerCase(Locale.US);
            switch (text) {
                case "true": case "yes": case "on": case "1": case "enabled": case "enable":
                    return true;
                case "false": case "no": case "off": case "0": case "disabled": case "disable":
                    return false;
                default:
                    return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * The built-in icon of a sport category, matched loosely by name (e.g. "Football", "Soccer"
     * or "Premier League" give the football icon), or 0 when there is none.
     */
    public static int iconFor(String category) {
        String name = category == null ? "" : category.trim().toLowerCase(Locale.US);
        if (name.isEmpty()) return 0;
        if (name.contains("cricket")) return app.welnoro.tv.R.drawable.ic_cricket;
        if (name.contains("basketball") || name.contains("nba")) return app.welnoro.tv.R.drawable.ic_basketball;
        if (name.contains("american football") || name.contains("nfl")) return 0;
        if (name.contains("football") || name.contains("soccer") || name.contains("league") || name.contains("liga")) return app.welnoro.tv.R.drawable.ic_football;
        if (name.contains("tennis")) return app.welnoro.tv.R.drawable.ic_tennis;
        if (name.contains("boxing") || name.contains("mma") || name.contains("ufc") || name.contains("fight")) return app.welnoro.tv.R.drawable.ic_boxing;
        if (name.contains("motor") || name.contains("racing") || name.contains("formula") || name.equals("f1")) return app.welnoro.tv.R.drawable.ic_motorsport;
        return 0;
    }

    /**
     * Refreshes a text field's end icon button (a Material role inlined in CallbackAdapter): its
     * checked state and the description spoken and shown as its tooltip.
     */
    public static void applyDescription(com.google.android.material.internal.CheckableImageButton button, boolean checked, CharSequence description) {
        button.setChecked(checked);
        button.setContentDescription(description);
        androidx.appcompat.widget.TooltipCompat.setTooltipText(button, description);
    }
}
