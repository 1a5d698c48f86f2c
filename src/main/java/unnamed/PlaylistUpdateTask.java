/*
 * Runs after a saved playlist got a new address: deletes the old entry's imported copy, if its
 * address was a file inside the app's own files directories (deleteLocalFile leaves every other
 * path alone). It uses the application context, as the fragment may be gone by then.
 */
package unnamed;

import android.content.Context;

public final class PlaylistUpdateTask implements Runnable {
    public final PlaylistFragment fragment;
    public final Context context;
    public final PlaylistEntry old;

    public PlaylistUpdateTask(PlaylistFragment fragment, Context context, PlaylistEntry old) {
        this.fragment = fragment;
        this.context = context;
        this.old = old;
    }

    @Override
    public final void run() {
        PlaylistFragment.deleteLocalFile(context, old.url);
    }
}
