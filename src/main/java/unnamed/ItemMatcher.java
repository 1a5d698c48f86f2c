/*
 * DiffUtil callback for the saved playlists list, picked by kind: 13 matches rows by their saved
 * text (the same stored playlist), 14 compares what a row shows and opens (title, address, user
 * and password).
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemMatcher extends DiffUtil.ItemCallback {
    public final int kind;

    public ItemMatcher(int kind) {
        this.kind = kind;
    }

    public final boolean matches(Object oldItem, Object newItem) {
        PlaylistEntry first = (PlaylistEntry) oldItem;
        PlaylistEntry second = (PlaylistEntry) newItem;
        if (kind == 13) {
            return TextUtils.equals(first.source, second.source);
        }
        return TextUtils.equals(first.title, second.title)
                && TextUtils.equals(first.url, second.url)
                && TextUtils.equals(first.username, second.username)
                && TextUtils.equals(first.password, second.password);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return matches(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return matches(oldItem, newItem);
    }
}
