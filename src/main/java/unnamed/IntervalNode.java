/*
 * Holds an integer range from start to end, a next link and a map of children. The constructor
 * requires start to be at most end; otherwise no node is produced. toString uses the identity hash
 * code, not the range.
 */
package unnamed;

import java.util.HashMap;

public final class IntervalNode {
    public final HashMap children;
    public final int end;
    public IntervalNode next;
    public int start;

    public IntervalNode(int start, int end) {
        this.children = new HashMap(0);
        if (start <= end) {
            this.start = start;
            this.end = end;
            this.next = null;
            return;
        }
        Errors.illegalArgument();
        throw null;
    }

    @Override
    public final String toString() {
        int identityHashCode = System.identityHashCode(this);
        String valueOf = String.valueOf(identityHashCode);
        return StringBuilders.appendSuffix(identityHashCode, "Node", new StringBuilder(valueOf.length() + 4));
    }
}
