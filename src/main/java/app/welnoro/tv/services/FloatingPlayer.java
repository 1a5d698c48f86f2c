/*
 * Plays a channel in a small window over other apps. Each start intent carries a channel
 * ("channel_json") and a preferred source ("position"): an overlay with a player, a loading
 * spinner, a mute button and a close button is added, the channel's links are resolved off the
 * main thread (LinkResolver), and PlaybackTask hands them back to selectSource for the same
 * request. A failing source moves on to the next one; when none is left the overlay closes. The
 * service stops with its last overlay. The window size follows the "floatings" setting (1 small,
 * 2 medium, 3 large). Drawing over other apps needs the user's permission; without it the service
 * stops at once.
 */
package app.welnoro.tv.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.welnoro.tv.R;
import unnamed.AppExecutors;
import unnamed.ChannelItem;
import unnamed.DispatchClickListener;
import unnamed.Encoder2;
import unnamed.FloatingSource;
import unnamed.LinkResolver;
import unnamed.PlaybackTask;
import unnamed.RemoteConfigManager;
import unnamed.SourceLoader;
import unnamed.StreamSource;

public class FloatingPlayer extends Service {
    public static final int NO_FLAGS = 0;
    /**
     * Bound to the main looper: background results are posted here, so the overlay list, the views
     * and every player are touched only on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the open overlays in the order they were added. Being in this list is half of what
     * makes a session active, and removeOverlay relies on remove's result to run its cleanup once.
     */
    public final ArrayList<FloatingSource> overlays = new ArrayList<>();
    public WindowManager windowManager;
    /**
     * Incremented once per overlay, so overlays get ids 1, 2, 3 and so on, and a result stamped
     * with an older overlay's id never matches a newer overlay.
     */
    public int requestCounter;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below API 23 no runtime check is made. When overlays are already open, the service keeps
        // running for them and only this request is dropped.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Allow drawing over other apps to use the floating player.", Toast.LENGTH_SHORT).show();
            if (overlays.isEmpty()) stopSelf();
            return START_NOT_STICKY;
        }
        JSONObject channel = null;
        try {
            // A null intent, a missing extra or malformed JSON (swallowed by the catch) all leave
            // channel null, so no overlay is added.
            String json = intent == null ? null : intent.getStringExtra("channel_json");
            if (json != null) channel = new JSONObject(json);
        } catch (Exception ignored) {
        }
        // A missing position defaults to 0; selectSource clamps it later.
        if (channel != null) addOverlay(channel, intent.getIntExtra("position", 0));
        else if (overlays.isEmpty()) stopSelf();
        return START_NOT_STICKY;
    }

    public final void addOverlay(JSONObject channel, int position) {
        FloatingSource source = new FloatingSource();
        source.channel = channel;
        float density = getResources().getDisplayMetrics().density;
        int size = getSharedPreferences("DataPreferences", MODE_PRIVATE).getInt("floatings", 2);
        // Values up to 1 give 200 dp, 2 gives 280 dp, and anything above 2 gives 360 dp. For
        // example, size 3 on a density of 2.0 gives 720 px wide and 720 * 9 / 16 = 405 px high.
        int width = (int) ((size <= 1 ? 200 : size == 2 ? 280 : 360) * density);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        PlayerView playerView = new PlayerView(this);
        // Without the controller, the two image buttons are the only controls.
        playerView.setUseController(false);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar loading = new ProgressBar(this);
        // The spinner shows from the start until the first player state change hides it.
        root.addView(loading, new FrameLayout.LayoutParams((int) (32 * density), (int) (32 * density), Gravity.CENTER));
        ImageView volume = new ImageView(this);
        volume.setImageResource(R.drawable.volume_up_24px);
        volume.setOnClickListener(new DispatchClickListener(this, source));
        root.addView(volume, new FrameLayout.LayoutParams((int) (32 * density), (int) (32 * density), Gravity.BOTTOM | Gravity.START));
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // A second tap does nothing, because removeOverlay returns early once the overlay has left
        // the list.
        close.setOnClickListener(view -> removeOverlay(source));
        root.addView(close, new FrameLayout.LayoutParams((int) (32 * density), (int) (32 * density), Gravity.TOP | Gravity.END));
        source.rootView = root;
        source.playerView = playerView;
        source.loadingView = loading;
        source.volumeIcon = volume;
        // FLAG_NOT_FOCUSABLE lets keys and text input go to the app underneath. API 26 and later
        // refuse the older phone type for app overlays.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // No offset is set, so several overlays sit on top of each other in the same corner.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        // The view is attached before the overlay is recorded, so an addView failure leaves
        // nothing in the list.
        windowManager.addView(root, params);
        overlays.add(source);
        // The id is stamped before the job starts, so the job captures the value that later
        // identifies this request.
        int requestId = source.requestId = ++requestCounter;
        AppExecutors.ioExecutor.execute(() -> {
            ChannelItem result;
            Exception error = null;
            try {
                // Any exception becomes an empty result, and the exception travels along in the
                // posted task.
                result = RemoteConfigManager.getInstance(this).hooks.resolveFromObject(channel);
            } catch (Exception e) {
                result = LinkResolver.emptyResult();
                error = e;
            }
            handler.post(new PlaybackTask(this, source, result.links, position, requestId, error, result.blocked));
        });
    }

    public final boolean isActiveSession(FloatingSource source, int requestId) {
        // Both checks are needed: the overlay must still be open, and the id must be the one the
        // pending work was started with.
        return overlays.contains(source) && source.requestId == requestId;
    }

    /**
     * Plays source number position of the overlay (clamped); a source that needs a token is
     * resolved first, off the main thread.
     */
    public final void selectSource(FloatingSource source, int position, int requestId) {
        // Drops results that arrive after the overlay was closed.
        if (!isActiveSession(source, requestId)) return;
        // With 3 sources, position 7 becomes 2 and -1 becomes 0. An empty list gives min(position,
        // -1), which max turns into 0.
        source.position = Math.max(0, Math.min(position, source.sources.length() - 1));
        StreamSource stream = StreamSource.fromJson(source.sources.optJSONObject(source.position));
        // The spinner is shown again while switching sources.
        source.loadingView.setVisibility(View.VISIBLE);
        if (!stream.requiresToken()) {
            play(source, stream, requestId);
            return;
        }
        AppExecutors.ioExecutor.execute(() -> {
            StreamSource resolved;
            try {
                resolved = SourceLoader.resolve(stream);
            } catch (Exception e) {
                // A failed token lookup is treated like a missing result: the next source is
                // tried.
                resolved = null;
            }
            StreamSource result = resolved;
            handler.post(() -> {
                // Checked again after the thread hop, since the overlay may have closed while the
                // token was being resolved.
                if (!isActiveSession(source, requestId)) return;
                if (result == null) playNext(source, requestId);
                else play(source, result, requestId);
            });
        });
    }

    public final void play(FloatingSource source, StreamSource stream, int requestId) {
        // The previous player is released first, so an overlay never holds two players.
        releasePlayer(source);
        ExoPlayer player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(Encoder2.createDataSource(this, stream)))
                .build();
        source.player = player;
        source.playerView.setPlayer(player);
        // Each new player takes the overlay's mute state, so muting survives a switch to the next
        // source.
        player.setVolume(source.muted ? 0f : 1f);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The identity check ignores events from a player that a newer one has already
                // replaced.
                if (source.player == player) {
                    source.loadingView.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Moves on only while this player is still current and the overlay is still
                // active, so an error cannot advance the list twice.
                if (source.player == player && isActiveSession(source, requestId)) playNext(source, requestId);
            }
        });
        try {
            player.setMediaItem(Encoder2.toMediaItem(stream));
        } catch (RuntimeException e) {
            // A source no media source can take (as PlayerActivity.startPlayback) moves on.
            playNext(source, requestId);
            return;
        }
        // With play-when-ready set before prepare, playback starts as soon as enough is buffered.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    public final void playNext(FloatingSource source, int requestId) {
        // With 3 sources at position 2, 3 < 3 is false, so the toast shows and the overlay closes.
        if (source.position + 1 < source.sources.length()) {
            selectSource(source, source.position + 1, requestId);
            return;
        }
        Toast.makeText(this, "Channel not available!", Toast.LENGTH_SHORT).show();
        removeOverlay(source);
    }

    public final void releasePlayer(FloatingSource source) {
        ExoPlayer player = source.player;
        // The field is cleared before release, so the listener's source.player == player checks
        // fail for any event fired during release.
        source.player = null;
        if (player != null) {
            source.playerView.setPlayer(null);
            player.release();
        }
    }

    public final void removeOverlay(FloatingSource source) {
        // A false result means the overlay was already removed, which makes repeated calls
        // harmless.
        if (!overlays.remove(source)) return;
        releasePlayer(source);
        try {
            // Failures from removeView are ignored, so cleanup still reaches the stopSelf check.
            windowManager.removeView(source.rootView);
        } catch (RuntimeException ignored) {
        }
        // Closing the last overlay ends the service.
        if (overlays.isEmpty()) stopSelf();
    }

    @Override
    public void onDestroy() {
        // Iterates over a copy, because removeOverlay removes entries from the list while the loop
        // runs.
        for (FloatingSource source : new ArrayList<>(overlays)) removeOverlay(source);
        super.onDestroy();
    }
}
