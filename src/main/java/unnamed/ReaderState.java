/*
 * Caption reader state (CallbackAdapter.read): outputs collects the caption samples read, each an
 * Object[] of {time in microseconds, payload bytes}.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ReaderState {
    public final List<Object[]> outputs = new ArrayList<>();
}
