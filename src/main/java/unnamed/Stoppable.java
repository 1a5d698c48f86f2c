/*
 * Something a click can stop (DispatchClickListener kind 14, a library role nothing in the app
 * builds).
 */
package unnamed;

public interface Stoppable {
    void stop();
}
