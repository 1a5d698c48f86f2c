/*
 * Creates the second slot of SourceConfig's kind-24 codec crypto role: a reusable
 * MediaCodec.CryptoInfo.Pattern starting at (0, 0).
 */
package unnamed;

import android.media.MediaCodec;

public final class MenuCache {
    public static Object create() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
