/*
 * Wrappers for the callables and fallback functions of LinkResolver's sequencer role.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.AsyncFunction;

public final class CallableWrappers {
    public static WrappedCallable wrap(AsyncCallable callable) {
        return new WrappedCallable(callable);
    }

    public static AsyncFunction wrapFunction(AsyncFunction function) {
        return function;
    }
}
