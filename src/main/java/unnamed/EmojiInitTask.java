/*
 * Background start of the emoji font load (emoji2's initializer role, DispatchRunnable2 kind 6):
 * the context the font config is built for.
 */
package unnamed;

import android.content.Context;

public class EmojiInitTask {
    public Context context;

    public EmojiInitTask(Context context) {
        this.context = context;
    }
}
