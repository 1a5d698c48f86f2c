/*
 * Silence skipping audio processor (media3 SilenceSkippingAudioProcessor).
 */
package unnamed;

public class SilenceSkipper extends SoundProcessor {
}
