/*
 * Stand-in for com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout (ad SDK, not served):
 * a view of the SDK's dynamic ad templates. Its click handler a(view, clicked) does nothing here.
 * No ad is ever available, so nothing of the SDK is shown and its handlers have nothing to act on.
 */
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentFrameLayout {
    public static void a(ComponentFrameLayout component, View clicked) {
    }
}
