/*
 * Implements the ViewUtilsCompat operations by calling the matching public View and ViewGroup
 * methods directly. Each override is a single call, and the kind number is passed to the
 * superclass.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransformUtils extends ViewUtilsCompat {
    @Override
    public final void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setViewFlags(View view, int value) {
        // The value is applied as the view's transition visibility, not as raw flags.
        view.setTransitionVisibility(value);
    }

    @Override
    public final void transformChildMatrix(ViewGroup view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    public ViewTransformUtils(int kind) {
        super(kind);
    }
}
