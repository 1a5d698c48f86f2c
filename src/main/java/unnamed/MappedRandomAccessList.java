/*
 * Lazy view of a random-access list with every item passed through a function (UrlUtils.transformList).
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public final class MappedRandomAccessList extends AbstractList implements RandomAccess {
    public final List source;
    public final MappingFunction function;

    public MappedRandomAccessList(List source, MappingFunction function) {
        this.source = source;
        this.function = function;
    }

    @Override
    public Object get(int index) {
        return function.apply(source.get(index));
    }

    @Override
    public int size() {
        return source.size();
    }
}
