/*
 * UI follow-up of an events refresh (DispatchRunnable mode 3), run on the UI thread: when the
 * refresh token is still the fragment's current one and the fragment is added, the loading state
 * ends and the list is rebuilt from the refreshed events
 */
package unnamed;

public final class FragmentAction implements Runnable {
    public final EventsFragment fragment;
    public final int token;
    public final android.app.Activity activity;
    public final int kind;

    public FragmentAction(EventsFragment fragment, int token, android.app.Activity activity, int kind) {
        this.fragment = fragment;
        this.token = token;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || token != fragment.refreshToken || activity.isFinishing()) return;
        fragment.loading = false;
        if (fragment.refreshLayout != null) fragment.refreshLayout.setRefreshing(false);
        fragment.refreshEvents();
    }
}
