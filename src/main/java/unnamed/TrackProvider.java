/*
 * Audio track provider of SourceConfig's audio-sink role (media3 AudioTrackProvider); DEFAULT is
 * the platform one.
 */
package unnamed;

public class TrackProvider {
    public static final TrackProvider DEFAULT = new TrackProvider();
}
