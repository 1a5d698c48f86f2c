/*
 * Delivers a resolved list of stream links back to whoever asked for them. The constructor used
 * decides the path: the first targets a fragment and its activity, and the second targets a
 * floating player and one of its sources. On the fragment path, run first checks that the request
 * is still current. It then shows a notice or toast when there are no links, a picker dialog when
 * there are several, or opens the single link directly. On the floating-player path, it checks
 * that the session is still active. It then either tears down the overlay on empty results or
 * stores the links and selects the requested position.
 */
package unnamed;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.welnoro.tv.R;
import app.welnoro.tv.services.FloatingPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaybackTask implements Runnable {
    /**
     * Set to 0 by the fragment constructor and 1 by the floating-player constructor; run treats
     * every value other than 0 as the floating-player path.
     */
    public final int kind;
    public final int position;
    public final boolean showFallback;
    /**
     * context, target and data are typed loosely because their real types depend on kind
     * (FavouritesFragment, FragmentActivity and a JSONObject channel, or FloatingPlayer,
     * FloatingSource and a possibly null Exception); the casts in run rely on kind matching them.
     */
    public final ComponentCallbacks context;
    /**
     * Checked against favouritesFragment.viewGeneration or passed to isActiveSession, so links
     * arriving for an older request are dropped without any effect.
     */
    public final int requestId;
    public final JSONArray links;
    public final Object data;
    public final Object target;

    public PlaybackTask(FavouritesFragment favouritesFragment, FragmentActivity activity, int position, int requestId, JSONArray links, boolean showFallback, JSONObject channel) {
        this.kind = 0;
        this.context = favouritesFragment;
        this.target = activity;
        this.position = position;
        this.requestId = requestId;
        this.links = links;
        this.showFallback = showFallback;
        this.data = channel;
    }

    public PlaybackTask(FloatingPlayer floatingPlayer, FloatingSource floatingSource, JSONArray links, int position, int requestId, Exception error, boolean showFallback) {
        this.kind = 1;
        this.context = floatingPlayer;
        this.target = floatingSource;
        this.links = links;
        this.position = position;
        this.requestId = requestId;
        this.data = error;
        this.showFallback = showFallback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean showFallback = this.showFallback;
        Object data = this.data;
        int requestId = this.requestId;
        int position = this.position;
        Object target = this.target;
        ComponentCallbacks context = this.context;
        switch (kind) {
            case 0: {
                FavouritesFragment favouritesFragment = (FavouritesFragment) context;
                FragmentActivity activity = (FragmentActivity) target;
                JSONObject channel = (JSONObject) data;
                // Only act if the screen that asked for the links is still the one being shown.
                if (favouritesFragment.isAdded() && favouritesFragment.getView() != null && favouritesFragment.getView().isShown() && (activity instanceof ListenerHost) && ((ListenerHost) activity).getNavVersion() == position && requestId == favouritesFragment.viewGeneration && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Reached only when the fragment is attached and visible, the activity
                    // implements ListenerHost with the same selected position, requestId equals
                    // viewGeneration and the activity is not finishing or destroyed; otherwise the
                    // result is discarded silently.
                    JSONArray links = this.links;
                    if (links.length() == 0) {
                        // showFallback chooses between UnavailableNotice, which AppState can
                        // suppress per activity, and a plain toast.
                        if (showFallback) {
                            if (!AppState.isFallbackSuppressed(activity)) {
                                UnavailableNotice.show(activity);
                            }
                        } else {
                            Toast.makeText(activity, "Channel not available!", 0).show();
                        }
                    } else if (links.length() > 1) {
                        // Several links: let the user pick one from a dialog.
                        favouritesFragment.dismissDialog();
                        // The previous dialog has just been dismissed, and the new one is kept in
                        // favouritesFragment.dialog so the fragment can dismiss it on a later
                        // call.
                        Dialog dialog = new Dialog(activity);
                        favouritesFragment.dialog = dialog;
                        dialog.setOnDismissListener(new DialogDismissListener(favouritesFragment, 2, dialog));
                        dialog.requestWindowFeature(1);
                        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_links, null);
                        dialog.setContentView(content);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        View root = content.findViewById(R.id.dialog_link_root);
                        View card = content.findViewById(R.id.dialog_link_card);
                        // A layout without dialog_link_root gets its root click listener on the
                        // whole inflated content instead.
                        if (root == null) {
                            root = content;
                        }
                        root.setOnClickListener(new DialogDismissListener(dialog, 3));
                        if (card != null) {
                            card.setOnClickListener(new CardClickListener(0));
                        }
                        ListView listView = (ListView) content.findViewById(R.id.link_listView);
                        ArrayList names = new ArrayList();
                        // names is built in the same index order as links, so list row i maps to
                        // link i. For example, [{name:"HD"}, {}, {name:"null"}] gives ["HD", "Link
                        // 2", "Link 3"].
                        for (int i = 0; i < links.length(); i++) {
                            JSONObject link = links.optJSONObject(i);
                            String name = "";
                            if (link != null) {
                                name = link.optString("name", "");
                            }
                            if (TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name)) {
                                name = "Link " + (i + 1);
                            }
                            names.add(name);
                        }
                        MiscHelpers.bindLinkDialog(dialog, content, listView, links, names, channel);
                        listView.setOnItemClickListener(new LinkItemClickListener(dialog, 0, index -> favouritesFragment.openChannel(activity, links, index, channel)));
                        dialog.show();
                    } else {
                        // Exactly one link skips the dialog and opens index 0 directly.
                        favouritesFragment.openChannel(activity, links, 0, channel);
                    }
                }
                return;
            }
            default: {
                FloatingPlayer floatingPlayer = (FloatingPlayer) context;
                FloatingSource floatingSource = (FloatingSource) target;
                Exception error = (Exception) data;
                // A result for a source or requestId that is no longer the active session is
                // ignored entirely.
                if (floatingPlayer.isActiveSession(floatingSource, requestId)) {
                    // The error is only logged; the method still goes on to inspect whatever links
                    // arrived.
                    if (error != null) {
                        Log.w("WelnoroFloatingPlayer", "Unable to resolve floating-player sources", error);
                    }
                    JSONArray links = this.links;
                    // Null and empty lists are handled alike: the loading view is hidden, the user
                    // is told, the overlay is removed, and the early return means selectSource is
                    // never reached.
                    if (links == null || links.length() == 0) {
                        floatingSource.loadingView.setVisibility(View.GONE);
                        if (showFallback) {
                            if (!AppState.isFallbackSuppressed(floatingPlayer)) {
                                UnavailableNotice.show(floatingPlayer);
                            }
                        } else {
                            Toast.makeText(floatingPlayer, "Channel not available!", 0).show();
                        }
                        floatingPlayer.removeOverlay(floatingSource);
                        return;
                    }
                    // sources must be stored before selectSource runs, since that call receives
                    // only the position and requestId.
                    floatingSource.sources = links;
                    floatingPlayer.selectSource(floatingSource, position, requestId);
                }
                return;
            }
        }
    }
}
