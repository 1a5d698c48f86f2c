/*
 * Walks an ItemList or ItemArray from index 0 up to the size the source had when the iterator was
 * built, and returns each element through get. The kind field is fixed by whichever constructor
 * ran and picks the cast that next() uses. hasNext() and remove() behave the same for both kinds,
 * and remove() always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

// Iterator over the elements of an indexed collection.
// kind 0 = ItemList; kind 1 = ItemArray.
// next() reads the element at the cursor and advances it. remove() is unsupported.
public final class IndexIterator implements Iterator {
    public final int kind;

    public final Object source;
    public int cursor;
    /**
     * Snapshot of source.size() taken at construction, so later changes to the source never move
     * the bound; a source of size 2 yields exactly two next() calls, at indexes 0 and 1.
     */
    public final int size;

    public IndexIterator(ItemList source) {
        this.kind = 0;
        this.source = source;
        this.cursor = 0;
        this.size = source.size();
    }

    public IndexIterator(ItemArray source) {
        this.kind = 1;
        this.source = source;
        this.cursor = 0;
        this.size = source.size();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.cursor < this.size;
            default:
                return this.cursor < this.size;
        }
    }

    @Override
    public final Object next() {
        Object result;
        Object source = this.source;
        int size = this.size;
        switch (kind) {
            case 0: {
                int i = this.cursor;
                if (i < size) {
                    // The cursor advances before get(i) runs, so a get that throws has still
                    // consumed the index.
                    this.cursor = i + 1;
                    result = ((ItemList) source).get(i);
                } else {
                    result = null;
                    // Reached once cursor equals size; null is returned only if this call returns
                    // normally.
                    Errors.throwNoSuchElement();
                }
                return result;
            }
            default: {
                int i = this.cursor;
                if (i < size) {
                    this.cursor = i + 1;
                    result = ((ItemArray) source).get(i);
                } else {
                    result = null;
                    Errors.throwNoSuchElement();
                }
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
