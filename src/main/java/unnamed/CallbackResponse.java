/*
 * The response object a CallbackRegistry's callbacks fill; it declares no members.
 */
package unnamed;

public interface CallbackResponse {
}
