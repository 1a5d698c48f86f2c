/*
 * Base of the view helper chain (androidx.transition ViewUtils role): transition alpha through
 * the plain view alpha, and the shared View.mViewFlags field that ViewUtilsCompat looks up once on
 * API 28. Subclasses override what newer platforms offer directly.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public class ViewUtilsBase {
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;
    public final int kind;

    public ViewUtilsBase(int kind) {
        this.kind = kind;
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }
}
