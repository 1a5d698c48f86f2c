/*
 * Output for one track's samples (media3 TrackOutput).
 */
package unnamed;

public interface SampleSink {
}
