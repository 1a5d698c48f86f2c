/*
 * Stand-in for com.mbridge.msdk.config.component.info.provider.a (ad SDK, not served): an ad info
 * provider. Its result step a(provider, values) does nothing here, as no ad is ever available.
 */
package com.mbridge.msdk.config.component.info.provider;

import java.util.Map;

public class a {
    public static void a(a provider, Map values) {
    }
}
