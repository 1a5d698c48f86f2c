/*
 * Settings passed when a StorageHandle opens a session; it declares no members of its own.
 */
package unnamed;

public interface StoreConfig {
}
