/*
 * Static helpers for trimming a path, closing quietly, reading the system display density and
 * resizing bitmaps; trimPath takes its PathMeasure and two scratch paths from the pools declared
 * here.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public abstract class PathBitmapUtils {
    public static final Matrix identityMatrix = new Matrix();
    public static final PooledLocal pathMeasurePool = new PooledLocal(6);
    public static final PooledLocal tempPathPool = new PooledLocal(7);
    public static final PooledLocal segmentPathPool = new PooledLocal(8);
    public static final PooledLocal spareBuffer = new PooledLocal(9);
    public static final float HALF_SQRT2;

    static {
        float sqrt = (float) (Math.sqrt(2.0d) / 2.0d);
        HALF_SQRT2 = sqrt;
    }

    /**
     * Keeps the part of the path between the start and end fractions of its length, shifted by the
     * offset and wrapping past the end; e.g. length 100, start 0.8, end 1.0, offset 0.1 gives 90
     * to 110, drawn as 90..100 plus 0..10. The path is left unchanged when it is shorter than 1 or
     * the range covers it all.
     */
    public static void trimPath(Path path, float startFraction, float endFraction, float offsetFraction) {
        PathMeasure pm = (PathMeasure) pathMeasurePool.get();
        Path path2 = (Path) tempPathPool.get();
        Path path3 = (Path) segmentPathPool.get();
        pm.setPath(path, false);
        float length = pm.getLength();
        if (startFraction == 1.0f && endFraction == 0.0f) {
            return;
        }
        if (length < 1.0f) {
            return;
        }
        if (0.01d > Math.abs((endFraction - startFraction) - 1.0f)) {
            return;
        }
        float startLength = startFraction * length;
        float endLength = endFraction * length;
        float min = Math.min(startLength, endLength);
        float max = Math.max(startLength, endLength);
        float offsetLength = offsetFraction * length;
        float start = min + offsetLength;
        float end = max + offsetLength;
        // When both ends are past the end, both are brought back into range together.
        if (start >= length && end >= length) {
            start = NumberUtils.floorMod(start, length);
            end = NumberUtils.floorMod(end, length);
        }
        if (start < 0.0f) {
            start = NumberUtils.floorMod(start, length);
        }
        if (end < 0.0f) {
            end = NumberUtils.floorMod(end, length);
        }
        if (start == end) {
            path.reset();
            return;
        }
        // A start beyond the end means the piece crosses the path's starting point; e.g. 95 to 5
        // on length 100 becomes -5 to 5, and the branch below adds 95..100.
        if (start >= end) {
            start -= length;
        }
        path2.reset();
        pm.getSegment(start, end, path2, true);
        if (end > length) {
            path3.reset();
            pm.getSegment(0.0f, end % length, path3, true);
            path2.addPath(path3);
        } else if (start < 0.0f) {
            path3.reset();
            pm.getSegment(start + length, length, path3, true);
            path2.addPath(path3);
        }
        path.set(path2);
    }

    /**
     * Checked exceptions from close are swallowed, but runtime exceptions are rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Returns the same bitmap when it already has the size; otherwise the input is recycled, so
     * callers must use only the returned bitmap afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return newBitmap;
    }
}
