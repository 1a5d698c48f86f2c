/*
 * Audio processor of SourceConfig's audio-sink role (media3 AudioProcessor).
 */
package unnamed;

import java.nio.ByteBuffer;

public class SoundProcessor {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0);
}
