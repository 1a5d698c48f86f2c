/*
 * Adapts one target object to many callback interfaces. Each interface method casts target to the
 * type it expects and forwards to it, so an instance is only valid for the interface it was built
 * for. Methods cover a database cleanup transaction, JSON key building, zoom scale updates, window
 * inset padding and decoding a shifted Base64 payload.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import app.welnoro.tv.activities.PlayerActivity;
import app.welnoro.tv.activities.WebActivity;

import androidx.media3.common.MediaItem;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.mbridge.msdk.config.component.vc.VCCpt;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class CallbackAdapter implements ValueConsumer, ChannelAdapterArgs, InsetsCallback, SyncAction, FloatListener, KeyMapper, Combiner, TimedReader, TaskContinuation, IconCallback, ItemSourceFactory, com.mbridge.msdk.config.activity.backdispatcher.b, Releasable, com.mbridge.msdk.config.component.info.provider.listener.a, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Chooses the branch inside execute() and read(). The single-purpose methods ignore it.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        VCCpt.f((VCCpt) this.target);
    }

    @Override
    public void accept(Object value) {
        ((EventSink) this.target).post((SinkEvent) value);
    }

    @Override
    public ItemSource create(MediaItem mediaItem) {
        // Returns the same target for every media item; the argument is ignored.
        return (FixedItemSource) this.target;
    }

    @Override
    public void release() {
        ((WebActivity) this.target).webView.reload();
    }

    /** Kind 18: the web page's pull to refresh reloads the page. */
    @Override
    public void onRefresh() {
        release();
    }

    @Override
    public String keyOf(Object value) {
        EventTypeAdapter eventTypeAdapter = (EventTypeAdapter) this.target;
        JSONObject jsonObject = (JSONObject) value;
        ((RelatedContentFragment) eventTypeAdapter.fragment).repository.getClass();
        String buildMatchKey = RemoteConfigManager.buildMatchKey(JsonUtils.normalizeEvent(jsonObject));
        // Key order is the built match key if it is not empty, else the JSON text, else an empty
        // string when the object is null.
        return TextUtils.isEmpty(buildMatchKey) ? jsonObject == null ? "" : jsonObject.toString() : buildMatchKey;
    }

    @Override
    public void onIconChanged() {
        IconHolder iconHolder = (IconHolder) this.target;
        CheckableImageButton iconButton = iconHolder.iconButton;
        CategoryIcons.applyDescription(iconButton, iconHolder.iconState, iconButton.getContentDescription());
    }

    @Override
    public Object execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 14:
                EventStore eventStore = (EventStore) ((StoreTask) target).store;
                SQLiteDatabase database = eventStore.getDatabase();
                // The delete and the timestamp update share one transaction, so both apply or
                // neither does. endTransaction in the finally block rolls back if a statement
                // throws before setTransactionSuccessful.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current clock time is concatenated directly into the SQL as
                    // last_metrics_upload_ms.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.now()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            default:
                LoadResult loadResult = (LoadResult) target;
                // Each batch the store query returns is rescheduled with 1 and false; an empty
                // result schedules nothing.
                for (Batch batch : (Iterable<Batch>) ((EventStore) loadResult.first).query(new Errors(20))) {
                    ((WorkScheduler) loadResult.second).schedule(batch, 1, false);
                }
                return null;
        }
    }

    @Override
    public void onValue(float value) {
        ZoomView zoomView = (ZoomView) this.target;
        ScaleState scaleState = zoomView.controller.state;
        // state.update runs only when the scale actually changes, but the layout is reapplied
        // either way.
        if (scaleState.scale != value) {
            scaleState.scale = value;
            scaleState.update(false);
        }
        zoomView.applyLayout(zoomView.layoutState);
    }

    @Override
    public Object combine(Object first, Object second) {
        return UrlUtils.transformList((List) second, new ItemMapper(((QueryScope) this.target).source, first));
    }

    @Override
    public void read(long time, ByteReader byteReader) {
        int kind = this.kind;
        ReaderState readerState = (ReaderState) this.target;
        // Kind 8 reads through the primary path and any other kind through the secondary; both
        // write to the same outputs.
        switch (kind) {
            case 8:
                ChannelProcessor.readPrimary(time, byteReader, readerState.outputs);
                return;
            default:
                ChannelProcessor.readSecondary(time, byteReader, readerState.outputs);
                return;
        }
    }

    /**
     * Counts the latch down once per completed task, ignores the result and returns null.
     */
    @Override
    public PendingTask then(Object result) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    /**
     * Decodes a Base64 payload (reversed, or as is) of the form "shift|text"
     * and shifts the letters of the text back by the given amount.
     */
    public String readPayload() {
        String encoded = (String) this.target;
        // A null target is treated as an empty string, so both decodes yield nothing and the
        // method returns an empty string.
        String trim = encoded == null ? "" : encoded.trim();
        String reversed = new StringBuilder(trim).reverse().toString();
        String decoded = "";
        try {
            decoded = new String(TextDecoder.decode(reversed), StandardCharsets.UTF_8);
        } catch (Exception unused) {
        }
        // The untouched text is tried only when the reversed text fails to decode or decodes to
        // nothing.
        if (decoded.length() == 0) {
            decoded = "";
            try {
                decoded = new String(TextDecoder.decode(trim), StandardCharsets.UTF_8);
            } catch (Exception unused2) {
            }
        }
        int indexOf = decoded.indexOf(124);
        // A missing separator, or one at position 0 with no shift before it, returns an empty
        // string. A non-numeric shift makes parseInt throw.
        if (indexOf <= 0) {
            return "";
        }
        int parseInt = Integer.parseInt(decoded.substring(0, indexOf).trim());
        String substring = decoded.substring(indexOf + 1);
        StringBuilder builder = new StringBuilder(substring.length());
        for (int index = 0; index < substring.length(); index++) {
            int charAt = substring.charAt(index);
            // ASCII letters rotate back within their own case, and adding 26 before the second
            // modulo keeps negative results in range. For example, 'b' with shift 3 gives (1-3)%26
            // = -2, then +26 = 24, which is 'y'. All other characters are copied unchanged.
            if (charAt >= 97 && charAt <= 122) {
                charAt -= 97;
                builder.append((char) ((((charAt - parseInt) % 26) + 26) % 26 + 97));
            } else if (charAt >= 65 && charAt <= 90) {
                charAt -= 65;
                builder.append((char) ((((charAt - parseInt) % 26) + 26) % 26 + 65));
            } else {
                builder.append((char) charAt);
            }
        }
        return builder.toString();
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        androidx.core.graphics.Insets padding = (androidx.core.graphics.Insets) this.target;
        int flag = PlayerActivity.DEFAULT_FLAG;
        // Pads the view by the left, top and right of these system insets, with the bottom forced
        // to 0. The insets themselves are returned unchanged.
        androidx.core.graphics.Insets systemInsets = insets.getInsets(647);
        PlayerActivity.applyPadding(view, padding, androidx.core.graphics.Insets.of(systemInsets.left, systemInsets.top, systemInsets.right, 0));
        return insets;
    }

    @Override
    public void a(Map map) {
        com.mbridge.msdk.config.component.info.provider.a.a((com.mbridge.msdk.config.component.info.provider.a) this.target, map);
    }

    @Override
    public void onJson(JSONObject jsonObject) {
        ((RelatedContentFragment) this.target).playRelated(jsonObject);
    }
}
