/*
 * An image fetch in flight in ImageLoader.pendingRequests (DispatchRunnable2 kind 7): the size
 * the image is decoded for (raised under ImageLoader.lock when a larger view asks for the same
 * URL) and the callbacks that get the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ImageRequest {
    public int targetSize;
    public final List callbacks = new ArrayList();

    public ImageRequest(int targetSize) {
        this.targetSize = targetSize;
    }
}
