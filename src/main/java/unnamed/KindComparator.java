/*
 * One Comparator class in which kind, fixed at construction, selects the ordering that compare
 * applies. The kinds cover view depth and top position, entry timestamps, order, index and
 * priority fields, prefetch task urgency, typed values, and string map keys. Each branch casts
 * both arguments to its expected type, so other types throw ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.Map;

public final class KindComparator implements Comparator {
    /**
     * Kind 9 has no case of its own and so uses the Long ordering of the default branch.
     */
    public static final KindComparator DEFAULT_INSTANCE = new KindComparator(9);

    public final int kind;

    public KindComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        int i = 0;

        switch (this.kind) {
            // Sorts views by descending Z, so the highest-elevated view comes first; equal Z gives
            // 0.
            case 0:
                View view = (View) obj;
                View view2 = (View) obj2;
                float z = view.getZ();
                float z2 = view2.getZ();

                if (z > z2) {
                    i = -1;
                } else if (z < z2) {
                    i = 1;
                }

                return i;
            // Compares with explicit tests rather than subtraction, so a large difference between
            // two longs cannot overflow the int result.
            case 1:
                ChannelItem entry = (ChannelItem) obj;
                ChannelItem entry2 = (ChannelItem) obj2;
                long time = entry.time;
                long time2 = entry2.time;

                if (time < time2) {
                    i = -1;
                } else if (time != time2) {
                    i = 1;
                }

                return i;
            // Ascending by subtraction, where only the sign matters: orders 5 and 2 give 3, so the
            // entry with order 2 sorts first.
            case 2:
                OrderedEntry ordered = (OrderedEntry) obj;
                OrderedEntry ordered2 = (OrderedEntry) obj2;
                int order = ordered.order;
                int order2 = ordered2.order;

                return order - order2;
            // Tasks with a view come before tasks without one, then immediate tasks before others.
            // Ties go to higher viewVelocity first, then to smaller distanceToItem. For example,
            // velocities 3 and 7 give 7 - 3 = 4, so the second task, with 7, sorts ahead.
            case 3:
                PrefetchTask task = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;
                RecyclerView recyclerView = task.view;
                boolean noView = recyclerView == null;
                RecyclerView recyclerView2 = task2.view;
                boolean noView2 = recyclerView2 == null;

                if (noView != noView2) {
                    // Exactly one view is null here; returning 1 when the first task has none
                    // moves it after the other.
                    return recyclerView == null ? 1 : -1;
                }

                boolean immediate = task.immediate;
                boolean immediate2 = task2.immediate;

                if (immediate != immediate2) {
                    return !immediate ? 1 : -1;
                }

                int delta = task2.viewVelocity - task.viewVelocity;

                if (delta == 0) {
                    delta = task.distanceToItem - task2.distanceToItem;

                    if (delta == 0) {
                        return i;
                    }
                }
                return delta;
            case 4:
                IndexedEntry indexed = (IndexedEntry) obj;
                IndexedEntry indexed2 = (IndexedEntry) obj2;
                int index = indexed.index;
                int index2 = indexed2.index;

                return index - index2;
            case 5:
                View view3 = (View) obj;
                View view4 = (View) obj2;
                int top = view3.getTop();
                int top2 = view4.getTop();

                return top - top2;
            case 6:
                PriorityEntry prioritized = (PriorityEntry) obj;
                PriorityEntry prioritized2 = (PriorityEntry) obj2;
                int priority = prioritized.priority;
                int priority2 = prioritized2.priority;

                return priority - priority2;
            // Values of the same kind compare by natural Boolean, String, Long or Double order,
            // chosen by the ordinal their kind maps to; values of different kinds order by the
            // difference of their kinds.
            case 7:
                int valueKind = EnumUtil.kindOf(obj);
                int valueKind2 = EnumUtil.kindOf(obj2);

                if (valueKind == valueKind2) {
                    switch (TextHelper.ordinalOf(valueKind)) {
                        case 0:
                            result = ((Boolean) obj).compareTo((Boolean) obj2);
                            break;
                        case 1:
                            result = ((String) obj).compareTo((String) obj2);
                            break;
                        case 2:
                            result = ((Long) obj).compareTo((Long) obj2);
                            break;
                        case 3:
                            result = ((Double) obj).compareTo((Double) obj2);
                            break;
                        default:
                            throw null;
                    }
                } else {
                    if (valueKind == 0 || valueKind2 == 0) {
                        throw null;
                    }

                    result = valueKind - valueKind2;
                }

                return result;
            case 8:
                // Orders map entries by their keys, which must be non-null Strings.
                return ((String) ((Map.Entry) obj).getKey()).compareTo((String) ((Map.Entry) obj2).getKey());
            // Every other kind, including the default instance's 9, compares the arguments as Long
            // values.
            default:
                Long lObj = (Long) obj;
                Long lObj2 = (Long) obj2;
                return Long.compare(lObj, lObj2);
        }
    }
}
