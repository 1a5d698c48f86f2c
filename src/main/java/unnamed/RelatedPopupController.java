/*
 * Serves three roles through one set of Object fields, chosen by which constructor ran: a popup
 * listing related channels or events under an anchor view, a streaming JSON encoder writing
 * through a LoadCallback, and a holder for an asset path, executor and profile callback. In the
 * popup role, bind or showContent replaces the items, updates the title and empty text, and
 * resizes the popup with toPx and computeHeight. In the encoder role, beginStructure opens a
 * structure and returns an encoder for its mode. encodeElement writes the separator and key before
 * each value, and endStructure closes the structure. Each method casts the fields to its own
 * role's types, so it expects an instance built by the matching constructor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.welnoro.tv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class RelatedPopupController {
    /**
     * ListView in the popup role, the JSON configuration in the encoder role, and the output File
     * in the profile role.
     */
    public final Object listView;
    /**
     * Empty or loading TextView in the popup role; the per-mode encoder cache in the encoder role.
     */
    public Object emptyView;
    /**
     * In the popup role this flag tells whether channels are shown. In the encoder role it tells
     * whether the next number must be quoted.
     */
    public boolean firstItem;
    /**
     * Anchor View, LoadCallback writer, or the Executor for ResultTask, depending on role.
     */
    public final Object anchorView;
    /**
     * Title TextView, the encoder's StructureMode, or the profile version bytes.
     */
    public final Object titleView;
    /**
     * The adapter in the popup role, the pending discriminator key in the encoder role, or the
     * asset path.
     */
    public Object pendingKey;
    /**
     * The shown items, or the serial name paired with pendingKey.
     */
    public Object items;
    public final Object popupWindow;

    /**
     * Builds the popup role: it inflates the layout and creates a focusable popup 274 dp wide
     * whose height wraps its content. onDismiss runs each time the popup closes.
     */
    public RelatedPopupController(View anchorView, DismissAction onDismiss) {
        RelatedPopupAdapter adapter = new RelatedPopupAdapter(this);
        // The adapter is kept so that showContent can notify it after swapping items.
        this.pendingKey = adapter;
        List items = Collections.EMPTY_LIST;
        this.items = items;
        this.anchorView = anchorView;
        View view = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popup_player_related, null);
        this.titleView = (TextView) view.findViewById(R.id.player_related_title);
        this.emptyView = (TextView) view.findViewById(R.id.player_related_empty);
        this.listView = (ListView) view.findViewById(R.id.player_related_list);
        ((ListView) this.listView).setAdapter(adapter);
        this.popupWindow = new PopupWindow(view, toPx(274), -2, true);
        ((PopupWindow) this.popupWindow).setBackgroundDrawable(new ColorDrawable(0));
        ((PopupWindow) this.popupWindow).setOutsideTouchable(true);
        ((PopupWindow) this.popupWindow).setElevation(toPx(8));
        ((PopupWindow) this.popupWindow).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                onDismiss.run();
            }
        });
        view.findViewById(R.id.player_related_close).setOnClickListener(new DispatchClickListener(25, this));
    }

    /**
     * Picks the StructureMode for the descriptor and writes its opening character. A discriminator
     * left by encodeSerializableValue is written first as a key, with the pending serial name or
     * else the descriptor's name as its value. Returns this encoder if the mode is unchanged,
     * otherwise the cached encoder for that mode or a new one.
     */
    public RelatedPopupController beginStructure(TypeDescriptor descriptor) {
        RelatedPopupController[] relatedPopupControllerArr = (RelatedPopupController[]) this.emptyView;
        JsonFormat json = (JsonFormat) this.popupWindow;
        StructureMode m = DescriptorUtil.switchMode(json, descriptor);
        char c = m.openChar;
        LoadCallback loadCallback = (LoadCallback) this.anchorView;
        loadCallback.writeChar(c);
        // No element has been written yet, so the first element gets no leading comma.
        loadCallback.atStart = true;
        String str = (String) this.pendingKey;
        if (str != null) {
            String str2 = (String) this.items;
            if (str2 == null) {
                str2 = descriptor.getSerialName();
            }
            loadCallback.writeIndent();
            loadCallback.writeString(str);
            loadCallback.writeChar(':');
            encodeString(str2);
            // Clearing these means the discriminator goes only into this structure.
            this.pendingKey = null;
            this.items = null;
        }
        if (((StructureMode) this.titleView) == m) {
            return this;
        }
        if (relatedPopupControllerArr != null) {
            RelatedPopupController cached = relatedPopupControllerArr[m.ordinal()];
            if (cached != null) {
                return cached;
            }
        }
        return new RelatedPopupController(loadCallback, json, m, relatedPopupControllerArr);
    }

    /**
     * Rounds dp times density; for example 274 dp at density 2.0 gives 548 px.
     */
    public int toPx(int i) {
        return Math.round(i * ((View) this.anchorView).getResources().getDisplayMetrics().density);
    }

    // Writes the separator and, for objects, the key that precede the element at the given index.
    public void encodeElement(TypeDescriptor descriptor, int index) {
        LoadCallback loadCallback = (LoadCallback) this.anchorView;
        // Ordinal 1 writes only a comma and indent. Ordinal 2 alternates keys and values, and
        // ordinal 3 separates two elements with ", ". Every other ordinal writes a comma, the
        // element name as a key, ":" and a space.
        int ordinal = ((StructureMode) this.titleView).ordinal();
        boolean quoteNext = true;
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (!loadCallback.atStart) {
                        loadCallback.writeChar(',');
                    }
                    loadCallback.writeIndent();
                    JsonNames.namingStrategyFor((JsonFormat) this.popupWindow, descriptor);
                    encodeString(descriptor.getElementName(index));
                    loadCallback.writeChar(':');
                    loadCallback.writeSpace();
                    return;
                }
                // Element 0 is written quoted and element 1 follows ", " unquoted.
                if (index == 0) {
                    this.firstItem = true;
                }
                if (index == 1) {
                    loadCallback.writeChar(',');
                    loadCallback.writeSpace();
                    this.firstItem = false;
                }
                return;
            }
            // Even indices are keys and odd ones values: index 2 writes "," and an indent, then a
            // quoted key, and index 3 writes ": " and an unquoted value. The very first key gets
            // only an indent.
            if (!loadCallback.atStart) {
                if (index % 2 == 0) {
                    loadCallback.writeChar(',');
                    loadCallback.writeIndent();
                } else {
                    loadCallback.writeChar(':');
                    loadCallback.writeSpace();
                    quoteNext = false;
                }
                this.firstItem = quoteNext;
                return;
            }
            this.firstItem = true;
            loadCallback.writeIndent();
            return;
        }
        if (!loadCallback.atStart) {
            loadCallback.writeChar(',');
        }
        loadCallback.writeIndent();
    }

    public void encodeInt(int value) {
        // Keys must be JSON strings, so a number in key position is written quoted.
        if (this.firstItem) {
            encodeString(String.valueOf(value));
            return;
        }
        ((OutputBuffer) ((LoadCallback) this.anchorView).writer).write(String.valueOf((long) value));
    }

    public void encodeLong(long value) {
        if (this.firstItem) {
            encodeString(String.valueOf(value));
            return;
        }
        ((OutputBuffer) ((LoadCallback) this.anchorView).writer).write(String.valueOf(value));
    }

    public void encodeLongElement(TypeDescriptor descriptor, int index, long value) {
        encodeElement(descriptor, index);
        encodeLong(value);
    }

    public void encodeNull() {
        LoadCallback loadCallback = (LoadCallback) this.anchorView;
        ((OutputBuffer) loadCallback.writer).write("null");
    }

    /**
     * A null element is left out entirely, key included, unless explicitNulls is set. When the
     * serializer does not accept null, the literal null is written instead of calling it.
     */
    public void encodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        if (value == null && !((JsonSettings) this.listView).explicitNulls) {
            return;
        }
        encodeElement(descriptor, index);
        if (serializer.getDescriptor().isNullable()) {
            encodeSerializableValue(serializer, value);
        } else if (value == null) {
            encodeNull();
        } else {
            encodeSerializableValue(serializer, value);
        }
    }

    public void encodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        encodeElement(descriptor, index);
        encodeSerializableValue(serializer, value);
    }

    // Remembers the class discriminator to write when the next structure begins.
    public void encodeSerializableValue(ValueSerializer serializer, Object value) {
        JsonSettings settings = ((JsonFormat) this.popupWindow).configuration;
        // Ordinals 0 and 2 never add a discriminator. Ordinal 1 adds one only for class and object
        // kinds, with a ClassDiscriminatorTag overriding the configured name. Any other ordinal
        // throws.
        int ordinal = ((DiscriminatorMode) settings.discriminatorMode).ordinal();
        String discriminator;
        if (ordinal == 0) {
            discriminator = null;
        } else if (ordinal == 1) {
            DescriptorKind kind = serializer.getDescriptor().getKind();
            if (DescriptorUtil.areEqual(kind, DescriptorKinds.CLASS) || DescriptorUtil.areEqual(kind, DescriptorKinds.OBJECT)) {
                discriminator = (String) settings.classDiscriminator;
                Iterator iterator = serializer.getDescriptor().getAnnotations().iterator();
                while (iterator.hasNext()) {
                    Annotation annotation = (Annotation) iterator.next();
                    if (annotation instanceof ClassDiscriminatorTag) {
                        discriminator = ((ClassDiscriminatorTag) annotation).discriminator();
                        break;
                    }
                }
            } else {
                discriminator = null;
            }
        } else if (ordinal == 2) {
            discriminator = null;
        } else {
            throw new UnmatchedBranchException();
        }
        // It is stored instead of written because it belongs inside the structure that serialize
        // opens through beginStructure.
        if (discriminator != null) {
            String serialName = serializer.getDescriptor().getSerialName();
            this.pendingKey = discriminator;
            this.items = serialName;
        }
        serializer.serialize(this, value);
    }

    public void encodeString(String value) {
        ((LoadCallback) this.anchorView).writeString(value);
    }

    /**
     * Clearing atStart gives the parent's next element its comma.
     */
    public void endStructure(TypeDescriptor descriptor) {
        StructureMode mode = (StructureMode) this.titleView;
        LoadCallback loadCallback = (LoadCallback) this.anchorView;
        loadCallback.atStart = false;
        loadCallback.writeChar(mode.closeChar);
    }

    /**
     * Allows 48 dp per row, with at least one row, plus 64 dp and one more for each row after the
     * first. For example 3 items give 210 dp. The result is converted to px and capped at the
     * popup's available height, with a floor of 1.
     */
    public int computeHeight() {
        int height = Math.max(1, ((List) this.items).size()) * 48 + 64;
        return Math.min(toPx(Math.max(0, ((List) this.items).size() - 1) + height),
                Math.max(1, ((PopupWindow) this.popupWindow).getMaxAvailableHeight((View) this.anchorView)));
    }

    /**
     * A compressed asset cannot be opened through a file descriptor. A FileNotFoundException that
     * says so is reported to the callback, and every FileNotFoundException returns null. Other
     * IOExceptions propagate.
     */
    public FileInputStream openAsset(AssetManager manager, String path) throws IOException {
        try {
            return manager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ProfileCallback) this.popupWindow).onAssetCompressed();
            }
            return null;
        }
    }

    /**
     * Runs the result on the stored executor instead of the calling thread.
     */
    public void postResult(int code, Serializable data) {
        ((Executor) this.anchorView).execute(new ResultTask(this, code, data, 1));
    }

    public boolean shouldEncodeElementDefault(TypeDescriptor descriptor) {
        return false;
    }

    // Shows what the related fragment currently holds: its items, channels or events, loading.
    public void bind(RelatedContentFragment fragment) {
        // A null fragment shows the events title with the loading text.
        showContent(fragment == null ? null : new RelatedContent(fragment, fragment.items, fragment.gridMode, fragment.loading));
    }

    public void showContent(RelatedContent content) {
        Object anchor = this.anchorView;
        View view = (View) anchor;
        ListView list = (ListView) this.listView;
        TextView empty = (TextView) this.emptyView;
        PopupWindow popup = (PopupWindow) this.popupWindow;
        this.items = content == null ? Collections.EMPTY_LIST : content.items;
        boolean channels = content != null && content.channels;
        this.firstItem = channels;
        ((TextView) this.titleView).setText(channels ? R.string.player_related_channels : R.string.player_related_events);
        // The text reads "loading" while content is null or still loading, and "empty" after that.
        empty.setText(content != null && !content.loading ? R.string.player_related_empty : R.string.player_related_loading);
        empty.setVisibility(((List) this.items).isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(((List) this.items).isEmpty() ? View.GONE : View.VISIBLE);
        list.setOnItemClickListener(new RelatedItemClickListener(this, 1, content));
        ((RelatedPopupAdapter) this.pendingKey).notifyDataSetChanged();
        // A showing popup is resized in place; otherwise the new size applies at the next show.
        // Width is 274 dp but no more than the root width minus 16 dp: at density 2 with a 300 px
        // root, min(548, 268) gives 268.
        if (popup.isShowing()) {
            popup.update((View) anchor, 0, 0, Math.min(toPx(274), Math.max(1, view.getRootView().getWidth() - toPx(16))), computeHeight());
            return;
        }
        popup.setWidth(Math.min(toPx(274), Math.max(1, view.getRootView().getWidth() - toPx(16))));
        popup.setHeight(computeHeight());
    }

    /**
     * Builds the encoder role for one mode, sharing the writer, format and cache with its parent.
     */
    public RelatedPopupController(LoadCallback loadCallback, JsonFormat json, StructureMode mode, RelatedPopupController[] cache) {
        this.anchorView = loadCallback;
        this.popupWindow = json;
        this.titleView = mode;
        this.emptyView = cache;
        this.listView = json.configuration;
        int ordinal = mode.ordinal();
        // Stores itself in its mode's cache slot so that beginStructure can reuse it.
        if (cache != null) {
            RelatedPopupController existing = cache[ordinal];
            if (existing != null || existing != this) {
                cache[ordinal] = this;
            }
        }
    }

    /**
     * Builds the profile role, choosing the profile version bytes for the running SDK.
     */
    public RelatedPopupController(AssetManager manager, Executor executor, ProfileCallback callback, String path, File file) {
        this.firstItem = false;
        this.anchorView = executor;
        this.popupWindow = callback;
        this.pendingKey = path;
        this.listView = file;
        int sdk = Build.VERSION.SDK_INT;
        byte[] version = null;
        // Profile format version matching the running platform; none below API 24
        if (sdk >= 24) {
            // Levels 24–25 share one version and 28–30 share another.
            if (sdk >= 31) {
                version = ProfileVersions.FOR_API_31;
            } else {
                switch (sdk) {
                    case 24:
                    case 25:
                        version = ProfileVersions.FOR_API_24;
                        break;
                    case 26:
                        version = ProfileVersions.FOR_API_26;
                        break;
                    case 27:
                        version = ProfileVersions.FOR_API_27;
                        break;
                    case 28:
                    case 29:
                    case 30:
                        version = ProfileVersions.FOR_API_28;
                        break;
                    default:
                        break;
                }
            }
        }
        this.titleView = version;
    }
}
