/*
 * Fixed list of values handed with a ContextualException (UrlUtils' GL/EGL error checks: the GL
 * error codes). fromArray keeps the first count values, of one value; reverse gives them in reverse
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImmutableSequence extends ErrorContext {
    public static final SequenceIterator emptyIterator = new SequenceIterator(new Object[0]);
    public final Object[] items;

    public ImmutableSequence(Object[] items) {
        this.items = items;
    }

    public static ImmutableSequence fromArray(int count, Object[] array) {
        return new ImmutableSequence(Arrays.copyOf(array, count));
    }

    public static ImmutableSequence of(int value) {
        return new ImmutableSequence(new Object[]{value});
    }

    public List reverse() {
        List reversed = new ArrayList(Arrays.asList(items));
        Collections.reverse(reversed);
        return reversed;
    }
}
