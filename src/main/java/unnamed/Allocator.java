/*
 * Codec or image-decoder selector of SourceConfig's renderer role (media3 MediaCodecSelector /
 * ImageDecoder.Factory); kind 2 selects codecs, kind 0 image decoders.
 */
package unnamed;

import android.content.Context;

public class Allocator {
    public final Context context;
    public final int kind;

    public Allocator(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
