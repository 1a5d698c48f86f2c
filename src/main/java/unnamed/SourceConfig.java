/*
 * Serves many unrelated roles from one class: the int kind chosen at construction decides what the
 * two untyped slots, primary and secondary, hold, and each method casts them to the types its role
 * needs. The main role resolves content sections (events, categories, event_cats, sports_slug) to
 * a path, a mode and a base URL, reading NetworkClient settings before RemoteConfig values, and
 * turns them into plain or signed candidate URLs and a SHA-256 cache key. Another role keeps a
 * file cache named by hashed keys. Other roles cover drawables, EditText helpers, action modes,
 * DRM provisioning, renderers, audio offload, extractors and a cross-process lock.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AtomicFile;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.core.internal.view.SupportMenu;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.drm.ExoMediaDrm.ProvisionRequest;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements TaskContinuation through then and DataSource.Factory through createDataSource; each works
 * only on an instance whose slots were filled by the matching constructor.
 */
public class SourceConfig implements TaskContinuation, DataSource.Factory {
    /**
     * The order of these attributes fixes the indexes read in loadStyleDrawables: index 0 is the
     * indeterminate drawable and index 1 the progress drawable.
     */
    public static final int[] PROGRESS_DRAWABLE_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    // Fallback signing token, each char XOR-encoded with 0x35.
    public static final int[] XOR_KEY_TABLE = new int[63];
    /**
     * One shared instance, placed in secondary by the FileHelper constructor, so every kind-2
     * instance holds the same object.
     */
    public static final MultiHandler SHARED_LOCK_ID;

    static {
        SHARED_LOCK_ID = new MultiHandler(23);
    }

    /**
     * Set once per constructor: some constructors take it from the caller, others fix it, for
     * example 11 for the EditText role, 23 for the lock and 26 for the data-source factory.
     */
    public final int kind;
    /**
     * Role-specific payload whose type depends on kind, for example the cache directory File, the
     * NetworkClient settings, the FileChannel of a lock or the AbsSeekBar.
     */
    public Object primary;
    /**
     * Second role-specific payload. Some roles fill it lazily: the first bitmap seen in
     * copyDrawableWithRounding, the cached offload flag in getFormatOffloadSupport, or the session
     * being provisioned in provisionRequired.
     */
    public Object secondary;
    /** The shadow padding that the last setShadowPadding call added to the card's content padding. */
    private final Rect shadowPadding = new Rect();

    /**
     * Creates fresh state for kinds that need it: 9 gets two Rects, 14 a 500-byte direct buffer
     * and 27 an empty HashSet of DRM sessions. Any other kind takes the calling thread's
     * Choreographer and Looper, and Choreographer.getInstance throws on a thread without a Looper.
     */
    public SourceConfig(int i) {
        this.kind = i;
        switch (i) {
            case 9:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            case 14:
                this.primary = ByteBuffer.allocateDirect(500);
                return;
            case 27:
                this.primary = new HashSet<>();
                return;
            default:
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                return;
        }
    }

