/*
 * Adds nothing to BaseAdapter; construction passes adapterHost straight to it.
 */
package unnamed;

public final class ReaderAdapter extends BaseAdapter {
    public ReaderAdapter(AdapterHost adapterHost) {
        super(adapterHost);
    }
}
