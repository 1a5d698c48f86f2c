/*
 * Layout params that ViewOrderComparator sorts by: background views last, then by order.
 */
package unnamed;

import android.view.ViewGroup;

public class OrderedLayoutParams extends ViewGroup.LayoutParams {
    public boolean background;
    public int order;

    public OrderedLayoutParams(int width, int height) {
        super(width, height);
    }
}
