/*
 * Drawable source of LinkResolver's rating-bar role (AppCompat ResourceManagerInternal).
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class DrawableLoader {
    public Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
