/*
 * Adds nothing to BaseAdapter; it only passes its AdapterHost to the parent constructor.
 */
package unnamed;

public final class ChainedWrapper extends BaseAdapter {

    public ChainedWrapper(AdapterHost adapter) {
        super(adapter);
    }
}
