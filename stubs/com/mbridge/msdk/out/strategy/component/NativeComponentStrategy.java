/*
 * Stand-in for com.mbridge.msdk.out.strategy.component.NativeComponentStrategy (ad SDK, not
 * served): the SDK's native ad component strategy. Its delayed step b(strategy) does nothing here:
 * no ad is ever available.
 */
package com.mbridge.msdk.out.strategy.component;

public class NativeComponentStrategy {
    public static void b(NativeComponentStrategy strategy) {
    }
}
