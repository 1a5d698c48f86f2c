/*
 * The object a BaseAdapter (ReaderAdapter, ChainedWrapper) is built around; it declares no
 * members.
 */
package unnamed;

public interface AdapterHost {
}
