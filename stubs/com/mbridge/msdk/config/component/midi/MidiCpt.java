/*
 * Stand-in for com.mbridge.msdk.config.component.midi.MidiCpt (ad SDK, not served): a middle
 * component of the SDK's ad templates. Its delayed step i(component) does nothing here: no ad is
 * ever available, so nothing of the SDK is shown.
 */
package com.mbridge.msdk.config.component.midi;

public class MidiCpt {
    public static void i(MidiCpt component) {
    }
}
