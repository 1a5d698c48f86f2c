/*
 * An icon load (DispatchRunnable2 kind 8): the size the icon is decoded for.
 */
package unnamed;

public class IconRequest {
    public final int size;

    public IconRequest(int size) {
        this.size = size;
    }
}
