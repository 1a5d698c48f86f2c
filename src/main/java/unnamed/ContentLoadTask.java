/*
 * Loads list data for a ChannelListFragment and posts the outcome to the UI thread through
 * LoadResultRunnable. In "category" mode with no eventChoice, it reads the fragment's category
 * from cache. With an eventChoice, it reads it as a local playlist or fetches it as a URL. Any other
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
    public final ChannelListFragment request;
    public final String eventChoice;
    public final boolean dialogHolder;
    public final int eventDate;

    public ContentLoadTask(ChannelListFragment request, String eventChoice,
                              boolean dialogHolder, int eventDate) {
        this.request = request;
        this.eventChoice = eventChoice;
        this.dialogHolder = dialogHolder;
        this.eventDate = eventDate;
    }

    @Override
    public final void run() {
        // Stays null except on the cached category path, so the UI side must accept a null result.
        PlaylistResult categoryResult = null;
        JSONArray liveList = new JSONArray();
        boolean isError = false;

        try {
            boolean isCategory = "category".equals(request.mode);
            RemoteConfigManager freeVideo = request.store;
            if (isCategory) {
                PlaylistRepository dataLoader = freeVideo.eventLoader;
                if (eventChoice == null) {
                    categoryResult = dataLoader.loadCached(request.category);
                    liveList = categoryResult.channels;
                } else {
                    JSONArray loaded;
                    if (!StringUtils.isUrl(eventChoice)) {
                        loaded = dataLoader.loadLocalOrRemote(eventChoice, "", "");
                        // Local sources (content URI or file) get the source mode found for that
                        // path, as fetchChannels does; http(s) addresses skip this step.
                        SourceConfig.applySourceMetaToAll(loaded, "", "", dataLoader.source.resolveUrl(eventChoice, ""));
                    } else {
                        loaded = dataLoader.fetchFromUrl(eventChoice, "", "", "", true, true, "");
                    }
                    liveList = loaded;
                }
                if (dialogHolder) {
                    request.store.hooks.clearCache();
                }
            } else {
                if (dialogHolder) {
                    freeVideo.refreshStartup(true);
                } else {
                    freeVideo.refreshStartup(false);
                }
                liveList = request.store.sportsSlugs;
            }
        } catch (Exception e) {
            isError = true;
        }

        // If the fragment is detached, getActivity is null and the loaded data is dropped
        // silently.
        FragmentActivity activity = request.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LoadResultRunnable(request, eventDate, activity, isError,
                    categoryResult, eventChoice, liveList));
        }
    }
}
