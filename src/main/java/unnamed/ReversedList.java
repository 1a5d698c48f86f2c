/*
 * Reversed view of a list (UrlUtils.reverseList): index i reads forwardList at size-1-i, and
 * reversing it again gives back forwardList.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public class ReversedList extends AbstractList {
    public final List forwardList;

    public ReversedList(List forwardList) {
        this.forwardList = forwardList;
    }

    @Override
    public Object get(int index) {
        return forwardList.get(forwardList.size() - 1 - index);
    }

    @Override
    public Object set(int index, Object item) {
        return forwardList.set(forwardList.size() - 1 - index, item);
    }

    @Override
    public void add(int index, Object item) {
        forwardList.add(forwardList.size() - index, item);
    }

    @Override
    public Object remove(int index) {
        return forwardList.remove(forwardList.size() - 1 - index);
    }

    @Override
    public int size() {
        return forwardList.size();
    }
}
