/*
 * Binds a list of items to a RecyclerView in one of two fixed modes, chosen by which constructor
 * runs: category mode shows JSONObject categories with a name and logo, and playlist mode shows
 * PlaylistEntry rows with a title and an action view. The mode field, not the viewType argument
 * Android passes in, drives both onCreateViewHolder and onBindViewHolder. Every element of items
 * must therefore have the mode's type, or binding fails with a ClassCastException. getItemCount
 * simply reports the size of the public items list.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for category rows and 1 for playlist rows. It is fixed per instance, so one adapter never
     * mixes row types.
     */
    public final int viewType;

    public final Object listener;

    public final Object callback;

    public final java.util.ArrayList items = new java.util.ArrayList();

    public CategoryPlaylistAdapter(RemoteConfigManager remoteConfigManager, CategoryCallback clickListener) {
        super();
        this.viewType = 0;
        this.listener = remoteConfigManager;
        this.callback = clickListener;
    }

    @java.lang.Override()
    public int getItemCount() {
        return this.items.size();
    }

    @java.lang.Override()
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.viewType == 0) {
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            final org.json.JSONObject category = (org.json.JSONObject) items.get(position);
            ((RemoteConfigManager) listener).getClass();
            // The resolved copy supplies the displayed fields, while the unresolved category is
            // what the click listener receives.
            org.json.JSONObject categoryFiltered = ActivityUtils.activatedConfig(category);
            java.lang.String name = categoryFiltered.optString("name", "");
            // The name falls back twice: first to the resolved name, then to the raw category's
            // name, then to "Category" when both are empty.
            categoryHolder.nameView.setText((name != null && !name.isEmpty()) ? name : category.optString("name", "Category"));
            java.lang.String logo = categoryFiltered.optString("logo", "");
            java.lang.String image = categoryFiltered.optString("image", "");
            // A non-empty logo wins over image, so a category with only an image still shows a
            // picture. The icon drawable is the placeholder.
            ImageLoader.load(categoryHolder.logoView, (logo != null && !logo.isEmpty()) ? logo : image, app.welnoro.tv.R.drawable.icon);
            categoryHolder.itemView.setOnClickListener(new ClickListener(this, 0, category));
        } else {
            final PlaylistViewHolder playlistHolder = (PlaylistViewHolder) holder;
            final PlaylistEntry entry = (PlaylistEntry) items.get(position);
            playlistHolder.titleView.setText(entry.title);
            // The same entry is wired to two listeners, told apart by the last argument: 0 for a
            // tap on the row, 1 for a tap on the action view.
            playlistHolder.itemView.setOnClickListener(new PlaylistClickListener(this, entry, 0));
            playlistHolder.actionView.setOnClickListener(new PlaylistClickListener(this, entry, 1));
        }
    }

    @java.lang.Override()
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.viewType == 0) {
            android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(app.welnoro.tv.R.layout.item_category, parent, false);
            return new CategoryViewHolder(view);
        } else {
            android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(app.welnoro.tv.R.layout.item_playlist, parent, false);
            return new PlaylistViewHolder(view);
        }
    }

    /**
     * Playlist mode: both handlers are stored in the same untyped fields the category constructor
     * uses.
     */
    public CategoryPlaylistAdapter(PlaylistHandler listener, PlaylistHandler callback) {
        super();
        this.viewType = 1;
        this.listener = listener;
        this.callback = callback;
    }
}
