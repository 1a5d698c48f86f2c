/*
 * Runs one deferred action on target, chosen by id, so that a single Runnable class can be posted
 * to handlers for many unrelated jobs. Each case casts target to the type its id expects, so
 * creator and id must agree or run throws a ClassCastException. Most cases forward to one method;
 * the longer ones update ad, network-sampling, lifecycle, surface and fetch state in place. Any id
 * without its own case, such as 29, falls to the default branch, which reposts a vsync callback
 * for a VsyncFrameSync.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.media3.ui.PlayerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.SplashActivity;
import app.welnoro.tv.activities.SupportActivity;
import app.welnoro.tv.activities.SupportBrowserActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.mbridge.msdk.config.component.midi.MidiCpt;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.mbridge.msdk.out.strategy.component.NativeComponentStrategy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/** Runs one of several deferred actions, chosen by {@code id}, on its target. */
public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the case in run; it must match the runtime type of target.
     */
    public final int id;

    public final Object target;

    public DispatchRunnable3(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(id) {
            case 0: {
                FragmentHostState host = (FragmentHostState) target;
                // An empty host.n returns quietly. Any element makes this throw a
                // ConcurrentModificationException built from the iterator.
                Iterator iterator = host.pending.iterator();
                if (iterator.hasNext()) {
                    throw StringBuilders.createConcurrentModificationException(iterator);
                }
                return;
            }
            case 1: {
                MavenAdController controller = (MavenAdController) target;
                AdHandler partnerAd = controller.currentAd;
                // Show is attempted only when a partner ad exists and reports ready; otherwise the
                // run does nothing.
                if (partnerAd != null && partnerAd.partnerAd.isReady()) {
                    try {
                        partnerAd.partnerAd.show();
                    } catch (Throwable e) {
                        Log.e("AdMavenAds", controller.adType.label.concat(": partner threw during show"), e);
                        // After a failed show, all three flags are cleared so the controller
                        // treats the ad as neither loaded, loading nor showing, and retryAt holds
                        // back the next attempt.
                        controller.ready = false;
                        controller.loading = false;
                        controller.pendingReady = false;
                        // Wait 30 seconds before the next attempt.
                        controller.retryAfter = SystemClock.elapsedRealtime() + 30000L;
                        AdFormat placement = controller.adType;
                        String message = e.getMessage();
                        // A failure with no message is reported under the exception's simple class
                        // name, for example NullPointerException.
                        AdErrorReporter.report(placement, message == null ? e.getClass().getSimpleName() : message, true);
                    }
                }
                return;
            }
            case 2: {
                ((AudioSession) target).release();
                return;
            }
            case 3: {
                PathBitmapUtils.closeQuietly((ByteArrayInputStream) target);
                return;
            }
            case 4: {
                ((AsyncResultTask2) target).notifyListeners();
                return;
            }
            case 5: {
                ((MaterialButton) target).invalidate();
                return;
            }
            case 6: {
                MidiCpt.i((MidiCpt) target);
                return;
            }
            case 7: {
                MoreOfferContainerView.b((MoreOfferContainerView) target);
                return;
            }
            case 8: {
                NativeComponentStrategy.b((NativeComponentStrategy) target);
                return;
            }
            case 9: {
                NavigationUpdate update = (NavigationUpdate) target;
                NavigationPresenter presenter = (NavigationPresenter) update.presenter;
                // Without a presenter the update is dropped.
                if (presenter != null) {
                    presenter.apply((NavigationView) update.firstView, (NavigationView) update.secondView, true);
                }
                return;
            }
            case 10: {
                ConnectivityTask task = (ConnectivityTask) target;
                // The monitor is held by monitorRef; if it is already gone, the probe result is
                // discarded.
                Monitor monitor = (Monitor) task.monitorRef.get();
                if (monitor != null) {
                    int networkType = task.probe.getNetworkType();
                    NetworkStats state = monitor.state;
                    // All reads and writes of the shared NetworkStats happen under its own lock,
                    // so concurrent tasks cannot interleave a report and a reset.
                    synchronized (state) {
                        int prevType = state.networkType;
                        // The work is skipped when a type was already recorded and the state is
                        // not dirty, or when the type is unchanged and a country code is already
                        // known.
                        if (prevType != 0 && !state.dirty || (prevType == networkType && state.countryCode != null)) {
                            return;
                        }
                        state.networkType = networkType;
                        // For these three types the new type is recorded, but no country lookup or
                        // report follows.
                        if (networkType == 1 || networkType == 0 || networkType == 8) {
                            return;
                        }
                        // The country code is resolved once. The telephony network ISO is used
                        // when a context exists and the ISO is non-empty; otherwise the default
                        // locale's country is used.
                        if (state.countryCode == null) {
                            Context context = state.context;
                            String countryCode = null;
                            if (context == null) {
                                countryCode = CountryCodes.normalize(Locale.getDefault().getCountry());
                            } else {
                                TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                                String iso;
                                if (tm != null && !TextUtils.isEmpty(iso = tm.getNetworkCountryIso())) {
                                    countryCode = CountryCodes.normalize(iso);
                                } else {
                                    countryCode = CountryCodes.normalize(Locale.getDefault().getCountry());
                                }
                            }
                            state.countryCode = countryCode;
                        }
                        state.bucket = state.bucketFor(networkType);
                        state.reporter.getClass();
                        long now = SystemClock.elapsedRealtime();
                        // The elapsed milliseconds since the last sample, narrowed to int, or 0
                        // when no sample was taken yet. Example: lastSampleTime 10,000 and now
                        // 12,500 give 2,500.
                        long bytes = state.sampleCount > 0 ? (int) (now - state.lastSampleTime) : 0;
                        // The totals are reported under the new bucket before the counters are
                        // zeroed, so the next measurement starts fresh for the new network type.
                        state.report((int) bytes, state.bytesTotal, state.bucket);
                        state.lastSampleTime = now;
                        state.bytesTotal = 0L;
                        state.peakBytes = 0L;
                        state.lastBytes = 0L;
                        SampleWindow reader = state.window;
                        ((ArrayList) reader.samples).clear();
                        // An index of -1 with count 0 marks the sample window as empty.
                        reader.index = -1;
                        reader.count = 0;
                        reader.total = 0;
                        return;
                    }
                }
                return;
            }
            case 11: {
                ((FrameCounter) target).pending--;
                return;
            }
            case 12: {
                ((ControllerHider) target).hide();
                return;
            }
            case 13: {
                ((PlayerView) target).invalidate();
                return;
            }
            case 14: {
                ((File) target).delete();
                return;
            }
            case 15: {
                LifecycleGuard guard = (LifecycleGuard) target;
                LifecycleRegistry registry = guard.registry;
                // The order matters: pause is raised first, so a guard with both counts at zero
                // gets ON_PAUSE then ON_STOP in one run. ON_STOP needs paused, which may have been
                // set just above.
                if (guard.resumeCount == 0) {
                    guard.paused = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (guard.startCount == 0 && guard.paused) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    guard.stopped = true;
                }
                return;
            }
            case 16: {
                ((HandlerThread) target).quit();
                return;
            }
            case 17: {
                SideSheetTask task = (SideSheetTask) target;
                // pending is cleared first, so a new task can be queued while this one is running.
                task.pending = false;
                SideSheetBehavior behavior = (SideSheetBehavior) task.behavior;
                SheetAnimator dragHelper = task.dragHelper;
                // When the drag helper is ready, the task animates to the target state. Otherwise
                // a direct state change happens only when behavior.h is 2.
                if (dragHelper != null && dragHelper.isReady()) {
                    task.animateTo(task.targetState);
                } else if (behavior.getState() == 2) {
                    behavior.setState(task.targetState);
                }
                return;
            }
            case 18: {
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            }
            case 19: {
                RenderTarget renderTarget = (RenderTarget) target;
                Surface surface = renderTarget.surface;
                // Every sink's player is detached before the surface is released, so no player
                // keeps drawing into a released surface.
                if (surface != null) {
                    // Iterating the CopyOnWriteArrayList walks a snapshot, so listeners added or
                    // removed meanwhile do not break the loop.
                    Iterator iterator = ((CopyOnWriteArrayList) renderTarget.listeners).iterator();
                    while (iterator.hasNext()) {
                        Sink sink = (Sink) iterator.next();
                        sink.player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = renderTarget.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Nulling both fields makes a second run skip all releases.
                renderTarget.surfaceTexture = null;
                renderTarget.surface = null;
                return;
            }
            case 20: {
                SplashActivity activity = (SplashActivity) target;
                int state = 0;
                activity.autoDownloadUpdate();
                return;
            }
            case 21: {
                ((ReloadTask) target).reload();
                return;
            }
            case 22: {
                StyleCpt.g((StyleCpt) target);
                return;
            }
            case 23: {
                SupportActivity activity = (SupportActivity) target;
                // The button and text are restored only while the activity is alive and neither
                // the link fallback nor an ad load is active.
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.useLinkFallback && !activity.adLoading) {
                    View button = activity.watchAdButton;
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    TextView metaText = activity.metaText;
                    if (metaText != null) {
                        // The plural resource takes triggerHours both as the quantity and as the
                        // format argument. Without a network, the unavailable string is shown
                        // instead.
                        String text = ActivityHelper.isNetworkAvailable(activity)
                                ? activity.getResources().getQuantityString(R.plurals.support_sdk_interval, activity.triggerHours, activity.triggerHours)
                                : activity.getString(R.string.support_sdk_unavailable);
                        metaText.setText(text);
                    }
                }
                return;
            }
            case 24: {
                SupportBrowserActivity browser = (SupportBrowserActivity) target;
                int DEFAULT_TAB = SupportBrowserActivity.DEFAULT_TAB;
                browser.finishWithSuccess();
                return;
            }
            case 25: {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) target;
                int[] attrs = {android.R.attr.enabled};
                layout.setRefreshing(false);
                return;
            }
            case 26: {
                ((TextInputLayout) target).requestLayout();
                return;
            }
            case 27: {
                ((PendingAction) target).execute();
                return;
            }
            case 28: {
                PendingFetch fetch = (PendingFetch) target;
                AtomicReference pendingRef = (AtomicReference) fetch.pendingRef;
                Map map = null;
                // The pending marker is cleared before the data is read, so a change that arrives
                // during this run can schedule another fetch.
                pendingRef.set(null);
                synchronized (fetch) {
                    // The mark works as a dirty flag. It is read and cleared under the fetch lock,
                    // keeping the same reference, so each marked payload is submitted once.
                    if (((AtomicMarkableReference) fetch.dataRef).isMarked()) {
                        map = ((Payload) ((AtomicMarkableReference) fetch.dataRef).getReference()).toMap();
                        AtomicMarkableReference dataRef = (AtomicMarkableReference) fetch.dataRef;
                        dataRef.set((Payload) dataRef.getReference(), false);
                    }
                }
                // The network submission runs outside the lock, and only when a marked payload was
                // found.
                if (map != null) {
                    FetchRequest request = (FetchRequest) fetch.request;
                    ((RequestClient) request.client).submit((String) request.key, map, fetch.requestId);
                }
                return;
            }
            default: {
                // This branch serves every id without its own case, including the 29 that
                // VsyncFrameSync posts, and starts the next vsync cycle.
                VsyncFrameSync sync = (VsyncFrameSync) target;
                Choreographer choreographer = sync.choreographer;
                choreographer.postVsyncCallback(sync);
                return;
            }
        }
    }
}
