/*
 * A request handed to a CallbackRegistry; it declares no members.
 */
package unnamed;

public interface CallbackRequest {
}
