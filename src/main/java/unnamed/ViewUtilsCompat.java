/*
 * Sets view bounds, transition visibility and animation or child matrices through helper calls.
 * Their on/off switches are static, shared by every instance, so one missing method disables that
 * setter for the whole process. On API 28, visibility is written by reflection into View's flag
 * field instead of going through the helper.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * View setters backed by platform methods; each one switches itself off after the
 * first NoSuchMethodError.
 */
public class ViewUtilsCompat extends ViewUtilsBase {
    public static boolean canSetMatrix = true;
    public static boolean canTransformChildMatrix = true;
    public static boolean canSetLeftTopRightBottom = true;
    public static boolean canSetViewFlags = true;

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
         if (canSetLeftTopRightBottom) {
            try {
                ViewBounds.setBounds(view, left, top, right, bottom);
                 } catch (NoSuchMethodError e) {
               canSetLeftTopRightBottom = false;
            }
        }
    }

    public void setViewFlags(View view, int value) {
        if (Build.VERSION.SDK_INT == 28) {
            // On API 28 the visibility bits are written straight into View.mViewFlags.
            if (!viewFlagsFieldFetched) {
                // The lookup runs once; if the field is absent, viewFlagsField stays null and
                // later calls skip the write, and the fetched flag is still set so the lookup is
                // never retried.
                try {
                    viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                viewFlagsFieldFetched = true;
            }
            Field field = viewFlagsField;
            if (field != null) {
                try {
                    // An IllegalAccessException leaves the view's flags unchanged.
                    int flags = field.getInt(view);
                    // -13 equals ~12, so the two bits in mask 12 are cleared before value is OR-ed
                    // in; with flags holding 8 and value 4 the result is 4, and other bits are
                    // kept.
                    viewFlagsField.setInt(view, (flags & -13) | value);
                } catch (IllegalAccessException ignored) {
                }
            }
        } else if (canSetViewFlags) {
            try {
                ViewTransitionHelper.setTransitionVisibility(view, value);
                 } catch (NoSuchMethodError e) {
                canSetViewFlags = false;
            }
        }
    }

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (canSetMatrix) {
            try {
                ViewMatrixCompat.setAnimationMatrix(view, matrix);
             } catch (NoSuchMethodError e) {
                canSetMatrix = false;
            }
        }
    }

    public void transformChildMatrix(ViewGroup viewGroup, Matrix matrix) {
        if (canTransformChildMatrix) {
            try {
                ViewMatrixCompat.transformMatrix(viewGroup, matrix);
              } catch (NoSuchMethodError e) {
                 canTransformChildMatrix = false;
            }
        }
    }

    public ViewUtilsCompat(int i) {
        super(i);
    }
}
