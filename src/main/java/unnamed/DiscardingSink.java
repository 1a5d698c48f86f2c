/*
 * Track output that drops every sample (media3 DiscardingTrackOutput).
 */
package unnamed;

public class DiscardingSink implements SampleSink {
}
