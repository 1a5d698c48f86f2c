/*
 * Parent interface that PlayerEventSink extends (kept under its decompiled name): writes one value
 * to an output (ValueWriter).
 */
package unnamed;

import java.io.IOException;

public interface ah0 {
    void write(Object value, Object output) throws IOException;
}
