/*
 * A Runnable that carries three untyped values and an int, and picks its work by task type. Type 0
 * gathers channels for a related-content screen off the UI thread, filters them, and posts a type
 * 1 task to the UI thread. Type 1 shows that result only if its request number is still current.
 * Type 2 resolves a stream link in the background and posts the outcome to the player screen. Type
 * 3 runs a store cleanup, then uploads a target when a network is connected or hands it back for
 * later, and always runs its callback at the end.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.welnoro.tv.activities.PlayerActivity;
import app.welnoro.tv.utils.SignedConfigLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentLoadTask2 implements Runnable {
   // selects which of the tasks run() performs
   public final int taskType;
   /**
    * The object the task acts on: the fragment, the player activity or the upload worker, cast
    * back in run() according to taskType.
    */
   public final Object owner;
   /**
    * A second input whose type depends on taskType: a context, an activity, a referer string or an
    * upload target.
    */
   public final Object argument;
    /**
     * The main data for the task: the query JSON, the item list, the link or the callback.
     */
    public final Object payload;
    /**
     * For types 0 to 2 this is a request id that is checked later against the fragment's current
     * id; for type 3 it is the attempt count.
     */
    public final int number;

    /**
     * Builds an upload task (type 3). The callback is stored in payload and runs after the attempt
     * whether it uploads, reschedules or fails.
     */
    public ContentLoadTask2(UploadWorker worker, UploadTarget target, int attempt, Runnable callback) {
      this.taskType = 3;
      this.owner = worker;
      this.argument = target;
      this.number = attempt;
      this.payload = callback;
   }

   @Override
   public final void run() {
      // Every cast below relies on the constructor having stored the matching types for this
      // taskType; a mismatch throws ClassCastException.
      switch (this.taskType) {
         case 0: {
            RelatedContentFragment this_ = (RelatedContentFragment) this.owner;
            Context context = (Context) this.argument;
            JSONObject query = (JSONObject) this.payload;
            int requestId = this.number;

            ArrayList<JSONObject> filtered = new ArrayList<>();        // result list
            String mode = query.optString("mode", "sports");           // sports, personal_playlist, category or favourites
            String sectionFilter = query.optString("section", "");
            String searchQuery = query.optString("search", "");        // keyword to search
            // A key already set on the fragment takes precedence over the one in the query, so the
            // channel being watched is left out of its own related list.
            String currentKey = TextUtils.isEmpty(this_.currentEventKey)
                    ? query.optString("current_key", "")
                    : this_.currentEventKey;                         // exclude current channel

            JSONArray source = new JSONArray();
            try {
               // Here the mode is matched exactly, but below it is matched case-insensitively, so
               // "Personal_Playlist" falls through to the sports branch.
               if ("personal_playlist".equals(mode)) {
                  // Personal playlist mode — only rows already cached for this token
                  PlaylistRepository loader = this_.repository.eventLoader;
                  String tokenStr = query.optString("category_rows_token", "");
                  CacheEntry cached = loader.rowsCache;
                  // A hit needs the cached token to equal the query's token. The rows are held
                  // through a WeakReference, so even a hit can yield null after collection, and
                  // that null becomes an empty array below.
                  if (cached != null && ((String) cached.primary).equals(tokenStr)) {
                     source = (JSONArray) ((WeakReference) cached.secondary).get();
                  } else {
                     source = null;
                  }
                  if (source == null) {
                     source = new JSONArray();
                  } else {
                     Context loaderContext = loader.appContext;
                     if (loaderContext != null) {
                        SignedConfigLoader.getCachedKey(loaderContext);
                     }
                  }
               } else if ("category".equalsIgnoreCase(mode)) {
                  // Category mode — use cached channels
                  JSONObject categoryJson = query.optJSONObject("category");
                  // A missing category object is replaced with an empty one, so the loader always
                  // receives a non-null object.
                  if (categoryJson == null) categoryJson = new JSONObject();
                  source = this_.repository
                          .eventLoader
                          .getCachedOrFetch(
                                  query.optString("category_rows_token", ""),
                                  categoryJson
                          );

               } else if ("favourites".equalsIgnoreCase(mode)) {
                  // Favourites mode — fetch from SharedPreferences
                  try {
                     // Favourites are stored as a JSON array string. A missing key parses as "[]",
                     // and malformed JSON falls back to an empty array.
                     SharedPreferences prefs = context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
                     String favJson = prefs.getString("favourite_channels", "[]");
                     source = new JSONArray(favJson);
                  } catch (Exception e) {
                     source = new JSONArray();
                  }
               } else {
                  // Sports mode (default)
                  this_.repository.refreshStartup(false);
                  source = this_.repository.sportsSlugs;
                  if (source == null) source = new JSONArray();
               }
            } catch (Exception e) {
               // Any exception while loading the source, in any mode, leaves an empty array, so
               // filtering still runs and an empty result is posted.
               source = new JSONArray();
            }

            // Apply filtering
            for (int i = 0; i < source.length(); i++) {
               JSONObject j = source.optJSONObject(i);
               if (j == null) continue;
               // An entry with no visible flag counts as visible; only an explicit false hides it.
               if (!JsonUtils.normalizeChannel(j).optBoolean("visible", true)) continue;

               String key = NavigationMenuAdapter.channelKey(j);
               if (!TextUtils.isEmpty(currentKey) && currentKey.equals(key)) continue;

               // Sections must match as whole strings after both sides are trimmed and
               // lower-cased. For example, section " Football" matches group "football" but not
               // "football live".
               if (!TextUtils.isEmpty(sectionFilter)) {
                  String want = sectionFilter == null ? "" : sectionFilter.trim().toLowerCase(Locale.US);
                  String group = NavigationMenuAdapter.channelGroup(j);
                  String got = group == null ? "" : group.trim().toLowerCase(Locale.US);
                  if (!want.equals(got)) continue;
               }

               if (!TextUtils.isEmpty(searchQuery)) {
                  JSONObject s = JsonUtils.normalizeChannel(j);
                  // The searchable text joins the channel name with the normalized title,
                  // channel_name, category, group, section, genre and language fields. A query of
                  // "  NEWS " becomes "news" and matches a name such as "World News 24" as a
                  // substring.
                  StringBuilder haystack = new StringBuilder();
                  haystack.append(NavigationMenuAdapter.channelName(j)).append(" ");
                  StringUtils.appendField(s, "title", "", haystack, " ");
                  StringUtils.appendField(s, "channel_name", "", haystack, " ");
                  StringUtils.appendField(s, "category", "", haystack, " ");
                  StringUtils.appendField(s, "group", "", haystack, " ");
                  StringUtils.appendField(s, "section", "", haystack, " ");
                  StringUtils.appendField(s, "genre", "", haystack, " ");
                  haystack.append(s.optString("language", ""));
                  if (!haystack.toString().toLowerCase(Locale.US)
                          .contains(searchQuery.trim().toLowerCase(Locale.US))) continue;
               }

               filtered.add(j);
            }
            // The filtered list is passed with 20 to RelatedContentFragment.limit, and requestId
            // travels with the result so the UI task can drop a stale one.
            List limit = RelatedContentFragment.limit(20, filtered);
             FragmentActivity activity = this_.getActivity();
            // If the fragment has no activity any more, the result is dropped and no view is
            // touched.
            if (activity != null) {
               activity.runOnUiThread(new ContentLoadTask2(this_, requestId, activity, limit));
            }
            return;
         }
         case 1: {
            RelatedContentFragment fragment = (RelatedContentFragment) this.owner;
            int requestId = this.number;
            Activity activity = (FragmentActivity) this.argument;
            List items = (List) this.payload;
            // only apply the result of the latest request while the screen is still alive
            if (fragment.isAdded() && fragment.getView() != null && requestId == fragment.requestId
                    && !activity.isFinishing() && !activity.isDestroyed()) {
               // Example: if a newer request has already set fragment.requestId to 5, a result
               // carrying 4 fails the check above and the views stay as they are.
               fragment.progressBar.setVisibility(View.GONE);
               fragment.gridAdapter.setChannels(items, true);
               fragment.notAvailableText.setText("No Relevant Content Found");
               // The empty-state text and the grid depend on the same isEmpty test, so exactly one
               // of the two is visible.
               fragment.notAvailableText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
               fragment.recyclerView.setVisibility(!items.isEmpty() ? View.VISIBLE : View.GONE);
               fragment.setItems(items, true, false);
            }
            return;
         }
         case 2: {
            PlayerActivity activity = (PlayerActivity) this.owner;
            JSONObject link = (JSONObject) this.payload;
            int requestId = this.number;
            String referer = (String) this.argument;
            RemoteConfigManager service = RemoteConfigManager.getInstance(activity);
            ChannelItem resolved;
            try {
               // Resolution runs on this background thread, and any exception becomes an empty
               // result, so the player still receives a callback.
               resolved = service.hooks.resolveFromObject(link);
            } catch (Exception e) {
               resolved = LinkResolver.emptyResult();
            }
            JSONArray streams = resolved.links;
            // The link, its request id, the resolved item with its stream links and the referer
            // are handed to the UI thread together.
            activity.runOnUiThread(new StreamResultTask(activity, requestId, link, streams, resolved, referer));
            return;
         }
         case 3: {
            UploadWorker worker = (UploadWorker) this.owner;
            UploadTarget target = (UploadTarget) this.argument;
            int attempt = this.number;
            Runnable callback = (Runnable) this.payload;
            GuardedStore guard = (GuardedStore) worker.guard;
            try {
               GuardedStore store = (GuardedStore) worker.store;
               // The store cleanup runs through the guard first, before connectivity is checked.
               guard.runGuarded(new StoreCleanup(store, 1));
               // A null active network and a network that is not connected are both treated as
               // offline.
               NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) worker.context)
                       .getSystemService("connectivity")).getActiveNetworkInfo();
               if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                  worker.upload(target, attempt);
               } else {
                  // no connection: hand the target back for a later attempt
                  guard.runGuarded(new RescheduleTask(worker, target, attempt));
               }
            } catch (GuardException e) {
               // A GuardException thrown in the try block reschedules the target with the attempt
               // raised by one; for example, attempt 2 is retried as 3.
               RetryScheduler scheduler = (RetryScheduler) worker.scheduler;
               attempt++;
               scheduler.schedule(target, attempt, false);
            } finally {
               // The callback runs on every path, including exceptions other than GuardException,
               // which still propagate after it.
               callback.run();
            }
            return;
         }
         default:
            // Any other task type passes all four stored values unchanged to an external static
            // handler.
            com.mbridge.msdk.config.component.pipeline.a.a((com.mbridge.msdk.config.component.pipeline.a) this.owner,
                    (Map) this.argument, (com.mbridge.msdk.config.dynamic.binddata.wrapper.a) this.payload, this.number);
            return;
      }

   }
    /**
     * Builds the UI-thread result task (type 1) that the type 0 work posts.
     */
    public ContentLoadTask2(RelatedContentFragment this_, int requestId, FragmentActivity activity_, List itemsJson) {
        this.taskType = 1;
        this.owner = this_;
        this.number = requestId;
        this.argument = activity_;
        this.payload = itemsJson;
    }


    /**
     * Builds a stream-resolution task (type 2). The referer is kept in argument and passed along
     * with the result.
     */
    public ContentLoadTask2(PlayerActivity this_, JSONObject link, int requestId, String referer) {
        this.taskType = 2;
        this.owner = this_;
        this.payload = link;
        this.number = requestId;
        this.argument = referer;
    }

    /**
     * A general constructor that sets the task type directly; it is the only constructor that can
     * create type 0 or reach the default branch.
     */
    public ContentLoadTask2(Object a, Object b, Object c, int d, int taskType) {
        this.taskType = taskType;
        this.owner = a;
        this.argument = b;
        this.payload = c;
        this.number = d;
    }
}
