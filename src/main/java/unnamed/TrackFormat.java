/*
 * The audio fields of a track format read by SourceConfig's offload role (media3 Format);
 * -1 means unknown.
 */
package unnamed;

public class TrackFormat {
    public String mimeType;
    public String codecs;
    public int sampleRate = -1;
    public int channelCount = -1;
    public int channelMask = -1;
}
