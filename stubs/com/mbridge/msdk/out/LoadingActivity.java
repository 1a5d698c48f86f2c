/*
 * Stand-in for com.mbridge.msdk.out.LoadingActivity (ad SDK, not served): the SDK's loading
 * screen, a plain Activity with nothing of its own, so PlatformHelpers.registerReceiverCompat can
 * name it.
 */
package com.mbridge.msdk.out;

import android.app.Activity;

public class LoadingActivity extends Activity {
}
