/*
 * Adapter with two uses, picked by the fragment it is built for. On the events screen it shows the
 * horizontal row of category filters (FilterItem: icon or logo, name and count; the selected one
 * marked), and a tap selects that category. On the player's related-content page it shows related
 * events as event rows, and a tap plays the event.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class EventTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment fragment;
    /**
     * Holds FilterItem objects when filterMode() is true and raw event JSONObjects otherwise;
     * onBindViewHolder casts without checking, so the contents must match the fragment type.
     */
    public final ArrayList items = new ArrayList();

    public EventTypeAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Decided from the fragment's type on every call, so creating and binding always agree; any
     * fragment other than EventsFragment gets event rows, whose taps then cast it to
     * RelatedContentFragment.
     */
    public boolean filterMode() {
        return fragment instanceof EventsFragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (filterMode()) return new FilterHolder(inflater.inflate(R.layout.item_event_type, parent, false));
        return new EventViewHolder(inflater.inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (filterMode()) {
            FilterHolder filterHolder = (FilterHolder) holder;
            FilterItem item = (FilterItem) items.get(position);
            // A category named "Football" with count 12 shows as "Football (12)".
            filterHolder.nameView.setText(item.name + " (" + item.count + ")");
            // A nonzero icon resource takes priority; only when it is 0 is the logo loaded, with
            // ic_all passed as the fallback drawable.
            if (item.iconRes != 0) {
                filterHolder.iconView.setImageResource(item.iconRes);
            } else {
                ImageLoader.load(filterHolder.iconView, item.logo, R.drawable.ic_all);
            }
            // The selected flag drives selector drawables, which is how the chosen chip is marked.
            filterHolder.itemView.setSelected(item.selected);
            filterHolder.itemView.setOnClickListener(v -> {
                EventsFragment events = (EventsFragment) fragment;
                // Tapping the category already selected does nothing, so it triggers no needless
                // refresh.
                if (item.key.equals(events.selectedCategory)) return;
                events.selectedCategory = item.key;
                events.refreshEvents();
            });
            return;
        }
        EventViewHolder eventHolder = (EventViewHolder) holder;
        JSONObject raw = (JSONObject) items.get(position);
        // The normalized copy feeds the display, while the raw object is kept for the tap; the
        // holder stores both.
        JSONObject event = JsonUtils.normalizeEvent(raw);
        eventHolder.rawEvent = raw;
        eventHolder.resolvedEvent = event;
        String category = event.optString("category", "");
        String eventName = event.optString("eventName", "");
        // Category "Cricket" with eventName "Final" gives "CRICKET || FINAL"; when either is
        // empty, the other is shown unchanged and not upper-cased.
        String title = TextUtils.isEmpty(category) ? eventName
                : TextUtils.isEmpty(eventName) ? category : (category + " || " + eventName).toUpperCase(Locale.US);
        eventHolder.titleView.setText(title);
        eventHolder.teamAView.setText(event.optString("teamAName", ""));
        eventHolder.teamBView.setText(event.optString("teamBName", ""));
        // A live event shows the live badge and hides time and date; any other status does the
        // reverse.
        boolean live = "live".equals(EventTimeUtils.getStatus(event));
        eventHolder.liveView.setVisibility(live ? View.VISIBLE : View.GONE);
        eventHolder.timeView.setVisibility(live ? View.GONE : View.VISIBLE);
        eventHolder.dateView.setVisibility(live ? View.GONE : View.VISIBLE);
        eventHolder.timeView.setText(event.optString("time", ""));
        eventHolder.dateView.setText(event.optString("date", ""));
        eventHolder.statusView.setText(EventTimeUtils.getStatusText(event));
        // Only a priority of exactly 1 shows the mark; a missing value counts as 0.
        eventHolder.priorityView.setVisibility(event.optInt("priority", 0) == 1 ? View.VISIBLE : View.GONE);
        ImageLoader.load(eventHolder.eventLogo, event.optString("eventLogo", ""), R.drawable.icon);
        ImageLoader.load(eventHolder.teamAFlag, event.optString("teamAFlag", ""), R.drawable.icon);
        ImageLoader.load(eventHolder.teamBFlag, event.optString("teamBFlag", ""), R.drawable.icon);
        // The raw event, not the normalized one, is handed to playEvent.
        eventHolder.itemView.setOnClickListener(v -> ((RelatedContentFragment) fragment).playEvent(raw));
    }

    public static final class FilterHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public FilterHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.type_icon);
            nameView = view.findViewById(R.id.type_name);
        }
    }
}
