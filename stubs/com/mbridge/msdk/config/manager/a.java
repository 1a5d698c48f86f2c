/*
 * Stand-in for com.mbridge.msdk.config.manager.a (ad SDK, not served): the SDK's config manager.
 * Its background step a(manager, context, appId) fetches no ad config here: no ad is ever
 * available.
 */
package com.mbridge.msdk.config.manager;

import android.content.Context;

public class a {
    public static void a(a manager, Context context, String appId) {
    }
}
