/*
 * Layout change listener of a phone grid (UrlUtils.configureGridLayout): after each layout the span
 * count becomes the number of columns of at least minItemWidthDp that fit the list's width, and
 * never fewer than the grid's default columns.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridLayoutListener implements View.OnLayoutChangeListener {
    public final RecyclerView recyclerView;
    public final int columns;
    public final int minItemWidthDp;
    public final GridLayoutManager layoutManager;

    public GridLayoutListener(RecyclerView recyclerView, int columns, int minItemWidthDp, GridLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.columns = columns;
        this.minItemWidthDp = minItemWidthDp;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        float itemWidth = minItemWidthDp * recyclerView.getResources().getDisplayMetrics().density;
        if (width <= 0 || itemWidth <= 0) {
            return;
        }
        int spanCount = Math.max(columns, (int) (width / itemWidth));
        if (spanCount != layoutManager.getSpanCount()) {
            // Changing the span count requests a new layout, so it is posted, not done inside this
            // layout pass.
            recyclerView.post(() -> layoutManager.setSpanCount(spanCount));
        }
    }
}
