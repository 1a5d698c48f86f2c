/*
 * The app's list differ: replaces an adapter's backing list with a new one and tells the adapter
 * only what changed (DiffUtil). sameItem decides whether two entries are the same item: a
 * KeyMapper (equal keys) or a DiffUtil.ItemCallback (areItemsTheSame). sameContent decides whether
 * a kept item must be rebound: a DiffUtil.ItemCallback (areContentsTheSame) or, for anything
 * else, equals. offset shifts every notification, for adapters that show rows (such as a banner)
 * before the list.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDiffer {

    public static void submit(RecyclerView.Adapter adapter, List current, List next, Object sameItem, Object sameContent, int offset) {
        final List oldItems = new ArrayList(current);
        final List newItems = new ArrayList(next);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return same(sameItem, oldItems.get(oldPosition), newItems.get(newPosition), false);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return same(sameContent, oldItems.get(oldPosition), newItems.get(newPosition), true);
            }
        });
        // The backing list is replaced before the notifications, so the adapter binds new data.
        current.clear();
        current.addAll(newItems);
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                adapter.notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                adapter.notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                adapter.notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                adapter.notifyItemRangeChanged(position + offset, count, payload);
            }
        });
    }

    public static boolean same(Object test, Object a, Object b, boolean contents) {
        if (a == null || b == null) return a == b;
        if (test instanceof KeyMapper) {
            String keyA = ((KeyMapper) test).keyOf(a);
            String keyB = ((KeyMapper) test).keyOf(b);
            return keyA == null ? keyB == null : keyA.equals(keyB);
        }
        if (test instanceof DiffUtil.ItemCallback) {
            DiffUtil.ItemCallback callback = (DiffUtil.ItemCallback) test;
            return contents ? callback.areContentsTheSame(a, b) : callback.areItemsTheSame(a, b);
        }
        return a.equals(b);
    }

    public static void require(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
