/*
 * Comparator whose kind, fixed at construction, picks the ordering: 17 sorts saved playlists by
 * title ignoring letter case (then by the exact title), 19 sorts crash report custom attributes by
 * key, and the events screen's comparator (kind 2) sorts its category filters: the fixed sport
 * order of EventsFragment.filterIndexOf first ("All" leading), then more events first, then by
 * name.
 */
package unnamed;

import java.util.Comparator;

public final class FilterComparator implements Comparator {
    public final int kind;

    public FilterComparator(int kind) {
        this.kind = kind;
    }

    public FilterComparator(EventsFragment fragment) {
        this.kind = 2;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 2: {
                FilterItem a = (FilterItem) first;
                FilterItem b = (FilterItem) second;
                int rank = Integer.compare(EventsFragment.filterIndexOf(a.name), EventsFragment.filterIndexOf(b.name));
                if (rank != 0) return rank;
                if (a.count != b.count) return Integer.compare(b.count, a.count);
                return a.name.compareToIgnoreCase(b.name);
            }
            case 17: {
                String title = ((PlaylistEntry) first).title;
                String title2 = ((PlaylistEntry) second).title;
                int result = title.compareToIgnoreCase(title2);
                return result != 0 ? result : title.compareTo(title2);
            }
            default:
                return ((CustomAttribute) first).key.compareTo(((CustomAttribute) second).key);
        }
    }
}
