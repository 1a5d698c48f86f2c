/*
 * Fragment that lists content related to the current event, acting on its host only when that host
 * is PlayerActivity. onCreate reads the current event key and a related-context JSON from its
 * arguments, and onCreateView builds views and adapters and calls loadContent. A context of type
 * channels switches to a four-column grid and starts a background load; otherwise up to five
 * visible events other than the current one go into a linear list, with a not-found message when
 * none remain. Each load and each view destruction raises requestId, and setItems passes the
 * current list to the activity's related popup.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.PlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RelatedContentFragment extends Fragment {
    public String currentEventKey = "";
    public String relatedContextJson = "";
    public TextView notAvailableText;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public EventTypeAdapter relatedAdapter;
    public NavigationMenuAdapter gridAdapter;
    /**
     * Read-only view of the list last given to setItems; reset to empty when the view is
     * destroyed.
     */
    public List items = Collections.EMPTY_LIST;
    public RemoteConfigManager repository;
    /**
     * Raised on every load and on view destruction; the channels load passes the new value to its
     * background task as a token.
     */
    public int requestId;
    public boolean gridMode;
    public boolean loading;

    /**
     * Returns a new empty list for empty input, the same list when max is 0 or less or the list
     * already fits, and otherwise a copy of the first max items; for example 7 items with max 5
     * give a copy of items 0 to 4.
     */
    public static List limit(int max, ArrayList list) {
        if (list.isEmpty()) return new ArrayList();
        if (max <= 0 || list.size() <= max) return list;
        return new ArrayList(list.subList(0, max));
    }

    public final void playRelated(JSONObject json) {
        if (!(getActivity() instanceof PlayerActivity)) {
            return;
        }
        PlayerActivity activity = (PlayerActivity) getActivity();
        String context = this.relatedContextJson;
        // Raising the activity's loadGeneration gives this request its token; deferredAction is
        // cleared and progress shown before the task runs in the background with the related
        // context.
        int token = ++activity.loadGeneration;
        activity.deferredAction = null;
        activity.loadingProgress.setVisibility(View.VISIBLE);
        AppExecutors.background.execute(new ContentLoadTask2(activity, json, token, context));
    }

    public final void setItems(List list, boolean grid, boolean load) {
        // Wraps the given list without copying it, so later changes to that list show through
        // items.
        this.items = Collections.unmodifiableList(list);
        this.gridMode = grid;
        this.loading = load;
        // The popup is updated only when this fragment is the activity's current relatedFragment
        // and a popup controller exists.
        if (!(getActivity() instanceof PlayerActivity)) return;
        PlayerActivity activity = (PlayerActivity) getActivity();
        if (this != activity.relatedFragment) return;
        RelatedPopupController controller = activity.relatedPopup;
        if (controller == null) return;
        controller.bind(this);
    }

    /**
     * Empty or malformed context yields an empty object, so callers can read optional keys without
     * null checks.
     */
    public final JSONObject parseRelatedContext() {
        if (TextUtils.isEmpty(this.relatedContextJson)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(this.relatedContextJson);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.currentEventKey = args.getString("current_event_key", "");
            this.relatedContextJson = args.getString("related_context_json", "");
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_more, container, false);
        this.repository = RemoteConfigManager.getInstance(requireContext());
        this.notAvailableText = root.findViewById(R.id.not_available);
        this.progressBar = root.findViewById(R.id.progress);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.relatedAdapter = new EventTypeAdapter(this);
        this.gridAdapter = new NavigationMenuAdapter(new CallbackAdapter(1, this), null);
        this.loadContent();
        return root;
    }

    @Override public final void onDestroyView() {
        // Raised before views are dropped so a running channels load holds an older token; nulling
        // the view fields makes loadContent return early until a new view exists.
        this.requestId++;
        this.items = Collections.EMPTY_LIST;
        this.loading = false;
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
        }
        this.recyclerView = null;
        this.notAvailableText = null;
        this.progressBar = null;
        this.relatedAdapter = null;
        this.gridAdapter = null;
        super.onDestroyView();
    }

    public final void loadContent() {
        if (this.recyclerView == null) return;
        if (this.progressBar == null) return;
        if (this.notAvailableText == null) return;

        // Type is compared case-insensitively, so "Channels" also selects the grid.
        boolean isChannels = "channels".equalsIgnoreCase(this.parseRelatedContext().optString("type", ""));
        if (isChannels) {
            Context context = this.getContext();
            if (context == null) return;
            // Layout manager and adapter are swapped only when the mode changes, so repeated loads
            // keep the existing grid and its state.
            if (this.recyclerView.getAdapter() != this.gridAdapter && this.getContext() != null) {
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                this.recyclerView.setAdapter(this.gridAdapter);
            }
            JSONObject config = this.parseRelatedContext();
            Context app = context.getApplicationContext();
            int token = ++this.requestId;
            // Progress is shown and both the list and the message hidden while the background task
            // runs; setItems records an empty grid list in the loading state.
            this.progressBar.setVisibility(View.VISIBLE);
            this.notAvailableText.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.setItems(Collections.EMPTY_LIST, true, true);
            AppExecutors.background.execute(new ContentLoadTask2(this, app, config, token, 0));
        } else {
            // Still raised here, so any channels load started earlier now holds an older token
            // than requestId.
            ++this.requestId;
            this.progressBar.setVisibility(View.GONE);

            if (this.recyclerView.getAdapter() != this.relatedAdapter && this.getContext() != null) {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                this.recyclerView.setAdapter(this.relatedAdapter);
            }

            ArrayList candidates = new ArrayList();
            // Events come from the repository's categories filtered with "all"; each is normalized
            // to read visibility and its match key, but the raw object is what is kept.
            ArrayList eventCats = RemoteConfigManager.filterAndSortMatches("all", this.repository.eventCats);
            for (Object item : eventCats) {
                JSONObject raw = (JSONObject) item;
                this.repository.getClass();
                JSONObject event = JsonUtils.normalizeEvent(raw);
                if (!event.optBoolean("visible", true)) continue;
                // With no current event key every visible event qualifies; otherwise the event
                // whose match key equals that key is skipped.
                if (TextUtils.isEmpty(this.currentEventKey)) {
                    candidates.add(raw);
                    continue;
                }
                String key = RemoteConfigManager.buildMatchKey(event);
                if (this.currentEventKey.equals(key)) continue;
                candidates.add(raw);
            }

            List limited = limit(5, candidates);
            EventTypeAdapter adapter = this.relatedAdapter;
            // The shortened list is diffed against the adapter's current items; the not-found text
            // and the list then swap visibility depending on whether anything remained.
            ListDiffer.submit(adapter, adapter.items, limited, new CallbackAdapter(2, adapter), new ItemComparator(9), 0);
            this.notAvailableText.setText("No Relevant Content Found");
            this.notAvailableText.setVisibility(limited.isEmpty() ? View.VISIBLE : View.GONE);
            this.recyclerView.setVisibility(limited.isEmpty() ? View.GONE : View.VISIBLE);
            this.setItems(limited, false, false);
        }
    }

    public final void playEvent(JSONObject event) {
        if (!(this.getActivity() instanceof PlayerActivity)) return;
        PlayerActivity activity = (PlayerActivity) this.getActivity();
        // Same token and deferred-action handling as playRelated, but runs PlayerTask2 in mode 3
        // without the related context.
        int token = ++activity.loadGeneration;
        activity.deferredAction = null;
        activity.loadingProgress.setVisibility(View.VISIBLE);
        AppExecutors.background.execute(new PlayerTask2(activity, event, token, 3));
    }
}
