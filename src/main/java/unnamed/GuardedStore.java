/*
 * Store of queued report events that runs work under its own guard: runGuarded runs the section
 * while holding the store (throwing GuardException when it cannot), cleanUp drops expired events
 * and returns how many went.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface GuardedStore {
    Object runGuarded(Callable section);

    int cleanUp();
}
