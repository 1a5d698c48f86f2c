/*
 * Stand-in for com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView (ad SDK, not
 * served): the mute button of an SDK ad. Its click handler c(view, clicked) does nothing here. No
 * ad is ever available, so nothing of the SDK is shown and its handlers have nothing to act on.
 */
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class SoundImageView {
    public static void c(SoundImageView component, View clicked) {
    }
}
