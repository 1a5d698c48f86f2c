/*
 * Static helpers that forward an emphasis hint or a style hint unchanged to a notification action
 * builder.
 */
package unnamed;

import android.app.Notification;

public abstract class ActionBuilderHints {
    public static void setActionEmphasis(Notification.Action.Builder builder, int emphasisHint) {
        builder.setEmphasisHint(emphasisHint);
    }

    public static void setActionStyle(Notification.Action.Builder builder, int styleHint) {
        builder.setStyleHint(styleHint);
    }
}
