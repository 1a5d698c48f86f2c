/*
 * View helpers of SourceConfig's action-mode role: animate starts a ViewFade on a view
 * (ViewCompat.animate); viewCache is the per-view animator cache read alongside.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class ViewUtils {
    public static final WeakHashMap viewCache = new WeakHashMap();

    public static ViewFade animate(View view) {
        return new ViewFade(ViewCompat.animate(view));
    }
}
