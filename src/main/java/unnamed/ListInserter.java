/*
 * Collection builder that records elements as counts in a CountingMap, and add raises an element's
 * count by one. When the map is flagged as shared, it is first copied key by key and count by
 * count. The flag is then cleared, so the flagged map is left unchanged and later changes go to
 * the private copy.
 */
package unnamed;

import java.util.Objects;

public final class ListInserter extends CollectionBuilder {
    public CountingMap list;
    public boolean shared;

    @Override
    public final CollectionBuilder add(Object obj) {
        insertAt(1, obj);

        return this;
    }

    public final void insertAt(int i, Object obj) {
        Objects.requireNonNull(this.list);

        // A zero delta changes nothing, not even the shared flag, and skips the null check on obj.
        if (i != 0) {
            if (this.shared) {
                CountingMap oldList = this.list;
                CountingMap list = new CountingMap();
                list.ensureCapacity(oldList.size);

                // Walks indices 0 to size-1, using -1 as the end marker; an empty map skips the
                // loop.
                int index = oldList.size == 0 ? -1 : 0;
                while (index != -1) {
                    DiffUtils.checkIndex(index, oldList.size);
                    Object key = oldList.keys[index];
                    DiffUtils.checkIndex(index, oldList.size);
                    list.setCount(oldList.counts[index], key);

                    index++;
                    if (index >= oldList.size) {
                        index = -1;
                    }
                }

                this.list = list;
            }

            this.shared = false;
            // Throws NullPointerException for a null element before any count is stored.
            obj.getClass();
            CountingMap current = this.list;
            int count = current.count(obj) + i;

            current.setCount(count, obj);
        }
    }
}
