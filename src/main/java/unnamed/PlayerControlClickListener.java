/*
 * Routes clicks from the player screen's controls to actions on a PlayerActivity. Each instance is
 * fixed to an action code when it is built, and onClick switches on that code. Most branches
 * change activity fields (controlsLocked, resizeMode, muted, linksPopup, activeDialog) and then
 * call JsonUtils2 helpers so the PlayerView shows the new state. The last two branches build UI: a
 * related-links popup anchored to the clicked view, and a tabbed track-selection dialog whose OK
 * button hands the chosen tracks to the player builder.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.PlayerActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * One instance serves one button; the action code chosen at construction decides which switch
 * branch runs on every click.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    /**
     * Codes: 0 lock, 1 unlock, 2 cycle resize mode, 3 fullscreen, 4 picture-in-picture, 5 play, 6
     * pause, 7 run pending overlay, 8 link picker, 9 calls a().b(), 10 links popup, 11 quality
     * dialog; any other value toggles mute.
     */
    public final int action;
    public final PlayerActivity activity;

    public PlayerControlClickListener(PlayerActivity playerActivity, int action) {
        this.action = action;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity playerActivity;
        int defaultFlag = PlayerActivity.DEFAULT_FLAG;
        // Starts at 3, so in case 2 any current mode other than 3 or 0 falls back to 3.
        int newResizeMode = 3;
        int currentAction = this.action;
        PlayerActivity current = this.activity;
        switch (currentAction) {
            case 0:
                // The flag is stored first, then pushed to the view and overlays; case 10 also
                // reads it and refuses to open the popup while locked.
                current.controlsLocked = true;
                JsonUtils2.applyLockState(current.playerView, true);
                current.updateOverlayVisibility();
                return;
            case 1:
                current.controlsLocked = false;
                JsonUtils2.applyLockState(current.playerView, false);
                current.updateOverlayVisibility();
                return;
            case 2:
                PlayerView playerView = current.playerView;
                int currentMode = current.resizeMode;
                // Cycles 3 → 0 → 4 → 3. For example, mode 0 becomes 4, while mode 4 keeps the
                // default 3, so any mode outside the cycle also resets to 3.
                if (currentMode == 3) {
                    newResizeMode = 0;
                } else if (currentMode == 0) {
                    newResizeMode = 4;
                }
                playerView.setResizeMode(newResizeMode);
                JsonUtils2.applyResizeMode(playerView, newResizeMode);
                // Stored after the view is updated so the next click cycles on from the mode just
                // applied.
                current.resizeMode = newResizeMode;
                // Mode 0 shows the fit message, 4 the zoom message and 3 the stretch message;
                // duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(current, newResizeMode == 0 ? R.string.player_resize_fit : newResizeMode == 4 ? R.string.player_resize_zoom : R.string.player_resize_stretch, 0).show();
                return;
            case 3:
                current.toggleFullscreen();
                return;
            case 4:
                current.enterPip();
                return;
            case 5:
                // exoPlayer may be null before playback is set up; play and pause then do nothing.
                ExoPlayer playTarget = current.player;
                if (playTarget != null) {
                    playTarget.setPlayWhenReady(true);
                    return;
                }
                return;
            case 6:
                ExoPlayer pauseTarget = current.player;
                if (pauseTarget != null) {
                    pauseTarget.setPlayWhenReady(false);
                    return;
                }
                return;
            case 7:
                // pendingOverlay is optional; nothing happens when none is set.
                Runnable runnable = current.pendingOverlay;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 8:
                JSONArray links = current.sources;
                // The picker opens only when a pending overlay exists and there are at least two
                // links to choose from; a SelectionCallback with code 9 and the same links
                // receives the pick.
                if (current.pendingOverlay != null && links.length() > 1) {
                    current.showSourceDialog(links, current.currentEvent, new SelectionCallback(current, 9, links));
                }
                return;
            // Reached for any unlisted code, including negatives and values above 11. The muted
            // flag and the view's mute state flip even when no player exists; only the volume
            // change needs a player.
            default:
                ExoPlayer volumeTarget = current.player;
                PlayerView mutePlayerView = current.playerView;
                boolean wasMuted = current.muted;
                boolean nowMuted = !wasMuted;
                if (volumeTarget != null) {
                    // Unmuting sets full volume 1.0, not an earlier level.
                    volumeTarget.setVolume(wasMuted ? 1.0f : 0.0f);
                }
                JsonUtils2.applyMuteState(mutePlayerView, nowMuted);
                current.muted = nowMuted;
                return;
            case 9:
                current.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 10:
                playerActivity = current;
                // Works as a toggle: a click while the popup is open only dismisses it.
                if (current.relatedPopup != null) {
                    playerActivity.dismissLinksPopup();
                    return;
                }
                // No popup while the player is not ready, the controls are locked or the anchor
                // view is not shown.
                if (!playerActivity.isPlayerActive() || playerActivity.controlsLocked || !view.isShown()) {
                    return;
                }
                // Any source dialog is closed first so the popup does not open on top of it.
                playerActivity.dismissSourceDialog();
                playerActivity.relatedPopup = new RelatedPopupController(view, new LinkPopupCallback(playerActivity, 2));
                playerActivity.updateControllerTimeout();
                PlayerView popupPlayerView = playerActivity.playerView;
                popupPlayerView.showController();
                RelatedPopupController relatedPopupController = playerActivity.relatedPopup;
                relatedPopupController.bind(playerActivity.relatedFragment);
                ((PopupWindow) relatedPopupController.popupWindow).showAsDropDown((View) relatedPopupController.anchorView, 0, 0, 8388613);
                // In touch mode focus is left alone. Otherwise the list takes focus so its items
                // can be reached by key navigation, unless the list is empty.
                if (((View) relatedPopupController.anchorView).isInTouchMode()) {
                    return;
                }
                if (((List) relatedPopupController.items).isEmpty()) {
                    return;
                }
                ((ListView) relatedPopupController.listView).requestFocus();
                return;
            case 11:
                PlayerActivity host = this.activity;
                host.dismissLinksPopup();
                host.dismissSourceDialog();
                ExoPlayer player = host.player;
                DefaultTrackSelector builder = host.playerBuilder;
                // The code 8 callback carrying the player is passed to the OK listener together
                // with the builder and track list.
                SelectionCallback listener = new SelectionCallback(host, 8, player);
                // Stays null on every path that shows no dialog; the check after the try uses this
                // to skip registering it.
                AlertDialog dialog = null;
                if (player == null || builder == null) {
                    Toast.makeText(host, "Player is not ready yet.", 0).show();
                } else {
                    try {
                        LinkedHashMap createVisibleRenderers = new LinkedHashMap();
                        // Collects type 2 and then type 1 tracks into one insertion-ordered map,
                        // so the dialog pages and tabs follow that order.
                        PropertyAnimatorBase.collectTracks(host, player, createVisibleRenderers, 2);
                        PropertyAnimatorBase.collectTracks(host, player, createVisibleRenderers, 1);
                        // An empty map means neither call found tracks, so a toast is shown
                        // instead of the dialog.
                        if (createVisibleRenderers.isEmpty()) {
                            Toast.makeText(host, "Quality selection unavailable.", 0).show();
                        } else {
                            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(host, R.style.TrackSelectionDialogThemeOverlay);
                            View rootView = LayoutInflater.from(host).inflate(R.layout.track_selection_dialog, null, false);
                            rootView.setBackgroundColor(host.getColor(R.color.aresnic));

                            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.track_selection_dialog_view_pager);
                            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.track_selection_dialog_tab_layout);
                            Button cancelButton = (Button) rootView.findViewById(R.id.track_selection_dialog_cancel_button);
                            Button okButton = (Button) rootView.findViewById(R.id.track_selection_dialog_ok_button);
                            List infoList = new ArrayList(createVisibleRenderers.values());
                            viewPager.setAdapter(new TrackPagerAdapter(host, infoList));
                            tabLayout.setupWithViewPager(viewPager);
                            // The tab strip is hidden (GONE) when there is at most one page, since
                            // one page needs no switching.
                            tabLayout.setVisibility(infoList.size() <= 1 ? 8 : 0);

                            int appColor = host.getColor(R.color.app_color);
                            tabLayout.setTabTextColors(host.getColor(R.color.light_white), appColor);
                            tabLayout.setSelectedTabIndicatorColor(appColor);
                            tabLayout.setBackgroundColor(host.getColor(R.color.aresnic));

                            AlertDialog.Builder builderDialog = new AlertDialog.Builder(contextThemeWrapper);
                            builderDialog.setView(rootView);
                            // The dialog is created before the buttons are wired because both
                            // button listeners receive the dialog instance.
                            dialog = builderDialog.create();
                            cancelButton.setOnClickListener(new DialogDismissListener(dialog, 29));
                            okButton.setOnClickListener(new TrackSelectionOkListener(builder, infoList, listener, host, dialog));
                            dialog.show();
                            // The layout is set after show(). The width is 85% of the screen, so
                            // 1080 px gives 918 px, and the height -2 is WRAP_CONTENT.
                            if (dialog.getWindow() != null) {
                                int width = (int) (host.getResources().getDisplayMetrics().widthPixels * 0.85f);
                                dialog.getWindow().setLayout(width, -2);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(host.getColor(R.color.aresnic)));
                            }
                        }
                    } catch (Exception error) {
                        // Any exception while collecting tracks or building the dialog gives the
                        // same unavailable toast and leaves dialog null, so nothing is registered.
                        Toast.makeText(host, "Quality selection unavailable.", 0).show();
                        dialog = null;
                    }
                }
                if (dialog == null) {
                    return;
                }
                // Only a dialog that was actually built reaches here; both activity fields point
                // to it, and the code 3 dismiss listener is given the same dialog.
                host.playerDialog = dialog;
                host.sourceDialog = dialog;
                dialog.setOnDismissListener(new DialogDismissListener(host, 3, dialog));
                return;
        }
    }
}
