/*
 * The owner a ManagedResource is built with; it declares no members.
 */
package unnamed;

public interface ResourceOwner {
}
