/*
 * Loads list data for a ChannelListFragment and posts the outcome to the UI thread through
 * LoadResultRunnable. In "category" mode with no eventChoice, it reads the fragment's category
 * from cache. With an eventChoice, it fetches it as a URL or as a full playlist key. Any other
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
            AppConfig freeVideo = request.store;
            if (isCategory) {
                PlaylistRepository dataLoader = freeVideo.eventLoader;
                if (eventChoice == null) {
                    categoryResult = dataLoader.loadCached(request.category);
                    liveList = categoryResult.items;
                } else {
                    JSONArray loaded;
                    if (StringUtils.isUrl(eventChoice)) {
                        loaded = dataLoader.load(eventChoice, "", "");
                        // URL sources get overrides from the index entry found for that URL;
                        // non-URL keys skip this step.
                        PlaylistUtils.applyOverrides(loaded, "", "", dataLoader.index.find(eventChoice, ""));
                    } else {
                        loaded = dataLoader.loadFull(eventChoice, "", "", "", true, true, "");
                    }
                    liveList = loaded;
                }
                if (dialogHolder) {
                    request.store.hooks.refresh();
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
