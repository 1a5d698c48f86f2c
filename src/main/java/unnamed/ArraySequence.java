/*
 * ImmutableSequence backed by an array; EMPTY holds no values (UrlUtils.checkEglCondition).
 */
package unnamed;

public final class ArraySequence extends ImmutableSequence {
    public static final ArraySequence EMPTY = new ArraySequence(new Object[0]);

    public ArraySequence(Object[] items) {
        super(items);
    }
}
