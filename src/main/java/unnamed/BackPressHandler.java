/*
 * Handles the back button for five activity types, choosing the behaviour by mode. Each branch
 * casts the stored activity to its expected type, so mode must match the activity passed in or a
 * ClassCastException follows. Main and TV screens close layered UI one step per press: a skippable
 * startup ad, an open drawer, overlays and channel lists, and only then leave. The player may
 * toggle fullscreen before finishing, and the web screen steps back through page history.
 */
package unnamed;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.activities.PlayerActivity;
import app.welnoro.tv.activities.SupportActivity;
import app.welnoro.tv.activities.TvActivity;
import app.welnoro.tv.activities.WebActivity;

public final class BackPressHandler extends OnBackPressedCallback {
    /**
     * 0 main, 1 player, 2 support, 3 TV, any other value web.
     */
    public final int mode;
    public final BaseActivity activity;

    public BackPressHandler(BaseActivity activity, int mode) {
        // Created enabled, so it intercepts back presses from the start.
        super(true);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        int mode = this.mode;
        BaseActivity baseActivity = this.activity;

        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) baseActivity;
                boolean startupAdShown = MainActivity.startupAdShown;

                Fragment startupFragment = mainActivity.getSupportFragmentManager().findFragmentByTag("startup_ad");
                // While the startup ad fragment exists, back does nothing else. It closes the ad
                // only when the skip button exists and is enabled, so earlier presses are
                // swallowed.
                if (startupFragment instanceof StartupAdFragment) {
                    StartupAdFragment startupAd = (StartupAdFragment) startupFragment;
                    View view = startupAd.skipButton;
                    if (view != null && view.isEnabled()) {
                        startupAd.close();
                    }
                } else {
                    DrawerLayout drawerLayout = mainActivity.drawerLayout;
                    if (drawerLayout != null) {
                        // 8388611 is the start-side gravity
                        boolean drawerOpen = drawerLayout.isDrawerOpen(8388611);
                        if (drawerOpen) {
                            mainActivity.drawerLayout.closeDrawers();
                            return;
                        }
                    }
                    MenuItem searchItem = mainActivity.toolbar.getMenu().findItem(R.id.search);
                    if (searchItem != null && searchItem.isActionViewExpanded()) {
                        searchItem.collapseActionView();
                    } else if (!mainActivity.handlePlaylistsBack()) {
                        if (!mainActivity.overlayMode.isEmpty()) {
                            mainActivity.clearOverlay();
                        } else if (mainActivity.channelsContainer != null && mainActivity.channelsContainer.getVisibility() == View.VISIBLE) {
                            mainActivity.restoreTabs();
                        } else if (mainActivity.activeTab != 0) {
                            // Leaving a non-first tab returns to tab 0 and clears lastNavTime, so
                            // the exit prompt starts fresh.
                            mainActivity.selectTab(0);
                            mainActivity.lastNavTime = 0L;
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            // A second press within 2000 ms moves the task to the background
                            // instead of finishing it. Presses 1500 ms apart exit; presses 2500 ms
                            // apart show the toast again and restart the window.
                            if (currentTimeMillis - mainActivity.lastNavTime < 2000) {
                                mainActivity.moveTaskToBack(true);
                            } else {
                                mainActivity.lastNavTime = currentTimeMillis;
                                Toast.makeText(mainActivity, "Tap again to exit", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return;
            case 1:
                PlayerActivity playerActivity = (PlayerActivity) baseActivity;
                // Finishes on TV devices, when the player is not expanded, when the smallest width
                // is 600dp or more, or in picture-in-picture. In every other case back toggles
                // fullscreen, so an expanded player is collapsed first.
                if (playerActivity.isTv || !playerActivity.isPlayerExpanded()
                        || playerActivity.getResources().getConfiguration().smallestScreenWidthDp >= 600
                        || playerActivity.pipMode) {
                    playerActivity.finish();
                } else {
                    playerActivity.toggleFullscreen();
                }
                return;
            case 2:
                Activity supportActivity = (SupportActivity) baseActivity;
                // The support screen always runs the exit helper before finishing.
                ActivityUtils.handleExit(supportActivity);
                supportActivity.finish();
                return;
            case 3:
                TvActivity tvActivity = (TvActivity) baseActivity;
                int defaultTab = TvActivity.DEFAULT_TAB;

                Fragment tvStartupFragment = tvActivity.getSupportFragmentManager().findFragmentByTag("startup_ad");
                if (tvStartupFragment instanceof StartupAdFragment) {
                    StartupAdFragment tvStartupAd = (StartupAdFragment) tvStartupFragment;
                    View view2 = tvStartupAd.skipButton;
                    if (view2 != null && view2.isEnabled()) {
                        tvStartupAd.close();
                    }
                } else {
                    DrawerLayout drawerLayout2 = tvActivity.drawerLayout;
                    if (drawerLayout2 != null) {
                        // 8388611 is the start-side gravity
                        boolean drawerOpen = drawerLayout2.isDrawerOpen(8388611);
                        if (drawerOpen) {
                            tvActivity.drawerLayout.closeDrawers();
                            return;
                        }
                    }
                    // Let playlist fragment handle its own back navigation
                    if ("playlists".equals(tvActivity.overlayMode)) {
                        Fragment playlistFragment = tvActivity.getSupportFragmentManager().findFragmentById(R.id.playlists_fragment_container);
                        if (playlistFragment instanceof PlaylistFragment && ((PlaylistFragment) playlistFragment).handleBack()) {
                            return;
                        }
                    }
                    if (!tvActivity.overlayMode.isEmpty()) {
                        tvActivity.exitOverlay();
                    } else if (tvActivity.channelsContainer != null && tvActivity.channelsContainer.getVisibility() == View.VISIBLE) {
                        // Leaving the channel list increments navChangeCount and clears the stored
                        // category JSON. It then shows only the active tab's container (0 events,
                        // 1 sports, 2 categories, 3 favorites), reapplies the current search and
                        // resets the title.
                        tvActivity.navChangeCount++;
                        tvActivity.categoryJson = "";
                        tvActivity.channelsContainer.setVisibility(View.GONE);
                        tvActivity.eventsContainer.setVisibility(tvActivity.activeTab == 0 ? View.VISIBLE : View.GONE);
                        tvActivity.sportsContainer.setVisibility(tvActivity.activeTab == 1 ? View.VISIBLE : View.GONE);
                        tvActivity.categoriesContainer.setVisibility(tvActivity.activeTab == 2 ? View.VISIBLE : View.GONE);
                        tvActivity.favoritesContainer.setVisibility(tvActivity.activeTab == 3 ? View.VISIBLE : View.GONE);
                        tvActivity.applySearchQuery(tvActivity.searchQuery);
                        tvActivity.titleText.setText(tvActivity.getString(R.string.app_name));
                    } else {
                        // Unlike the main screen, the TV screen has no tab reset or double-press
                        // guard and finishes here.
                        tvActivity.finish();
                    }
                }
                return;
            default:
                WebActivity webActivity = (WebActivity) baseActivity;
                WebView webView = webActivity.webView;
                // Back walks web page history. With no view or no history left, the activity
                // closes through closeEarly.
                if (webView == null || !webView.canGoBack()) {
                    webActivity.closeEarly();
                } else {
                    webActivity.webView.goBack();
                }
        }
    }
}
