/*
 * Runs one of many unrelated deferred jobs, picked by taskType, using three untyped operands that
 * each case casts to the types it expects. A caller builds the runnable with the operands and a
 * type code, then hands it to a thread, executor or Handler, and run() dispatches on the code.
 * Small jobs run inline in run(); the longer ones run in private helpers. The image jobs share
 * ImageLoader's cache, pending-request map and callback map under ImageLoader.lock. Audio release
 * counts down PlaybackHost's shared executor under PlaybackHost.releaseLock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.util.LruCache;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.window.SurfaceSyncGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import app.welnoro.tv.activities.SplashActivity;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The operands are fixed at construction and never checked there, so pairing a type code with the
 * wrong operands only fails, as a ClassCastException, when run() executes.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int taskType;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type code is the last argument; the three operands keep their order as first, second and
     * third.
     */
    public DispatchRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.taskType = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Builds the emoji font config, points its font loader at the supplied pool and starts an
     * asynchronous load that reports to an ExecutorLoaderCallback holding the same listener and
     * pool.
     */
    private final void initEmojiCompat() {
        EmojiInitTask initTask = (EmojiInitTask) this.first;
        ActivityUtils activityUtils = (ActivityUtils) this.second;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
        try {
            FontEmojiConfig config = EmojiFontConfigs.create(initTask.context);
            // A missing config is turned into an exception so that it takes the same failure path
            // as any other error below.
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontMetadataLoader fontLoader = (FontMetadataLoader) ((EmojiMetadataLoader) config.metadataLoader);
            // The executor is set under the loader's own lock before load() is called, so the load
            // sees the pool it should run on.
            synchronized (fontLoader.lock) {
                fontLoader.executor = threadPoolExecutor;
            }
            ((EmojiMetadataLoader) config.metadataLoader).load(new ExecutorLoaderCallback(activityUtils, threadPoolExecutor));
        } catch (Throwable th) {
            // Any Throwable, including a failed cast of the metadata loader, is reported to the
            // listener and the pool is shut down, because no load will use it.
            activityUtils.onFailed(th);
            threadPoolExecutor.shutdown();
        }
    }

    /**
     * Downloads bytes for a URL, decodes them at the request's current target size, merges the
     * result into the shared cache and hands every callback queued on the request to the main
     * thread. The result is null on failure.
     */
    private final void fetchAndCacheBytes() {
        String url = (String) this.first;
        String key = (String) this.second;
        ImageRequest request = (ImageRequest) this.third;
        ArrayList callbacks = new ArrayList<>();
        CachedImage result = null;
        try {
            byte[] bytes = ImageLoader.fetchBytes(url);
            // The while is only a retry loop: it runs again after a decode that no longer fits the
            // target size and exits through break otherwise. Null bytes skip it, leaving result
            // null.
            while (bytes != null) {
                Object lock = ImageLoader.lock;
                int targetSize;
                // targetSize can change while the load is running, so it is read under the shared
                // lock.
                synchronized (lock) {
                    targetSize = request.targetSize;
                }
                // Decoding happens outside the lock so that other threads are not blocked while it
                // runs.
                result = ImageLoader.decode(targetSize, bytes);
                synchronized (lock) {
                    // The requested size changed while decoding: decode again.
                    if (result != null && !result.fits(request.targetSize)) {
                        // continue leaves the synchronized block, releasing the lock, and decodes
                        // the same bytes again at the new size.
                        continue;
                    }
                    LruCache cache = ImageLoader.cache;
                    result = ImageLoader.merge((CachedImage) cache.get(key), result);
                    if (result != null) {
                        cache.put(key, result);
                    }
                    // Removing the pending entry stops the finally block from processing this
                    // request a second time.
                    ImageLoader.pendingRequests.remove(key);
                    callbacks.addAll(request.callbacks);
                }
                break;
            }
        } catch (RuntimeException e) {
            result = null;
        } finally {
            // This block only acts when the try did not finish the request, such as after null
            // bytes or a RuntimeException. It checks that the key still maps to this exact request
            // object, so a newer request for the same key is left alone.
            synchronized (ImageLoader.lock) {
                HashMap pendingRequests = ImageLoader.pendingRequests;
                if (pendingRequests.get(key) == request) {
                    LruCache cache = ImageLoader.cache;
                    result = ImageLoader.merge((CachedImage) cache.get(key), result);
                    if (result != null) {
                        cache.put(key, result);
                    }
                    pendingRequests.remove(key);
                    callbacks.addAll(request.callbacks);
                }
            }
        }
        // Callbacks are gathered under the lock but delivered on the main handler. The list stays
        // empty when this request was no longer the pending one.
        ImageLoader.mainHandler.post(new BackgroundTask(result, 28, callbacks));
    }

    /**
     * Fetches and decodes an image at the request's size, then sorts it by detected tone. Tone 1
     * rejects the image, tone 3 stores it under a separate dark key, and any other tone stores it
     * under the plain key. The callbacks waiting on the key are always removed, and they are
     * posted on the main thread unless a non-runtime Throwable escapes.
     */
    private final void loadAndCacheTypeface() {
        String url = (String) this.first;
        String key = (String) this.second;
        int size = ((IconRequest) this.third).size;
        CachedImage result = null;
        boolean dark = false;
        List waitingCallbacks;
        loaded:
        {
            try {
                CachedImage decoded = ImageLoader.decode(size, ImageLoader.fetchBytes(url));
                int tone = ImageLoader.detectTone(decoded == null ? null : decoded.image);
                // Tone 1 leaves result null, so the image counts as a failed load below.
                if (tone != 1) {
                    if (tone == 3) {
                        dark = true;
                    }
                    result = decoded;
                }
            } catch (RuntimeException e) {
                // A RuntimeException is recorded as a failure with the current elapsed time, and
                // the waiting callbacks are still notified, with a null result.
                synchronized (ImageLoader.lock) {
                    ImageLoader.failedLoads.put(SystemClock.elapsedRealtime(), key);
                    waitingCallbacks = (List) ImageLoader.waitingCallbacks.remove(key);
                }
                break loaded;
            } catch (Throwable th) {
                // For any other Throwable the failure is recorded and the callbacks are dropped
                // before rethrowing, so no result is posted.
                synchronized (ImageLoader.lock) {
                    ImageLoader.failedLoads.put(SystemClock.elapsedRealtime(), key);
                    ImageLoader.waitingCallbacks.remove(key);
                }
                throw th;
            }
            synchronized (ImageLoader.lock) {
                if (result != null) {
                    // The dark variant is cached under a separate key, so the same key with
                    // "\ndark" appended never collides with the normal entry.
                    ImageLoader.cache.put(dark ? key.concat("\ndark") : key, result);
                } else {
                    ImageLoader.failedLoads.put(SystemClock.elapsedRealtime(), key);
                }
                waitingCallbacks = (List) ImageLoader.waitingCallbacks.remove(key);
            }
        }
        // The dark flag travels with the result so the callbacks know which variant they received.
        ImageLoader.mainHandler.post(new IconResultTask(waitingCallbacks, result, dark));
    }

    /**
     * Shows an update state on the splash screen only if that screen is still the one the update
     * manager tracks.
     */
    private final void finishSplashIfCurrent() {
        UpdateState updateState = (UpdateState) this.third;
        UpdateManager updateManager = (UpdateManager) this.first;
        SplashActivity splashActivity = (SplashActivity) this.second;
        // The identity check runs under the manager's lock; a runnable posted for an older or
        // replaced activity returns without doing anything.
        synchronized (updateManager.lock) {
            if (updateManager.activityRef.get() != splashActivity) {
                return;
            }
        }
        if (splashActivity.isActivityAlive()) {
            splashActivity.bindUpdateState(updateState);
            // showUpdateState also receives a null state. An automatic download starts only for a
            // non-null state whose status is anything other than 2.
            if (updateState != null && updateState.status != 2) {
                splashActivity.autoDownloadUpdate();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            // Flushes and releases the audio track off the caller's thread. The finally block
            // always runs, even though try returns.
            case 0:
                ReleaseListener releaseListener = (ReleaseListener) this.third;
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The release listener is posted only while the handler's looper thread is
                    // alive; posting to a dead looper would not deliver it.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new IndexedTask(6, releaseListener));
                    }
                    // Every release job decrements the shared count, and the job that brings it to
                    // zero shuts down the executor and clears it, so the next release must create
                    // a new one.
                    synchronized (PlaybackHost.releaseLock) {
                        int i = PlaybackHost.pendingReleaseCount - 1;
                        PlaybackHost.pendingReleaseCount = i;
                        if (i == 0) {
                            PlaybackHost.releaseExecutor.shutdown();
                            PlaybackHost.releaseExecutor = null;
                        }
                    }
                }
            // Ends the parent's transition for the child view before the third operand is passed
            // on.
            case 1:
                ((ViewGroup) this.first).endViewTransition((View) this.second);
                ((FragmentEffectInfo) this.third).operation.completeEffect(this.third);
                return;
            case 2:
                Fragment fragment = ((FragmentOperation) this.first).fragment;
                Fragment fragment2 = ((FragmentOperation) this.second).fragment;
                boolean reverse = ((FragmentEffectInfo) this.third).isPop;
                FragmentTransitionImpl transitionImpl = FragmentTransition.PLATFORM_IMPL;
                // The getClass() calls throw NullPointerException early if either fragment is
                // missing.
                fragment.getClass();
                fragment2.getClass();
                if (reverse) {
                    fragment2.getEnterTransition();
                    return;
                } else {
                    fragment.getEnterTransition();
                    return;
                }
            case 3:
                SharedPreferences sharedPreferences = (SharedPreferences) this.first;
                SwitchCompat switchCompat = (SwitchCompat) this.second;
                Spinner spinner = (Spinner) this.third;
                // Stores 0 when the switch is off and otherwise the spinner position plus one.
                // Position 2 stores 3, so 0 never collides with a real choice.
                sharedPreferences.edit().putInt("floatings", switchCompat.isChecked() ? spinner.getSelectedItemPosition() + 1 : 0).apply();
                return;
            case 4:
                PeriodEventDispatcher dispatcher = (PeriodEventDispatcher) this.first;
                PeriodEventListener listener = (PeriodEventListener) this.second;
                // Adds the dispatcher's window index and period id to the error before passing it
                // on.
                listener.onError(dispatcher.windowIndex, dispatcher.periodId, (Exception) this.third);
                return;
            case 5:
                PeriodEventDispatcher dispatcher2 = (PeriodEventDispatcher) this.first;
                PeriodEventListener listener2 = (PeriodEventListener) this.second;
                listener2.onDataEvent(dispatcher2.windowIndex, dispatcher2.periodId, (MediaLoadData) this.third);
                return;
            case 6:
                initEmojiCompat();
                return;
            case 7:
                fetchAndCacheBytes();
                return;
            case 8:
                loadAndCacheTypeface();
                return;
            case 9:
                PlayerSession playerSession = (PlayerSession) this.first;
                PeriodIdSource periodIdSource = (PeriodIdSource) this.second;
                MediaPeriodId mediaPeriodId = (MediaPeriodId) this.third;
                PlaybackAnalytics analytics = playerSession.analytics;
                ImmutableList periodIds = periodIdSource.getPeriodIds();
                LinkResolver resolver = analytics.periodTracker;
                Player player = analytics.player;
                player.getClass();
                resolver.getClass();
                // The period id list is copied into the resolver, and when it is non-empty the
                // first id and the given media period id replace the resolver's current entries.
                resolver.stateBits = ImmutableList.copyOf(periodIds);
                if (!periodIds.isEmpty()) {
                    resolver.cache = (MediaPeriodId) periodIds.get(0);
                    mediaPeriodId.getClass();
                    resolver.result = mediaPeriodId;
                }
                // A pending period id is computed only when none is held, then the selection is
                // refreshed against the player's current timeline.
                if (((MediaPeriodId) resolver.pendingValue) == null) {
                    resolver.pendingValue = LinkResolver.findMatchingEntry(player, (ImmutableList) resolver.stateBits, (MediaPeriodId) resolver.cache, (Timeline.Period) resolver.holder);
                }
                resolver.updateSelection(((ExoPlayer) player).getCurrentTimeline());
                return;
            case 10:
                PeriodEventForwarder forwarder = (PeriodEventForwarder) this.first;
                Pair pair = (Pair) this.second;
                forwarder.owner.analytics.onDataEvent((Integer) pair.first, (MediaPeriodId) pair.second, (MediaLoadData) this.third);
                return;
            case 11:
                PeriodEventForwarder forwarder2 = (PeriodEventForwarder) this.first;
                Pair pair2 = (Pair) this.second;
                forwarder2.owner.analytics.onError((Integer) pair2.first, (MediaPeriodId) pair2.second, (Exception) this.third);
                return;
            case 12:
                SurfaceSyncController syncController = (SurfaceSyncController) this.first;
                SurfaceView surfaceView = (SurfaceView) this.second;
                DispatchRunnable3 dispatchRunnable3 = (DispatchRunnable3) this.third;
                syncController.getClass();
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                // Without a root surface control nothing happens, and the passed runnable never
                // runs.
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup syncGroup = new SurfaceSyncGroup("exo-sync");
                    syncController.syncGroup = syncGroup;
                    // checkState fails if the root surface cannot be added to the new sync group.
                    Assertions.checkState(syncGroup.add(rootSurfaceControl, new CallbackTask(2)));
                    // The runnable runs after the surface has joined the group and before the
                    // transaction is applied on the next draw, so its changes fall inside the
                    // sync.
                    dispatchRunnable3.run();
                    rootSurfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
                    return;
                }
                return;
            case 13:
                SelectionRequest selectionRequest = (SelectionRequest) this.first;
                String selectedId = (String) this.second;
                SelectableItem selectableItem = (SelectableItem) this.third;
                SelectionState selectionState = (SelectionState) selectionRequest.target.state;
                SelectionController controller = selectionState.controller;
                selectionState.selectedId = selectedId;
                ItemHandle handle = selectableItem.getHandle();
                // Only a non-null handle is registered under the item's key and marks the
                // controller changed, but refresh() runs in every case.
                if (handle != null) {
                    ItemRegistry registry = controller.registry;
                    int key = selectableItem.getKey();
                    registry.cache.items.put(key, handle);
                    controller.changed = true;
                }
                controller.refresh();
                return;
            case 14:
                EmbedResolveSession session = (EmbedResolveSession) this.first;
                EmbedResolveCallback callback = (EmbedResolveCallback) this.second;
                // The error is delivered only when there is no session or it has not finished, so
                // a finished session never gets a late failure.
                if (session == null || !session.finished.get()) {
                    callback.onFailure((Exception) this.third);
                    return;
                }
                return;
            case 15:
                EmbedResolveSession session2 = (EmbedResolveSession) this.first;
                WebView webView = (WebView) this.second;
                EmbedResolveCallback callback2 = (EmbedResolveCallback) this.third;
                // The compareAndSet lets the timeout fire at most once, and never after the
                // session finished. It then destroys the WebView, drops the reference and fails
                // the callback.
                if (!session2.finished.get() && session2.timedOut.compareAndSet(false, true)) {
                    EmbedResolver.destroyWebView(webView);
                    session2.webView = null;
                    callback2.onFailure(new IllegalStateException("Embed resolver timed out"));
                    return;
                }
                return;
            case 16:
                EmbedResolveSession session3 = (EmbedResolveSession) this.first;
                Runnable runnable = (Runnable) this.second;
                WebView webView2 = (WebView) this.third;
                // A pending timeout is cancelled first so it cannot fire after the WebView is torn
                // down.
                if (runnable != null) {
                    session3.handler.removeCallbacks(runnable);
                }
                EmbedResolver.destroyWebView(webView2);
                session3.webView = null;
                session3.timeoutTask = null;
                return;
            case 17:
                finishSplashIfCurrent();
                return;
            case 18:
                com.mbridge.msdk.config.manager.a.a((com.mbridge.msdk.config.manager.a) this.first, (Context) this.second, (String) this.third);
                return;
            default:
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d) this.first,
                        (String) this.second, this.third);
                return;
        }
    }
}
