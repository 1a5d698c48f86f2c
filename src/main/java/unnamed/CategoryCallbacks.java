/*
 * Callbacks of the categories screen: a tapped category opens its channel list in the host
 * activity, and pull-to-refresh reloads the categories.
 */
package unnamed;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;

public final class CategoryCallbacks implements CategoryCallback, SwipeRefreshLayout.OnRefreshListener {
    public final CategoryFragment fragment;

    public CategoryCallbacks(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(JSONObject category) {
        Activity activity = fragment.getActivity();
        if (activity instanceof ListenerHost) {
            ((ListenerHost) activity).openCategory(category);
        }
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
