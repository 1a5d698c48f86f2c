/*
 * Single-method callback that receives a list of items through onItemsReady.
 */
package unnamed;

import java.util.ArrayList;

public interface ListCallback {
    void onItemsReady(ArrayList items);
}
