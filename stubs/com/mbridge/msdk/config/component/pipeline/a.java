/*
 * Stand-in for com.mbridge.msdk.config.component.pipeline.a (ad SDK, not served): a step of the
 * SDK's ad template pipeline. The static entry ContentLoadTask2 calls binds no ad data here, as no
 * ad is ever available.
 */
package com.mbridge.msdk.config.component.pipeline;

import java.util.Map;

public class a {
    public static void a(a pipeline, Map values, com.mbridge.msdk.config.dynamic.binddata.wrapper.a wrapper, int index) {
    }
}
