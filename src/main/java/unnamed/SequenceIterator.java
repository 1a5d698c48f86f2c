/*
 * Iterator over the items of an ImmutableSequence (UrlUtils' GL error checks use the empty one).
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator {
    public final Object[] items;
    public int index;

    public SequenceIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public Object next() {
        if (index >= items.length) {
            throw new NoSuchElementException();
        }
        return items[index++];
    }
}
