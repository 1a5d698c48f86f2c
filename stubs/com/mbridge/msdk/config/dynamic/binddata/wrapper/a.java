/*
 * Stand-in for com.mbridge.msdk.config.dynamic.binddata.wrapper.a (ad SDK, not served): the SDK's
 * wrapper of ad data bound into a template view; it holds nothing here.
 */
package com.mbridge.msdk.config.dynamic.binddata.wrapper;

public class a {
    /** Binds value under key into the wrapped view; no ad data is ever bound here. */
    public static void c(d wrapper, String key, Object value) {
    }
}
