/*
 * Channel grid callbacks of the favourites screen: a tap opens the player with the shown
 * favourites, a long press removes the channel from the favourites (or adds it back) and reloads
 * the list.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavouritesCallbacks implements ChannelAdapterArgs, ChannelCallbacks {
    public final FavouritesFragment fragment;

    public FavouritesCallbacks(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJson(JSONObject channel) {
        FragmentActivity activity = fragment.getActivity();
        NavigationMenuAdapter adapter = fragment.adapter;
        if (activity == null || adapter == null || channel == null) return;
        // The player gets the list as currently shown (search applied) and the tapped position.
        JSONArray shown = new JSONArray();
        int position = 0;
        for (Object item : adapter.items) {
            JSONObject json = ((JsonRecord) item).json;
            if (json == channel) position = shown.length();
            shown.put(json);
        }
        fragment.openChannel(activity, shown, position, channel);
    }

    @Override
    public void onFavouriteToggled(JSONObject channel) {
        Context context = fragment.getContext();
        if (context == null) return;
        boolean added = FavouritesFragment.toggleFavourite(context, channel);
        Toast.makeText(context, added ? "Added to favourites." : "Removed from favourites.", Toast.LENGTH_SHORT).show();
        fragment.reload();
    }
}
