/*
 * Audio attributes of SourceConfig's offload role (media3 AudioAttributes): toPlatform gives the
 * platform attributes for AudioManager queries.
 */
package unnamed;

import android.media.AudioAttributes;

public class AudioAttrs {
    public int usage = AudioAttributes.USAGE_MEDIA;
    public int contentType = AudioAttributes.CONTENT_TYPE_UNKNOWN;

    public AudioAttributes toPlatform() {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }
}
