/*
 * Stand-in for com.mbridge.msdk.config.component.info.provider.listener.a (ad SDK, not served): the
 * callback that receives the values an ad info provider collected.
 */
package com.mbridge.msdk.config.component.info.provider.listener;

import java.util.Map;

public interface a {
    void a(Map values);
}
