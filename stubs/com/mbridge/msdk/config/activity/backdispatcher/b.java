/*
 * Stand-in for com.mbridge.msdk.config.activity.backdispatcher.b (ad SDK, not served): the
 * callback the SDK's ad activity runs on a back press.
 */
package com.mbridge.msdk.config.activity.backdispatcher;

public interface b {
    void a();
}
