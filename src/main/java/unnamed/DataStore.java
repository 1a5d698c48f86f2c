/*
 * A local or remote data store reachable through a StorageHandle; it declares no members of its
 * own.
 */
package unnamed;

public interface DataStore {
}
