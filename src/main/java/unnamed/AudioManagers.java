/*
 * AudioManager lookup of SourceConfig's offload role.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Returns the AudioManager system service, looked up on the application context rather than on
 * whatever Context the caller passes.
 */
public final class AudioManagers {
    public static AudioManager get(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
