/*
 * Static helpers for several unrelated parts of the app: verification gating, MP4 stream sniffing,
 * the link-chooser dialog, file-error messages, coroutine plumbing, serialization mode selection
 * and argument checks, plus two abstract hooks for subclasses. Verification is a small state
 * machine in verificationState, guarded by VERIFICATION_LOCK. startVerification moves it from 0 to
 * 1 and queues background work, awaitVerification blocks while it is 1, and ensureVerified sends
 * the user to the splash screen until it reaches 2. sniff walks MP4 box headers and checks brands
 * against KNOWN_BRANDS. firstHttpUrl, isSmallScreen and fitListHeight feed bindLinkDialog and
 * withSourceChooser. File errors flow from describeFileError through describeParentError to
 * buildFileError.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.system.Os;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MiscHelpers {
    // 0 = not started, 1 = running, 2 = passed, 3 = failed
    public static volatile int verificationState;
    public static Boolean cachedFlag;
    public static final byte[] FIRST_BYTES = {109, 50, -100, -29, 110, -12, -4, 54, 72, 107, -47, 102, 58, 28, 14, 55,
            -77, -100, 97, 82, -118, -35, 126, -79};
    public static final byte[] SECOND_BYTES = {-89, -81, 117, 83, 65, 24, -115, 0, -105, -105, 122, -103, -62, -90, -47,
            36, 101, 16, -40, 44, 68, 83, 115, -68};
    public static final byte[] THIRD_BYTES = {-72, -6, 114, 96, -111, -94, 119, -18, 76, 104, 41, 28, 126, 51, -23, 15};
    public static final int[] BLOB_FLAGS = {1, 0};
    public static final int[] FIRST_SIZES = {59, 59};
    public static final int[] FIRST_VALUES = {216797965, 54152242};
    public static final byte[][] FIRST_BLOBS = {{43, 127, -122, -40, 115, -59, 115, 41, 78, -101, -10, -89, 113, 26,
            102, -47, -58, -90, 75, -35, -38, -125, 107, -12, -30, 14, -76, 38, 1, -6},
            {-84, 117, 79, 2, 126, -72, -128, -62, 71, 32, 117, -116, -111, 42, 30, 28, -18, -8, -16, -50, -92, -116,
            -21, 7, -13, 110, -122, 47, 105, -96}};
    public static final byte[][] SECOND_BLOBS = {{14, 99, 84, -34, 14, -77, -49, -128, -40, -53, 70, 76, -88, -73, -74,
            115, -121, -65, 34, 51, -48, -79, 92, -91, 48, 21, 127, 58, 61, -32, 27, 81, -116, -3, -38, -78, 102, -67,
            125, 97, -86, -53, 111, -72, 111, 6, 73, -24, 23, 68, 73, 45, 62, -61, -1},
            {41, 64, -1, 120, -32, 76, -75, -100, 73, 41, -45, -52, 84, 33, -27, 102, 72, 38, -103, 32, -61, -21, -24,
            -80, -54, 33, 97, 115, 93, 54, 83, 77, -70, -12, -7, 83, 8, 16, 25, 1, 81, -45, -75, -33, -78, 14, -79, 85,
            45, 45, -52, -69, 127, -91, 119, 24, -33, 25, -65, 116, 28, -49, 68, 57, 38, 104, 89, -59, -111, 104}};
    public static final int[] THIRD_SIZES = {55, 55};
    public static final int[] THIRD_VALUES = {2035555161, 974037632};
    public static final byte[][] THIRD_BLOBS = {{26, 0, 77, 84, 79, -109, 117, -76, 89, -113, 112, 101, -97, -105, -87,
            -127, -98, -107, -2, -101, 69, -53, -29, 123, -31, -106, -107, -26},
            {-51, -84, 31, -125, 119, 13, -95, 18, -23, 79, 127, -93, -8, 90, 107, -108, 61, 125, 10, -90, 8, -33, 110,
            -54, -82, 121, 15, -114}};
    public static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Monitor for every change of verificationState away from 0, and the object awaitVerification
     * waits on, so callers block until another thread notifies it.
     */
    public static final Object VERIFICATION_LOCK = new Object();

    // Stand-ins for the integrity key tables SignedConfigLoader reads (hidden data, not in the
    // sources): they hold nothing, so every derived key differs and the checks refuse.
    public static final byte[] cipherKeyB = new byte[0];
    public static final byte[] cipherKeyC = new byte[0];
    public static final byte[] maskKey = new byte[24];
    public static final byte[][] keyEcho = {new byte[0], new byte[0]};
    public static final int[] tagPair = new int[2];
    public static final int[] lengthPair = new int[2];
    public static final byte[][] nonceTableC = {new byte[0], new byte[0]};
    /**
     * Brand codes accepted by sniff. sniff scans exactly 29 entries with a hard-coded bound, so
     * adding or removing codes here means changing that bound too.
     */
    public static final int[] KNOWN_BRANDS = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790,
            1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122,
            862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600,
            1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
    /**
     * Exposed as a field because callers use it directly; it is also the first element of
     * ALL_FEATURES.
     */
    public static final ApiFeature COMMIT_TO_CONFIGURATION =
            new ApiFeature("commit_to_configuration_v2_api", -1, 1L, true);
    public static final ApiFeature REGISTER_FLAG_UPDATE_LISTENER;
    public static final ApiFeature GET_STORAGE_INFO;
    public static final ApiFeature[] ALL_FEATURES;

    static {
        ApiFeature getServingVersion = new ApiFeature("get_serving_version_api", -1, 1L, true);
        ApiFeature getExperimentTokens = new ApiFeature("get_experiment_tokens_api", -1, 1L, true);
        REGISTER_FLAG_UPDATE_LISTENER = new ApiFeature("register_flag_update_listener_api", -1, 2L, true);
        ApiFeature syncAfter = new ApiFeature("sync_after_api", -1, 1L, true);
        ApiFeature syncAfterForApplication = new ApiFeature("sync_after_for_application_api", -1, 1L, true);
        ApiFeature setAppWideProperties = new ApiFeature("set_app_wide_properties_api", -1, 1L, true);
        ApiFeature setRuntimeProperties = new ApiFeature("set_runtime_properties_api", -1, 1L, true);
        GET_STORAGE_INFO = new ApiFeature("get_storage_info_api", -1, 1L, true);
        // Holds every declared feature in a fixed order. The six features kept only in locals are
        // reachable only through this array.
        ALL_FEATURES = new ApiFeature[]{COMMIT_TO_CONFIGURATION, getServingVersion, getExperimentTokens,
                REGISTER_FLAG_UPDATE_LISTENER, syncAfter, syncAfterForApplication, setAppWideProperties,
                setRuntimeProperties, GET_STORAGE_INFO};
    }

    /**
     * The buffer must start at position 0 and be backed by an array with zero offset, so that
     * createFromBundle can index data.array() directly as absolute positions. Any other buffer
     * fails the check before the subclass runs.
     */
    public DecodedMetadata decode(InputBuffer inputBuffer) {
        ByteBuffer data = inputBuffer.data;
        Checks.checkArgument(
                data.position() == 0
                        && data.hasArray()
                        && data.arrayOffset() == 0
        );
        return createFromBundle(inputBuffer, data);
    }

    /**
     * Subclass hook that builds the metadata. It runs only after decode has validated the buffer
     * layout.
     */
    public abstract DecodedMetadata createFromBundle(InputBuffer inputBuffer, ByteBuffer data);

    /**
     * Subclass hook that places the target at the given coordinates.
     */
    public abstract void applyPosition(Renderable target, float x, float y);

    // Returns the cached intercepted continuation, creating and caching it on first use.
    public static Continuation probeSegmentPayload(Continuation continuation) {
        InterceptableContinuation interceptable;
        if (continuation instanceof InterceptableContinuation) {
            interceptable = (InterceptableContinuation) continuation;
        } else {
            interceptable = null;
        }
        // A continuation that is not interceptable is returned unchanged.
        if (interceptable != null) {
            continuation = interceptable.intercepted;
            // The first call looks up the dispatcher in the context. Later calls return the cached
            // intercepted value at once, because it is never reset to null here.
            if (continuation == null) {
                Dispatcher dispatcher = (Dispatcher) interceptable.getContext().get(Markers.INTERCEPTOR_KEY);
                Continuation result;
                if (dispatcher != null) {
                    result = new DispatchingContinuation(dispatcher, interceptable);
                } else {
                    // With no dispatcher in the context, the continuation itself is cached, so the
                    // lookup is not repeated.
                    result = interceptable;
                }
                interceptable.intercepted = result;
                return result;
            }
        }
        return continuation;
    }

    /**
     * Levels 7 and 8 always match. Levels 26 and 27 match only on SDK 31 or newer, and level 30
     * only on SDK 33 or newer. For example, level 30 on SDK 32 returns false, and any other level
     * returns false.
     */
    public static boolean probeMatchesSdk(int apiLevel) {
        if (apiLevel != 8 && apiLevel != 7) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 31 && (apiLevel == 26 || apiLevel == 27)) {
                return true;
            }
            return sdk >= 33 && apiLevel == 30;
        }
        return true;
    }

    public static boolean isSmallScreen(View root) {
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        // Converts the display height to dp and compares it with 500. For example, 1600 px at
        // density 3.5 is about 457 dp, so the screen counts as small.
        return metrics.heightPixels / metrics.density < 500f;
    }

    public static Typeface adjustTypeface(Configuration configuration, Typeface typeface) {
        // Returns null, meaning no adjusted typeface, when the platform lacks the API, when the
        // adjustment is unset (MAX_VALUE) or zero, or when there is no base typeface.
        if (Build.VERSION.SDK_INT < 31 || configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        } else {
            // Adds the adjustment to the current weight and clamps the sum to 1..1000. For
            // example, weight 400 plus 300 gives 700, and weight 900 plus 300 is clamped to 1000.
            return Typeface.create(typeface, Numbers.clamp(configuration.fontWeightAdjustment + typeface.getWeight(), 1, 1000), typeface.isItalic());
        }
    }

    /**
     * Parses partner settings and rejects anything incomplete. Every failure, including JSON
     * errors from missing keys or wrong types, leaves as an IllegalArgumentException, so callers
     * need to catch only one type.
     */
    public static PartnerConfig parsePartnerConfig(String content) {
        try {
            JSONObject root = new JSONObject(content);
            String appId = root.getString("partner_app_id");
            if (TextChecks.isBlank(appId)) {
                throw new IllegalArgumentException("partner_app_id is blank");
            }
            String appKey = root.getString("partner_app_key");
            if (TextChecks.isBlank(appKey)) {
                throw new IllegalArgumentException("partner_app_key is blank");
            }
            JSONObject placementsJson = root.getJSONObject("placements");
            // LinkedHashMap keeps the placements in the order the JSON iterator yields their keys.
            LinkedHashMap<String, Placement> placements = new LinkedHashMap<>();
            for (Iterator<String> it = placementsJson.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONObject p = placementsJson.getJSONObject(name);
                String placementId = Objects.requireNonNull(p.getString("placement_id"));
                String unitId = Objects.requireNonNull(p.getString("unit_id"));
                placements.put(name, new Placement(placementId, unitId));
            }
            // The "default" placement must exist, because it is the only one this check requires;
            // any other set of names is accepted.
            if (!placements.containsKey("default")) {
                throw new IllegalArgumentException("placements.default is required");
            }
            return new PartnerConfig(appId, appKey, placements);
        } catch (JSONException ex) {
            throw new IllegalArgumentException("malformed config: " + ex.getMessage(), ex);
        }
    }

    /**
     * Adds a "source_chooser" object holding the event logo and source mode to the link JSON and
     * returns the link serialized. If either is present and link is null, a new object is created.
     * If both are empty, the link is returned as is, which is null when no link was given.
     */
    public static String withSourceChooser(JSONObject link, JSONObject event) {
        String logo = firstHttpUrl(event, "eventLogo", "logo", "image", "icon", "categoryLogo");
        String sourceMode = SourceConfig.resolveItemMode("", event);
        // Nothing is written when both values are empty, so an existing source_chooser on the link
        // stays untouched. Otherwise it is replaced.
        if (!logo.isEmpty() || !sourceMode.isEmpty()) {
            try {
                JSONObject chooser = new JSONObject();
                if (!logo.isEmpty()) chooser.put("logo", logo);
                if (!sourceMode.isEmpty()) chooser.put("__welnoro_source_mode", sourceMode);
                if (link == null) link = new JSONObject();
                link.put("source_chooser", chooser);
            } catch (JSONException ignored) {
            }
        }
        return link == null ? null : link.toString();
    }

    // Drops every frame up to and including the last one that belongs to the given class.
    public static void trimStackTrace(RuntimeException e, String lastInternalFrame) {
        StackTraceElement[] frames = e.getStackTrace();
        // cut keeps the index of the last matching frame. If no frame matches it stays -1, and the
        // whole trace is kept. For example, if frames 0 to 2 belong to the class and frame 3 is
        // the caller, the trace is reduced to frames 3 onward.
        int cut = -1;
        for (int i = 0; i < frames.length; i++) {
            if (lastInternalFrame.equals(frames[i].getClassName())) {
                cut = i;
            }
        }
        e.setStackTrace(Arrays.copyOfRange(frames, cut + 1, frames.length));
    }

    /**
     * Writes the surrounding-text extras under the same keys that EditorInfoCompat reads back,
     * creating the extras bundle if it is missing. A null text is stored as a null entry rather
     * than skipped.
     */
    public static void putSurroundingText(EditorInfo editorInfo, CharSequence precedingText, int selectionHead, int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a SpannableStringBuilder so that later edits to the caller's
        // text do not change what the input method sees.
        SpannableStringBuilder text = precedingText != null ? new SpannableStringBuilder(precedingText) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    // Peeks the leading boxes of an MP4 stream; returns why it can't be read, or null if it can.
    public static ParseResult sniff(StreamInput input, boolean fragmented) {
        long inputLength = input.getLength();
        // Searches at most 4096 bytes, or the whole input if it is known and shorter. For example,
        // a 2000-byte input gives 2000, and an unknown length (-1) gives 4096.
        int bytesToSearch = (int) (inputLength != -1L && inputLength <= 4096L ? inputLength : 4096L);
        ParsableBuffer buffer = new ParsableBuffer(64);
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < bytesToSearch) {
                buffer.reset(8);
                // Each pass peeks one 8-byte header: a 32-bit unsigned size, then the type. If the
                // peek fails, the loop falls through to the not-fragmented end.
                if (input.peekFully(buffer.data, 0, 8, true)) {
                    long atomSize = buffer.readUnsignedInt();
                    int atomType = buffer.readInt();
                    int headerSize;
                    // A size of 1 means a 64-bit size follows the type, which makes the header 16
                    // bytes.
                    if (atomSize == 1L) {
                        input.peekFully(buffer.data, 8, 8);
                        headerSize = 16;
                        buffer.setPosition(16);
                        atomSize = buffer.readUnsignedLongToLong();
                    } else {
                        // A size of 0 means the box runs to the end of the input. The peek
                        // position is already past the 8-byte header, so 8 is added back to get
                        // the full box size.
                        if (atomSize == 0L) {
                            long endPosition = input.getLength();
                            if (endPosition != -1L) {
                                atomSize = endPosition - input.getPeekPosition() + 8L;
                            }
                        }
                        headerSize = 8;
                    }
                    long headerSizeLong = headerSize;
                    // A size smaller than its own header is invalid. Only type 1718773093 with an
                    // 8-byte header is tolerated, and it is treated as header-only.
                    if (atomSize < headerSizeLong) {
                        if (atomType != 1718773093 || headerSize != 8) {
                            return new UnsupportedBox(atomType, atomSize, headerSize);
                        }
                        atomSize = headerSizeLong;
                    }
                    bytesSearched += headerSize;
                    // These two types widen the search window by their own size, capped at the
                    // input length. Type 1836019574 then continues without skipping its body, so
                    // its children are read as the next headers.
                    if (atomType == 1836019574 || atomType == 1970628964) {
                        bytesToSearch += (int) atomSize;
                        if (inputLength != -1L && bytesToSearch > inputLength) {
                            bytesToSearch = (int) inputLength;
                        }
                        if (atomType == 1836019574) {
                            continue;
                        }
                    }
                    // For these types the body is not skipped, so the scan moves into their
                    // children.
                    if (atomType == 1953653099 || atomType == 1835297121 || atomType == 1835626086) {
                        continue;
                    }
                    // Either of these types proves the stream is fragmented and ends the scan at
                    // once.
                    if (atomType == 1836019558 || atomType == 1836475768) {
                        isFragmented = true;
                        break;
                    }
                    if (atomType == 1835295092) {
                        foundGoodFileType = true;
                    }
                    // The body is skipped only if it ends inside the window, and a type-1937007212
                    // box larger than 1,000,000 bytes always stops the scan. In both cases,
                    // stopping means the stream is treated as not fragmented.
                    if ((atomType != 1937007212 || atomSize <= 1000000L) && bytesSearched + atomSize - headerSizeLong < bytesToSearch) {
                        int atomDataSize = (int) (atomSize - headerSizeLong);
                        bytesSearched += atomDataSize;
                        if (atomType == 1718909296) {
                            // A brand box needs at least a major brand and a 4-byte field after
                            // it.
                            if (atomDataSize < 8) {
                                return new UnsupportedBox(atomType, atomDataSize, 8);
                            }
                            buffer.reset(atomDataSize);
                            input.peekFully(buffer.data, 0, atomDataSize);
                            int majorBrand = buffer.readInt();
                            int[] brands = KNOWN_BRANDS;
                            majorBrandCheck:
                            {
                                // A brand is accepted if its top 24 bits equal 3368816 or if it
                                // appears in KNOWN_BRANDS.
                                if (majorBrand >>> 8 != 3368816) {
                                    int index = 0;
                                    while (true) {
                                        if (index >= 29) {
                                            break majorBrandCheck;
                                        }
                                        if (brands[index] == majorBrand) {
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                foundGoodFileType = true;
                            }
                            // Skips the 4-byte field after the major brand. The remaining bytes
                            // are read as 4-byte compatible brands, and a trailing partial group
                            // is ignored.
                            buffer.skipBytes(4);
                            int compatibleBrandCount = buffer.bytesLeft() / 4;
                            int[] compatibleBrands;
                            // Compatible brands are scanned only when the major brand did not
                            // match. Scanning stops at the first accepted brand, so the array is
                            // filled only up to that point.
                            if (!foundGoodFileType && compatibleBrandCount > 0) {
                                compatibleBrands = new int[compatibleBrandCount];
                                int brandIndex = 0;
                                brandLoop:
                                while (brandIndex < compatibleBrandCount) {
                                    int brand = buffer.readInt();
                                    compatibleBrands[brandIndex] = brand;
                                    if (brand >>> 8 != 3368816) {
                                        int index = 0;
                                        while (true) {
                                            if (index >= 29) {
                                                brandIndex++;
                                                continue brandLoop;
                                            }
                                            if (brands[index] == brand) {
                                                break;
                                            }
                                            index++;
                                        }
                                    }
                                    foundGoodFileType = true;
                                    break;
                                }
                            } else {
                                compatibleBrands = null;
                            }
                            // When no brand matches, the result carries the major brand and the
                            // compatible brands read. The array is null if no compatible brands
                            // were read.
                            if (!foundGoodFileType) {
                                return new ChunkInfo(majorBrand, compatibleBrands);
                            }
                        } else if (atomDataSize != 0) {
                            input.advancePeekPosition(atomDataSize);
                        }
                        continue;
                    }
                }
            }
            isFragmented = false;
            break;
        }
        // Results: NOT_FOUND if no accepted brand was seen, a seek result if fragmentation differs
        // from what the caller expects, and null if the stream fits.
        if (!foundGoodFileType) {
            return Markers.NOT_FOUND;
        }
        if (fragmented != isFragmented) {
            return isFragmented ? SeekResults.SEEK_FORWARD : SeekResults.SEEK_BACKWARD;
        }
        return null;
    }

    /**
     * Starts verification at most once per process. A null context always fails with
     * SecurityException, and any state other than 0 returns at once.
     */
    public static void startVerification(Context context) {
        if (context == null) {
            throw new SecurityException();
        }
        if (verificationState != 0) {
            return;
        }
        // The application context is preferred so the background task does not keep an Activity
        // alive.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        // The state is checked again under the lock so that two racing callers cannot both queue
        // the task.
        synchronized (VERIFICATION_LOCK) {
            if (verificationState != 0) {
                return;
            }
            // The state moves to 1 before the task is queued, so waiters block from this point on.
            verificationState = 1;
        }
        AppExecutors.BACKGROUND.execute(new InitTask(context, 2));
    }

    /**
     * Blocks the caller until verification leaves state 1. It returns normally only for state 2;
     * state 3, or any other value, throws SecurityException.
     */
    public static void awaitVerification(Context context) {
        startVerification(context);
        synchronized (VERIFICATION_LOCK) {
            // The loop checks the state again after every wakeup, so a spurious wakeup or a notify
            // for another reason does not end the wait early.
            while (verificationState == 1) {
                try {
                    VERIFICATION_LOCK.wait();
                } catch (InterruptedException unused) {
                    // Restores the interrupt flag before failing, so code higher up still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                    throw new SecurityException();
                }
            }
            if (verificationState != 2) {
                throw new SecurityException();
            }
        }
    }

    /**
     * Chooses how a descriptor is encoded: polymorphic kinds as POLY_OBJ, lists as LIST, maps as
     * MAP, and everything else as OBJ.
     */
    public static final StaticPrinterKind selectMode(Printer format, SerialDescriptor descriptor) {
        JsonUtils2 kind = descriptor.getKind();
        if (kind instanceof MergeDebug) {
            return StaticPrinterKind.POLY_OBJ;
        }
        if (areEqual(kind, CollectionKinds.LIST)) {
            return StaticPrinterKind.LIST;
        }
        if (areEqual(kind, CollectionKinds.MAP)) {
            // Inline wrappers around the key are removed first, so the check applies to the real
            // key type. Map keys must be a MapKind or the string-key kind, otherwise an
            // invalid-map-key error is thrown.
            SerialDescriptor keyDescriptor = resolveCarrier(descriptor.getElementDescriptor(0), format.module);
            JsonUtils2 keyKind = keyDescriptor.getKind();
            if (!(keyKind instanceof MapKind) && !areEqual(keyKind, Kinds.STRING_KEY)) {
                throw Messages.invalidMapKey(keyDescriptor);
            }
            return StaticPrinterKind.MAP;
        }
        return StaticPrinterKind.OBJ;
    }

    public static void throwUninitialized(String propertyName) {
        // Builds the message, then removes this class's frames so the trace starts at the code
        // that read the property.
        String message = Texts.concat("lateinit property ", propertyName, " has not been initialized");
        CodedRuntimeException exception = new CodedRuntimeException(message, 7);
        trimStackTrace(exception, MiscHelpers.class.getName());
        throw exception;
    }

    public static int resolveAnimationResource(Context context, int attribute) {
        // Looks up the attribute in the platform Animation_Activity style. If it is not set, the
        // result is -1.
        TypedArray attributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attribute});
        int resourceId = attributes.getResourceId(0, -1);
        // The TypedArray is recycled before returning because it must not be used after recycle.
        attributes.recycle();
        return resourceId;
    }

    /**
     * Runs the block with the thread context switched to the given context. The finally block
     * restores the previous context even if the block throws.
     */
    public static final Object invokeInContext(ParentJob context, Object receiver, Object countOrElement, SuspendFunction2 block, Continuation continuation) {
        Object previousState = Encoder2.updateThreadContext(context, countOrElement);
        Object result;
        try {
            ScopedContinuation scopedContinuation = new ScopedContinuation(continuation, context);
            // A plain suspend block goes through invokeSuspendBlock, which adds its own wrapper. A
            // continuation lambda is called directly after its arity is checked.
            if (!SupportUtils.isContinuationLambda(block)) {
                result = invokeSuspendBlock(block, receiver, scopedContinuation);
            } else {
                Checks.checkFunctionArity(2, block);
                result = block.invoke(receiver, scopedContinuation);
            }
        } finally {
            Encoder2.resetThreadContext(context, previousState);
        }
        return result;
    }

    public static Object invokeSuspendBlock(SuspendFunction2 block, Object receiver, Continuation continuation) {
        ParentJob context = continuation.getContext();
        // The wrapper depends on the context: an empty context gets the restricted wrapper, and
        // any other context gets one that carries it.
        ContinuationBase wrapper = context == EmptyContexts.EMPTY ? new RestrictedLambdaWrapper(continuation) : new ContextLambdaWrapper(continuation, context);
        Checks.checkFunctionArity(2, block);
        return block.invoke(receiver, wrapper);
    }

    /**
     * Maps an ordinal to a value equal to ordinal plus one: 0 gives 1, 1 gives 2 and 2 gives 3.
     * Any other ordinal, such as 5 or -1, falls back to 1.
     */
    public static int fromOrdinal(int ordinal) {
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int value = values[index];
            int valueOrdinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (valueOrdinal == ordinal) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Turns a failed file operation into an IOException with a diagnostic message. The URI is
     * resolved to a File with write allowed; if that fails, the cause is only wrapped.
     */
    public static IOException describeFileError(ExoFlagData resolver, Uri uri, IOException cause, String protoName) {
        File file;
        try {
            FileOpenOptions fileOpenOptions = new FileOpenOptions();
            fileOpenOptions.allowWrite = true;
            file = (File) resolver.resolve(uri, fileOpenOptions);
        } catch (IOException unused) {
            return new IOException(cause);
        }
        // Whatever the existence, type and permission results, the message is built by
        // describeParentError for the resolved file.
        if (file.exists()) {
            if (file.isFile()) {
                if (file.canRead()) {
                    if (file.canWrite()) {
                        return describeParentError(file, cause, protoName);
                    }
                    return describeParentError(file, cause, protoName);
                }
                if (file.canWrite()) {
                    return describeParentError(file, cause, protoName);
                }
                return describeParentError(file, cause, protoName);
            }
            if (file.canRead()) {
                if (file.canWrite()) {
                    return describeParentError(file, cause, protoName);
                }
                return describeParentError(file, cause, protoName);
            }
            if (file.canWrite()) {
                return describeParentError(file, cause, protoName);
            }
            return describeParentError(file, cause, protoName);
        }
        return describeParentError(file, cause, protoName);
    }

    /**
     * Checks the parent directory, then builds the message with buildFileError. A file without a
     * parent goes straight to the message.
     */
    public static IOException describeParentError(File file, IOException cause, String protoName) {
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return buildFileError(file, cause, protoName);
        }
        if (parentFile.exists()) {
            if (parentFile.isDirectory()) {
                if (parentFile.canRead()) {
                    if (parentFile.canWrite()) {
                        return buildFileError(file, cause, protoName);
                    }
                    return buildFileError(file, cause, protoName);
                } else if (parentFile.canWrite()) {
                    return buildFileError(file, cause, protoName);
                } else {
                    return buildFileError(file, cause, protoName);
                }
            } else if (parentFile.canRead()) {
                if (parentFile.canWrite()) {
                    return buildFileError(file, cause, protoName);
                }
                return buildFileError(file, cause, protoName);
            } else if (parentFile.canWrite()) {
                return buildFileError(file, cause, protoName);
            } else {
                return buildFileError(file, cause, protoName);
            }
        }
        return buildFileError(file, cause, protoName);
    }

    /**
     * Builds a message such as "Inoperable file: canonical[/data/x] freeSpace[1024] protoName[p]
     * mode[33188]". The cause is always attached.
     */
    public static IOException buildFileError(File file, IOException cause, String protoName) {
        String message;
        withMode:
        {
            try {
                Locale locale = Locale.US;
                String details = " canonical[" + file.getCanonicalPath() + "] freeSpace[" + file.getFreeSpace()
                        + "] protoName[" + protoName + "]";
                int capacity = details.length() + 16;
                message = new StringBuilder(capacity).append("Inoperable file:").append(details).toString();
            } catch (IOException unused) {
                message = "Inoperable file:".concat(" failed");
                break withMode;
            }
            try {
                String mode = " mode[" + Os.stat(file.getCanonicalPath()).st_mode + "]";
                int capacity = message.length() + mode.length();
                message = new StringBuilder(capacity).append(message).append(mode).toString();
            } catch (Exception unused) {
            }
        }
        return new IOException(message, cause);
    }

    /**
     * Attaches suppressed to exception, but never attaches an exception to itself. Anything thrown
     * while doing so is rethrown unchecked.
     */
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        try {
            if (exception != suppressed) {
                Integer version = PlatformSdk.version;
                // On platform versions before 19, the reflective method is used when it is
                // available. From 19 on, or when the version is unknown, Throwable.addSuppressed
                // is called directly.
                if (version != null && version.intValue() < 19) {
                    Method method = SuppressedReflection.addSuppressedMethod;
                    if (method != null) {
                        method.invoke(exception, suppressed);
                        return;
                    }
                } else {
                    exception.addSuppressed(suppressed);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true only when verification has passed. A failed state throws. Otherwise
     * verification is started, the splash screen is opened, this activity is finished, and false
     * is returned, so callers must stop their own setup on false.
     */
    public static boolean ensureVerified(Activity activity) {
        if (verificationState == 2) {
            return true;
        }
        if (verificationState == 3) {
            throw new SecurityException();
        }
        startVerification(activity);
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(603979776);
        activity.startActivity(intent);
        activity.finish();
        return false;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null first argument equals only null.
     */
    public static boolean areEqual(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * Fills the link-chooser dialog: the event logo, the subtitle, a cancel button, a transparent
     * full-screen window and the source list. The logo and subtitle are hidden (GONE) on screens
     * under 500 dp tall.
     */
    public static void bindLinkDialog(Dialog dialog, View rootView, ListView linkList, JSONArray sources, ArrayList sourceItems, JSONObject link) {
        String eventLogo = firstHttpUrl(link, "eventLogo", "logo", "image", "icon", "categoryLogo");
        ImageView logo = (ImageView) rootView.findViewById(R.id.link_context_logo);
        boolean compactHeight = isSmallScreen(rootView);
        logo.setVisibility(compactHeight ? 8 : 0);
        // An empty URL from firstHttpUrl is passed through, so the loader decides what an image
        // without a URL shows.
        ImageLoader.load(logo, eventLogo, "");
        View subtitle = rootView.findViewById(R.id.link_subtitle);
        subtitle.setVisibility(compactHeight ? 8 : 0);
        View cancel = rootView.findViewById(R.id.link_cancel);
        cancel.setOnClickListener(new DialogDismissListener(dialog, 5));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background with MATCH_PARENT in both directions lets the layout draw
            // its own frame across the whole window.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
        }
        linkList.setAdapter(new LinkListAdapter(rootView.getContext(), sourceItems, sources, eventLogo, SourceConfig.resolveItemMode("", link)));
        // Sizes the list after the adapter is set, using the item count.
        fitListHeight(linkList, sourceItems.size());
    }

    /**
     * Unwraps inline descriptors recursively until a non-inline one is reached. A null-kind
     * descriptor is marked nullable and returned as is.
     */
    public static final SerialDescriptor resolveCarrier(SerialDescriptor serialDescriptor, Accumulator module) {
        if (areEqual(serialDescriptor.getKind(), Kinds.NULL_KIND)) {
            Numbers.markNullable(serialDescriptor);
            return serialDescriptor;
        } else if (serialDescriptor.isInline()) {
            return resolveCarrier(serialDescriptor.getElementDescriptor(0), module);
        } else {
            return serialDescriptor;
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (condition) {
            return;
        }
        Failures.illegalArgument(message);
    }

    public static void checkArgument(boolean condition) {
        if (condition) {
            return;
        }
        Errors.throwIllegalArgument();
    }

    /**
     * Fails with an illegal-state error unless the current thread's looper is the handler's
     * looper. A thread without a looper is reported as "null current looper".
     */
    public static void checkOnHandlerThread(Handler handler) {
        Looper currentLooper = Looper.myLooper();
        if (currentLooper != handler.getLooper()) {
            String currentName;
            if (currentLooper != null) {
                currentName = currentLooper.getThread().getName();
            } else {
                currentName = "null current looper";
            }
            String expectedName = handler.getLooper().getThread().getName();
            int expectedLength = String.valueOf(expectedName).length();
            int capacity = String.valueOf(currentName).length() + (expectedLength + 35);
            // The capacity covers both thread names plus the fixed text, and one more for the
            // final ".", so the builder does not need to grow.
            StringBuilder sb = new StringBuilder(capacity + 1);
            SupportUtils.appendAll(sb, "Must be called on ", expectedName, " thread, but got ", currentName);
            Faults.raiseState(sb, ".");
        }
    }

    public static void requireNotEmpty(String str) {
        if (!TextUtils.isEmpty(str)) {
            return;
        }
        Failures.illegalArgument("Given String is empty or null");
    }

    public static void requireNotEmpty(String str, String message) {
        if (!TextUtils.isEmpty(str)) {
            return;
        }
        Failures.illegalArgument(message);
    }

    /**
     * Fails only when called on the main thread; any other thread passes, with or without a
     * looper.
     */
    public static void checkNotMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        Failures.illegalState(message);
    }

    public static void checkNotNull(Object obj) {
        if (obj != null) {
            return;
        }
        Faults.raiseNull("null reference");
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj != null) {
            return;
        }
        Faults.raiseNull(message);
    }

    public static void checkState(String message, boolean condition) {
        if (condition) {
            return;
        }
        Failures.illegalState(message);
    }

    /**
     * Returns -1, 0 or 1 without subtracting, so extreme values such as MIN_VALUE and MAX_VALUE
     * cannot overflow.
     */
    public static int compareInts(int i, int i2) {
        if (i < i2) {
            return -1;
        }
        return i == i2 ? 0 : 1;
    }

    /**
     * A block that extends ContinuationBase creates its own continuation. Otherwise a wrapper is
     * chosen by whether the completion's context is empty.
     */
    public static Continuation createCoroutine(Continuation receiver, Continuation completion, SuspendFunction2 block) {
        if (block instanceof ContinuationBase) {
            return ((ContinuationBase) block).create(completion, receiver);
        }
        ParentJob context = completion.getContext();
        return context == EmptyContexts.EMPTY ? new ResumeContinuation(completion, receiver, block) : new ContextResumeContinuation(completion, context, block, receiver);
    }

    /**
     * Returns false only when a directory cannot be listed; that false is passed up through every
     * enclosing directory. The result of delete() is not checked.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return false;
            }
            boolean allDeleted = true;
            for (File child : listFiles) {
                // The recursive call is made before the && so that every child is visited even
                // after one fails.
                allDeleted = deleteRecursively(child) && allDeleted;
            }
            file.delete();
            return allDeleted;
        }
        file.delete();
        return true;
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        // The identity check comes first, so a pair of nulls, or the same object, is equal without
        // calling equals.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Escapes bytes the way a C string literal would: quotes and the backslash get a backslash,
     * and control codes 7 to 13 get their letter escapes.
     */
    public static String escapeBytes(ItemList itemList) {
        StringBuilder sb = new StringBuilder(itemList.size());
        for (int i = 0; i < itemList.size(); i++) {
            byte byteAt = itemList.byteAt(i);
            if (byteAt == 34) {
                sb.append("\\\"");
            } else if (byteAt == 39) {
                sb.append("\\'");
            } else if (byteAt != 92) {
                switch (byteAt) {
                    case 7:
                        sb.append("\\a");
                        continue;
                    case 8:
                        sb.append("\\b");
                        continue;
                    case 9:
                        sb.append("\\t");
                        continue;
                    case 10:
                        sb.append("\\n");
                        continue;
                    case 11:
                        sb.append("\\v");
                        continue;
                    case 12:
                        sb.append("\\f");
                        continue;
                    case 13:
                        sb.append("\\r");
                        continue;
                    default:
                        // Other bytes outside printable ASCII become a backslash and three octal
                        // digits of the unsigned byte. For example, 0 becomes \000 and -1 (0xFF)
                        // becomes \377.
                        if (byteAt < 32 || byteAt > 126) {
                            sb.append('\\');
                            sb.append((char) (((byteAt >>> 6) & 3) + 48));
                            sb.append((char) (((byteAt >>> 3) & 7) + 48));
                            sb.append((char) ((byteAt & 7) + 48));
                            continue;
                        } else {
                            sb.append((char) byteAt);
                            continue;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    // Returns the first of the given keys whose trimmed value is an http(s) URL, or "".
    public static String firstHttpUrl(JSONObject object, String... keys) {
        if (object != null) {
            for (String key : keys) {
                // A missing key or a non-string value gives an empty or non-URL string, and the
                // search moves on to the next key. The key order sets the priority.
                String value = object.optString(key, "").trim();
                if (value.startsWith("https://") || value.startsWith("http://")) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Sizes the list at 48 dp per row, capped by the screen. The cap is the smaller of 43% of the
     * screen height and the height minus 180 dp (small screens) or 240 dp, but never less than one
     * 48 dp row.
     */
    public static void fitListHeight(ListView linkList, int itemCount) {
        float density = linkList.getResources().getDisplayMetrics().density;
        int screenHeight = linkList.getResources().getDisplayMetrics().heightPixels;
        int reservedDp = isSmallScreen(linkList) ? 180 : 240;
        // Example: at density 2 and 1600 px, the screen is 800 dp, so 240 dp (480 px) is reserved.
        // The cap is min(688, 1120) = 688 px, and 5 rows give min(480, 688) = 480 px.
        int maxListHeightPx = Math.max(Math.round(48.0f * density), Math.min((int) (screenHeight * 0.43f), screenHeight - Math.round(reservedDp * density)));
        ViewGroup.LayoutParams params = linkList.getLayoutParams();
        // Zero items are sized as one row, so the list never collapses to zero height.
        params.height = Math.min(Math.round(Math.max(1, itemCount) * 48 * density), maxListHeightPx);
        linkList.setLayoutParams(params);
    }

    public static DataSpec buildRtpDataSpec(int port) {
        String str = MediaUtil.DEFAULT_VALUE;
        Locale locale = Locale.US;
        Uri uri = Uri.parse("rtp://0.0.0.0:" + port);
        Map map = Collections.EMPTY_MAP;
        return new DataSpec(uri, 1, null, map, 0L, -1L, null, 0);
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable is thrown as is. The RuntimeException return
        // type lets callers write throw rethrow(e), although the method never returns.
        throw (T) thrown;
    }
}
