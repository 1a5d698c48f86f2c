/*
 * Item comparisons for ListDiffer, picked by kind: 2 and 3 the events screen's filter chips (same
 * key / same text, count, icon and selection), 4 events and 15 categories (same JSON text), 16 and
 * 17 channel tiles (same channel key / same JSON text, both precomputed in JsonRecord label and
 * value).
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

public final class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object a, Object b) {
        switch (kind) {
            case 2:
            case 3:
                return ((FilterItem) a).key.equals(((FilterItem) b).key);
            case 16:
            case 17:
                return String.valueOf(((JsonRecord) a).label).equals(String.valueOf(((JsonRecord) b).label));
            default:
                return a == b || String.valueOf(a).equals(String.valueOf(b));
        }
    }

    @Override
    public boolean areContentsTheSame(Object a, Object b) {
        switch (kind) {
            case 2:
            case 3: {
                FilterItem x = (FilterItem) a;
                FilterItem y = (FilterItem) b;
                return x.key.equals(y.key) && x.name.equals(y.name) && x.count == y.count
                        && x.selected == y.selected && x.iconRes == y.iconRes && String.valueOf(x.logo).equals(String.valueOf(y.logo));
            }
            case 16:
            case 17:
                return String.valueOf(((JsonRecord) a).value).equals(String.valueOf(((JsonRecord) b).value));
            default:
                return String.valueOf(a).equals(String.valueOf(b));
        }
    }
}
