/*
 * Loads list data for a ChannelListFragment and posts the outcome to the UI thread through
 * LoadResultRunnable. In "category" mode with no playlistSource, it reads the fragment's category
 * from cache. With a playlistSource, it reads it as a local playlist or fetches it as a URL. Any other
 * mode refreshes startup data and takes the store's sportsSlugs. Exceptions become an error flag,
 * so the UI side receives the flag instead of the task ending with a throw.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;

/**
 * Runnable that loads channel/category content and hands the result to the UI thread.
 */
public final class ContentLoadTask implements Runnable {
    public final ChannelListFragment fragment;
    public final String playlistSource;
    public final boolean force;
    public final int requestId;

    public ContentLoadTask(ChannelListFragment fragment, String playlistSource,
                              boolean force, int requestId) {
        this.fragment = fragment;
        this.playlistSource = playlistSource;
        this.force = force;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // Stays null except on the cached category path, so the UI side must accept a null result.
        PlaylistResult categoryResult = null;
        JSONArray channels = new JSONArray();
        boolean isError = false;

        try {
            boolean isCategory = "category".equals(fragment.mode);
            RemoteConfigManager store = fragment.store;
            if (isCategory) {
                PlaylistRepository dataLoader = store.eventLoader;
                if (playlistSource == null) {
                    categoryResult = dataLoader.loadCached(fragment.category);
                    channels = categoryResult.channels;
                } else {
                    JSONArray loaded;
                    if (!StringUtils.isUrl(playlistSource)) {
                        loaded = dataLoader.loadLocalOrRemote(playlistSource, "", "");
                        // Local sources (content URI or file) get the source mode found for that
                        // path, as fetchChannels does; http(s) addresses skip this step.
                        SourceConfig.applySourceMetaToAll(loaded, "", "", dataLoader.source.resolveUrl(playlistSource, ""));
                    } else {
                        loaded = dataLoader.fetchFromUrl(playlistSource, "", "", "", true, true, "");
                    }
                    channels = loaded;
                }
                if (force) {
                    fragment.store.hooks.clearCache();
                }
            } else {
                if (force) {
                    store.refreshStartup(true);
                } else {
                    store.refreshStartup(false);
                }
                channels = fragment.store.sportsSlugs;
            }
        } catch (Exception e) {
            isError = true;
        }

        // If the fragment is detached, getActivity is null and the loaded data is dropped
        // silently.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LoadResultRunnable(fragment, requestId, activity, isError,
                    categoryResult, playlistSource, channels));
        }
    }
}
