/*
 * Plays the stream sources of one event, with a picker to choose the source, automatic switching
 * to the next source when one fails, picture-in-picture, immersive system bars, interstitial ads
 * around playback and a related-content fragment. Intent extras become a JSON source array plus an
 * event key. initialLoad then either resolves the sources off the main thread through
 * ResolveSourcesTask, or plays sourceIndex through resetAndPlayIndex, playSourceAt and
 * startPlayback. Counters (loadGeneration, playbackGeneration, resolveGeneration, adGeneration)
 * are bumped whenever work is superseded and are copied into posted tasks and listeners;
 * runIfCurrent shows how a stale copy is dropped. onStop releases the player and records whether
 * and where to restart, and onResume runs deferred work and rebuilds playback from that record.
 */
package app.welnoro.tv.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import app.welnoro.tv.R;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PlatformHelpers;
import unnamed.JsonUtils;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.common.MediaItem;
import unnamed.LoadHandle;
import unnamed.UrlClickListener;
import androidx.fragment.app.FragmentManager;
import unnamed.SourceLoader;
import unnamed.PlayerControlClickListener;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import unnamed.AppExecutors;
import unnamed.NavigationMenuAdapter;
import unnamed.RelatedPopupController;
import unnamed.ActivityRunnable;
import androidx.core.view.WindowInsetsControllerCompat;
import unnamed.CallbackAdapter;
import unnamed.DialogDismissListener;
import unnamed.PlayerTask;
import unnamed.DialogClickListener;
import unnamed.ActivityHelper;
import unnamed.FallbackHandler;
import unnamed.EventsFragment;
import unnamed.InsetsCallback;
import unnamed.CardClickListener;
import androidx.media3.common.Player;
import unnamed.LinkItemClickListener;
import unnamed.LayoutChangeListener;
import unnamed.RelatedContentFragment;
import unnamed.Compat;
import unnamed.ActivityUtils;
import unnamed.ActivityHolder;
import unnamed.AdDecisionManager;
import unnamed.ChildRevealScrollView;
import unnamed.ListDiffer;
import unnamed.ActivityPlayerListener;
import unnamed.DelayedTask;
import unnamed.JsonUtils2;
import unnamed.MiscHelpers;
import unnamed.PaddingInsetsListener;
import unnamed.RejoinThrottle;
import unnamed.BaseActivity;
import androidx.core.view.ViewCompat;
import unnamed.BackPressHandler;
import androidx.media3.datasource.DataSource;
import unnamed.ExternalAdCallback;
import unnamed.UrlUtils;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import unnamed.ChannelItem;
import unnamed.ChipClickListener;
import androidx.media3.common.AudioAttributes;
import unnamed.StreamSource;
import androidx.media3.exoplayer.ExoPlayer;
import unnamed.Encoder2;
import unnamed.PropertyAnimatorBase;
import androidx.core.graphics.Insets;
import unnamed.RemoteConfigManager;
import unnamed.TextLayoutCompat;
import unnamed.DeferredRunnable;
import androidx.media3.common.C;
import unnamed.OrientationListener;
import unnamed.MediaSessionCallback;
import unnamed.LinkSelectCallback;
import unnamed.ResolveSourcesTask;

