/*
 * A callback registry that holds nothing: handle ignores every request, size is always 0 and
 * values returns the shared immutable empty set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyCallbacks extends CallbackRegistry {
	@Override
	public final void handle(CallbackRequest request, CallbackResponse response) {
	}

	@Override
	public final int size() {
		return 0;
	}

	@Override
	public final Set values() {
		return Collections.EMPTY_SET;
	}
}
