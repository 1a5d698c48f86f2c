/*
 * A request an ErrorFilter is asked about (canHandle); it declares no members.
 */
package unnamed;

public interface PendingRequest {
}
