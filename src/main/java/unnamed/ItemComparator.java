/*
 * Diff rules for the related events list (kind 9): the same event when the match keys agree, the
 * same content when the JSON text is equal.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import org.json.JSONObject;

public final class ItemComparator extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return RemoteConfigManager.buildMatchKey(JsonUtils.normalizeEvent((JSONObject) oldItem))
                .equals(RemoteConfigManager.buildMatchKey(JsonUtils.normalizeEvent((JSONObject) newItem)));
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.toString().equals(newItem.toString());
    }
}
