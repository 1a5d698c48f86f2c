/*
 * Sorts views by their OrderedLayoutParams: non-background views come before background ones, and
 * within each group lower order values come first.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

public final class ViewOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        View view1 = (View) o1;
        View view2 = (View) o2;
        OrderedLayoutParams params1 = (OrderedLayoutParams) view1.getLayoutParams();
        OrderedLayoutParams params2 = (OrderedLayoutParams) view2.getLayoutParams();

        if (params1.background != params2.background) {
            return params1.background ? 1 : -1;
        } else {
            // Plain subtraction: orders 2 and 5 give -3, so the view with order 2 sorts first.
            return params1.order - params2.order;
        }
    }
}
