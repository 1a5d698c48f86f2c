/*
 * Closeable handle that exposes a local and a remote data store and opens sessions by id.
 */
package unnamed;

import java.io.Closeable;

public interface StorageHandle extends Closeable {
    StorageHandle openSession(String sessionId, DataStore localStore, StoreConfig config);

    DataStore getLocalStore();

    DataStore getRemoteStore();
}
