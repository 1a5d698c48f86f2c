/*
 * Stand-in for com.mbridge.msdk.config.component.vc.VCCpt (ad SDK, not served): the SDK's video
 * component of an ad template. Its back step f(component) does nothing here, as no ad is ever
 * available.
 */
package com.mbridge.msdk.config.component.vc;

public class VCCpt {
    public static void f(VCCpt component) {
    }
}
