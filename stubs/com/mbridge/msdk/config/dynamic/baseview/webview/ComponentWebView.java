/*
 * Stand-in for com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView (ad SDK, not
 * served): the web view of the SDK's dynamic ad templates. Its click handler a(view, clicked) does
 * nothing here. No ad is ever available, so nothing of the SDK is shown and its handlers have
 * nothing to act on.
 */
package com.mbridge.msdk.config.dynamic.baseview.webview;

import android.view.View;

public class ComponentWebView {
    public static void a(ComponentWebView component, View clicked) {
    }
}
