/*
 * Audio encoding of a MIME type and codecs string (media3 MimeTypes.getEncoding); 0 when none.
 */
package unnamed;

import androidx.media3.common.MimeTypes;

public final class EncodingLookup {
    public static int encodingFor(String mimeType, String codecs) {
        return mimeType == null ? 0 : MimeTypes.getEncoding(mimeType, codecs);
    }
}
