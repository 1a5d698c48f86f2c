/*
 * Continuation node that stores the value it is resumed with, sets the top bit of state, and hands
 * itself back to its owner's execute method.
 */
package unnamed;

public final class DeferredNode extends Request {
    public final SuspendOwner owner;
    public int state;
    public Object value;
    public Object input;

    public DeferredNode(SuspendOwner owner, Request request) {
        super(request);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object obj) {
        this.input = obj;
        this.state |= 0x80000000;

        return this.owner.execute(null, this);
    }
}
