/*
 * Lazy view of a sequential list with every item passed through a function (UrlUtils.transformList).
 */
package unnamed;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

/**
 * Lazy read view of a source list: each item goes through the function only when an iterator
 * returns it, and nothing is cached.
 */
public final class MappedSequentialList extends AbstractSequentialList {
    public final List source;
    public final MappingFunction function;

    public MappedSequentialList(List source, MappingFunction function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public ListIterator listIterator(int index) {
        // Wraps the source's own iterator at the same index, so positions and size track the
        // source.
        ListIterator iterator = source.listIterator(index);
        return new ListIterator() {
            public boolean hasNext() { return iterator.hasNext(); }
            // Reading the same item twice calls the function twice.
            public Object next() { return function.apply(iterator.next()); }
            public boolean hasPrevious() { return iterator.hasPrevious(); }
            public Object previous() { return function.apply(iterator.previous()); }
            public int nextIndex() { return iterator.nextIndex(); }
            public int previousIndex() { return iterator.previousIndex(); }
            // Removing deletes from the source list itself.
            public void remove() { iterator.remove(); }
            // Set and add throw, so the view can shrink but never gain or replace items.
            public void set(Object item) { throw new UnsupportedOperationException(); }
            public void add(Object item) { throw new UnsupportedOperationException(); }
        };
    }

    @Override
    public int size() {
        return source.size();
    }
}
