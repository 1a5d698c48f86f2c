/*
 * Result of a font request (core FontRequestWorker.TypefaceResult): status 0 with the typeface, or
 * a failure status.
 */
package unnamed;

import android.graphics.Typeface;

public class FontResult {
    public final Typeface typeface;
    public final int status;

    public FontResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
