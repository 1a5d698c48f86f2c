/*
 * Sample queue of one track (media3 SampleQueue).
 */
package unnamed;

public class SampleBuffer implements SampleSink {
}