    /**
     * The first argument goes into secondary and the third into primary, the reverse of the
     * four-argument constructor; forImpressionType relies on this by passing the ImpressionKind
     * first.
     */
    public SourceConfig(Object obj, int i, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Kind 24 pairs the given CryptoInfo in primary with a new object from MenuCache.create() in
     * secondary.
     */
    public SourceConfig(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 24;
        this.primary = cryptoInfo;
        this.secondary = MenuCache.create();
    }

    /**
     * Sets only kind. Both slots stay null until a caller assigns them.
     */
    public SourceConfig(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 8 stores the auth string in secondary and the animator in primary.
     */
    public SourceConfig(String auth, PropertyAnimatorBase propertyAnimatorBase, MultiHandler handler) {
        this.kind = 8;
        this.secondary = auth;
        this.primary = propertyAnimatorBase;
    }

    /**
     * Kind 25 keeps the application context, or null when context is null. Kind 29 keeps the
     * context and a new Allocator built with 2. Every other kind becomes the file cache, with the
     * content_cache directory under getFilesDir in primary and an empty name set in secondary.
     * Only kind 25 accepts a null context; the other branches dereference it.
     */
    public SourceConfig(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 25:
                this.primary = context == null ? null : context.getApplicationContext();
                return;
            default:
                this.secondary = new HashSet();
                this.primary = new File(context.getFilesDir(), "content_cache");
                return;
            case 29:
                this.primary = context;
                this.secondary = new Allocator(context, 2);
                return;
        }
    }

    /**
     * Kind 1 is the source-configuration role. Every resolver below reads primary as NetworkClient
     * settings and secondary as RemoteConfig values, and in each lookup list the settings keys
     * come before the remote keys.
     */
    public SourceConfig(Context context, NetworkClient networkClient, RemoteConfig remoteConfig) {
        this.kind = 1;
        if (context != null) {
            context.getApplicationContext();
        }
        this.primary = networkClient;
        this.secondary = remoteConfig;
    }

    /**
     * Kind 2 pairs a FileHelper in primary with the shared SHARED_LOCK_ID in secondary.
     */
    public SourceConfig(FileHelper fileHelper) {
        this.kind = 2;
        this.primary = fileHelper;
        this.secondary = SHARED_LOCK_ID;
    }

    /**
     * General constructor that stores the first object in primary and the second in secondary.
     * acquireCrossProcessLock uses it with kind 23, so releaseLock finds the channel in primary
     * and the lock in secondary. The boolean only selects this overload.
     */
    public SourceConfig(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Kind 0: loadStyleDrawables reads the seek bar from primary. secondary starts null and later
     * holds the first bitmap that copyDrawableWithRounding meets.
     */
    public SourceConfig(AbsSeekBar progressBar) {
        this.kind = 0;
        this.primary = progressBar;
    }

    /**
     * Kind 3 keeps the action-mode handle in primary and a weak reference to the window callback
     * in secondary.
     */
    public SourceConfig(ActionModeHandle actionModeHandle, WeakReference windowCallback) {
        this.kind = 3;
        this.primary = actionModeHandle;
        this.secondary = windowCallback;
    }

    /**
     * Kind 11 wraps the EditText. wrapInputConnection and setEnabled reach its helper through the
     * AudioSession built here.
     */
    public SourceConfig(EditText editText) {
        this.kind = 11;
        this.primary = editText;
        this.secondary = new AudioSession(editText);
    }

    /**
     * Kind 26 holds the application context rather than the passed one, so the caller's context
     * object is not retained. createDataSource asks upstreamFactory for a new upstream source on
     * every call.
     */
    public SourceConfig(Context context, DataSource.Factory upstreamFactory) {
        this.kind = 26;
        this.primary = context.getApplicationContext();
        this.secondary = upstreamFactory;
    }

    /**
     * Kind 18 tags the array with a random UUID string and holds the array only weakly, so the
     * array can be collected while this object is still alive.
     */
    public SourceConfig(JSONArray array) {
        this.kind = 18;
        this.primary = UUID.randomUUID().toString();
        this.secondary = new WeakReference<>(array);
    }

    /**
     * Kind 28 starts with the unavailable flag false. createExtractor sets the flag once the
     * loader throws ClassNotFoundException and does not try to load again after that.
     */
    public SourceConfig(ExtensionLoader loader) {
        this.kind = 28;
        this.primary = loader;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Stores the object in secondary only; primary stays null.
     */
    public SourceConfig(int i, Object obj) {
        this.kind = i;
        this.secondary = obj;
    }

    /**
     * Kind 0 reads both drawables from the style and replaces them with rounded copies. Every
     * other kind treats primary as an EditText and reads emojiCompatEnabled of EDIT_TEXT_ATTRS. When
     * that attribute is absent the value defaults to true, so emoji processing stays enabled
     * unless the style turns it off.
     */
    public void loadStyleDrawables(AttributeSet attributeSet, int i) {
        int fontSizeUnit = this.kind;

        switch (fontSizeUnit) {
            case 0:
                AbsSeekBar progressBar = (AbsSeekBar) this.primary;
                TypedArrayHelper attributes = TypedArrayHelper.obtain(progressBar.getContext(), attributeSet, PROGRESS_DRAWABLE_ATTRS, i);
                Drawable indeterminateDrawable = attributes.getDrawable(0);
                // An AnimationDrawable is rebuilt frame by frame so that each frame gets the
                // rounded, clipped treatment. The one-shot flag and each frame's duration are
                // copied over.
                if (indeterminateDrawable != null) {
                    if (indeterminateDrawable instanceof AnimationDrawable) {
                        AnimationDrawable drawable = (AnimationDrawable) indeterminateDrawable;
                        int frameCount = drawable.getNumberOfFrames();
                        AnimationDrawable clone = new AnimationDrawable();
                        clone.setOneShot(drawable.isOneShot());
                        for (int j = 0; j < frameCount; j++) {
                            Drawable frame = copyDrawableWithRounding(drawable.getFrame(j), true);
                            // 10000 is the maximum drawable level, so a ClipDrawable frame is
                            // shown in full instead of being clipped away at the default level 0.
                            frame.setLevel(10000);
                            clone.addFrame(frame, drawable.getDuration(j));
                        }
                        clone.setLevel(10000);
                        indeterminateDrawable = clone;
                    }
                    progressBar.setIndeterminateDrawable(indeterminateDrawable);
                }
                Drawable progressDrawable = attributes.getDrawable(1);
                if (progressDrawable != null) {
                    progressBar.setProgressDrawable(copyDrawableWithRounding(progressDrawable, false));
                }
                // Recycled only after both reads, since the array must not be used once it is
                // recycled.
                attributes.recycle();
                return;
            default:
                TypedArray array = ((EditText) this.primary).getContext()
                        .obtainStyledAttributes(attributeSet, Styleables.EDIT_TEXT_ATTRS, i, 0);
                boolean enabled;
                try {
                    // The finally block recycles the array even when getBoolean throws.
                    enabled = array.hasValue(Styleables.EMOJI_COMPAT_ENABLED) ? array.getBoolean(Styleables.EMOJI_COMPAT_ENABLED, true) : true;
                } finally {
                    array.recycle();
                }
                setEnabled(enabled);
                return;
        }
    }

    /**
     * Copies a drawable recursively. A LayerDrawable becomes a new LayerDrawable of copied layers,
     * a BitmapDrawable becomes a rounded ShapeDrawable painted with its bitmap, and anything else
     * is returned unchanged. When clip is true, the bitmap result is wrapped so that progress
     * levels reveal it horizontally.
     */
    public Drawable copyDrawableWithRounding(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] newLayers = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                // Only the progress and secondary-progress layers are clipped; other layers, such
                // as the background, are drawn whole.
                boolean isProgressLayer = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                newLayers[i] = copyDrawableWithRounding(layerDrawable.getDrawable(i), isProgressLayer);
            }
            LayerDrawable result = new LayerDrawable(newLayers);
            // Ids, gravity, sizes and insets are copied after construction because the
            // LayerDrawable constructor takes only the drawables. Without the ids, lookups of the
            // progress layer by id would fail on the copy.
            for (int i = 0; i < numberOfLayers; i++) {
                result.setId(i, layerDrawable.getId(i));
                result.setLayerGravity(i, layerDrawable.getLayerGravity(i));
                result.setLayerWidth(i, layerDrawable.getLayerWidth(i));
                result.setLayerHeight(i, layerDrawable.getLayerHeight(i));
                result.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
                result.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
                result.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
                result.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
                result.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
                result.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Keeps only the first bitmap seen; later bitmaps do not replace it.
            if (this.secondary == null) {
                this.secondary = bitmap;
            }
            // RoundRectShape takes eight radii, an x and a y value for each of the four corners,
            // here all 5 pixels.
            float radius = 5f;
            float[] roundedCorners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape rectShape = new RoundRectShape(roundedCorners, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
            // REPEAT horizontally tiles the bitmap across a wide bar, and CLAMP vertically repeats
            // the edge pixels instead of tiling rows.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // At level 5000 the left half of the bar is shown.
            return clip
                    ? new ClipDrawable((Drawable) shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    : shapeDrawable;
        }
        return drawable;
    }

    /**
     * 16 MiB (16777216 bytes) is the limit for one cache entry, checked both in writeCache and in
     * readCache.
     */
    private static final int MAX_CACHE_BYTES = 16 * 1024 * 1024;

    /**
     * Each section has a path key, a mode key and a base-URL key; each key is looked up in
     * settings first and then in remote config.
     */
    private static final String KEY_EVENTS_PATH = "events_path";
    private static final String KEY_CATEGORIES_PATH = "categories_path";
    private static final String KEY_EVENT_CATS_PATH = "event_cats_path";
    private static final String KEY_EVENTS_MODE = "events_mode";
    private static final String KEY_CATEGORIES_MODE = "categories_mode";
    private static final String KEY_EVENT_CATS_MODE = "event_cats_mode";
    private static final String KEY_EVENTS_BASE_URL = "events_base_url";
    private static final String KEY_CATEGORIES_BASE_URL = "categories_base_url";
    private static final String KEY_EVENT_CATS_BASE_URL = "event_cats_base_url";
    private static final String KEY_API = "api";
    private static final String KEY_API2 = "api2";
    private static final String KEY_API3 = "api3";
    private static final String KEY_API_URL = "api_url";
    private static final String KEY_API_HOST = "api_host";
    /**
     * Keys for the signed getData request. The methods below also try several of them under
     * alternative spellings.
     */
    private static final String KEY_GETDATA_ENABLED = "getdata_enabled";
    private static final String KEY_GETDATA_BASE_URL = "getdata_base_url";
    private static final String KEY_GETDATA_ENDPOINT = "getdata_endpoint";
    private static final String KEY_GETDATA_PATH_PREFIX = "getdata_path_prefix";
    private static final String KEY_GETDATA_TOKEN = "getdata_token";

    /**
     * Default file names per section, used when no path is configured and the section mode is not
     * s2.
     */
    private static final String DEFAULT_EVENTS_FILE = "events.txt";
    private static final String DEFAULT_CATEGORIES_FILE = "categories.txt";
    private static final String DEFAULT_EVENT_CATS_FILE = "event_cats.txt";
    /**
     * Default endpoint and path prefix for signed URLs, used when the matching settings are
     * missing or empty.
     */
    private static final String DEFAULT_GETDATA_ENDPOINT = "getData.php";
    private static final String DEFAULT_GETDATA_PATH_PREFIX = "v2/";
    /**
     * File names used in place of the defaults when the section mode is s2.
     */
    private static final String S2_EVENTS_FILE = "categories/live-events.txt";
    private static final String S2_CATEGORIES_FILE = "cats.txt";
    private static final String S2_EVENT_CATS_FILE = "eventCats.txt";

    /**
     * The only section names that normalizeSection accepts; any other name becomes the empty
     * string.
     */
    private static final String SECTION_EVENTS = "events";
    private static final String SECTION_CATEGORIES = "categories";
    private static final String SECTION_EVENT_CATS = "event_cats";
    private static final String SECTION_SPORTS_SLUG = "sports_slug";
    /**
     * JSON field names that putSourceMeta writes on items and that the source*Of readers look up.
     */
    private static final String META_SECTION = "__welnoro_source_section";
    private static final String META_BASE_URL = "__welnoro_source_base_url";
    private static final String META_MODE = "__welnoro_source_mode";

    /**
     * Resolves a URL suffix against configured sources and returns the source mode.
     */
    public String resolveUrl(String urlSuffix, String contentType) {
        // For events, categories and event_cats, findSourceConfig never returns null, because
        // pathFor falls back to a default file. The suffix checks below therefore run only for
        // unknown content types or for a sports_slug section whose path is empty.
        LoadResult resolved = findSourceConfig(contentType);
        if (resolved != null) {
            return (String) resolved.third;
        }

        String cleaned = stripLeadingSlashes(urlSuffix);
        String sportsPath = this.sportsSlugPath();
        if (!isEmpty(sportsPath)) {
            String normalizedCleaned = stripLeadingSlashes(cleaned).trim();
            String normalizedSports = stripLeadingSlashes(sportsPath).trim();
            // Compared without regard to case, after trimming and stripping leading slashes on
            // both sides, so " /Categories/Sports.txt" matches "categories/sports.txt".
            if (normalizedCleaned.equals(normalizedSports) || normalizedCleaned.equalsIgnoreCase(normalizedSports)) {
                return modeFor(SECTION_SPORTS_SLUG);
            }
        }

        // Only the exact default file names are recognised here; a custom path configured for one
        // of these sections is not matched by name.
        if (DEFAULT_EVENTS_FILE.equals(cleaned)) {
            return this.modeFor(SECTION_EVENTS);
        }
        if (DEFAULT_CATEGORIES_FILE.equals(cleaned)) {
            return this.modeFor(SECTION_CATEGORIES);
        }
        if (DEFAULT_EVENT_CATS_FILE.equals(cleaned)) {
            return this.modeFor(SECTION_EVENT_CATS);
        }
        // Any unrecognised suffix falls back to the global mode setting.
        return this.currentMode();
    }

    /**
     * Returns the effective source mode for a section; an explicit item mode wins.
     */
    public String resolveSourceMode(String urlSuffix, String contentType, String itemMode) {
        // normalizeMode trims and lowercases, so a null or all-space item mode counts as absent
        // and " S2" becomes "s2".
        String explicit = normalizeMode(itemMode);
        return isEmpty(explicit) ? resolveUrl(urlSuffix, contentType) : explicit;
    }

    /**
     * Resolves endpoint URL for given source/content section.
     */
    public String resolveEndpoint(String urlSuffix, String section, String itemBaseUrl, String originalUrl) {
        // firstNonBlank treats "null", "no" and false literals as blank, so such an item base is
        // ignored. Any other item base wins and is returned with a trailing slash.
        String explicitBase = firstNonBlank(itemBaseUrl);
        if (!isEmpty(explicitBase)) {
            return withTrailingSlash(explicitBase);
        }

        String strippedUrl = stripLeadingSlashes(urlSuffix);
        LoadResult resolved = findSourceConfig(section);
        if (resolved != null) {
            String normalizedSection = (String) resolved.first;
            String mode = (String) resolved.third;
            if ("s2".equals(mode)
                    && (SECTION_EVENTS.equals(normalizedSection) || SECTION_SPORTS_SLUG.equals(normalizedSection))
                    && isEmpty(baseUrlFor(section))) {
                int idx = originalUrl == null ? -1 : originalUrl.lastIndexOf("/categories/");
                if (idx >= 0) {
                    int slash = idx + 1;
                    return withTrailingSlash(originalUrl.substring(0, slash));
                }
            }
        }

        // A configured base applies only when the suffix is the section's configured path, as
        // decided by LoadResult.matches.
        if (resolved != null) {
            String configuredBase = (String) resolved.fourth;
            if (resolved.matches(strippedUrl) && !isEmpty(configuredBase)) {
                return withTrailingSlash(configuredBase);
            }
        }

        // Otherwise the directory of an absolute suffix is used, and failing that the directory of
        // the original URL. baseUrlOf returns "" for anything it cannot parse, including null.
        if (isHttpUrl(strippedUrl)) {
            return baseUrlOf(strippedUrl);
        }
        return baseUrlOf(originalUrl);
    }

    /**
     * Resolves API base URL from API + remote config.
     */
    public String resolveApiBase() {
        // Returns the first non-blank value of api, api_url and api_host, checking all settings
        // before any remote value. The result is trimmed but not slash-terminated, and it is ""
        // when none of the keys is set.
        NetworkClient settings = (NetworkClient) this.primary;
        RemoteConfig remoteConfigValues = (RemoteConfig) this.secondary;
        return firstNonBlank(
                settings.getSetting(KEY_API, ""),
                settings.getSetting(KEY_API_URL, ""),
                settings.getSetting(KEY_API_HOST, ""),
                remoteConfigValues.getValue(KEY_API, ""),
                remoteConfigValues.getValue(KEY_API_URL, ""),
                remoteConfigValues.getValue(KEY_API_HOST, "")
        );
    }

    @Override
    public DataSource createDataSource() {
        // Each call builds a new ContextStreamSource around a fresh upstream source from the
        // factory.
        return new DefaultDataSource((Context) this.primary, ((DataSource.Factory) this.secondary).createDataSource());
    }

    /**
     * Builds cache key from source-specific request parameters.
     */
    public String cacheKey(String contentType) {
        // The key covers every setting that can change what is fetched, so changing the mode, a
        // base URL, an API host or the token produces a new key. Old entries then become
        // unreachable instead of being served stale.
        NetworkClient settings = (NetworkClient) this.primary;
        String normalizedSection = normalizeSection(contentType);
        LoadResult resolved = findSourceConfig(normalizedSection);
        // For an unknown section, resolved is null and the per-section lookups return "", so the
        // key still varies with the global mode and the API settings.
        String path = resolved == null ? pathFor(normalizedSection) : (String) resolved.second;
        String mode = resolved == null ? modeFor(normalizedSection) : (String) resolved.third;
        String itemBase = resolved == null ? baseUrlFor(normalizedSection) : (String) resolved.fourth;

        // The fixed "content-cache-v2" prefix and the field order are part of every key; changing
        // either makes all existing entries unreachable.
        String rawKey = "content-cache-v2"
                + "|section=" + normalizedSection
                + "|configMode=" + currentMode()
                + "|mode=" + normalizeMode(mode)
                + "|path=" + stripLeadingSlashes(path)
                + "|base=" + baseUrlOrEmpty(itemBase)
                + "|api=" + baseUrlOrEmpty(resolveApiBase())
                + "|api2=" + baseUrlOrEmpty(settings.getSetting(KEY_API2, ""))
                + "|api3=" + baseUrlOrEmpty(settings.getSetting(KEY_API3, ""))
                + "|getData=" + useSignedApi(mode)
                + "|getDataBase=" + baseUrlOrEmpty(firstNonBlank(settings.getSetting(KEY_GETDATA_BASE_URL, ""), settings.getSetting("get_data_base_url", ""), settings.getSetting("signed_api_base_url", "")))
                + "|getDataEndpoint=" + firstNonBlank(settings.getSetting(KEY_GETDATA_ENDPOINT, ""), DEFAULT_GETDATA_ENDPOINT)
                + "|getDataPrefix=" + firstNonBlank(settings.getSetting(KEY_GETDATA_PATH_PREFIX, ""), DEFAULT_GETDATA_PATH_PREFIX)
                + "|getDataToken=" + firstNonBlank(settings.getSetting(KEY_GETDATA_TOKEN, ""), settings.getSetting("get_data_token", ""), settings.getSetting("signed_api_token", ""));

        // Hex-encodes the 32-byte SHA-256 digest into 64 lowercase characters, high nibble first,
        // so the byte 0xA7 becomes "a7".
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(rawKey.getBytes(StandardCharsets.UTF_8));
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            char[] hex = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                byte value = hash[i];
                int index = i * 2;
                // Masking with 0xff before the shift keeps a negative byte such as -89 (0xA7) from
                // sign-extending; the low nibble needs only the 0xf mask.
                hex[index] = hexDigits[(value & 0xff) >>> 4];
                hex[index + 1] = hexDigits[value & 0xf];
            }
            return new String(hex);
        } catch (Exception ignore) {
            // If SHA-256 is unavailable, the key falls back to String.hashCode in hex, at most 8
            // digits, so distinct keys can collide.
            return Integer.toHexString(rawKey.hashCode());
        }
    }

    /**
     * Builds candidate URLs for a path within a section.
     */
    public List<String> listUrls(String url, String contentType) {
        // When the URL matches the section's configured path, it is replaced by that path before
        // candidates are built. Otherwise the cleaned URL is kept, but it is still built with the
        // section's mode and base.
        String cleanUrl = stripLeadingSlashes(url);
        LoadResult resolved = findSourceConfig(contentType);
        if (resolved != null) {
            String resolvedUrl = cleanUrl;
            if (resolved.matches(cleanUrl)) {
                resolvedUrl = (String) resolved.second;
            }
            return buildUrlCandidates(resolvedUrl, resolved);
        }
        return buildUrlCandidates(cleanUrl, null);
    }

    /**
     * Builds candidate URLs for explicit item-level mode/base overrides.
     */
    public List<String> listUrlsWithMode(String url, String contentType, String itemBaseUrl, String itemMode) {
        // With neither an item base nor an item mode, this behaves exactly like listUrls.
        String explicitBase = firstNonBlank(itemBaseUrl);
        String explicitMode = normalizeMode(itemMode);
        if (isEmpty(explicitBase) && isEmpty(explicitMode)) {
            return listUrls(url, contentType);
        }

        // The mode comes from the item, else from the section, else from the global mode. The
        // LoadResult built here has an empty path. If its base is empty and the item mode differs
        // from the global mode, buildUrlCandidates returns null.
        String normalizedSection = normalizeSection(contentType);
        String mode = isEmpty(explicitMode)
                ? (isEmpty(normalizedSection) ? currentMode() : modeFor(normalizedSection))
                : explicitMode;
        return buildUrlCandidates(stripLeadingSlashes(url), new LoadResult(normalizedSection, "", mode, explicitBase));
    }

    /**
     * Stores content under the hashed key; empty content deletes the entry.
     */
    public synchronized void writeCache(String key, String value) {
        // Synchronized on this instance together with readCache and deleteCache, so calls through
        // one instance do not interleave. AtomicFile makes a reader see either the old content or
        // the complete new content.
        File cacheDir = (File) this.primary;
        // Null or empty content deletes the entry, so a later readCache returns "" in both cases.
        if (value == null || value.isEmpty()) {
            deleteCache(key);
            return;
        }
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        // Oversized content is dropped without notice, and any older entry for the key stays in
        // place.
        if (data.length > MAX_CACHE_BYTES) {
            return;
        }
        // If the directory cannot be created, nothing is written and nothing is reported.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }

        AtomicFile atomicFile = new AtomicFile(cacheFileFor(key));
        FileOutputStream out = null;
        try {
            out = atomicFile.startWrite();
            out.write(data);
            out.flush();
            // finishWrite moves the new file into place. failWrite discards the partial file and
            // leaves the previous version readable.
            atomicFile.finishWrite(out);
        } catch (Exception e) {
            if (out != null) {
                atomicFile.failWrite(out);
            }
            return;
        }

        // Reached only after a successful write. The hashed file name is recorded, not the key.
        recordFileName(cacheFileFor(key).getName());
    }

    /**
     * Builds a copy of the known names with this name added and hands it to FileIndex.save.
     * Runtime failures from the save are swallowed, so a completed cache write is never undone by
     * the index.
     */
    public void recordFileName(String fileName) {
        HashSet names = (HashSet) this.secondary;
        if (!names.isEmpty()) {
            HashSet updated = new HashSet<>(names);
            updated.add(fileName);
            try {
                FileIndex.save((File) this.primary, updated);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * File-cache role: deletes the cache files whose names start with prefix ("" for all) and
     * are not among the kept names in secondary, and saves the kept names as the index.
     */
    public synchronized void prune(String prefix) {
        File cacheDir = (File) this.primary;
        HashSet names = (HashSet) this.secondary;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.startsWith(prefix) && !name.startsWith(".index") && !names.contains(name)) {
                    file.delete();
                }
            }
        }
        if (!names.isEmpty() && (cacheDir.exists() || cacheDir.mkdirs())) {
            try {
                FileIndex.save(cacheDir, names);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * AtomicFile.delete also removes any backup file, so a later read finds nothing.
     */
    public synchronized void deleteCache(String key) {
        new AtomicFile(cacheFileFor(key)).delete();
    }

    /**
     * primary holds the marker's file name and secondary the FileHelper whose filesDir is the
     * parent directory. createNewFile leaves an existing marker untouched, and an IOException is
     * only logged.
     */
    public void createMarkerFile() {
        String markerName = (String) this.primary;
        try {
            FileHelper fileHelper = (FileHelper) this.secondary;
            new File((File) fileHelper.filesDir, markerName).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(markerName), e);
        }
    }

    /**
     * Returns "" for a missing, unreadable or oversized entry, so callers cannot tell an absent
     * entry from empty content.
     */
    public synchronized String readCache(String key) {
        File file = cacheFileFor(key);
        AtomicFile atomicFile = new AtomicFile(file);
        try (FileInputStream in = atomicFile.openRead()) {
            // The buffer is presized to the file length capped at 64 KiB, and it still grows past
            // that for larger files.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) Math.min(file.length(), 64L * 1024));
            byte[] chunk = new byte[8192];
            int bytesRead;
            int total = 0;
            while ((bytesRead = in.read(chunk)) != -1) {
                total += bytesRead;
                // Stops as soon as the running total passes 16 MiB. The exception is caught below
                // and turned into "", so callers never see the partial content.
                if (total > MAX_CACHE_BYTES) {
                    throw new IllegalStateException("Cached content is too large");
                }
                buffer.write(chunk, 0, bytesRead);
            }
            // Decodes as UTF-8, the same encoding writeCache uses.
            return buffer.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps a cache key to its file: the SHA-256 hex of the key plus ".json".
     */
    public File cacheFileFor(String key) {
        // A null key is hashed like the empty string, so it maps to the same file as "".
        File cacheDir = (File) this.primary;
        StringBuilder builder = new StringBuilder();
        if (key == null) {
            key = "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte value : hash) {
                // %02x keeps the leading zero, so each byte gives exactly two characters and the
                // name has 64 hex digits before ".json".
                hex.append(String.format(Locale.US, "%02x", Integer.valueOf(value & 0xff)));
            }
            key = hex.toString();
        } catch (Exception e) {
            // Without SHA-256 the name comes from String.hashCode, so distinct keys may share one
            // file.
            key = Integer.toHexString(key.hashCode());
        }
        String fileName = TextBuilders.finish(builder, key, ".json");
        return new File(cacheDir, fileName);
    }

    public String buildSignedUrl(String baseUrl, String path) {
        NetworkClient settings = (NetworkClient) this.primary;
        String signedBase = firstNonBlank(
                settings.getSetting(KEY_GETDATA_BASE_URL, ""),
                settings.getSetting("get_data_base_url", ""),
                settings.getSetting("signed_api_base_url", "")
        );
        if (isEmpty(signedBase)) {
            signedBase = withTrailingSlash(baseUrl);
            if (signedBase.toLowerCase(Locale.US).endsWith("/v2/")) {
                signedBase = signedBase.substring(0, signedBase.length() - 3);
            }
        }

        // An empty endpoint value also falls back to getData.php.
        String endpoint = settings.getSetting(KEY_GETDATA_ENDPOINT, DEFAULT_GETDATA_ENDPOINT);
        if (isEmpty(endpoint)) {
            endpoint = DEFAULT_GETDATA_ENDPOINT;
        }

        String encryptedPath = stripLeadingSlashes(path);
        // The prefix is made to end in a slash and is added only when the path does not already
        // start with it, so both "a.txt" and "v2/a.txt" become "v2/a.txt". The prefix check is
        // case-sensitive.
        String pathPrefix = settings.getSetting(KEY_GETDATA_PATH_PREFIX, DEFAULT_GETDATA_PATH_PREFIX);
        if (isEmpty(pathPrefix)) {
            pathPrefix = DEFAULT_GETDATA_PATH_PREFIX;
        }
        pathPrefix = stripLeadingSlashes(pathPrefix);
        if (!isEmpty(pathPrefix) && !pathPrefix.endsWith("/")) {
            pathPrefix = pathPrefix + "/";
        }
        if (!isEmpty(pathPrefix) && !encryptedPath.startsWith(pathPrefix)) {
            encryptedPath = pathPrefix + encryptedPath;
        }

        String signedToken = firstNonBlank(
                settings.getSetting(KEY_GETDATA_TOKEN, ""),
                settings.getSetting("get_data_token", ""),
                settings.getSetting("signed_api_token", "")
        );
        // With no token configured under any of the three keys, the built-in token from
        // constantSignedToken is used.
        if (isEmpty(signedToken)) {
            signedToken = constantSignedToken();
        }
        // The time is in whole seconds, so two calls made in different seconds give different hmac
        // values and different URLs.
        long timestamp = System.currentTimeMillis() / 1000L;
        String hmacPayload = timestamp + "|" + signedToken;

        // An endpoint that is already an http or https URL is used as given; otherwise it is
        // appended to the slash-terminated signed base.
        String endpointUrl = stripLeadingSlashes(endpoint);
        if (!endpointUrl.startsWith("http://") && !endpointUrl.startsWith("https://")) {
            endpointUrl = withTrailingSlash(withTrailingSlash(signedBase)) + endpointUrl;
        }
        return endpointUrl
                + "?key=" + xorHexEncode(encryptedPath)
                + "&hmac=" + xorHexEncode(hmacPayload);
    }

    /**
     * Rebuilt on every call, not cached. The result always has exactly 63 characters, one for each
     * table entry.
     */
    private static String constantSignedToken() {
        char[] chars = new char[63];
        for (int i = 0; i < 63; i++) {
            chars[i] = (char) (XOR_KEY_TABLE[i] ^ 0x35);
        }
        return new String(chars);
    }

    /**
     * Each UTF-8 byte is XOR-ed with 0x5a and written as two lowercase hex digits. For example,
     * "A" (0x41) becomes 0x1b, written "1b". A null value throws from getBytes.
     */
    public static String xorHexEncode(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int encoded = (b ^ 0x5a) & 0xff;
            // Integer.toHexString drops leading zeros, so values below 0x10 get an explicit '0' to
            // keep two digits per byte.
            if (encoded < 0x10) {
                out.append('0');
            }
            out.append(Integer.toHexString(encoded));
        }
        return out.toString();
    }

    /**
     * Returns the URLs to try, in order. An absolute URL gives a one-element list unless it is
     * signed, and a relative path is joined to the section base or to each distinct API host.
     * Returns null when a resolved section without its own base has a mode that differs from the
     * global mode.
     */
    public List<String> buildUrlCandidates(String path, LoadResult resolved) {
        NetworkClient settings = (NetworkClient) this.primary;
        String safePath = stripLeadingSlashes(path);

        if (isHttpUrl(safePath)) {
            String activeMode = resolved == null ? currentMode() : (String) resolved.third;
            if (useSignedApi(activeMode)) {
                String signedPath = "";
                try {
                    URL absolute = new URL(safePath);
                    signedPath = relativePathOf(absolute, settings.getSetting(KEY_API_URL, ""));
                    if (isEmpty(signedPath)) {
                        signedPath = relativePathOf(absolute, settings.getSetting(KEY_API, ""));
                    }
                    if (isEmpty(signedPath)) {
                        signedPath = relativePathOf(absolute, settings.getSetting(KEY_API2, ""));
                    }
                    if (isEmpty(signedPath)) {
                        signedPath = relativePathOf(absolute, settings.getSetting(KEY_API3, ""));
                    }
                    if (isEmpty(signedPath)) {
                        signedPath = relativePathOf(absolute, settings.getSetting(KEY_API_HOST, ""));
                    }
                    if (isEmpty(signedPath)) {
                        signedPath = relativePathOf(absolute, settings.getSetting("backup_host", ""));
                    }
                    if (isEmpty(signedPath)) {
                        signedPath = relativePathOf(absolute, settings.getSetting(KEY_GETDATA_BASE_URL, ""));
                    }
                } catch (Exception ignored) {
                    // A malformed URL counts as matching no host, so the absolute URL is returned
                    // unchanged below.
                    signedPath = "";
                }
                if (!isEmpty(signedPath)) {
                    ArrayList<String> baseUrls = new ArrayList<>();
                    // Without a section base, the candidates are the resolved API base, then api2,
                    // then api3, with blanks and duplicates skipped. With a section base, only
                    // that base is used.
                    if (resolved == null || isEmpty((String) resolved.fourth)) {
                        addUniqueBaseUrl(resolveApiBase(), baseUrls);
                        addUniqueBaseUrl(settings.getSetting(KEY_API2, ""), baseUrls);
                        addUniqueBaseUrl(settings.getSetting(KEY_API3, ""), baseUrls);
                    } else {
                        addUniqueBaseUrl((String) resolved.fourth, baseUrls);
                    }
                    List<String> signedUrls = new ArrayList<>();
                    for (String base : baseUrls) {
                        signedUrls.add(buildSignedUrl(base, signedPath));
                    }
                    return signedUrls;
                }
            }
            // Absolute URLs in a non-signed mode, or under no known host, are fetched exactly as
            // given.
            return Collections.singletonList(safePath);
        }

        ArrayList<String> baseUrls = new ArrayList<>();
        String mode = resolved == null ? currentMode() : (String) resolved.third;
        if (resolved == null || isEmpty((String) resolved.fourth)) {
            // A resolved section with its own mode, but no base of its own, has no host to use, so
            // the method logs and returns null. Callers must handle null as well as an empty list,
            // which they get when no API host is configured.
            if (resolved != null && !normalizeMode(mode).equals(normalizeMode(currentMode()))) {
                AppLogger.error("Source unavailable");
                return null;
            }
            addUniqueBaseUrl(resolveApiBase(), baseUrls);
            addUniqueBaseUrl(settings.getSetting(KEY_API2, ""), baseUrls);
            addUniqueBaseUrl(settings.getSetting(KEY_API3, ""), baseUrls);
        } else {
            addUniqueBaseUrl((String) resolved.fourth, baseUrls);
        }

        List<String> urls = new ArrayList<>();
        for (String baseUrl : baseUrls) {
            String url;
            if (useSignedApi(mode)) {
                url = buildSignedUrl(baseUrl, safePath);
            } else {
                String resolvedBase = withTrailingSlash(baseUrl);
                String suffixPath = stripLeadingSlashes(safePath);
                if (suffixPath.startsWith("http://") || suffixPath.startsWith("https://")) {
                    url = suffixPath;
                } else {
                    url = resolvedBase + suffixPath;
                }
            }
            urls.add(url);
        }
        return urls;
    }

    /**
     * genz always signs and chilli never does, whatever the settings say. A mode that
     * ChannelProcessor.isNullOrBlank rejects never signs. Any other mode signs only when one of
     * the three getData enabled flags is set. The comparisons are case-sensitive, so callers pass
     * modes that are already normalised.
     */
    public boolean useSignedApi(String mode) {
        NetworkClient settings = (NetworkClient) this.primary;
        if ("genz".equals(mode)) {
            return true;
        }
        if ("chilli".equals(mode)) {
            return false;
        }
        if (ChannelProcessor.isNullOrBlank(mode)) {
            return false;
        }
        return settings.isEnabled(KEY_GETDATA_ENABLED)
                || settings.isEnabled("get_data_enabled")
                || settings.isEnabled("signed_api_enabled");
    }

    public LoadResult findSourceConfig(String contentType) {
        String normalizedSection = normalizeSection(contentType);
        if (isEmpty(normalizedSection)) {
            return null;
        }

        String path = pathFor(normalizedSection);
        if (isEmpty(path)) {
            return null;
        }

        String itemBase = baseUrlFor(normalizedSection);

        if (isEmpty(itemBase) && isHttpUrl(stripLeadingSlashes(path))) {
            itemBase = baseUrlOf(stripLeadingSlashes(path));
        }

        return new LoadResult(normalizedSection, path, modeFor(normalizedSection), itemBase);
    }

    /**
     * Each known section tries settings, then remote config, then a default chosen by the section
     * mode: s2 gives the S2 file names and any other mode the plain defaults. The three file
     * sections therefore never return "".
     */
    public String pathFor(String contentType) {
        NetworkClient settings = (NetworkClient) this.primary;
        RemoteConfig remoteConfigValues = (RemoteConfig) this.secondary;
        String section = normalizeSection(contentType);
        if (SECTION_EVENTS.equals(section)) {
            return firstNonBlank(
                    settings.getSetting(KEY_EVENTS_PATH, ""),
                    remoteConfigValues.getValue(KEY_EVENTS_PATH, ""),
                    "s2".equals(modeFor(section)) ? S2_EVENTS_FILE : DEFAULT_EVENTS_FILE
            );
        }
        if (SECTION_CATEGORIES.equals(section)) {
            return firstNonBlank(
                    settings.getSetting(KEY_CATEGORIES_PATH, ""),
                    remoteConfigValues.getValue(KEY_CATEGORIES_PATH, ""),
                    "s2".equals(modeFor(section)) ? S2_CATEGORIES_FILE : DEFAULT_CATEGORIES_FILE
            );
        }
        // event_cats also accepts the event_categories_path spelling, checked right after the main
        // key within each source.
        if (SECTION_EVENT_CATS.equals(section)) {
            return firstNonBlank(
                    settings.getSetting(KEY_EVENT_CATS_PATH, ""),
                    settings.getSetting("event_categories_path", ""),
                    remoteConfigValues.getValue(KEY_EVENT_CATS_PATH, ""),
                    remoteConfigValues.getValue("event_categories_path", ""),
                    "s2".equals(modeFor(section)) ? S2_EVENT_CATS_FILE : DEFAULT_EVENT_CATS_FILE
            );
        }
        // sports_slug has no fixed default file and can return "" (see sportsSlugPath).
        if (SECTION_SPORTS_SLUG.equals(section)) {
            return sportsSlugPath();
        }
        return "";
    }

    /**
     * Returns the first non-blank section-specific mode, lowercased, or else the global mode from
     * currentMode.
     */
    public String modeFor(String contentType) {
        NetworkClient settings = (NetworkClient) this.primary;
        RemoteConfig remoteConfigValues = (RemoteConfig) this.secondary;
        String section = normalizeSection(contentType);
        String explicit = "";
        if (SECTION_EVENTS.equals(section)) {
            explicit = firstNonBlank(
                    settings.getSetting(KEY_EVENTS_MODE, ""),
                    remoteConfigValues.getValue(KEY_EVENTS_MODE, "")
            );
        } else if (SECTION_CATEGORIES.equals(section)) {
            explicit = firstNonBlank(
                    settings.getSetting(KEY_CATEGORIES_MODE, ""),
                    remoteConfigValues.getValue(KEY_CATEGORIES_MODE, "")
            );
        } else if (SECTION_EVENT_CATS.equals(section)) {
            // Within each source, event_cats falls back to events_mode before the next source is
            // tried, so a settings events_mode beats a remote event_cats_mode.
            explicit = firstNonBlank(
                    settings.getSetting(KEY_EVENT_CATS_MODE, ""),
                    settings.getSetting("event_categories_mode", ""),
                    settings.getSetting(KEY_EVENTS_MODE, ""),
                    remoteConfigValues.getValue(KEY_EVENT_CATS_MODE, ""),
                    remoteConfigValues.getValue("event_categories_mode", ""),
                    remoteConfigValues.getValue(KEY_EVENTS_MODE, "")
            );
        } else if (SECTION_SPORTS_SLUG.equals(section)) {
            explicit = firstNonBlank(
                    settings.getSetting("sports_slug_mode", ""),
                    remoteConfigValues.getValue("sports_slug_mode", "")
            );
        }
        return isEmpty(explicit) ? currentMode() : normalizeMode(explicit);
    }

    /**
     * The capitalised "Mode" key takes precedence over "mode". The result is trimmed and
     * lowercased, and it is "" when neither key is set.
     */
    public String currentMode() {
        NetworkClient settings = (NetworkClient) this.primary;
        String Mode = settings.getSetting("Mode", "");
        String mode = settings.getSetting("mode", "");
        return normalizeMode(!isEmpty(Mode) ? Mode : (mode == null ? "" : mode));
    }

    /**
     * Returns the configured base trimmed but not slash-terminated, or "" when none applies.
     */
    public String baseUrlFor(String contentType) {
        NetworkClient settings = (NetworkClient) this.primary;
        RemoteConfig remoteConfigValues = (RemoteConfig) this.secondary;
        String section = normalizeSection(contentType);
        if (SECTION_EVENTS.equals(section)) {
            return firstNonBlank(
                    settings.getSetting(KEY_EVENTS_BASE_URL, ""),
                    remoteConfigValues.getValue(KEY_EVENTS_BASE_URL, "")
            );
        } else if (SECTION_CATEGORIES.equals(section)) {
            return firstNonBlank(
                    settings.getSetting(KEY_CATEGORIES_BASE_URL, ""),
                    remoteConfigValues.getValue(KEY_CATEGORIES_BASE_URL, "")
            );
        } else if (SECTION_EVENT_CATS.equals(section)) {
            String baseUrl = firstNonBlank(
                    settings.getSetting(KEY_EVENT_CATS_BASE_URL, ""),
                    settings.getSetting("event_categories_base_url", ""),
                    remoteConfigValues.getValue(KEY_EVENT_CATS_BASE_URL, ""),
                    remoteConfigValues.getValue("event_categories_base_url", "")
            );
            // event_cats without a base of its own borrows the events base only when it also has
            // no explicit mode of its own and its path is relative. Otherwise the method returns
            // "", leaving the path or the API hosts to decide.
            if (!isEmpty(baseUrl)) {
                return baseUrl;
            }

            String eventCatsMode = firstNonBlank(
                    settings.getSetting(KEY_EVENT_CATS_MODE, ""),
                    settings.getSetting("event_categories_mode", ""),
                    remoteConfigValues.getValue(KEY_EVENT_CATS_MODE, ""),
                    remoteConfigValues.getValue("event_categories_mode", "")
            );
            // pathFor can call modeFor but never baseUrlFor, so this call cannot recurse back
            // here.
            String eventCatsPath = pathFor(SECTION_EVENT_CATS);
            if (isEmpty(eventCatsMode) && !isHttpUrl(stripLeadingSlashes(eventCatsPath))) {
                return firstNonBlank(
                        settings.getSetting(KEY_EVENTS_BASE_URL, ""),
                        remoteConfigValues.getValue(KEY_EVENTS_BASE_URL, "")
                );
            }
        } else if (SECTION_SPORTS_SLUG.equals(section)) {
            return firstNonBlank(
                    settings.getSetting("sports_slug_base_url", ""),
                    remoteConfigValues.getValue("sports_slug_base_url", "")
            );
        }
        return "";
    }

    /**
     * Tries sports_slug_path, then sports_slug, in settings and then in remote config. With none
     * set, s2 mode gets categories/sports.txt, a global genz mode gets a fixed channel file, and
     * every other case gets "". The genz check reads the global mode, not the sports_slug mode.
     */
    public String sportsSlugPath() {
        NetworkClient settings = (NetworkClient) this.primary;
        RemoteConfig remoteConfigValues = (RemoteConfig) this.secondary;
        String path = firstNonBlank(
                settings.getSetting("sports_slug_path", ""),
                settings.getSetting(SECTION_SPORTS_SLUG, ""),
                remoteConfigValues.getValue("sports_slug_path", ""),
                remoteConfigValues.getValue(SECTION_SPORTS_SLUG, "")
        );
        if (!isEmpty(path)) {
            return path;
        }
        if ("s2".equals(modeFor(SECTION_SPORTS_SLUG))) {
            return "categories/sports.txt";
        }
        return "genz".equals(currentMode()) ? "channels/U3BvcnRzIEhvbWUgUHJvMTc2OTQ0MTM3ODY0MA.txt" : "";
    }

    /**
     * Link-list options of a channel or event, read by LinkResolver: "list" names the entry
     * holding the links in a fetched JSON document, "genres" is a regular expression entries must
     * match, "filter" names the extractor. A non-blank value passed in wins over the item's own,
     * so the raw item's value beats the flattened parent's.
     */
    public static String readList(String value, JSONObject item) {
        return firstNonBlank(value, item == null ? "" : item.optString("list", ""), item == null ? "" : item.optString("list_name", ""));
    }

    public static String readGenres(String value, JSONObject item) {
        return firstNonBlank(value, item == null ? "" : item.optString("genres", ""), item == null ? "" : item.optString("genre", ""));
    }

    public static String readFilter(String value, JSONObject item) {
        return firstNonBlank(value, item == null ? "" : item.optString("filter", ""), item == null ? "" : item.optString("extractor", ""));
    }

    /** Cache-key part for a list name: trimmed and lowercased. */
    public static String listKey(String list) {
        return normalizeLower(list);
    }

    /** Cache-key part for a genres expression: trimmed, case kept since it is a regex. */
    public static String genresKey(String regex) {
        return regex == null ? "" : regex.trim();
    }

    /**
     * Writes only the non-empty fields and leaves the others as they are. An unknown section
     * normalises to "" and is not written, the base gets a trailing slash, and the mode is
     * lowercased. A JSONException from put is swallowed, so fields written before it remain.
     */
    public static void putSourceMeta(JSONObject object, String section, String baseUrl, String mode) {
        String normalizedSection = normalizeSection(section);
        String normalizedBase = baseUrl == null ? "" : baseUrl.trim();
        String normalizedMode = normalizeLower(mode);
        if (isEmpty(normalizedSection) && isEmpty(normalizedBase) && isEmpty(normalizedMode)) {
            return;
        }
        try {
            if (!isEmpty(normalizedSection)) {
                object.put(META_SECTION, normalizedSection);
            }
            if (!isEmpty(normalizedBase)) {
                object.put(META_BASE_URL, withTrailingSlash(normalizedBase));
            }
            if (!isEmpty(normalizedMode)) {
                object.put(META_MODE, normalizedMode);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Changes the array's objects in place and returns the same array; entries that are not JSON
     * objects are skipped. The values are normalised once here, and normalising them again in
     * putSourceMeta leaves them unchanged.
     */
    public static JSONArray applySourceMetaToAll(JSONArray items, String section, String baseUrl, String mode) {
        String normalizedSection = normalizeSection(section);
        String normalizedBase = baseUrl == null ? "" : baseUrl.trim();
        String normalizedMode = normalizeLower(mode);
        if (isEmpty(normalizedSection) && isEmpty(normalizedBase) && isEmpty(normalizedMode)) {
            return items;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                putSourceMeta(item, normalizedSection, normalizedBase, normalizedMode);
            }
        }
        return items;
    }

    public static String baseUrlOrEmpty(String baseUrl) {
        return isBlank(baseUrl) ? "" : withTrailingSlash(baseUrl);
    }

    /**
     * Null becomes "/", since the empty trimmed string gets a slash appended.
     */
    public static String withTrailingSlash(String url) {
        String trimmed = url == null ? "" : url.trim();
        return !trimmed.endsWith("/") ? trimmed.concat("/") : trimmed;
    }

    /**
     * Locale.US keeps the lowercasing independent of the device locale, for example the Turkish
     * dotless i.
     */
    public static String normalizeMode(String mode) {
        if (mode == null) {
            return "";
        }
        return mode.trim().toLowerCase(Locale.US);
    }

    public static String normalizeLower(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toLowerCase(Locale.US);
    }

    /** Returns the section name when it is one of the known sections, else "". */
    public static String normalizeSection(String section) {
        // Matching ignores case and surrounding spaces, so " Events " gives "events".
        String normalized = section == null ? "" : section.trim().toLowerCase(Locale.US);
        if (!SECTION_EVENTS.equals(normalized) && !SECTION_EVENT_CATS.equals(normalized)
                && !SECTION_CATEGORIES.equals(normalized) && !SECTION_SPORTS_SLUG.equals(normalized)) {
            return "";
        }
        return normalized;
    }

    /** Returns scheme, host, port and directory of the URL, or "" when it cannot be parsed. */
    public static String baseUrlOf(String url) {
        try {
            URL parsed = new URL(url);
            String directory = "/";
            String path = parsed.getPath() == null ? "/" : parsed.getPath();
            int lastSlash = path.lastIndexOf('/');
            if (lastSlash >= 0) {
                directory = path.substring(0, lastSlash + 1);
            }
            StringBuilder builder = new StringBuilder();
            builder.append(parsed.getProtocol());
            builder.append("://");
            builder.append(parsed.getHost());
            // getPort is -1 when no port is written, so only explicit ports are kept, including an
            // explicit default such as :443.
            if (parsed.getPort() > 0) {
                builder.append(':');
                builder.append(parsed.getPort());
            }
            return withTrailingSlash(builder.append(directory).toString());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the path of the URL relative to the base URL when both share
     * scheme, host and effective port, else "".
     */
    public static String relativePathOf(URL url, String baseUrl) {
        try {
            if (!isEmpty(baseUrl)) {
                URL base = new URL(withTrailingSlash(baseUrl));
                if (base.getProtocol().equalsIgnoreCase(url.getProtocol())
                        && base.getHost().equalsIgnoreCase(url.getHost())) {
                    int basePort = base.getPort() >= 0 ? base.getPort()
                            : "https".equalsIgnoreCase(base.getProtocol()) ? 443 : 80;
                    int urlPort = 80;
                    if (url.getPort() >= 0) {
                        urlPort = url.getPort();
                    } else if ("https".equalsIgnoreCase(url.getProtocol())) {
                        urlPort = 443;
                    }
                    if (basePort == urlPort) {
                        // The base path must end in a slash so that "/api" does not match
                        // "/apix/...". The remainder has its leading slashes stripped, and a URL
                        // equal to the base gives "".
                        String basePath = base.getPath() == null ? "/" : base.getPath();
                        if (!basePath.endsWith("/")) {
                            basePath = basePath.concat("/");
                        }
                        String path = url.getPath() == null ? "" : url.getPath();
                        if (path.startsWith(basePath)) {
                            return stripLeadingSlashes(path.substring(basePath.length()));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Blocks until the exclusive lock on generatefid.lock in the files directory is granted, then
     * returns a kind-23 holder that must later be passed to releaseLock. On failure it releases
     * and closes whatever was opened, logs, and returns null, so callers must be able to continue
     * without the lock.
     */
    public static SourceConfig acquireCrossProcessLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new SourceConfig(channel, lock, 23, false);
        } catch (IOException | Error | OverlappingFileLockException e) {
            // OverlappingFileLockException occurs when this process already holds the lock, for
            // example a second acquire before releaseLock; it is handled like an I/O failure.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Releases the lock before closing the channel. Only an IOException is caught and logged.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public static void addUniqueBaseUrl(String baseUrl, ArrayList<String> list) {
        if (!isBlank(baseUrl)) {
            String normalized = withTrailingSlash(baseUrl);
            if (!list.contains(normalized)) {
                list.add(normalized);
            }
        }
    }

    /**
     * Item metadata wins. The fallback is only trimmed, not slash-terminated.
     */
    public static String resolveItemBaseUrl(String fallback, JSONObject item) {
        String fromItem = sourceBaseUrlOf(item);
        if (!isEmpty(fromItem)) {
            return fromItem;
        }
        if (fallback == null) {
            return "";
        }
        return fallback.trim();
    }

    /** Reads the source base URL from the item or its nested cat/channel/event object. */
    public static String sourceBaseUrlOf(JSONObject item) {
        if (item == null) {
            return "";
        }
        // The search order is the item's own field, then its cat, channel and event objects, each
        // searched the same way recursively, depth first.
        String baseUrl = item.optString(META_BASE_URL, "");
        if (!isEmpty(baseUrl)) {
            return withTrailingSlash(baseUrl);
        }
        String catBase = nestedSourceBaseUrl("cat", item);
        if (!isEmpty(catBase)) {
            return withTrailingSlash(catBase);
        }
        String channelBase = nestedSourceBaseUrl("channel", item);
        if (!isEmpty(channelBase)) {
            return withTrailingSlash(channelBase);
        }
        // The event result is returned as it is, since the nested lookup already slash-terminates
        // whatever it finds.
        return nestedSourceBaseUrl("event", item);
    }

    /**
     * The nested value may be a JSONObject or a string of JSON starting with "{". Any other value,
     * or text that fails to parse, becomes null and so yields "".
     */
    public static String nestedSourceBaseUrl(String key, JSONObject item) {
        Object value = item.opt(key);
        JSONObject nested;
        if (value instanceof JSONObject) {
            nested = (JSONObject) value;
        } else if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{")) {
                try {
                    nested = new JSONObject(text);
                } catch (Exception e) {
                    nested = null;
                }
            } else {
                nested = null;
            }
        } else {
            nested = null;
        }
        return sourceBaseUrlOf(nested);
    }

    /**
     * The fallback is trimmed and lowercased; null becomes "".
     */
    public static String resolveItemMode(String fallback, JSONObject item) {
        String fromItem = sourceModeOf(item);
        if (!isEmpty(fromItem)) {
            return fromItem;
        }
        return normalizeLower(fallback);
    }

    /** Reads the source mode from the item or its nested cat/channel/event object. */
    public static String sourceModeOf(JSONObject item) {
        if (item == null) {
            return "";
        }
        // Modes are lowercased at every level, so "S2" in a nested cat object reads as "s2".
        String mode = normalizeLower(item.optString(META_MODE, ""));
        if (!isEmpty(mode)) {
            return mode;
        }
        String catMode = nestedSourceMode("cat", item);
        if (!isEmpty(catMode)) {
            return catMode;
        }
        String channelMode = nestedSourceMode("channel", item);
        if (!isEmpty(channelMode)) {
            return channelMode;
        }
        return nestedSourceMode("event", item);
    }

    /**
     * Parses the nested value the same way as nestedSourceBaseUrl, then searches it recursively
     * for a mode.
     */
    public static String nestedSourceMode(String key, JSONObject item) {
        Object value = item.opt(key);
        JSONObject nested;
        if (value instanceof JSONObject) {
            nested = (JSONObject) value;
        } else if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{")) {
                try {
                    nested = new JSONObject(text);
                } catch (Exception e) {
                    nested = null;
                }
            } else {
                nested = null;
            }
        } else {
            nested = null;
        }
        return sourceModeOf(nested);
    }

    /**
     * An unknown fallback section becomes "" through normalizeSection.
     */
    public static String resolveItemSection(String fallback, JSONObject item) {
        String fromItem = sourceSectionOf(item);
        if (!isEmpty(fromItem)) {
            return fromItem;
        }
        String section = normalizeSection(fallback);
        return section == null ? "" : section;
    }

    /** Reads the source section from the item or its nested cat/channel/event object. */
    public static String sourceSectionOf(JSONObject item) {
        if (item == null) {
            return "";
        }
        // Only known section names count, so an item tagged with an unknown section falls through
        // to its nested objects.
        String section = normalizeSection(item.optString(META_SECTION, ""));
        if (!isEmpty(section)) {
            return section;
        }
        String catSection = nestedSourceSection("cat", item);
        if (!isEmpty(catSection)) {
            return catSection;
        }
        String channelSection = nestedSourceSection("channel", item);
        if (!isEmpty(channelSection)) {
            return channelSection;
        }
        return nestedSourceSection("event", item);
    }

    /**
     * Uses the same nested parsing as the base-URL and mode lookups; a malformed JSON string is
     * treated as absent.
     */
    public static String nestedSourceSection(String key, JSONObject item) {
        Object value = item.opt(key);
        JSONObject nested;
        if (value instanceof JSONObject) {
            nested = (JSONObject) value;
        } else if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{")) {
                try {
                    nested = new JSONObject(text);
                } catch (Exception e) {
                    nested = null;
                }
            } else {
                nested = null;
            }
        } else {
            nested = null;
        }
        return sourceSectionOf(nested);
    }

    /**
     * Builds a kind-4 holder with the owner in primary and the impression type in secondary, using
     * the constructor with swapped order. DEFINED_BY_JAVASCRIPT is refused with a warning and
     * null.
     */
    public static SourceConfig forImpressionType(ImpressionKind impressionType, ImpressionOwner owner) {
        if (impressionType != ImpressionKind.DEFINED_BY_JAVASCRIPT) {
            return new SourceConfig(impressionType, 4, owner);
        }
        AppLogger.warn("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        return null;
    }

    /**
     * Trims first, then removes every leading slash, so " //a/b " gives "a/b"; null gives "".
     */
    public static String stripLeadingSlashes(String value) {
        String result = value == null ? "" : value.trim();
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    /**
     * Returns the first value that isBlank accepts, trimmed, or "" if there is none. A setting of
     * "no" or "null" therefore counts as unset.
     */
    public static String firstNonBlank(String... values) {
        for (String value : values) {
            if (!isBlank(value)) {
                return value.trim();
            }
        }
        return "";
    }

    /** Treats empty text and the literals "null", "no" and false values as blank. */
    public static boolean isBlank(String value) {
        // Whitespace-only text is also blank, because its trimmed form is empty.
        if (!isEmpty(value)) {
            String trimmed = value.trim();
            if (!isEmpty(trimmed) && !"null".equalsIgnoreCase(trimmed) && !TextMatcher.isFalse(trimmed)
                    && !"no".equalsIgnoreCase(trimmed)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isBlank, whitespace and the literal "null" count as present here.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Matches without regard to case after trimming. A null value throws, so callers pass strings
     * that have already been through stripLeadingSlashes.
     */
    public static boolean isHttpUrl(String value) {
        String lower = value.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Returns null for a null connection and does not wrap twice: an already wrapped connection is
     * returned as it is, and any other is wrapped around the EditText held by the session's
     * helper.
     */
    public WrappedInputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
        AudioSession session = (AudioSession) this.secondary;
        InputConnection wrapped;
        if (connection == null) {
            wrapped = null;
        } else {
            EditTextHelper helper = (EditTextHelper) session.helper;
            wrapped = !(connection instanceof WrappedInputConnection)
                    ? new WrappedInputConnection((EditText) helper.editText, connection, info)
                    : connection;
        }
        return (WrappedInputConnection) wrapped;
    }

    /**
     * primary is a LoadResult whose second field is the platform callback, which is notified
     * first. The delegate's popup and fade are then handled, insets are requested again, and
     * onActionModeFinished runs last.
     */
    public void onDestroyActionMode(SupportActionMode mode) {
        LoadResult wrapper = (LoadResult) this.primary;
        ((ActionMode.Callback) wrapper.second).onDestroyActionMode(wrapper.wrap(mode));
        ActivityDelegate delegate = (ActivityDelegate) this.secondary;
        // A pending show of the popup is removed so that it cannot appear after the mode has
        // ended.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            // Any running fade is cancelled before a new one starts, so two animators never act on
            // the view's alpha at once.
            ViewFade running = delegate.fadeAnimator;
            if (running != null) {
                running.cancel();
            }
            ViewFade fade = ViewUtils.animate(delegate.actionModeView);
            fade.alpha(0.0F);
            delegate.fadeAnimator = fade;
            fade.setListener(new FadeListener(2, this));
        }
        // Cleared before onActionModeFinished, so the delegate sees no active mode while that
        // method runs.
        delegate.actionMode = null;
        View subDecor = delegate.subDecor;
        WeakHashMap viewCache = ViewUtils.viewCache;
        subDecor.requestApplyInsets();
        delegate.onActionModeFinished();
    }

    /**
     * Events whose params carry an _o value of "clx" go to the ChainHandler in primary, and all
     * others go to the AudioSession in secondary. A message without a name is dropped after
     * logging, and missing params become an empty Bundle.
     */
    public void handleAnalyticsMessage(int id, Bundle extras) {
        Locale locale = Locale.US;
        String message = "Analytics listener received message. ID: " + id + ", Extras: " + extras;
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String name = extras.getString("name");
        if (name != null) {
            Bundle params = extras.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            EventReceiver receiver;
            if ("clx".equals(params.getString("_o"))) {
                receiver = (ChainHandler) this.primary;
            } else {
                receiver = (EventReceiver) this.secondary;
            }
            if (receiver != null) {
                receiver.onEvent(params, name);
            }
        }
    }

    /**
     * Wraps the support mode and menu for the platform callback. Each menu's wrapper is cached in
     * the LoadResult's fourth field, so repeated prepares pass the same wrapper object; the third
     * field supplies the Context for new wrappers.
     */
    public boolean onPrepareActionMode(SupportActionMode mode, Menu menu) {
        View subDecor = ((ActivityDelegate) this.secondary).subDecor;
        WeakHashMap viewCache = ViewUtils.viewCache;
        subDecor.requestApplyInsets();
        LoadResult wrapper = (LoadResult) this.primary;
        ActionMode.Callback callback = (ActionMode.Callback) wrapper.second;
        ActionModeWrapper wrappedMode = wrapper.wrap(mode);
        LookupMap menus = (LookupMap) wrapper.fourth;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) wrapper.third, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * Clears the session being provisioned first, so a later provisionRequired can start a new
     * request, then fails every waiting session. The snapshot is taken before clearing, so
     * sessions added during onError are not failed by this call.
     */
    public void onProvisionError(Exception error, boolean fromProvisioning) {
        this.secondary = null;
        HashSet sessions = (HashSet) this.primary;
        ImmutableList snapshot = ImmutableList.copyOf(sessions);
        sessions.clear();
        UnmodifiableListIterator cursor = snapshot.listIterator(0);
        while (cursor.hasNext()) {
            DrmSession session = (DrmSession) cursor.next();
            session.onError(error, fromProvisioning ? 1 : 3);
        }
    }

    /**
     * Status 0 delivers the typeface and any other status delivers the status code. Both go
     * through the executor in secondary, so the callback runs wherever that executor runs it.
     */
    public void onTypefaceResult(FontResult result) {
        CallbackExecutor executor = (CallbackExecutor) this.secondary;
        FontCallback callback = (FontCallback) this.primary;
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new TaskRunnable(callback, 5, typeface));
            return;
        }
        executor.execute(new IndexedRunnable(status, 0, callback));
    }

    /**
     * Reads the id attribute of a ConstraintSet element, parses the element's children until its
     * end tag, and stores the set under that id in the SparseArray in secondary. Only the first id
     * attribute is used, and an element without one stores nothing.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintSetData constraintSet = new ConstraintSetData();
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = parser.getAttributeName(i);
            String attributeValue = parser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int identifier;
                // A value containing a slash is resolved by the part after the slash, as an id
                // resource in this package.
                if (attributeValue.contains("/")) {
                    String name = attributeValue.substring(attributeValue.indexOf('/') + 1);
                    identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
                } else {
                    identifier = -1;
                }
                // A value without a slash is read as a number after its first character, so "#12"
                // gives 12. A single character is logged and leaves the id at -1.
                if (identifier == -1) {
                    if (attributeValue.length() > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    // Event types follow XmlPullParser: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
                    // START_TAG, 3 END_TAG. The loop stops at the end of the document or at the
                    // constraintset end tag.
                    int eventType = parser.getEventType();
                    ConstraintEntry entry = null;
                    parse:
                    for (; eventType != 1; eventType = parser.next()) {
                        if (eventType == 0) {
                            parser.getName();
                        } else if (eventType == 2) {
                            // Layout, Motion, PropertySet, Transform and custom tags modify the
                            // current entry, so they must appear inside a Constraint, Guideline,
                            // Barrier or ConstraintOverride. Otherwise parsing stops with a
                            // RuntimeException that carries the line number.
                            switch (parser.getName()) {
                                case "Layout":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.layout.load(context, Xml.asAttributeSet(parser));
                                    break;
                                case "Motion":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.motion.load(context, Xml.asAttributeSet(parser));
                                    break;
                                case "ConstraintOverride":
                                    // ConstraintOverride passes true, while Guideline, Barrier and
                                    // Constraint pass false. Guideline and Barrier then mark the
                                    // layout as a guideline or as helper type 1.
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), true);
                                    break;
                                case "PropertySet":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.propertySet.load(context, Xml.asAttributeSet(parser));
                                    break;
                                case "Transform":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.transform.load(context, Xml.asAttributeSet(parser));
                                    break;
                                case "Guideline":
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), false);
                                    entry.layout.isGuideline = true;
                                    break;
                                case "Barrier":
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), false);
                                    entry.layout.helperType = 1;
                                    break;
                                case "Constraint":
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), false);
                                    break;
                                case "CustomMethod":
                                case "CustomAttribute":
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    CustomAttributeParser.parse(context, parser, entry.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        } else if (eventType == 3) {
                            // End tags are compared in lower case. Closing a constraint-like tag
                            // files the entry under its view id and clears it, so a child tag that
                            // comes after it without a new constraint throws.
                            switch (parser.getName().toLowerCase(Locale.ROOT)) {
                                case "guideline":
                                case "constraint":
                                case "constraintoverride":
                                    constraintSet.constraints.put(entry.viewId, entry);
                                    entry = null;
                                    break;
                                case "constraintset":
                                    break parse;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Parse errors are only logged, and what was collected so far is still stored
                    // under the id.
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                } catch (IOException e) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                }
                ((SparseArray) this.secondary).put(identifier, constraintSet);
                return;
            }
        }
    }

    /**
     * Every session is added to the set in primary, but only a session that arrives while none is
     * pending becomes the provisioning session in secondary and sends a request. Later sessions
     * wait for the result or for onProvisionError.
     */
    public void provisionRequired(DrmSession session) {
        ((HashSet) this.primary).add(session);
        if ((DrmSession) this.secondary != null) {
            return;
        }
        this.secondary = session;
        ProvisionRequest provisionRequest = session.mediaDrm.getProvisionRequest();
        session.currentProvisionRequest = provisionRequest;
        Handler handler = session.requestHandler;
        String deviceInfo = MediaUtil.deviceInfo;
        handler.obtainMessage(1, new RequestTask(LoadIds.nextId.getAndIncrement(), true, SystemClock.elapsedRealtime(),
                provisionRequest)).sendToTarget();
    }

    /**
     * Acts only when the value actually changes. Before switching, any pending init callback is
     * removed from EmojiManager under its write lock so that it no longer fires. Enabling
     * reprocesses the current text with the manager's current load state.
     */
    public void setEnabled(boolean enabled) {
        EmojiWatcher watcher = (EmojiWatcher) ((EditTextHelper) ((AudioSession) this.secondary).helper).textWatcher;
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiManager manager = EmojiManager.get();
                LoadCallback callback = watcher.initCallback;
                Checks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = manager.lock;
                lock.writeLock().lock();
                try {
                    manager.initCallbacks.remove(callback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if (enabled) {
                EmojiWatcher.process(watcher.editText, EmojiManager.get().getLoadState());
            }
        }
    }

    /**
     * Each side passed to setContentPadding is the given value plus the card's content padding on
     * that side without the shadow padding of the call before, so left 4 with a content padding left
     * of 8 gives 12, and so does a second call with left 4.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        Rect padding = new Rect(cardView.getContentPaddingLeft() - shadowPadding.left, cardView.getContentPaddingTop() - shadowPadding.top, cardView.getContentPaddingRight() - shadowPadding.right, cardView.getContentPaddingBottom() - shadowPadding.bottom);
        shadowPadding.set(left, top, right, bottom);
        cardView.setContentPadding(left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
    }

    /**
     * Builds renderers in a fixed order: one video, one audio, one caption, four metadata, one
     * motion and one picture renderer, ten in all. The caption and metadata renderers use the
     * event handler's looper, so eventHandler must not be null.
     */
    public TrackRenderer[] createRenderers(Handler eventHandler, RendererListener videoListener,
            RendererListener audioListener, RendererListener textListener, RendererListener metadataListener) {
        ArrayList list = new ArrayList<>();
        Context context = (Context) this.primary;
        VideoRendererBuilder videoBuilder = new VideoRendererBuilder(context);
        Allocator codecSelector = videoBuilder.codecSelector = (Allocator) this.secondary;
        videoBuilder.allowedJoiningTimeMs = 5000L;
        videoBuilder.eventHandler = eventHandler;
        videoBuilder.eventListener = videoListener;
        videoBuilder.maxDroppedFrames = 50;
        // A builder may be built only once, and its event handler and listener must be either both
        // set or both null.
        Check.checkState(!videoBuilder.built);
        Handler handler = videoBuilder.eventHandler;
        Check.checkState(handler == null && videoBuilder.eventListener == null
                || handler != null && videoBuilder.eventListener != null);
        videoBuilder.built = true;
        list.add(new VideoTrackRenderer(videoBuilder));
        SoundSinkBuilder sinkBuilder = new SoundSinkBuilder(context);
        Check.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        // With no chain supplied, the default chain is the extra processors (none here) followed
        // by a silence skipper and a pitch processor at speed and pitch 1.0, which leaves the
        // audio unchanged.
        if (sinkBuilder.processorChain == null) {
            Object shared = ChainHandler.shared;
            SoundProcessor[] processors = new SoundProcessor[0];
            SilenceSkipper silenceSkipper = new SilenceSkipper();
            PitchProcessor pitchProcessor = new PitchProcessor();
            pitchProcessor.speed = 1.0F;
            pitchProcessor.pitch = 1.0F;
            FormatSpec notSet = FormatSpec.NOT_SET;
            pitchProcessor.pendingInputFormat = notSet;
            pitchProcessor.pendingOutputFormat = notSet;
            pitchProcessor.inputFormat = notSet;
            pitchProcessor.outputFormat = notSet;
            pitchProcessor.outputBuffer = pitchProcessor.buffer = SoundProcessor.EMPTY_BUFFER;
            pitchProcessor.pendingSampleRate = -1;
            ChainHandler chain = new ChainHandler();
            // Two extra slots hold the skipper and the pitch processor after the copied
            // processors, so with no extra processors they sit at indexes 0 and 1.
            SoundProcessor[] allProcessors = new SoundProcessor[processors.length + 2];
            chain.processors = allProcessors;
            System.arraycopy(processors, 0, allProcessors, 0, processors.length);
            chain.silenceSkipper = silenceSkipper;
            chain.pitchProcessor = pitchProcessor;
            allProcessors[processors.length] = silenceSkipper;
            allProcessors[processors.length + 1] = pitchProcessor;
            sinkBuilder.processorChain = chain;
        }
        CapabilitiesProvider provider = sinkBuilder.capabilitiesProvider;
        SourceConfig config = sinkBuilder.config;
        // Without a capabilities provider, the builder gets a default kind-25 config and the
        // default track provider, then builds a provider. A provider supplied earlier must come
        // without either of them, or checkState fails.
        if (provider == null) {
            if (config == null) {
                sinkBuilder.config = new SourceConfig(context, 25);
            }
            if (sinkBuilder.trackProvider == null) {
                sinkBuilder.trackProvider = TrackProvider.DEFAULT;
            }
            CapabilitiesBuilder capabilitiesBuilder = new CapabilitiesBuilder(context);
            OutputCapabilities capabilities = context != null ? null : sinkBuilder.audioCapabilities;
            Context builderContext = capabilitiesBuilder.context;
            if (builderContext == null) {
                capabilitiesBuilder.audioCapabilities = capabilities;
            }
            SourceConfig builderConfig = capabilitiesBuilder.config = sinkBuilder.config;
            capabilitiesBuilder.trackProvider = sinkBuilder.trackProvider;
            if (builderConfig == null) {
                capabilitiesBuilder.config = new SourceConfig(builderContext, 25);
            }
            sinkBuilder.capabilitiesProvider = new CapabilitiesProvider(capabilitiesBuilder);
        } else {
            Check.checkState(config == null);
            Check.checkState(sinkBuilder.trackProvider == null);
        }
        SoundSink sink = new SoundSink(sinkBuilder);
        Context rendererContext = (Context) this.primary;
        list.add(new SoundRenderer(rendererContext, codecSelector, eventHandler, audioListener, sink));
        Looper looper = eventHandler.getLooper();
        list.add(new CaptionRenderer(textListener, looper));
        Looper metadataLooper = eventHandler.getLooper();
        // The four metadata renderers share the same listener and looper.
        for (int i = 0; i < 4; i++) {
            list.add(new TagRenderer(metadataListener, metadataLooper));
        }
        list.add(new MotionRenderer());
        Allocator imageSelector = new Allocator(context, 0);
        list.add(new PictureRenderer(imageSelector));
        return (TrackRenderer[]) list.toArray(new TrackRenderer[0]);
    }

    /**
     * primary and secondary are parallel arrays: the first index whose track type matches selects
     * the sample buffer. An unknown type is logged and gets a DiscardingSink, so its samples are
     * dropped instead of causing a failure.
     */
    public SampleSink trackOutputFor(int trackType) {
        int i = 0;
        while (true) {
            int[] trackTypes = (int[]) this.primary;
            if (i >= trackTypes.length) {
                break;
            }
            if (trackType == trackTypes[i]) {
                return ((SampleBuffer[]) this.secondary)[i];
            }
            i++;
        }
        PropertyAnimatorBase.warn("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);
        return new DiscardingSink();
    }

    /**
     * Handles the send decision. false deletes the crash files, empties the three report
     * directories and marks unsent reports as handled. true opens the data-collection gate and
     * chains the send on the background executor.
     */
    @Override
    public PendingTask then(Object value) {
        Boolean send = (Boolean) value;
        CrashController controller = (CrashController) this.secondary;
        if (!send) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
            }
            FileHelper fileStore = controller.fileStore;
            CrashFileFilter filter = CrashController.CRASH_FILE_FILTER;
            // Only files that CRASH_FILE_FILTER accepts are removed from the files directory,
            // while the report directories are emptied completely.
            for (File file : (List<File>) FileHelper.toList(((File) fileStore.filesDir).listFiles(filter))) {
                file.delete();
            }
            FileHelper reportStore = ((ReportPersistence) controller.reportingCoordinator.persistence).fileStore;
            ReportPersistence.deleteFiles(FileHelper.toList(((File) reportStore.reportsDir).listFiles()));
            ReportPersistence.deleteFiles(FileHelper.toList(((File) reportStore.priorityReportsDir).listFiles()));
            ReportPersistence.deleteFiles(FileHelper.toList(((File) reportStore.nativeReportsDir).listFiles()));
            controller.unsentReportsHandled.complete(null);
            return ChannelProcessor.forResult(null);
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
        }
        boolean booleanValue = send;
        CollectionGate dataCollection = controller.dataCollection;
        if (booleanValue) {
            ((TaskSource) dataCollection.dataCollectionTask).complete(null);
            return ((PendingTask) this.primary).onSuccessTask((WorkerExecutor) controller.backgroundWorker.executor,
                    new RemoteConfig(13, this));
        }
        AppLogger.error("An invalid data collection token was used.");
        return null;
    }

    /**
     * Every entry of type 1 is parsed and its result replaces secondary, so the last such entry
     * wins. An entry that fails to parse sets secondary to null, replacing any earlier result.
     */
    public void updateFromEntries(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            if (((ConfigEntry) list.get(i)).type == 1) {
                ConfigEntry entry = (ConfigEntry) list.get(i);
                ParsedConfig parsed = null;
                try {
                    parsed = new ParsedConfig(entry);
                } catch (ConfigParseException ignored) {
                }
                this.secondary = parsed;
            }
        }
    }

    /**
     * Returns UNSUPPORTED below API 29, for an unknown sample rate (-1), for an encoding that maps
     * to 0 or needs a newer SDK, and for a channel mask of 0. Otherwise it asks AudioManager
     * through the call that matches the API level.
     */
    public OffloadSupport getFormatOffloadSupport(TrackFormat format, AudioAttrs attributes) {
        int sampleRate = format.sampleRate;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29 && sampleRate != -1) {
            Context context = (Context) this.primary;
            Boolean cached = (Boolean) this.secondary;
            boolean variableRateSupported;
            // The variable-rate answer is read from the AudioManager parameters once and cached in
            // secondary; without a context it is cached as false. Only the exact reply
            // offloadVariableRateSupported=1 counts as true.
            if (cached != null) {
                variableRateSupported = cached;
            } else {
                if (context != null) {
                    String parameters = AudioManagers.get(context).getParameters("offloadVariableRateSupported");
                    this.secondary = parameters != null && parameters.equals("offloadVariableRateSupported=1");
                } else {
                    this.secondary = Boolean.FALSE;
                }
                variableRateSupported = (Boolean) this.secondary;
            }
            String mimeType = format.mimeType;
            int encoding = EncodingLookup.encodingFor(mimeType, format.codecs);
            if (encoding != 0 && sdk >= MediaUtil.sdkForEncoding(encoding)) {
                int channelMask = format.channelMask;
                // -1 means the format gives no mask, so one is derived from the channel count.
                if (channelMask == -1) {
                    channelMask = MediaUtil.channelMaskFor(format.channelCount);
                }
                if (channelMask == 0) {
                    return OffloadSupport.UNSUPPORTED;
                }
                AudioFormat audioFormat;
                try {
                    audioFormat = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask)
                            .setEncoding(encoding).build();
                } catch (IllegalArgumentException e) {
                    return OffloadSupport.UNSUPPORTED;
                }
                // On API 33 and later, bit 1 means offload is possible and both bits 1 and 2
                // together mean gapless offload, so flags 3 give gapless support and flags 1 give
                // plain support.
                if (sdk >= 33) {
                    int directPlaybackSupport = AudioManager.getDirectPlaybackSupport(audioFormat, attributes.toPlatform());
                    if ((directPlaybackSupport & 1) == 0) {
                        return OffloadSupport.UNSUPPORTED;
                    }
                    boolean gaplessSupported = (directPlaybackSupport & 3) == 3;
                    OffloadSupportBuilder builder = new OffloadSupportBuilder();
                    builder.supported = true;
                    builder.gaplessSupported = gaplessSupported;
                    builder.speedChangeSupported = variableRateSupported;
                    return builder.build();
                }
                // On API 31 and 32, a result of 0 means offload is not supported.
                if (sdk >= 31) {
                    int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.toPlatform());
                    if (playbackOffloadSupport == 0) {
                        return OffloadSupport.UNSUPPORTED;
                    }
                    OffloadSupportBuilder builder = new OffloadSupportBuilder();
                    boolean gaplessSupported = sdk > 32 && playbackOffloadSupport == 2;
                    builder.supported = true;
                    builder.gaplessSupported = gaplessSupported;
                    builder.speedChangeSupported = variableRateSupported;
                    return builder.build();
                }
                // API 29 and 30 offer only a yes or no answer, so gapless support stays unset.
                if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.toPlatform())) {
                    return OffloadSupport.UNSUPPORTED;
                }
                OffloadSupportBuilder builder = new OffloadSupportBuilder();
                builder.supported = true;
                builder.speedChangeSupported = variableRateSupported;
                return builder.build();
            }
            return OffloadSupport.UNSUPPORTED;
        }
        return OffloadSupport.UNSUPPORTED;
    }

    /**
     * The lookup runs while holding the flag's monitor, so concurrent callers agree on the flag. A
     * missing class is remembered and later calls return null at once, while any other loading
     * failure is rethrown on every call.
     */
    public ContainerExtractor createExtractor(Object... args) {
        AtomicBoolean unavailable = (AtomicBoolean) this.secondary;
        Constructor constructor;
        synchronized (unavailable) {
            if (unavailable.get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((ExtensionLoader) this.primary).loadConstructor();
                } catch (ClassNotFoundException e) {
                    unavailable.set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            // Arguments are passed through unchecked, and any failure, including one thrown by the
            // constructor itself, becomes an IllegalStateException.
            return (ContainerExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * NumberKeyListener instances, listeners that are already wrapped, and null are returned
     * unchanged; any other listener is wrapped once in WrappedKeyListener.
     */
    public KeyListener getKeyListener(KeyListener listener) {
        if (!(listener instanceof NumberKeyListener)) {
            if (listener instanceof WrappedKeyListener) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new WrappedKeyListener(listener);
        }
        return listener;
    }
}
