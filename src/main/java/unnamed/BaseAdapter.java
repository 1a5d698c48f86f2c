/*
 * Parent of ReaderAdapter and ChainedWrapper: keeps the AdapterHost it is built with. (Not
 * android.widget.BaseAdapter, which files that need it import by name.)
 */
package unnamed;

public class BaseAdapter {
    public final AdapterHost host;

    public BaseAdapter(AdapterHost host) {
        this.host = host;
    }
}
