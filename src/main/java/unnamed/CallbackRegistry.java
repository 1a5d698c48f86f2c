/*
 * A registry of callbacks: handle passes a request and its response object to the registered
 * callbacks; size and values describe what is registered (EmptyCallbacks holds nothing).
 */
package unnamed;

import java.util.Set;

public abstract class CallbackRegistry {
    public abstract void handle(CallbackRequest request, CallbackResponse response);

    public abstract int size();

    public abstract Set values();
}
