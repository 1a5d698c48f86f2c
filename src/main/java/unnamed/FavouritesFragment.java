/*
 * Shows the user's saved favourite channels as a searchable grid, and lets other screens add a
 * channel to the saved list or remove it. Favourites are stored as one JSON array string in the
 * "DataPreferences" shared preferences. toggleFavourite rewrites that string, refresh reloads it
 * into the favourites list, and refreshList filters that list by the search text before handing it
 * to the adapter. View fields are set in onCreateView and cleared in onDestroyView, so every
 * method that touches the view checks them for null first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavouritesFragment extends Fragment implements SearchChangeListener, RefreshListener {
    /**
     * Preference key for the favourites JSON array string; toggleFavourite and refresh must read
     * and write the same key.
     */
    private static final String KEY_FAVORITES = "favourite_channels";
    /**
     * Full unfiltered favourites, rebuilt by refresh; it only ever receives JSONObject items,
     * which refreshList casts back.
     */
    public final ArrayList favourites = new ArrayList<>();
    public int viewGeneration;
    /**
     * Already trimmed and lower-cased by onSearchChanged; an empty value means no filtering.
     */
    public String searchQuery = "";
    public NavigationMenuAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public Dialog dialog;

    // Adds the channel to the saved favourites, or removes it if already there; returns true when added.
    public static boolean toggleFavourite(Context context, JSONObject channel) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
        JSONArray saved;
        try {
            // A missing key yields "[]", and unparsable stored text falls back to an empty array,
            // so a corrupt value is replaced by the next save instead of failing.
            saved = new JSONArray(prefs.getString(KEY_FAVORITES, "[]"));
        } catch (Exception ignored) {
            saved = new JSONArray();
        }

        // Entries are matched by channelKey, falling back to the display label when the key is
        // empty; e.g. two entries with no key and the same name "Sports 1" count as the same
        // channel.
        String targetKey = NavigationMenuAdapter.channelKey(channel);
        if (TextUtils.isEmpty(targetKey)) targetKey = getChannelLabel(channel);
        boolean removed = false;
        JSONArray next = new JSONArray();
        // Builds a new array of every entry except the matches, so all copies of a matching
        // channel are removed together; non-object entries are skipped and so disappear on save.
        for (int i = 0; i < saved.length(); i++) {
            JSONObject item = saved.optJSONObject(i);
            if (item == null) continue;
            String currentKey = NavigationMenuAdapter.channelKey(item);
            if (TextUtils.isEmpty(currentKey)) currentKey = getChannelLabel(item);
            if (targetKey.equals(currentKey)) removed = true;
            else next.put(item);
        }
        // The channel is appended only when nothing matched, which makes repeated calls alternate:
        // the first adds, the second removes.
        if (!removed) next.put(channel);
        prefs.edit().putString(KEY_FAVORITES, next.toString()).apply();
        return !removed;
    }

    /**
     * Label precedence is name, then title, then channel_name, then the literal "Channel", all
     * read from the object JsonUtils.channelData returns; e.g. {title:"News"} gives "News", and an
     * empty name also falls through to the title.
     */
    public static String getChannelLabel(JSONObject channel) {
        JSONObject data = JsonUtils.normalizeChannel(channel);
        String name = data.optString("name", "");
        String title = data.optString("title", "");
        String channelName = data.optString("channel_name", "Channel");
        if (TextUtils.isEmpty(title)) title = channelName;
        return TextUtils.isEmpty(name) ? title : name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.not_available);
        // Two separate FavouritesCallbacks instances, both bound to this fragment, fill the
        // adapter's two callback parameters.
        adapter = new NavigationMenuAdapter(new FavouritesCallbacks(this), new FavouritesCallbacks(this));
        UrlUtils.configureGridLayout(recyclerView, 4, 96);
        recyclerView.setAdapter(adapter);
        // Loads the saved favourites as soon as the views exist, because refreshList does nothing
        // before the adapter, grid and empty view are assigned.
        reload();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog and detaches the adapter before the fields are nulled; once they
        // are null, refreshList and onSearchChanged do nothing until onCreateView runs again.
        viewGeneration++;
        dismissDialog();
        if (recyclerView != null) recyclerView.setAdapter(null);
        recyclerView = null;
        emptyView = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void setSearchQuery(String query) {
        // Normalised once so refreshList can use a plain contains test; e.g. "  NEWS " becomes
        // "news", and null becomes "", which shows every favourite.
        searchQuery = query == null ? "" : query.trim().toLowerCase(Locale.US);
        if (recyclerView != null) refreshList();
    }

    @Override
    public void reload() {
        Context context = getContext();
        // With no attached context nothing is reloaded and the current list is kept.
        if (context == null) return;
        // Cleared first so the list mirrors storage exactly, without leftovers from an earlier
        // load.
        favourites.clear();
        SharedPreferences prefs = context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
        JSONArray saved;
        try {
            saved = new JSONArray(prefs.getString(KEY_FAVORITES, "[]"));
        } catch (Exception ignored) {
            saved = new JSONArray();
        }
        for (int i = 0; i < saved.length(); i++) {
            JSONObject item = saved.optJSONObject(i);
            if (item != null) favourites.add(item);
        }
        refreshList();
    }

    /**
     * Passes the whole shown list as JSON text plus the tapped position to the player; customData
     * records favourites mode, the search text and the selected key, and stays empty if building
     * it throws, in which case the player still opens.
     */
    public final void openChannel(FragmentActivity activity, JSONArray channels, int position, JSONObject selectedChannel) {
        String key = NavigationMenuAdapter.channelKey(selectedChannel);
        String channelsJson = channels.toString();
        String title = getChannelLabel(selectedChannel);

        String customData = "";
        try {
            JSONObject cd = new JSONObject();
            cd.put("type", "channels");
            cd.put("mode", "favourites");
            cd.put("search", searchQuery != null ? searchQuery : "");
            cd.put("current_key", key);
            customData = MiscHelpers.withSourceChooser(cd, selectedChannel);
        } catch (Exception ignored) {}

        ActivityUtils.openPlayer(activity, channelsJson, position, title, key, customData);
    }

    public final void refreshList() {
        // Returns early while the view is absent, either before onCreateView or after
        // onDestroyView.
        if (adapter == null || recyclerView == null || emptyView == null) return;
        ArrayList list = new ArrayList<>();
        for (Object entry : favourites) {
            JSONObject item = (JSONObject) entry;
            // Case-insensitive substring match on the label; e.g. the query "spo" matches "Sports
            // HD".
            if (TextUtils.isEmpty(searchQuery)
                    || getChannelLabel(item).toLowerCase(Locale.US).contains(searchQuery)) {
                list.add(item);
            }
        }
        adapter.setChannels(list, true);
        // Exactly one of the grid and the empty message is visible at a time.
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setText("No Favourites Found");
    }

    public final void dismissDialog() {
        // The field is cleared before dismissing, so a second call made during dismissal finds
        // null and does nothing.
        Dialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) current.dismiss();
    }
}
