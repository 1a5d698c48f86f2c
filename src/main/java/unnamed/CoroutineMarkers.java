/*
 * Kotlin's coroutine suspension marker (UrlUtils.startUndispatched compares a block's result with
 * it).
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineMarkers {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
