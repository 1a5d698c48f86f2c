/*
 * Screen state that PlaybackTask reads before telling the user a blocked channel is not
 * available: while a screen already shows that notice (UnavailableNotice), a further one for the
 * same screen is suppressed instead of being stacked on top.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AppState {
    public static final Set<Context> noticeShowing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isFallbackSuppressed(Context context) {
        return noticeShowing.contains(context);
    }
}