public class PlayerActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Orientation at creation, recorded only on API 35 and later for non-TV devices, next to the
     * layout-change listener registered there.
     */
    public boolean startedLandscape;
    /**
     * True from the moment tryNextSource posts its delayed task until the next releasePlayer;
     * while set, onStop keeps a restart pending and leaves the saved resume state untouched.
     */
    public boolean failoverPending;
    /**
     * Whether the last applySystemBars call hid the bars; leaving fullscreen restores the bars
     * only when this is set, so repeated non-fullscreen calls do not keep re-showing them.
     */
    public boolean immersiveActive;
    /**
     * When set, onResume consumes it and calls scheduleAd once; onDestroy and onNewIntent clear it
     * so a superseded screen never schedules an ad.
     */
    public boolean pendingAdOnResume;
    /**
     * Guards a one-time snapshot of the original bar mode and cutout mode, taken on the first
     * applySystemBars call so leaving fullscreen can put them back.
     */
    public boolean systemBarsSaved;
    /**
     * Single slot for UI work that arrived while stopped; runIfCurrent overwrites it, onResume
     * runs and clears it, and any new load or intent discards it.
     */
    public DeferredRunnable deferredAction;
    public int savedSystemBarMode;
    /**
     * Incremented by reloadWithEvent, onDestroy and onNewIntent; runIfCurrent drops any action
     * whose copied value no longer matches.
     */
    public int loadGeneration;
    public int savedCutoutMode;
    /**
     * Bumped by playSourceAt and releasePlayer, and handed as a copy to ActivityHolder with every
     * token-based source load.
     */
    public int resolveGeneration;
    public ProgressBar loadingProgress;
    /**
     * Bumped by every new play request, release and failover; copied into the player listener, the
     * auto-switch task and the failover task.
     */
    public int playbackGeneration;
    public FrameLayout linksContainer;
    /**
     * Bumped only on destroy and new intent; scheduleAd copies it into each PlayerTask it posts.
     */
    public int adGeneration;
    public TextView messageText;
    /**
     * Non-null while a source that needs a token is loading; playSourceAt and releasePlayer cancel
     * it, and onStop counts it as playback to restart.
     */
    public LoadHandle sourceLoadHandle;
    /**
     * sourceDialog and playerDialog may refer to the same dialog; dismissing through either one
     * clears the other when they match.
     */
    public Dialog sourceDialog;
    public View errorView;
    public Dialog playerDialog;
    public View retryButton;
    public RelatedPopupController relatedPopup;
    public View chooseSourceButton;
    /**
     * Non-null exactly while the error overlay is wanted; it holds the retry action and also stops
     * keep-screen-on and the controller auto-hide.
     */
    public Runnable pendingOverlay;
    public JSONObject currentEvent;
    public ExoPlayer player;
    public DefaultTrackSelector playerBuilder;
    public MediaSession mediaSession;
    /**
     * Playback limits handed to applyPlaybackOptions on each startPlayback; updateEventKey resets
     * both when the event changes.
     */
    public int bitrateLimit;
    public boolean allowAdaptive;
    /**
     * True while the orientation listener should run; onStart re-enables the listener only when
     * this is set.
     */
    public boolean orientationTracking;
    public boolean reversedOrientation;
    public OrientationListener orientationListener;
    /**
     * Index into sources, clamped into the range 0 to length minus 1 wherever it is set; it is 0
     * when the array is empty.
     */
    public int sourceIndex;
    /**
     * Automatic switches since the last reset; capped at length minus 1 so each other source is
     * tried once. It resets on a new event, on a resumed restart, and after 30 s on one source.
     */
    public int failoverCount;
    /**
     * Fresh RejoinThrottle per startPlayback; its elapsedSince value picks the auto-switch delay
     * and decides when failoverCount resets.
     */
    public RejoinThrottle sourceTimer;
    public DelayedTask autoSwitchTask;
    public boolean isTv;
    public boolean muted;
    public boolean controlsLocked;
    public JSONObject eventRow;
    public RelatedContentFragment relatedFragment;
    /**
     * From the intent extra; the first start consumes it to schedule one ad, and later starts
     * ignore it unless forceReload is set.
     */
    public boolean countAdAfterStart;
    /**
     * Set while an interstitial is requested or showing; onStop then returns before releasing the
     * player, and onResume restores playback when the ad flow has already ended.
     */
    public boolean awaitingAdReturn;
    /**
     * Set by requestAdThenPlay and cleared only by resumeAfterAd and onNewIntent; while set,
     * startPlayback keeps the player paused and applySystemBars does nothing.
     */
    public boolean adFlowActive;
    public int interactionCount;
    /**
     * Id of the ad session awaiting its count; releasePendingAd persists it once and then zeroes
     * it, and 0 means none.
     */
    public long pendingAdId;
    public boolean wasPlayingBeforeAd;
    /**
     * Set before asking for picture-in-picture, so an onStop that arrives during the transition is
     * still treated as picture-in-picture.
     */
    public boolean enteringPip;
    /**
     * True while setFullscreenMode(true) has hidden the sibling views; compared against the
     * requested mode to avoid saving the visibilities twice.
     */
    public boolean pipMode;
    public int savedPlayerHeight;
    /**
     * Set by onStop when the stop came from picture-in-picture and cleared by onStart and
     * onNewIntent; leaving that mode with it set posts hideOverlayTask.
     */
    public boolean wasInPip;
    /**
     * Tells onResume to rebuild playback at sourceIndex; set by onStop or by playSourceAt while
     * stopped.
     */
    public boolean restoreOnResume;
    public PlayerView playerView;
    public View playerScreen;
    public Runnable insetsCallback;
    /**
     * True between a real onStop (not picture-in-picture, not waiting for an ad) and the next
     * onResume; play requests made meanwhile are postponed.
     */
    public boolean stopped;
    public String title = "";
    public String lastEventKey = "";
    public JSONArray sources = new JSONArray();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
    public String eventKey = "";
    public String relatedContext = "";
    /**
     * Insertion-ordered visibilities of the views hidden by setFullscreenMode(true), restored and
     * cleared when that mode ends.
     */
    public final LinkedHashMap<View, Integer> savedVisibilities = new LinkedHashMap<>();
    public boolean resumePlayWhenReady = true;
    /**
     * Sentinel meaning no saved position; startPlayback seeks only when the position differs from
     * it.
     */
    public long resumePosition = -9223372036854775807L;
    public final ActivityRunnable hideOverlayTask = new ActivityRunnable(this, 1);

    public static boolean isPlayableUri(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) return false;
        scheme = scheme.toLowerCase(Locale.US);
        return "http".equals(scheme)
                || "https".equals(scheme)
                || "rtsp".equals(scheme)
                || "rtspt".equals(scheme)
                || "file".equals(scheme)
                || "content".equals(scheme);
    }

    /**
     * Adds the two rects side by side, for example a base top of 8 plus an inset top of 24 gives
     * 32, so the insets never replace the padding set in the layout XML.
     */
    public static void applyPadding(View view, Insets base, Insets target) {
        view.setPadding(
                base.left + target.left,
                base.top + target.top,
                base.right + target.right,
                base.bottom + target.bottom
        );
    }

    public final void applyStartFullscreen() {
        // The extra is removed after the first use because toggleFullscreen flips the state, and a
        // second pass with the same intent would collapse the player again.
        if (getIntent().getBooleanExtra("start_fullscreen", false)) {
            getIntent().removeExtra("start_fullscreen");
            if (!isTv && !pipMode && !isPlayerExpanded()) toggleFullscreen();
        }
    }

    /**
     * Binds every optional controller button to PlayerControlClickListener with its own action
     * code, skipping any button the layout lacks. It then pushes the current mute, lock and resize
     * state onto the view. It runs in onCreate before a player exists and again after each new
     * player.
     */
    public final void bindControllerButtons() {
        View backButton = this.playerView.findViewById(R.id.exo_back);
        if (backButton != null) backButton.setOnClickListener(new PlayerControlClickListener(this, 9));
        View settingsButton = this.playerView.findViewById(R.id.exo_settings);
        if (settingsButton != null) settingsButton.setOnClickListener(new PlayerControlClickListener(this, 11));
        View muteButton = this.playerView.findViewById(R.id.exo_mute);
        if (muteButton != null) muteButton.setOnClickListener(new PlayerControlClickListener(this, 12));
        View lockButton = this.playerView.findViewById(R.id.exo_lock);
        if (lockButton != null) lockButton.setOnClickListener(new PlayerControlClickListener(this, 0));
        View unlockButton = this.playerView.findViewById(R.id.exo_unlock);
        if (unlockButton != null) unlockButton.setOnClickListener(new PlayerControlClickListener(this, 1));
        View adjustButton = this.playerView.findViewById(R.id.adjust_btn);
        if (adjustButton != null) adjustButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        View fullscreenButton = this.playerView.findViewById(R.id.exo_fullscreen_btn);
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(new PlayerControlClickListener(this, 3));
        View pipButton = this.playerView.findViewById(R.id.exo_pip);
        if (pipButton != null) pipButton.setOnClickListener(new PlayerControlClickListener(this, 4));
        View playButton = this.playerView.findViewById(R.id.exo_play);
        if (playButton != null) playButton.setOnClickListener(new PlayerControlClickListener(this, 5));
        View pauseButton = this.playerView.findViewById(R.id.exo_pause);
        if (pauseButton != null) pauseButton.setOnClickListener(new PlayerControlClickListener(this, 6));
        // The related button has no null check, unlike the optional buttons; on non-TV devices
        // onCreate has moved it into player_footer_related, which is still inside playerView.
        this.playerView.findViewById(R.id.player_related_button).setOnClickListener(new PlayerControlClickListener(this, 10));
        JsonUtils2.bindPlayer(player, playerView);
        JsonUtils2.applyMuteState(playerView, muted);
        JsonUtils2.applyLockState(playerView, controlsLocked);
        JsonUtils2.applyResizeMode(playerView, resizeMode);
        updateOverlayVisibility();
    }

    /**
     * Builds a fresh session for each new player. The title falls back from title to the current
     * source name and then to the app name. The callback runs on the main-looper handler.
     */
    public final void setupMediaSession(ExoPlayer player) {
        try {
            mediaSession = new MediaSession(this, "WelnoroPlayer");
            JSONObject currentJson = sources.optJSONObject(sourceIndex);
            String displayTitle;
            if (!TextUtils.isEmpty(title)) displayTitle = title;
            else if (currentJson != null) displayTitle = currentJson.optString("name", "");
            else displayTitle = "";
            mediaSession.setMetadata(new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, TextUtils.isEmpty(displayTitle)
                            ? getString(R.string.app_name) : displayTitle)
                    .build());
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setMediaButtonReceiver(null);
            mediaSession.setCallback(new MediaSessionCallback(this, player), handler);
            mediaSession.setActive(true);
        } catch (RuntimeException e) {
            if (mediaSession != null) mediaSession.release();
            mediaSession = null;
            Log.w("WelnoroPlayer", "System media controls unavailable");
        }
    }

    /**
     * Takes the first non-empty message of the remote and cached configs and selects the view so a
     * marquee can scroll. The text opens the normalised message_url only when both the text and
     * the URL are non-empty.
     */
    public final void updateMessageText() {
        RemoteConfigManager config = RemoteConfigManager.getInstance(this);
        AdDecisionManager startupSync = config.startupSync;
        messageText.setText(AdDecisionManager.firstNonEmptyValue(
                ((RemoteConfigManager) startupSync.primaryConfig.config).configJson.optString("message", ""),
                ((RemoteConfigManager) startupSync.secondaryConfig.config).startupJson.optString("message", "")));
        messageText.setSelected(true);
        String messageUrl = UrlUtils.normalizeUrl(config.startupSync.getTrimmedString("message_url"));
        boolean scrolling = !TextUtils.isEmpty(messageText.getText()) && !TextUtils.isEmpty(messageUrl);
        messageText.setFocusableInTouchMode(false);
        messageText.setOnClickListener(scrolling ? new UrlClickListener(messageUrl, 1) : null);
        messageText.setClickable(scrolling);
    }

    /**
     * Ignores 0 and any id other than the pending one, so each ad is persisted at most once; for
     * example with pendingAdId 42, calls with 42 persist and zero it, and a repeat call does
     * nothing.
     */
    public final void releasePendingAd(long generation) {
        if (generation == 0 || pendingAdId != generation) return;
        pendingAdId = 0L;
        RemoteConfigManager.getInstance(this).startupSync.persistCalledCount(generation);
    }

    /**
     * Every user-visible change of playback counts as an interaction; scheduled ad tasks carry a
     * copy of interactionCount, and any ad still waiting for its count is persisted here.
     */
    public final void incrementInteraction() {
        ++interactionCount;
        releasePendingAd(pendingAdId);
    }

    /**
     * Removes the posted task before dropping the reference, so a stale switch cannot fire after
     * the source changes.
     */
    public final void cancelAutoSwitch() {
        DelayedTask task = this.autoSwitchTask;
        if (task != null) {
            handler.removeCallbacks(task);
            this.autoSwitchTask = null;
        }
    }

    /**
     * Builds one chip per source labelled by its name, or "Link n" counted from 1 when the entry
     * or its name is missing. The chip at sourceIndex is checked and set as the scroll target so
     * it is brought into view.
     */
    public final ChildRevealScrollView buildSourceChips() {
        ChildRevealScrollView scroll = new ChildRevealScrollView(this);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout groupContent = new LinearLayout(this);
        groupContent.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_link, groupContent, false);
            chip.setText(source == null ? "Link " + (i + 1) : source.optString("name", "Link " + (i + 1)));
            chip.setChecked(i == sourceIndex);
            chip.setOnClickListener(new ChipClickListener(i, 1, this));
            groupContent.addView(chip);
        }
        scroll.addView(groupContent);
        View selectedView = groupContent.getChildAt(sourceIndex);
        if (selectedView != null) scroll.setScrollTarget(selectedView);
        return scroll;
    }

    /**
     * Drops the action when the activity is ending or a newer load began; while stopped, it keeps
     * only the latest action in deferredAction for onResume instead of touching the UI.
     */
    public final void runIfCurrent(int generation, Runnable action) {
        if (isFinishing() || isDestroyed() || generation != loadGeneration) return;
        if (stopped) {
            deferredAction = new DeferredRunnable(this, generation, action, 7);
            return;
        }
        action.run();
    }

    public final void dismissSourceDialog() {
        // Clears both references before dismissing, and dismisses only a dialog that is still
        // showing.
        Dialog dialog = sourceDialog;
        sourceDialog = null;
        if (playerDialog == dialog) playerDialog = null;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public final void dismissLinksPopup() {
        RelatedPopupController links = this.relatedPopup;
        if (links != null) ((PopupWindow) links.popupWindow).dismiss();
    }

    /**
     * On API 26 and later it requests a 16:9 window and uses the returned result; on API 24–25 it
     * goes through Compat; older releases cannot enter. enteringPip is set first and reset only
     * when entry failed.
     */
    public final void enterPip() {
        boolean entered = true;
        enteringPip = true;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            try {
                PlatformHelpers.prepare();
                entered = enterPictureInPictureMode(PlatformHelpers.newPictureInPictureParamsBuilder()
                        .setAspectRatio(new Rational(16, 9))
                        .build());
            } catch (RuntimeException e) {
                Log.w("PlayerLifecycleHelper", "Unable to enter picture-in-picture", e);
                entered = false;
            }
        } else if (sdk >= Build.VERSION_CODES.N) {
            try {
                Compat.enterPictureInPicture(this);
            } catch (RuntimeException e) {
                Log.w("PlayerLifecycleHelper", "Unable to enter picture-in-picture", e);
                entered = false;
            }
        } else {
            entered = false;
        }
        if (!entered) enteringPip = false;
    }

    /**
     * Makes the player area visible again and fails over to the next source; retryPlayback shows
     * the overlay only when no untried source is left.
     */
    public final void showPlaybackError() {
        loadingProgress.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        if (!tryNextSource()) retryPlayback();
    }

    /**
     * Ignores callbacks for any ad session but the pending one. When the screen is stopped, ending
     * or in picture-in-picture, the ad is only counted. Otherwise an allowed external interstitial
     * takes over the pending id, which is then zeroed without being persisted.
     */
    public final void onAdFinished(long sessionSnapshot) {
        if (pendingAdId != sessionSnapshot) return;
        resumeAfterAd();
        if (stopped || isFinishing() || isDestroyed()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Compat.isInPictureInPicture(this)) {
            releasePendingAd(sessionSnapshot);
            return;
        }
        if (RemoteConfigManager.getInstance(this).startupSync.canUseExternalFallback()
                && tryShowInterstitial(sessionSnapshot)) {
            pendingAdId = 0L;
            return;
        }
        releasePendingAd(sessionSnapshot);
    }

    /**
     * Acts only on the first call after an ad flow; play state comes back only when it was active
     * before the ad and the screen is still live, and the system bars suppressed during the ad are
     * applied again.
     */
    public final void resumeAfterAd() {
        if (!adFlowActive) return;
        adFlowActive = false;
        awaitingAdReturn = false;
        boolean resumePlayback = wasPlayingBeforeAd;
        wasPlayingBeforeAd = false;
        if (resumePlayback && player != null && !stopped
                && !isFinishing() && !isDestroyed()) {
            player.setPlayWhenReady(true);
            refreshPlayerView();
        }
        applySystemBars();
    }

    /**
     * Called with the picture-in-picture state. Entering saves the player height, hides every
     * sibling of playerLayout in playerScreen, fills the parent and switches to FIT. Leaving
     * restores the saved height and visibilities. The pipMode guard stops a repeat call from
     * saving GONE over the real visibilities.
     */
    public final void setFullscreenMode(boolean fullscreen) {
        enteringPip = false;
        if (this.playerView != null && this.playerScreen != null && pipMode != fullscreen) {
            View container = findViewById(R.id.playerLayout);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (fullscreen) {
                savedPlayerHeight = params.height;
                ViewGroup rootContainer = (ViewGroup) this.playerScreen;
                for (int i = 0; i < rootContainer.getChildCount(); i++) {
                    View view = rootContainer.getChildAt(i);
                    if (view != container) {
                        savedVisibilities.put(view, view.getVisibility());
                        view.setVisibility(View.GONE);
                    }
                }
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = savedPlayerHeight;
                for (Map.Entry<View, Integer> entry : savedVisibilities.entrySet()) {
                    View restoredView = entry.getKey();
                    restoredView.setVisibility(entry.getValue());
                }
                savedVisibilities.clear();
            }
            pipMode = fullscreen;
            container.setLayoutParams(params);
            playerView.setResizeMode(fullscreen ? AspectRatioFrameLayout.RESIZE_MODE_FIT : resizeMode);
        }
        // Any earlier hide task is removed first; when leaving picture-in-picture after a stop
        // spent in it, the overlay hide runs after 200 ms.
        handler.removeCallbacks(hideOverlayTask);
        if (!fullscreen && wasInPip) {
            handler.postDelayed(hideOverlayTask, 200L);
        }
        View customControls = this.playerView == null ? null : this.playerView.findViewById(R.id.custom_controls);
        if (customControls != null) {
            customControls.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        }
        applySystemBars();
        refreshInsets();
        if (fullscreen) {
            dismissLinksPopup();
        }
        updateOverlayVisibility();
        // Leaving rebuilds the source chips, which fullscreen tore down by dismissing the popup
        // and hiding the page views.
        if (!fullscreen) {
            rebuildLinksBar();
        }
        if (!fullscreen && pendingOverlay != null && this.playerView != null) {
            this.playerView.showController();
        }
    }

    /**
     * TV devices count as fullscreen whenever landscape, even with the normal player height.
     */
    public final boolean isFullscreenLayout() {
        return isPlayerExpanded() || isTv && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The expanded state lives only in the layout height, so toggleFullscreen, setPlayerHeight and
     * setFullscreenMode all feed this check.
     */
    public final boolean isPlayerExpanded() {
        View container = findViewById(R.id.playerLayout);
        return container != null && container.getLayoutParams() != null
                && container.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Starts a new load generation and clears the old sources and chips right away, so the UI
     * never shows stale links while ResolveSourcesTask resolves the event on the IO executor with
     * the generation copy and preferred index.
     */
    public final void reloadWithEvent(JSONObject eventJson, int prefSource) {
        int sessionId = ++loadGeneration;
        deferredAction = null;
        if (pendingOverlay != null) {
            pendingOverlay = null;
            updateOverlayVisibility();
        }
        loadingProgress.setVisibility(View.VISIBLE);
        sources = new JSONArray();
        sourceIndex = Math.max(0, prefSource);
        rebuildLinksBar();
        AppExecutors.ioExecutor.execute(new ResolveSourcesTask(this, eventJson, sessionId, prefSource));
    }

    /**
     * Accepts three intent shapes: an event row JSON, a raw links string wrapped into an event
     * row, or a sources JSON array or single URI. The first two leave sources empty for
     * initialLoad to resolve. Any parse failure leaves an empty source list.
     */
    public final void readIntentExtras() {
        try {
            title = getIntent().getStringExtra("title");
            countAdAfterStart = getIntent().getBooleanExtra("count_external_ad_after_start", false);
            relatedContext = getIntent().getStringExtra("related_context_json");
            if (relatedContext == null) relatedContext = "";
            String eventJson = getIntent().getStringExtra("event_row_json");
            if (!TextUtils.isEmpty(eventJson)) {
                eventRow = new JSONObject(eventJson);
                currentEvent = JsonUtils.normalizeEvent(eventRow);
                // The event-row path reads only source_index, while the links path below prefers
                // position and falls back to source_index.
                sourceIndex = Math.max(0, getIntent().getIntExtra("source_index", 0));
                eventKey = getIntent().getStringExtra("event_key");
                if (TextUtils.isEmpty(eventKey)) eventKey = RemoteConfigManager.buildMatchKey(currentEvent);
                return;
            }
            String linksJson = getIntent().getStringExtra("links");
            if (!TextUtils.isEmpty(linksJson)) {
                JSONObject eventObj = new JSONObject();
                eventObj.put("links", linksJson);
                eventObj.put("eventName", getIntent().getStringExtra("title"));
                eventRow = new JSONObject();
                eventRow.put("event", eventObj.toString());
                sourceIndex = Math.max(0, getIntent().getIntExtra("position", getIntent().getIntExtra("source_index", 0)));
                eventKey = RemoteConfigManager.buildMatchKey(eventObj);
                return;
            }
            String sourcesJson = getIntent().getStringExtra("sources_json");
            if (!TextUtils.isEmpty(sourcesJson)) sources = new JSONArray(sourcesJson);
            else {
                JSONObject single = new JSONObject();
                Uri data = getIntent().getData();
                single.put("link", isPlayableUri(data) ? data.toString() : "");
                single.put("name", getIntent().getStringExtra("title"));
                sources.put(single);
            }
            // Clamps the requested index: with 3 sources and index 5 the result is 2; with one
            // source any index gives 0.
            sourceIndex = Math.max(0, Math.min(getIntent().getIntExtra("source_index", 0), sources.length() - 1));
            eventKey = getIntent().getStringExtra("event_key");
            if (eventKey == null) eventKey = "";
            // A related context may supply the source-chooser event and, when no event_key extra
            // was given, the current key; a malformed context is ignored.
            if (!TextUtils.isEmpty(relatedContext)) {
                try {
                    JSONObject ctx = new JSONObject(relatedContext);
                    currentEvent = ctx.optJSONObject("source_chooser");
                    if (TextUtils.isEmpty(eventKey)) eventKey = ctx.optString("current_key", "");
                } catch (Exception ignored) {}
            }
        } catch (Exception e) {
            sources = new JSONArray();
        }
    }

    /**
     * Records whether the player was active, calls P(false) on it when it was, and marks an ad
     * return as pending. When no interstitial appears, the flag is cleared and P(true) restores
     * the earlier state, so the method always leaves a consistent state.
     */
    public final boolean tryShowInterstitial(long sessionSnapshot) {
        boolean wasPlaying = wasPlayingBeforeAd = isPlayerActive();
        awaitingAdReturn = true;
        ExoPlayer current = player;
        if (current != null && wasPlaying) {
            current.setPlayWhenReady(false);
            refreshPlayerView();
        }
        // A snapshot of 0 uses the generic interstitial entry, and any other value shows the
        // interstitial tied to that session.
        boolean shown = sessionSnapshot == 0
                ? ActivityUtils.showInterstitial(this)
                : ActivityUtils.showInterstitialFor(this, sessionSnapshot);
        if (!shown) {
            awaitingAdReturn = false;
            boolean wasPlaying2 = wasPlayingBeforeAd;
            wasPlayingBeforeAd = false;
            ExoPlayer resumed = player;
            if (resumed != null && wasPlaying2) {
                resumed.setPlayWhenReady(true);
                refreshPlayerView();
            }
        }
        return shown;
    }

    /**
     * Posts after 250 ms with copies of adGeneration and interactionCount, so the task can see if
     * the screen or the user moved on meanwhile.
     */
    public final void scheduleAd() {
        handler.postDelayed(new PlayerTask(adGeneration, interactionCount, 0, this), 250L);
    }

    /**
     * Without interstitial support or a ready ad, it goes straight to onAdFinished; the same
     * fallback runs when requestAd refuses the request.
     */
    public final void requestAdThenPlay(long sessionSnapshot) {
        if (!RemoteConfigManager.getInstance(this).startupSync.isSupportInterstitial()
                || !ActivityHelper.isAdReady(this)) {
            onAdFinished(sessionSnapshot);
            return;
        }
        adFlowActive = true;
        awaitingAdReturn = true;
        // Counts as playing either when the player is active or when no player exists yet but the
        // next start would auto-play, so that start resumes after the ad.
        boolean pause = isPlayerActive() || player == null && resumePlayWhenReady;
        wasPlayingBeforeAd = pause;
        if (player != null && pause) player.setPlayWhenReady(false);
        if (!ActivityHelper.requestAd(this, "external",
                new ExternalAdCallback(this, sessionSnapshot, 3))) {
            onAdFinished(sessionSnapshot);
        }
    }

    /**
     * Applies sources from a channel pick. updateEventKey runs before eventKey is assigned, so a
     * changed channel resets the bitrate options. The index is clamped, failover and resume state
     * restart, and an ad is scheduled either always with forceReload or once with
     * countAdAfterStart.
     */
    public final void applyEventSources(JSONArray sources, int requestedIndex, JSONObject event,
                                        String context, boolean forceReload) {
        String key = NavigationMenuAdapter.channelKey(event);
        updateEventKey(key);
        this.sources = sources != null ? sources : new JSONArray();
        int maxIndex = Math.max(0, this.sources.length() - 1);
        sourceIndex = Math.max(0, Math.min(requestedIndex, maxIndex));
        failoverCount = 0;
        relatedContext = context != null ? context : "";
        eventKey = key;
        title = NavigationMenuAdapter.channelName(event);
        currentEvent = event;
        rebuildLinksBar();
        resetAndPlayIndex(sourceIndex);
        if (forceReload) scheduleAd();
        else if (countAdAfterStart) {
            countAdAfterStart = false;
            scheduleAd();
        }
        showRelatedFragment();
    }

    /**
     * Tears down any previous player, then builds a new one with a track selector tuned by
     * bitrateLimit, allowAdaptive and the video_setting preference. The listener and auto-switch
     * get the current playbackGeneration and a new sourceTimer. Any exception becomes a playback
     * error, which then tries the next source.
     */
    public final void startPlayback(StreamSource source, boolean playWhenReady, long position) {
        releasePlayer();
        playerView.setCustomErrorMessage(null);
        loadingProgress.setVisibility(View.VISIBLE);
        try {
            DataSource.Factory dataFactory = Encoder2.createDataSource(this, source);
            DefaultTrackSelector builder = new DefaultTrackSelector(this);
            playerBuilder = builder;
            DefaultTrackSelector.Parameters parameters = builder.getParameters();
            DefaultTrackSelector.Parameters.Builder configBuilder = parameters.buildUpon();
            PropertyAnimatorBase.applyPlaybackOptions(
                    configBuilder,
                    bitrateLimit,
                    allowAdaptive,
                    getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                            .getBoolean("video_setting", false)
            );
            builder.setParameters(configBuilder.build());
            // movie content (3) with media usage, with audio focus handled by the player
            AudioAttributes loadControlConfig = new AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
            ExoPlayer.Builder exoBuilder = new ExoPlayer.Builder(this);
            DefaultTrackSelector trackSelector = playerBuilder;
            exoBuilder.setTrackSelector(trackSelector);
            exoBuilder.setMediaSourceFactory(new DefaultMediaSourceFactory(dataFactory));
            exoBuilder.setAudioAttributes(loadControlConfig, true);
            exoBuilder.setHandleAudioBecomingNoisy(true);
            // The session is built around the new player before it is attached to the view, so its
            // callback targets this player, not the released one.
            setupMediaSession(player = exoBuilder.build());
            playerView.setPlayer(player);
            bindControllerButtons();
            playerView.setResizeMode(pipMode
                    ? AspectRatioFrameLayout.RESIZE_MODE_FIT
                    : resizeMode);
            JSONObject currentSourceItem = sources.optJSONObject(sourceIndex);
            if (currentSourceItem != null && currentSourceItem.optBoolean("loop", false)) {
                // repeat the current item
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            }
            player.setVolume(muted ? 0f : 1f);
            JsonUtils2.bindPlayer(player, playerView);
            JsonUtils2.applyMuteState(playerView, muted);
            JsonUtils2.applyLockState(playerView, controlsLocked);
            JsonUtils2.applyResizeMode(playerView, resizeMode);
            updateOverlayVisibility();
            ExoPlayer activePlayer = player;
            // The listener holds copies of the player, generation and timer, so events from a
            // player replaced later can be told apart from the current one.
            int generation = playbackGeneration;
            RejoinThrottle timer = sourceTimer = new RejoinThrottle();
            ActivityPlayerListener playerStateListener = new ActivityPlayerListener(this,
                    activePlayer, generation, timer);
            activePlayer.addListener(playerStateListener);
            MediaItem mediaItem = Encoder2.toMediaItem(source);
            player.setMediaItem(mediaItem);
            // Seeks only when a real position was saved; otherwise playback starts at the default
            // position.
            if (position != -9223372036854775807L) player.seekTo(position);
            // While an ad flow is active, the new player is prepared but P receives false, so
            // playback does not start under the ad.
            player.setPlayWhenReady(playWhenReady && !adFlowActive);
            player.prepare();
            scheduleAutoSwitch();
            refreshPlayerView();
        } catch (Exception ignored) {
            showPlaybackError();
        }
    }

    /**
     * Starts a chosen source fresh: auto-play on, no saved position, a new playback generation,
     * and any pending ad id released through the interaction count.
     */
    public final void resetAndPlayIndex(int index) {
        incrementInteraction();
        playbackGeneration++;
        resumePlayWhenReady = true;
        resumePosition = -9223372036854775807L;
        playSourceAt(index);
    }

    /**
     * While stopped it only stores the clamped index and asks onResume to restart. Otherwise it
     * cancels any token load and auto-switch in flight and syncs the chips in both bars. A token
     * source goes to SourceLoader, an unknown scheme to the error path, and anything else straight
     * to startPlayback.
     */
    public final void playSourceAt(int index) {
        if (stopped) {
            int maxIndex = Math.max(0, sources.length() - 1);
            sourceIndex = Math.max(0, Math.min(index, maxIndex));
            restoreOnResume = true;
            return;
        }
        restoreOnResume = false;
        if (pendingOverlay != null) {
            pendingOverlay = null;
            updateOverlayVisibility();
        }
        MiscHelpers.awaitVerification(this);
        resolveGeneration++;
        LoadHandle handle = sourceLoadHandle;
        if (handle != null) {
            handle.cancel();
            sourceLoadHandle = null;
        }
        cancelAutoSwitch();
        sourceTimer = null;
        // Clamping also covers an empty array: max(0, -1) gives 0, and fromJson then receives a
        // null entry.
        int maxIndex = Math.max(0, sources.length() - 1);
        sourceIndex = Math.max(0, Math.min(index, maxIndex));
        syncChipSelection(linksContainer);
        syncChipSelection(this.playerView == null ? null : (FrameLayout) this.playerView.findViewById(R.id.controllerLinksLay));
        StreamSource source = StreamSource.fromJson(sources.optJSONObject(sourceIndex));
        boolean playWhenReady = resumePlayWhenReady;
        long position = resumePosition;
        if (source.requiresToken()) {
            loadingProgress.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            playerView.setCustomErrorMessage(null);
            // The holder carries copies of the index, resolveGeneration, play-when-ready and
            // position, so the loaded result can start the same source with the same resume state.
            sourceLoadHandle = SourceLoader.load(this, source, new ActivityHolder(
                    this,
                    sourceIndex, resolveGeneration, playWhenReady, position));
            return;
        }
        if (!StreamSource.hasKnownScheme(source.url)) {
            showPlaybackError();
            return;
        }
        startPlayback(source, playWhenReady, position);
    }

    /**
     * Same flow as applyEventSources for an item from the related list, except that the key comes
     * from buildMatchKey, the title from eventTitle, and the related context is always cleared.
     */
    public final void applyRelatedSources(JSONArray sources, int requestedIndex, JSONObject event,
                                          boolean forceReload) {
        String key = RemoteConfigManager.buildMatchKey(event);
        updateEventKey(key);
        this.sources = sources != null ? sources : new JSONArray();
        int maxIndex = Math.max(0, this.sources.length() - 1);
        sourceIndex = Math.max(0, Math.min(requestedIndex, maxIndex));
        failoverCount = 0;
        relatedContext = "";
        eventKey = key;
        title = EventsFragment.eventTitle(event);
        currentEvent = event;
        rebuildLinksBar();
        resetAndPlayIndex(sourceIndex);
        if (forceReload) scheduleAd();
        else if (countAdAfterStart) {
            countAdAfterStart = false;
            scheduleAd();
        }
        showRelatedFragment();
    }

    /**
     * Reruns the stored insets callback and asks the screen for a new insets pass, so padding
     * follows height and bar changes.
     */
    public final void refreshInsets() {
        if (insetsCallback != null) insetsCallback.run();
        if (playerScreen != null) {
            playerScreen.requestApplyInsets();
        }
    }

    /**
     * Stops all playback work. It dismisses the player dialog, bumps both generations so pending
     * callbacks become stale, cancels loads and auto-switch, then detaches and releases the
     * player. failoverPending is cleared here, which is why tryNextSource sets it after calling
     * this.
     */
    public final void releasePlayer() {
        Dialog dialog = playerDialog;
        playerDialog = null;
        if (sourceDialog == dialog) sourceDialog = null;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        playbackGeneration++;
        failoverPending = false;
        resolveGeneration++;
        if (sourceLoadHandle != null) {
            sourceLoadHandle.cancel();
            sourceLoadHandle = null;
        }
        cancelAutoSwitch();
        sourceTimer = null;
        // The field is set to null before E is called on the old player, so code reached during
        // teardown sees no player; the view is detached only when it still shows this instance.
        ExoPlayer released = this.player;
        player = null;
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
        if (released != null) {
            if (playerView != null && playerView.getPlayer() == released) playerView.setPlayer(null);
            released.release();
        }
        playerBuilder = null;
        updateMediaSessionState();
    }

    /**
     * Rebuilds both chip bars from scratch and refreshes the layout-dependent controls. The
     * fullscreen icon and description follow the expanded height only, while footer and
     * related-button visibility follow isFullscreenLayout, which also counts TV landscape.
     */
    public final void rebuildLinksBar() {
        if (this.playerView == null || this.linksContainer == null) return;
        FrameLayout controlsLinks = this.playerView.findViewById(R.id.controllerLinksLay);
        if (controlsLinks != null) controlsLinks.removeAllViews();
        linksContainer.removeAllViews();

        boolean fullscreen = isFullscreenLayout();
        applySystemBars();
        if (!isTv) {
            this.playerView.findViewById(R.id.player_footer_space).setVisibility(fullscreen ? View.VISIBLE : View.GONE);
            this.playerView.findViewById(R.id.player_footer_related).setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        }
        View fullscreenButton = this.playerView.findViewById(R.id.exo_fullscreen_btn);
        if (fullscreenButton != null) {
            ((ImageButton) fullscreenButton).setImageResource(isPlayerExpanded()
                    ? R.drawable.ic_player_fullscreen_exit
                    : R.drawable.ic_player_fullscreen_enter);
            fullscreenButton.setContentDescription(getString(isPlayerExpanded()
                    ? R.string.player_exit_fullscreen
                    : R.string.player_enter_fullscreen));
        }
        this.playerView.findViewById(R.id.player_related_button).setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        // A single source needs no picker; in fullscreen the chips go into the controller bar when
        // it exists, otherwise into the page container.
        if (sources.length() <= 1) return;
        if (fullscreen && controlsLinks != null) controlsLinks.addView(buildSourceChips());
        else linksContainer.addView(buildSourceChips());
    }

    /**
     * Resets the bitrate options when the key is empty or different; for example with lastEventKey
     * "a", a new key "a" keeps the options, while "b" or "" clears them.
     */
    public final void updateEventKey(String key) {
        if (TextUtils.isEmpty(key) || !key.equals(lastEventKey)) {
            bitrateLimit = 0;
            allowAdaptive = false;
        }
        lastEventKey = key;
    }

    /**
     * Arms the next auto-switch only with more than one source, a timer and a player whose p() is
     * true. When sourceTimer.elapsedSince(now) is at least 2000 ms the delay is 30 s, otherwise 9
     * s. The task carries the index and generation copies.
     */
    public final void scheduleAutoSwitch() {
        cancelAutoSwitch();
        ExoPlayer current = player;
        if (sources.length() <= 1 || sourceTimer == null
                || current == null || !current.getPlayWhenReady()) return;
        int index = sourceIndex;
        int generation = playbackGeneration;
        long delayMs = sourceTimer.elapsedSince(SystemClock.elapsedRealtime()) >= 2000L ? 30_000L : 9_000L;
        autoSwitchTask = new DelayedTask(this, current, index, generation, 2);
        handler.postDelayed(autoSwitchTask, delayMs);
    }

    public final boolean isPlayerActive() {
        // No player, no sources, finishing or a configuration change all count as inactive, so
        // onStop and the ad flow do not try to preserve playback then.
        if (player == null || sources.length() == 0 || this.isFinishing() || this.isChangingConfigurations()) {
            return false;
        }
        int state = player.getPlaybackState();
        // buffering (2) or ready (3)
        return player.isPlaying() || player.getPlayWhenReady()
                && (state == 2 || state == 3);
    }

    /**
     * The edge fallback key marks a stream played only as a fallback, so a final failure shows a
     * toast instead of the retry overlay.
     */
    public final void retryPlayback() {
        if ("__edge_policy_wait__".equals(eventKey)) {
            Toast.makeText(this, "Channel not available!", Toast.LENGTH_SHORT).show();
            return;
        }
        showOverlay(new ActivityRunnable(this, 0));
    }

    /**
     * Handles only a blocked item with no links and returns true whenever it did so. With edge
     * fallback enabled and fallback sources found, it plays them under the marker key and the
     * configured title; otherwise FallbackHandler takes over.
     */
    public final boolean handleEmptySources(ChannelItem item) {
        if (item.blocked && item.links.length() == 0) {
            AdDecisionManager startupSync = RemoteConfigManager.getInstance(this).startupSync;
            // Because of short-circuit evaluation, sources is replaced only when edge fallback is
            // enabled.
            if (!startupSync.isEdgePolicyVideo() || (sources = ActivityUtils.fallbackSources(this)).length() == 0) {
                FallbackHandler.handle(this);
            } else {
                sourceIndex = 0;
                failoverCount = 0;
                countAdAfterStart = false;
                relatedContext = "";
                eventKey = "__edge_policy_wait__";
                title = startupSync.getEdgePolicyTitle();
                currentEvent = null;
                rebuildLinksBar();
                resetAndPlayIndex(0);
            }
            return true;
        }
        return false;
    }

    /**
     * Reuses the fragment already in the container by updating its key and context, refreshing it
     * only once its adapter exists. Otherwise it adds a new one with those values as arguments.
     */
    public final void showRelatedFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof RelatedContentFragment) {
            RelatedContentFragment related = (RelatedContentFragment) fragment;
            relatedFragment = related;
            related.currentEventKey = eventKey == null ? "" : eventKey;
            related.relatedContextJson = relatedContext != null ? relatedContext : "";
            if (related.relatedAdapter != null) {
                related.loadContent();
            }
            return;
        }
        RelatedContentFragment related = new RelatedContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("current_event_key", eventKey == null ? "" : eventKey);
        bundle.putString("related_context_json", relatedContext != null ? relatedContext : "");
        related.setArguments(bundle);
        relatedFragment = related;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, relatedFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stores the retry action, hides the spinner and shows the error view. Retry gets focus only
     * on the first show and when nothing else can claim it: no lock, no pending ad, no popup or
     * dialog, and not in touch mode, as with a remote.
     */
    public final void showOverlay(Runnable onRetry) {
        boolean firstShow = pendingOverlay == null;
        pendingOverlay = onRetry;
        updateMediaSessionState();
        loadingProgress.setVisibility(View.GONE);
        updateOverlayVisibility();
        if (errorView.getVisibility() == View.VISIBLE) {
            playerView.showController();
            if (firstShow && !controlsLocked && !awaitingAdReturn && relatedPopup == null && sourceDialog == null
                    && !retryButton.isInTouchMode()) retryButton.requestFocus();
        }
    }

    /**
     * Closes any open popup or dialog first, so only one chooser is ever shown. The list uses the
     * same "Link n" labels as the chips, and the callback receives the picked row.
     */
    public final void showSourceDialog(JSONArray arr, JSONObject event, LinkSelectCallback onSelect) {
        dismissLinksPopup();
        dismissSourceDialog();
        Dialog dialog = new Dialog(this);
        sourceDialog = dialog;
        dialog.setOnDismissListener(new DialogDismissListener(PlayerActivity.this, 3, dialog));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_links, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View backdrop = view.findViewById(R.id.dialog_link_root);
        View card = view.findViewById(R.id.dialog_link_card);
        (backdrop != null ? backdrop : view).setOnClickListener(new DialogDismissListener(dialog, 6));
        if (card != null) card.setOnClickListener(new CardClickListener(1));
        ListView listView = view.findViewById(R.id.link_listView);
        ArrayList<String> names = new ArrayList<>();
        JSONArray items = arr != null ? arr : new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject source = items.optJSONObject(i);
            names.add(source != null ? source.optString("name", "Link " + (i + 1)) : "Link " + (i + 1));
        }
        MiscHelpers.bindLinkDialog(dialog, view, listView, arr, names, event);
        listView.setOnItemClickListener(new LinkItemClickListener(dialog, 0, onSelect));
        dialog.show();
    }

    /**
     * An event row means sources still have to be resolved asynchronously; otherwise the parsed
     * sources play at once and countAdAfterStart is consumed here.
     */
    public final void initialLoad() {
        rebuildLinksBar();
        JSONObject event = eventRow;
        if (event != null) reloadWithEvent(event, sourceIndex);
        else {
            updateEventKey(eventKey);
            resetAndPlayIndex(sourceIndex);
            if (countAdAfterStart) {
                countAdAfterStart = false;
                scheduleAd();
            }
        }
        showRelatedFragment();
    }

    /**
     * Ignored in picture-in-picture so the small window keeps its layout. Before API 35, or on TV,
     * the player height follows the orientation here; on API 35+ phones onCreate registers a
     * layout-change listener instead.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Compat.isInPictureInPicture(this)) {
            return;
        }
        dismissLinksPopup();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM || isTv) {
            setPlayerHeight(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        refreshInsets();
        rebuildLinksBar();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns early when the redirect to the splash screen happened.
        if (!MiscHelpers.ensureVerified(this)) return;
        MiscHelpers.awaitVerification(this);
        setContentView(R.layout.activity_player);
        isTv = getSharedPreferences("DataPreferences", Context.MODE_PRIVATE).getBoolean("is_tv", false);
        // The height is set before any views are read so the first layout already matches the
        // orientation.
        if (!isTv) setPlayerHeight(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.playerView = findViewById(R.id.player_view);
        this.loadingProgress = findViewById(R.id.progress);
        this.linksContainer = findViewById(R.id.links_lay);
        this.messageText = findViewById(R.id.message_txt);
        this.errorView = findViewById(R.id.player_playback_error);
        this.retryButton = findViewById(R.id.player_retry);
        this.chooseSourceButton = findViewById(R.id.player_choose_source);
        retryButton.setOnClickListener(new PlayerControlClickListener(this, 7));
        chooseSourceButton.setOnClickListener(new PlayerControlClickListener(this, 8));
        // Extras must be parsed before updateMessageText and initialLoad, which read the parsed
        // sources, title and keys.
        readIntentExtras();
        updateMessageText();
        this.playerView.setVisibility(View.VISIBLE);
        this.playerView.setControllerShowTimeoutMs(5_000);
        // On phones the related button is moved from the controller into the footer slot, aligned
        // to the end and centred vertically.
        if (!isTv) {
            View relatedButton = this.playerView.findViewById(R.id.player_related_button);
            FrameLayout footerRelated = this.playerView.findViewById(R.id.player_footer_related);
            ((ViewGroup) relatedButton.getParent()).removeView(relatedButton);
            footerRelated.addView(relatedButton, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL
            ));
        }
        this.playerScreen = findViewById(R.id.player_screen);
        View controller = this.playerView.findViewById(R.id.custom_controls);
        View topControls = this.playerView.findViewById(R.id.player_top_controls);
        // Save initial paddings from XML layout
        Insets basePadding = Insets.of(this.playerScreen.getPaddingLeft(), this.playerScreen.getPaddingTop(), this.playerScreen.getPaddingRight(), this.playerScreen.getPaddingBottom());
        Insets controllerPadding = Insets.of(controller.getPaddingLeft(), controller.getPaddingTop(), controller.getPaddingRight(), controller.getPaddingBottom());
        Insets topControlsPadding = Insets.of(topControls.getPaddingLeft(), topControls.getPaddingTop(), topControls.getPaddingRight(), topControls.getPaddingBottom());
        // Before API 35 only the top controls receive inset padding; from API 35 the whole screen
        // and the controller are padded through PaddingInsetsListener with the captured base
        // paddings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CallbackAdapter topInsetsListener = new CallbackAdapter(4, topControlsPadding);
            ViewCompat.setOnApplyWindowInsetsListener(topControls, topInsetsListener);
            this.playerScreen.requestApplyInsets();
        } else {
            PaddingInsetsListener screenInsetsListener = new PaddingInsetsListener(this, basePadding, controller, controllerPadding);
            ViewCompat.setOnApplyWindowInsetsListener(this.playerScreen, screenInsetsListener);
            if (!isTv) {
                startedLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                this.playerScreen.addOnLayoutChangeListener(new LayoutChangeListener(1, this));
            }
            this.playerScreen.requestApplyInsets();
        }
        // Controls are bound before any player exists and bound again by startPlayback;
        // applyStartFullscreen runs before applySystemBars so the bars match the expanded state.
        this.bindControllerButtons();
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));
        this.applyStartFullscreen();
        applySystemBars();
        initialLoad();
    }

    @Override
    public final void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Bumping the generations and removing every handler callback stops posted ads, failovers,
        // auto-switches and deferred UI work from touching a destroyed screen.
        incrementInteraction();
        ActivityHelper.cancelAd(this);
        loadGeneration++;
        adGeneration++;
        deferredAction = null;
        pendingAdOnResume = false;
        handler.removeCallbacksAndMessages(null);
        dismissLinksPopup();
        dismissSourceDialog();
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Clears everything from the previous stream the way onDestroy does, then resets the playback
     * fields to their defaults and runs the same parse and load steps as onCreate with the new
     * intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wasInPip = false;
        handler.removeCallbacks(hideOverlayTask);
        setIntent(intent);
        incrementInteraction();
        // Only an active ad flow is cancelled; the flag is then cleared so the new stream can
        // start playing.
        if (adFlowActive) {
            ActivityHelper.cancelAd(this);
        }
        adFlowActive = false;
        loadGeneration++;
        adGeneration++;
        deferredAction = null;
        pendingAdOnResume = false;
        dismissLinksPopup();
        dismissSourceDialog();
        if (pendingOverlay != null) {
            pendingOverlay = null;
            updateOverlayVisibility();
        }
        releasePlayer();
        sources = new JSONArray();
        sourceIndex = 0;
        failoverCount = 0;
        eventKey = "";
        title = "";
        currentEvent = null;
        relatedContext = "";
        eventRow = null;
        countAdAfterStart = false;
        awaitingAdReturn = false;
        wasPlayingBeforeAd = false;
        restoreOnResume = false;
        enteringPip = false;
        resumePlayWhenReady = true;
        resumePosition = -9223372036854775807L;
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView.setCustomErrorMessage(null);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
        readIntentExtras();
        updateMessageText();
        playerView.setVisibility(View.VISIBLE);
        applyStartFullscreen();
        initialLoad();
    }

    /**
     * On API 26 and later the two-argument overload already calls setFullscreenMode, so this one
     * acts only on older releases to avoid a second call.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setFullscreenMode(isInPictureInPictureMode);
        }
    }

    /**
     * Order matters: the bars are applied and stopped is cleared first, so the deferred action and
     * the restart run as live UI work. A finished ad flow gets back the play state from before the
     * ad.
     */
    @Override
    public final void onResume() {
        super.onResume();
        applySystemBars();
        stopped = false;
        if (this.awaitingAdReturn && !this.adFlowActive) {
            this.awaitingAdReturn = false;
            boolean resumePlayback = this.wasPlayingBeforeAd;
            this.wasPlayingBeforeAd = false;
            ExoPlayer current = player;
            if (current != null && resumePlayback) {
                current.setPlayWhenReady(true);
                refreshPlayerView();
            }
        }
        DeferredRunnable pendingUiAction = deferredAction;
        deferredAction = null;
        if (pendingUiAction != null) pendingUiAction.run();
        // playSourceAt is used instead of resetAndPlayIndex, so the play-when-ready value and
        // position saved by onStop are kept.
        if (restoreOnResume) {
            restoreOnResume = false;
            if (player == null && sources.length() != 0 && !isFinishing() && !isDestroyed()) {
                failoverCount = 0;
                playbackGeneration++;
                playSourceAt(sourceIndex);
            }
        }
        if (pendingAdOnResume) {
            pendingAdOnResume = false;
            scheduleAd();
        }
        AdDecisionManager ads = RemoteConfigManager.getInstance(this).startupSync;
        // On every resume outside an ad flow and outside edge fallback, showAd is called when the
        // config marks interstitials as supported and external.
        if (!this.adFlowActive && !"__edge_policy_wait__".equals(eventKey)
                && ads.isSupportInterstitial() && ads.isExternalInterstitial()) {
            ActivityHelper.showAd(this);
        }
    }

    /**
     * Leaving the stopped state clears the picture-in-picture marker and its pending hide; the
     * orientation listener comes back only when toggleFullscreen asked for tracking.
     */
    @Override
    public final void onStart() {
        super.onStart();
        this.wasInPip = false;
        this.handler.removeCallbacks(hideOverlayTask);
        if (orientationTracking) {
            OrientationEventListener listener = orientationListener;
            if (listener != null) {
                listener.enable();
            }
        }
    }

    /**
     * A stop caused by picture-in-picture keeps everything running. A stop while an ad is expected
     * keeps the player too. Any other stop marks the screen stopped, decides whether onResume must
     * restart, saves play state and position, and releases the player.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        dismissLinksPopup();
        boolean wasPictureInPicture = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (Compat.isInPictureInPicture(this) || enteringPip);
        this.wasInPip = wasPictureInPicture;
        if (wasPictureInPicture) return;
        // Leaving for an ad is not counted as an interaction unless the screen is finishing.
        if (!this.adFlowActive || this.isFinishing()) incrementInteraction();
        if (this.awaitingAdReturn && !this.isFinishing()) return;
        stopped = true;
        // paused by the user without a playback error
        boolean pausedWithoutError = false;
        // Only a player whose p() is false can count as paused without error, and only when n0.f
        // is null after Z.
        if (player != null && !player.getPlayWhenReady()) {
            ExoPlayer current = player;
            pausedWithoutError = current.getPlayerError() == null;
        }
        // Restart when playback was active, or when not finishing and a token load, a failover or
        // an error-free pause was in progress, the last needing sources and no configuration
        // change.
        restoreOnResume = isPlayerActive()
                || !isFinishing()
                && (sourceLoadHandle != null || failoverPending || pausedWithoutError
                && sources.length() > 0
                && !isChangingConfigurations());
        // Resume values are taken from the live player only when no load or failover is running; a
        // position is kept only for an error-free pause where w() is true and v() is false.
        if (this.player != null && sourceLoadHandle == null && !failoverPending) {
            resumePlayWhenReady = player.getPlayWhenReady();
            resumePosition = pausedWithoutError && player.isCurrentMediaItemSeekable()
                    && !player.isCurrentMediaItemLive()
                    ? player.getCurrentPosition()
                    : -9223372036854775807L;
        }
        releasePlayer();
    }

    /**
     * Pressing home with the same active-playback test as isPlayerActive enters
     * picture-in-picture, except while an ad is expected or on releases before API 24.
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        ExoPlayer current = player;
        if (awaitingAdReturn || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || current == null || isFinishing()) {
            return;
        }
        int playbackState = current.getPlaybackState();
        if (current.isPlaying() || current.getPlayWhenReady()
                && (playbackState == 2
                || playbackState == 3)) {
            enterPip();
        }
    }

    /**
     * While the overlay or links popup is up, the timeout becomes 0 and hide-on-touch is turned
     * off, so the controller stays visible; the setters run only when a value changes.
     */
    public final void updateControllerTimeout() {
        boolean blocked = pendingOverlay != null || relatedPopup != null;
        int timeout = blocked ? 0 : 5_000;
        if (playerView.getControllerShowTimeoutMs() != timeout) playerView.setControllerShowTimeoutMs(timeout);
        if (playerView.getControllerHideOnTouch() == blocked) playerView.setControllerHideOnTouch(!blocked);
    }

    public final void updateOverlayVisibility() {
        if (errorView == null) return;
        boolean overlay = pendingOverlay != null;
        boolean pip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Compat.isInPictureInPicture(this);
        // In picture-in-picture the error view stays hidden even with an overlay pending, and the
        // lock hides its action buttons.
        errorView.setVisibility(overlay && !pip ? View.VISIBLE : View.GONE);
        errorView.findViewById(R.id.player_error_actions).setVisibility(controlsLocked ? View.GONE : View.VISIBLE);
        chooseSourceButton.setVisibility(sources.length() > 1 ? View.VISIBLE : View.GONE);
        // The bottom controller and timer bar disappear behind the overlay or the lock.
        int controls = overlay || controlsLocked ? View.GONE : View.VISIBLE;
        playerView.findViewById(R.id.bottom_controller).setVisibility(controls);
        playerView.findViewById(R.id.timer_bar_ly).setVisibility(controls);
        updateControllerTimeout();
    }

    /**
     * Flips between the collapsed height and full height. Collapsing on a phone (smallest width
     * under 600 dp) tracks the sensor in portrait when it can detect orientation. Expanding
     * requests sensor landscape, and collapsing on a tablet or TV requests unspecified.
     */
    public final void toggleFullscreen() {
        dismissLinksPopup();
        View container = findViewById(R.id.playerLayout);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        boolean expanded = params.height == ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = expanded
                ? getResources().getDimensionPixelSize(R.dimen._170sdp)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
        refreshInsets();
        if (expanded && !isTv && getResources().getConfiguration().smallestScreenWidthDp < 600) {
            if (orientationListener == null) {
                orientationListener = new OrientationListener(this, this);
            }
            // Without a usable orientation sensor, tracking is off and the orientation is left to
            // the system.
            if (!orientationListener.canDetectOrientation()) {
                orientationTracking = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                int orientation = getResources().getConfiguration().orientation;
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                // natural orientation of the device differs from the portrait configuration
                reversedOrientation = (orientation == Configuration.ORIENTATION_PORTRAIT)
                        != (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
                orientationTracking = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                orientationListener.enable();
            }
        } else {
            orientationTracking = false;
            OrientationEventListener listener = orientationListener;
            if (listener != null) {
                listener.disable();
            }
            setRequestedOrientation(expanded
                    ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        rebuildLinksBar();
    }

    /**
     * Rebinding the view and refreshing the session state keeps the controls, keep-screen-on and
     * system media state in step with the player.
     */
    public final void refreshPlayerView() {
        JsonUtils2.bindPlayer(player, playerView);
        updateMediaSessionState();
    }

    /**
     * Keeps the screen on only while no overlay is shown, p() is true and the state value is 2 or
     * 3. It then reports a platform playback state with the current position and speed.
     */
    public final void updateMediaSessionState() {
        ExoPlayer current = player;
        boolean playWhenReady = current != null && current.getPlayWhenReady();
        int playbackState = player == null ? 1 : player.getPlaybackState();
        if (playerView != null) {
            playerView.setKeepScreenOn(pendingOverlay == null && playWhenReady
                    && (playbackState == 3 || playbackState == 2));
        }
        if (mediaSession != null) {
            int state = PlaybackState.STATE_NONE;
            ExoPlayer sessionPlayer = player;
            if (sessionPlayer != null) {
                // The mapping is: n0.f set gives STATE_ERROR, state 4 gives STATE_STOPPED, p()
                // false gives STATE_PAUSED, and 2 or 3 give buffering or playing; any other state
                // stays STATE_NONE.
                if (sessionPlayer.getPlayerError() != null) {
                    state = PlaybackState.STATE_ERROR;
                } else if (playbackState != 4) {
                    if (!playWhenReady) {
                        state = PlaybackState.STATE_PAUSED;
                    } else if (playbackState == 2) {
                        state = PlaybackState.STATE_BUFFERING;
                    } else if (playbackState == 3) {
                        state = PlaybackState.STATE_PLAYING;
                    }
                } else {
                    state = PlaybackState.STATE_STOPPED;
                }
            } else {
                state = PlaybackState.STATE_STOPPED;
            }
            MediaSession session = mediaSession;
            PlaybackState.Builder builder = new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE);
            long position = player == null ? 0L : player.getCurrentPosition();
            float speed;
            ExoPlayer speedPlayer = player;
            // The speed is read only when x() is true; otherwise 0 is reported so a paused session
            // does not appear to advance.
            if (speedPlayer != null && speedPlayer.isPlaying()) {
                speed = speedPlayer.getPlaybackParameters().speed;
            } else {
                speed = 0.0F;
            }
            session.setPlaybackState(builder.setState(state, position, speed).build());
        }
    }

    /**
     * Changes nothing on TV, during an ad flow, while finishing or in picture-in-picture. A bar
     * controller is chosen by API level, and the first call saves the starting modes. Fullscreen
     * then hides the bars with short-edge cutout; leaving restores the saved values.
     */
    public final void applySystemBars() {
        if (this.playerView == null) return;
        if (isTv || adFlowActive || isFinishing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Compat.isInPictureInPicture(this)) return;

        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat barController = WindowCompat.getInsetsController(window, decorView);
        // The snapshot is taken before any change, so the restored values are the window's
        // originals and not the immersive ones.
        if (!systemBarsSaved) {
            savedSystemBarMode = barController.getSystemBarsBehavior();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                savedCutoutMode = window.getAttributes().layoutInDisplayCutoutMode;
            }
            systemBarsSaved = true;
        }
        boolean fullscreen = isFullscreenLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            int cutoutMode = fullscreen
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : savedCutoutMode;
            // Window attributes are written back only when the cutout mode really changes, so a
            // new layout pass is not forced each time.
            if (attrs.layoutInDisplayCutoutMode != cutoutMode) {
                TextLayoutCompat.setLayoutInDisplayCutoutMode(attrs, cutoutMode);
                window.setAttributes(attrs);
            }
        }
        if (fullscreen) {
            // show transient bars by swipe
            barController.setSystemBarsBehavior(2);
            barController.hide(WindowInsetsCompat.Type.systemBars());
        } else if (immersiveActive) {
            barController.setSystemBarsBehavior(savedSystemBarMode);
            barController.show(WindowInsetsCompat.Type.systemBars());
        }
        immersiveActive = fullscreen;
        refreshInsets();
    }

    /**
     * Looks at every ChildRevealScrollView in the container whose first child is a LinearLayout,
     * checks only the chip at sourceIndex and scrolls to it, so the bars follow a switch without
     * being rebuilt.
     */
    public final void syncChipSelection(ViewGroup container) {
        if (container == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (!(view instanceof ChildRevealScrollView)) continue;
            ChildRevealScrollView child = (ChildRevealScrollView) view;
            if (child.getChildCount() == 0 || !(child.getChildAt(0) instanceof LinearLayout)) continue;
            LinearLayout wrapper = (LinearLayout) child.getChildAt(0);
            for (int j = 0; j < wrapper.getChildCount(); j++) {
                View chip = wrapper.getChildAt(j);
                if (chip instanceof Chip) ((Chip) chip).setChecked(j == sourceIndex);
            }
            View selectedChip = wrapper.getChildAt(sourceIndex);
            if (selectedChip != null) child.setScrollTarget(selectedChip);
        }
    }

    /**
     * Moves to the next source in a cycle unless every other source was already tried. Example: 3
     * sources at index 2 with count 0 move to index 0 with count 1; once the count reaches 2 it
     * returns false and the overlay follows.
     */
    public final boolean tryNextSource() {
        cancelAutoSwitch();
        RejoinThrottle timer = sourceTimer;
        // Once the current source has played for 30 s or more, earlier failures no longer count,
        // so a later outage can try all sources again.
        if (timer != null && timer.elapsedSince(SystemClock.elapsedRealtime()) >= 30000L) {
            failoverCount = 0;
        }
        if (sources.length() <= 1 || failoverCount >= sources.length() - 1) return false;
        failoverCount++;
        int nextIndex = (sourceIndex + 1) % sources.length();
        Log.i("WelnoroPlayer", "Auto source failover " + sourceIndex + " -> " + nextIndex);
        incrementInteraction();
        int index = sourceIndex = Math.max(0, Math.min(nextIndex, Math.max(0, sources.length() - 1)));
        syncChipSelection(linksContainer);
        syncChipSelection(this.playerView == null ? null : (FrameLayout) this.playerView.findViewById(R.id.controllerLinksLay));
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        if (this.playerView != null) {
            this.playerView.setVisibility(View.VISIBLE);
            this.playerView.setCustomErrorMessage(null);
        }
        // Release comes before the new generation and failoverPending are set, because
        // releasePlayer bumps the generation and clears that flag.
        releasePlayer();
        resumePosition = -9223372036854775807L;
        int generation = ++playbackGeneration;
        failoverPending = true;
        // The next source starts after 120 ms through a PlayerTask that carries the new generation
        // and target index.
        handler.postDelayed(new PlayerTask(generation, index, 1, this), 120L);
        return true;
    }

    /**
     * Writes the layout only when the height changes, avoiding a needless layout pass on repeated
     * configuration changes.
     */
    public final void setPlayerHeight(boolean landscape) {
        View container = findViewById(R.id.playerLayout);
        if (container != null && container.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            int height = landscape
                    ? ViewGroup.LayoutParams.MATCH_PARENT
                    : getResources().getDimensionPixelSize(R.dimen._170sdp);
            if (params.height != height) {
                params.height = height;
                container.setLayoutParams(params);
            }
        }
    }

    /**
     * Called on API 26 and later with the new configuration; it hides or restores the page around
     * the player.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        setFullscreenMode(isInPictureInPictureMode);
    }
}
