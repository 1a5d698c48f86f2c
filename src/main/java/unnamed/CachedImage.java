/*
 * A decoded image kept in ImageLoader's memory cache, with the largest view size it can serve
 * sharply (Integer.MAX_VALUE when it was decoded at full resolution).
 */
package unnamed;

import android.graphics.Bitmap;

public final class CachedImage {
    public final Bitmap image;
    public final int size;

    public CachedImage(Bitmap image, int size) {
        this.image = image;
        this.size = size;
    }

    public boolean fits(int targetSize) {
        return size >= targetSize;
    }
}
