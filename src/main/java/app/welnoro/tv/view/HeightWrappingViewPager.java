/*
 * Subclass of ViewPager whose height follows its content: every child is measured and the tallest height
 * is passed to the superclass measure as an exact height.
 */
package app.welnoro.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewpager.widget.ViewPager;

public class HeightWrappingViewPager extends ViewPager {

    public HeightWrappingViewPager(@NonNull Context context) {super(context);}
    public HeightWrappingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {super(context, attrs);}

    // Measures every page unconstrained and sizes the pager to the tallest one.
    @Override public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int maxHeight = 0;
        for(int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            // UNSPECIFIED height lets each child report its natural height, while the width keeps
            // the parent's spec.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
        }

        // With no children or all heights zero, the incoming height spec passes through unchanged;
        // e.g. heights 120 and 300 give exactly 300.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
