/*
 * Styled attributes reader of SourceConfig's seek-bar role (AppCompat TintTypedArray).
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Reads drawables from styled attributes; obtain wraps obtainStyledAttributes, and recycle must
 * come after the last read.
 */
public class TypedArrayHelper {
    public final Context context;
    public final TypedArray array;

    public TypedArrayHelper(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    public static TypedArrayHelper obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new TypedArrayHelper(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    public Drawable getDrawable(int index) {
        // A resource reference is loaded through AppCompatResources, which can inflate vector
        // drawables. Otherwise the array's own drawable is used, which may be null.
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                return AppCompatResources.getDrawable(context, resId);
            }
        }
        return array.getDrawable(index);
    }

    public void recycle() {
        // The array must not be read after this call.
        array.recycle();
    }
}
