/*
 * Pairs a kind with one handle and describes it in toString, which reads the handle as a scheduled
 * future for kind 0, a user cancel callback for kind 1, and a dispose handle for any other kind.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandlerWrapper implements CancellationHandler {
	public final int kind;

	/**
	 * Its type must match kind, or the cast in toString throws ClassCastException.
	 */
	public final Object handle;

	public CancelHandlerWrapper(int kind, Object handle) {
		this.kind = kind;
		this.handle = handle;
	}

	@Override
	public final String toString() {
		int i = this.kind;
		Object obj = this.handle;
		switch (i) {
			case 0:
				return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
			case 1:
				// The hex address is that of this wrapper, not of the callback.
				return "CancelHandler.UserSupplied[" + ((CancelCallback) obj).getClass().getSimpleName() + "@" + DebugStrings.hexAddress(this) + "]";
			default:
				return "DisposeOnCancel[" + ((DisposeHandle) obj) + "]";
		}
	}
}
