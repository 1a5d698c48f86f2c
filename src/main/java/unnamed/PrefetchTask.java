/*
 * One RecyclerView prefetch task: the list it is for, whether it must run now, the list's scroll
 * velocity and the distance to the item to prefetch; KindComparator kind 3 orders these.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class PrefetchTask {
    public boolean immediate;
    public int viewVelocity;
    public int distanceToItem;
    public RecyclerView view;
}
