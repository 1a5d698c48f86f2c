/*
 * Continuation that saves the value it is resumed with, sets the top bit of resumeFlags, then runs
 * ActivityUtils.execute with null arguments and itself.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class RestartableContinuation extends Request {
    public Object result;
    public int resumeFlags;
    public Serializable serializedState;
    public Iterator iterator;

    @Override // unnamed.Request
    public final Object resumeWithState(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower flag bits
        // unchanged.
        this.resumeFlags |= Integer.MIN_VALUE;
        return ActivityUtils.execute(null, null, this);
    }

    public RestartableContinuation(CompletionHandle completion) {
        super(completion);
    }
}
