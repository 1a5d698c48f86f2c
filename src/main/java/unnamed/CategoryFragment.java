/*
 * A fragment that lists categories from AppConfig in a two-column grid, with pull-to-refresh and
 * search. onCreateView wires up the views and adapter and starts a first load. loadCategories runs
 * a CategoryLoadTask on a background executor, and applyFilter rebuilds the visible list from the
 * stored categories after each query change or load. The view fields are null outside the view's
 * lifetime, so every entry point checks them before touching the UI.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.welnoro.tv.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class CategoryFragment extends Fragment implements SearchChangeListener, RefreshListener {
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	public View emptyLayout;
	public TextView statusText;
	public CategoryPlaylistAdapter adapter;
	public RemoteConfigManager categoryStore;
	/**
	 * Stored trimmed and lowercased in the US locale; the empty string means no filtering.
	 */
	public String query = "";
	public boolean loading;
	/**
	 * Each load hands its new value to CategoryLoadTask, and onDestroyView also raises it, so the
	 * value a running task holds stops matching this field.
	 */
	public int loadGeneration;

	/**
	 * Returns without effect until the view and store exist. Categories marked not visible in
	 * their overrides are skipped, and the list keeps the original JSON objects rather than the
	 * overridden ones.
	 */
	public final void applyFilter() {
		if (this.categoryStore == null || this.adapter == null || this.emptyLayout == null || this.statusText == null) {
			return;
		}
		ArrayList arrayList = new ArrayList();
		for (int i = 0; i < this.categoryStore.categories.length(); i++) {
			JSONObject optJSONObject = this.categoryStore.categories.optJSONObject(i);
			if (optJSONObject != null) {
				this.categoryStore.getClass();
				JSONObject overrides = ActivityUtils.activatedConfig(optJSONObject);
				if (overrides.optBoolean("visible", true)) {
					boolean matches = true;
					if (!TextUtils.isEmpty(this.query)) {
						// Name, title and table name are searched together as one text
						String name = TextUtils.isEmpty(overrides.optString("name", "")) ? optJSONObject.optString("name", "") : overrides.optString("name", "");
						String title = TextUtils.isEmpty(overrides.optString("title", "")) ? optJSONObject.optString("title", "") : overrides.optString("title", "");
						String tableName = TextUtils.isEmpty(overrides.optString("table_name", "")) ? optJSONObject.optString("table_name", "") : overrides.optString("table_name", "");
						// Each field prefers its override when non-empty. For query "sport", a
						// category named "Sports" gives "sports  " and matches, since the query is
						// already lowercase.
						matches = (name + " " + title + " " + tableName).toLowerCase(Locale.US).contains(this.query);
					}
					if (matches) {
						arrayList.add(optJSONObject);
					}
				}
			}
		}
		CategoryPlaylistAdapter categoryPlaylistAdapter = this.adapter;
		ListDiffer.submit(categoryPlaylistAdapter, categoryPlaylistAdapter.items, arrayList, new ConfigHolder2(1, categoryPlaylistAdapter), new DiffCallback(15), 0);
		// State 1 means there are items, so the empty layout is hidden (8 is View.GONE); otherwise
		// it is shown with the loading text (state 2) or the unavailable text (state 3).
		int i2 = !arrayList.isEmpty() ? 1 : this.loading ? 2 : 3;
		this.statusText.setText(i2 == 2 ? R.string.categories_loading : R.string.categories_unavailable);
		this.emptyLayout.setVisibility(i2 == 1 ? 8 : 0);
	}

	public final void loadCategories(boolean z) {
		// Ignored while a load runs or before the view exists, so repeated refreshes never start a
		// second task.
		if (this.refreshLayout == null || this.loading) {
			return;
		}
		this.loading = true;
		int i = this.loadGeneration + 1;
		this.loadGeneration = i;
		// The spinner shows on a user refresh, and also whenever there are no categories to
		// display yet.
		this.refreshLayout.setRefreshing(z || this.categoryStore.categories.length() == 0);
		// Filtering now, with loading already true, shows the loading text instead of the
		// unavailable one while the list is empty.
		applyFilter();
		AppExecutors.background.execute(new CategoryLoadTask(this, z, i));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_category, container, false);
		this.categoryStore = RemoteConfigManager.getInstance(requireContext());
		this.refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refresh_layout);
		this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
		this.emptyLayout = inflate.findViewById(R.id.no_cat_layout);
		this.statusText = (TextView) inflate.findViewById(R.id.not_available);
		CategoryPlaylistAdapter categoryPlaylistAdapter = new CategoryPlaylistAdapter(this.categoryStore, new CategoryCallbacks(this));
		this.adapter = categoryPlaylistAdapter;
		UrlUtils.configureGridLayout(this.recyclerView, 2, 180);
		this.recyclerView.setAdapter(categoryPlaylistAdapter);
		this.refreshLayout.setOnRefreshListener(new CategoryCallbacks(this));
		loadCategories(false);
		return inflate;
	}

	@Override
	public final void onDestroyView() {
		// Raising the generation before the views are cleared marks any running load as outdated,
		// and resetting loading lets the next view start a new load.
		this.loadGeneration++;
		this.loading = false;
		RecyclerView recyclerView = this.recyclerView;
		if (recyclerView != null) {
			recyclerView.setAdapter(null);
		}
		this.refreshLayout = null;
		this.recyclerView = null;
		this.emptyLayout = null;
		this.statusText = null;
		this.adapter = null;
		super.onDestroyView();
	}

	@Override
	public final void reload() {
		loadCategories(true);
	}

	@Override
	public final void setSearchQuery(String query) {
		// A null query counts as the empty string.
		this.query = query == null ? "" : query.trim().toLowerCase(Locale.US);
		// Before the view exists only the query is stored; applyFilter applies it on the next
		// load.
		if (this.categoryStore != null && this.recyclerView != null) {
			applyFilter();
		}
	}
}
