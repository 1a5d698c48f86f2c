/*
 * Reversed view of a random-access list (UrlUtils.reverseList); keeps the RandomAccess marker.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessReversedList extends ReversedList implements RandomAccess {
    public RandomAccessReversedList(List forwardList) {
        super(forwardList);
    }
}
