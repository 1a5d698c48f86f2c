/*
 * Per-thread scratch objects for path trimming, picked by kind: 6 a PathMeasure, 7 and 8 a Path,
 * any other kind a float[4] buffer.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PooledLocal extends ThreadLocal {
    public final int kind;

    public PooledLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected final Object initialValue() {
        switch (kind) {
            case 6:
                return new PathMeasure();
            case 7:
            case 8:
                return new Path();
            default:
                return new float[4];
        }
    }
}
