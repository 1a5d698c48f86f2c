/*
 * Common parent of the provider contracts ObjectProvider and CountProvider; it declares no
 * members of its own.
 */
package unnamed;

public interface BaseProvider {
}
