/*
 * Stand-in for com.mbridge.msdk.config.component.style.StyleCpt (ad SDK, not served): a style
 * component of the SDK's ad templates. Its click handler h(component, clicked) and its delayed
 * step g(component) do nothing here. No ad is ever available, so nothing of the SDK is shown and
 * its handlers have nothing to act on.
 */
package com.mbridge.msdk.config.component.style;

import android.view.View;

public class StyleCpt {
    public static void g(StyleCpt component) {
    }

    public static void h(StyleCpt component, View clicked) {
    }
}
