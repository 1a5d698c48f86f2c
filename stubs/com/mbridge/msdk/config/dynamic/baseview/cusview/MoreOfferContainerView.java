/*
 * Stand-in for com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView (ad SDK,
 * not served): the SDK's "more offers" strip. Its click handler c(view, clicked) and its delayed
 * step b(view) do nothing here. No ad is ever available, so nothing of the SDK is shown and its
 * handlers have nothing to act on.
 */
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class MoreOfferContainerView {
    public static void b(MoreOfferContainerView container) {
    }

    public static void c(MoreOfferContainerView container, View clicked) {
    }
}
