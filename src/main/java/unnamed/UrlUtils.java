package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Build;
import android.os.Trace;
import android.text.SpannableStringBuilder;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Display;
import android.view.RoundedCorner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public abstract class UrlUtils {
    public static volatile StateHolder primaryState;
    public static volatile StateHolder secondaryState;
    public static UiModeManager uiModeManager;
    public static final String[] supportedAbis = {
            "armeabi-v7a",
            "arm64-v8a",
            "x86",
            "x86_64"
    };
    // Placeholder key material.
    public static final byte[][] keyTable = {
            new byte[32],
            new byte[32],
            new byte[32],
            new byte[32]
    };
    public static final BoundedCache cache = new BoundedCache(19);
    public static final WorkerPool workerPool = new WorkerPool(4);
    public static final Object primaryLock = new Object();
    public static final Object syncLock = new Object();

    public static void syncBarrier() {
        synchronized (syncLock) {
        }
    }

    // Returns an intent bound to an external handler, or null when the intent would open in this app.
    @Nullable
    public static Intent resolveExternalIntent(@Nullable Context context, @NonNull Intent intent) {
        if (context == null) {
            return intent;
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        boolean hit = false;
        boolean selfMatch = false;
        String externalPackage = "";
        List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (matches != null) {
            for (ResolveInfo match : matches) {
                if (match == null || match.activityInfo == null) {
                    continue;
                }
                String resolvedPackage = match.activityInfo.packageName;
                hit = true;
                if (packageName.equals(resolvedPackage)) {
                    selfMatch = true;
                    continue;
                }
                if (!TextUtils.isEmpty(resolvedPackage) && !packageName.equals(resolvedPackage)) {
                    externalPackage = resolvedPackage;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(externalPackage)) {
            Intent externalIntent = new Intent(intent);
            externalIntent.setPackage(externalPackage);
            return externalIntent;
        }
        if (hit && selfMatch) {
            return null;
        }
        ResolveInfo resolved = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolved == null || resolved.activityInfo == null) {
            return intent;
        }
        boolean resolvesToSelf = packageName.equals(resolved.activityInfo.packageName);
        return resolvesToSelf ? null : intent;
    }

    @NonNull
    public static byte[] readBoundedBytes(@NonNull InputStream inputStream, long maxBytes) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        copyStreamBounded(inputStream, byteArrayOutputStream, maxBytes);
        return byteArrayOutputStream.toByteArray();
    }

    public static void checkResponseSize(long size, long maxSize) {
        if (size > maxSize) {
            ErrorReporter.logError("Response is too large");
            throw new IllegalStateException("Response is too large");
        }
    }

    public static List reverseList(List list) {
        if (list instanceof ImmutableSequence) {
            return ((ImmutableSequence) list).reverse();
        }
        if (list instanceof ReversedList) {
            return ((ReversedList) list).forwardList;
        }
        if (list instanceof RandomAccess) {
            return new RandomAccessReversedList(list);
        }
        return new ReversedList(list);
    }

    public static void setCodecSpecificData(MediaFormat format, List buffers) {
        for (int i = 0; i < buffers.size(); i++) {
            format.setByteBuffer(StringHelper.withNumber(i, "csd-"), ByteBuffer.wrap((byte[]) buffers.get(i)));
        }
    }

    public static void setFirstBaselineToTopHeight(TextView view, int height) {
        if (height >= 0) {
            if (Build.VERSION.SDK_INT >= 28) {
                TextViewApi28.setFirstBaselineToTopHeight(view, height);
                return;
            }
            Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
            int top;
            if (view.getIncludeFontPadding()) {
                top = fontMetricsInt.top;
            } else {
                top = fontMetricsInt.ascent;
            }
            if (height > Math.abs(top)) {
                view.setPadding(view.getPaddingLeft(), height + top, view.getPaddingRight(), view.getPaddingBottom());
            }
            return;
        }
        ArgumentFailures.rejectNegative();
    }

    public static void setLastBaselineToBottomHeight(TextView view, int height) {
        if (height >= 0) {
            Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
            int bottom;
            if (view.getIncludeFontPadding()) {
                bottom = fontMetricsInt.bottom;
            } else {
                bottom = fontMetricsInt.descent;
            }
            if (height > Math.abs(bottom)) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height - bottom);
            }
            return;
        }
        ArgumentFailures.rejectNegative();
    }

    public static void setLineHeight(TextView view, int lineHeight) {
        if (lineHeight >= 0) {
            int fontHeight = view.getPaint().getFontMetricsInt(null);
            if (lineHeight != fontHeight) {
                view.setLineSpacing(lineHeight - fontHeight, 1.0F);
            }
            return;
        }
        ArgumentFailures.rejectNegative();
    }

    public static void showToast(@Nullable Context context, @Nullable String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void removeMatchingInRange(@NonNull List items, @NonNull Predicate2 predicate, int start, int end) {
        for (int i = items.size() - 1; i > end; --i) {
            if (predicate.apply(items.get(i))) {
                items.remove(i);
            }
        }
        for (int i = end - 1; i >= start; --i) {
            items.remove(i);
        }
    }

    public static final InputStreamSource source(InputStream stream) {
        int unused = StreamDefaults.defaultValue;
        stream.getClass();
        return new InputStreamSource(stream, new StreamTimeout(4));
    }

    // Runs the block directly and returns its result, or the suspension marker if it suspended.
    public static final Object startUndispatched(ScopedJob job, ScopedJob receiver, SuspendBlock block) {
        try {
            Object result;
            try {
                Checks.checkArity(2, block);
                result = block.invoke(receiver, job);
            } catch (Throwable error) {
                result = new CompletedWithError(error, false);
            }
            Object outcome = CoroutineMarkers.COROUTINE_SUSPENDED;
            if (result != outcome) {
                Object state = job.makeCompletingOnce(result);
                if (state != StateUtils.completingWaitingChildren) {
                    if (state instanceof CompletedWithError) {
                        throw ((CompletedWithError) state).cause;
                    }
                    outcome = StateUtils.unboxState(state);
                }
            }
            return outcome;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static AbstractList transformList(List list, MappingFunction function) {
        if (list instanceof RandomAccess) {
            return new MappedRandomAccessList(list, function);
        }
        return new MappedSequentialList(list, function);
    }

    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        return callback instanceof ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= 26
                ? ((ActionModeCallbackWrapper) callback).wrappedCallback : callback;
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView view) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26 && sdk <= 27 && !(callback instanceof ActionModeCallbackWrapper) && callback != null) {
            return new ActionModeCallbackWrapper(callback, view);
        }
        return callback;
    }

    public static int shiftedIndex(int index) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            return 0;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    public static void startTrace(@NonNull StorageHandle handle) {
        if (!isTraceLive(handle) && ((TraceEntry) handle).parent != null) {
            startTrace(((TraceEntry) handle).parent);
            startLiveTrace(handle);
            return;
        }
        Trace.beginSection(((TraceEntry) handle).sectionName);
        startLiveTrace(handle);
    }

    public static void stopTrace(@NonNull StorageHandle handle) {
        if (!isTraceLive(handle) && ((TraceEntry) handle).parent != null) {
            Trace.endSection();
            stopTrace(((TraceEntry) handle).parent);
            return;
        }
        Trace.endSection();
        Trace.endSection();
    }

    public static boolean isTraceLive(@NonNull StorageHandle handle) {
        return ((TraceEntry) handle).thread != Thread.currentThread();
    }

    public static void startLiveTrace(@NonNull StorageHandle handle) {
        String traceName = ((TraceEntry) handle).fullName;
        AtomicReference registry = TraceRegistry.current;
        // Trace section names are limited to 127 characters.
        Trace.beginSection(traceName.length() > 127 ? traceName.substring(0, 127) : traceName);
    }

    public static void replaceSpan(@NonNull SpannableStringBuilder spannableStringBuilder, @NonNull Object span, int start, int end) {
        for (Object current : spannableStringBuilder.getSpans(start, end, span.getClass())) {
            if (spannableStringBuilder.getSpanStart(current) == start
                    && spannableStringBuilder.getSpanEnd(current) == end
                    && spannableStringBuilder.getSpanFlags(current) == 33) {
                spannableStringBuilder.removeSpan(current);
            }
        }
        spannableStringBuilder.setSpan(span, start, end, 33);
    }

    public static byte[] decodeBase64(@NonNull String input) {
        int padding = 0;
        int length = input.length();
        for (int index = 0; index < length; ++index) {
            char ch = input.charAt(index);
            if (ch == '=') {
                ++padding;
                if (padding > 2) {
                    WarningReporter.logWarning("Invalid playlist envelope");
                    return null;
                }
                continue;
            }
            if (padding != 0
                    || (ch < 'A' || ch > 'Z')
                    && (ch < 'a' || ch > 'z')
                    && (ch < '0' || ch > '9')
                    && ch != '+'
                    && ch != '/') {
                WarningReporter.logWarning("Invalid playlist envelope");
                return null;
            }
        }
        if (length % 4 != 0) {
            WarningReporter.logWarning("Invalid playlist envelope");
            return null;
        }
        return Base64Codec.decode(input);
    }

    public static void configureGridLayout(RecyclerView recyclerView, int columns, int spacing) {
        recyclerView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), columns);
        recyclerView.setLayoutManager(layoutManager);
        boolean mode = recyclerView.getContext().getSharedPreferences("DataPreferences", 0).getBoolean("is_tv", false);
        if (mode) {
            return;
        } else {
            GridLayoutListener listener = new GridLayoutListener(
                    recyclerView,
                    columns,
                    spacing,
                    layoutManager);
            recyclerView.addOnLayoutChangeListener(listener);
        }
    }

    public static void setTextureParams(int textureTarget, int textureId) throws ContextualException {
        GLES20.glBindTexture(textureTarget, textureId);
        checkGlErrors();
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGlErrors();
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        checkGlErrors();
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGlErrors();
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlErrors();
    }

    public static void checkGlErrors() throws ContextualException {
        boolean first = true;
        StringBuilder join = new StringBuilder();
        StateUtils.checkNonnegative(4, "initialCapacity");
        Object[] errorCodes = new Object[4];
        int errorCount = 0;
        while (true) {
            int error = GLES20.glGetError();
            if (error == GLES20.GL_NO_ERROR) {
                break;
            }
            if (!first) {
                join.append('\n');
            }
            String errorString = GLU.gluErrorString(error);
            if (errorString == null) {
                errorString = "error code: 0x" + Integer.toHexString(error);
            }
            join.append("glError: ");
            join.append(errorString);
            Integer code = error;
            int newCount = errorCount + 1;
            int capacity = CapacityPolicy.expandedCapacity(errorCodes.length, newCount);
            if (capacity > errorCodes.length) {
                errorCodes = Arrays.copyOf(errorCodes, capacity);
            }
            errorCodes[errorCount] = code;
            first = false;
            errorCount = newCount;
        }
        if (!first) {
            throw new ContextualException(join.toString(), ImmutableSequence.fromArray(errorCount, errorCodes));
        }
    }

    public static void checkEglCondition(@NonNull String message, boolean condition) throws ContextualException {
        if (!condition) {
            SequenceIterator emptyIterator = ImmutableSequence.emptyIterator;
            ArraySequence emptyInfo = ArraySequence.EMPTY;
            throw new ContextualException(message, emptyInfo);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value != null) {
            return;
        }
        ErrorReporter.throwNullMessage(message);
    }

    public static void copyStreamBounded(@Nullable InputStream input, @NonNull OutputStream output, long maxBytes) throws IOException {
        if (input == null || maxBytes < 1L) {
            WarningReporter.logWarning("Invalid bounded stream");
            return;
        }
        int read;
        long amount;
        byte[] buffer = new byte[8192];
        amount = 0L;
        while ((read = input.read(buffer)) != -1) {
            amount += read;
            if (amount > maxBytes) {
                ErrorReporter.logError("Response is too large");
                throw new IOException("Response is too large");
            }
            output.write(buffer, 0, read);
        }
    }

    public static FloatBuffer toFloatBuffer(float[] floatArray) {
        return (FloatBuffer) ((Buffer) ByteBuffer
                .allocateDirect(floatArray.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(floatArray))
                .flip();
    }

    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    public static ContextElement getElement(ContextElement element, ContextKey key) {
        key.getClass();
        if (Equality.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    public static Object firstOrDefault(AbstractCollection collection, String fallback) {
        Iterator iterator = collection.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return fallback;
    }

    public static Object last(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return list.get(list.size() - 1);
            }
            ArgumentFailures.rejectEmpty();
            return null;
        }
        Iterator iterator = iterable.iterator();
        Object item;
        do {
            item = iterator.next();
        } while (iterator.hasNext());
        return item;
    }

    public static RoundedCornerInfo getRoundedCorner(Display display, int corner) {
        if (Build.VERSION.SDK_INT >= 31) {
            RoundedCorner roundedCorner = display.getRoundedCorner(corner);
            if (roundedCorner != null) {
                int position = roundedCorner.getPosition();
                int mappedPosition;
                if (position != 0) {
                    mappedPosition = 1;
                    if (position != 1) {
                        mappedPosition = 2;
                        if (position != 2) {
                            mappedPosition = 3;
                            if (position != 3) {
                                WarningReporter.logWarning(StringHelper.withNumber(position, "Invalid position: "));
                                return null;
                            }
                        }
                    }
                } else {
                    mappedPosition = 0;
                }
                int radius = roundedCorner.getRadius();
                Point center = roundedCorner.getCenter();
                return new RoundedCornerInfo(mappedPosition, radius, center);
            }
        }
        return null;
    }

    public static TextLayoutParams getTextMetricsParams(AppCompatTextView view) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            return new TextLayoutParams(TextViewApi28.getTextMetricsParams(view));
        }
        TextPaint paint = new TextPaint(view.getPaint());
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = view.getBreakStrategy();
        int hyphenationFrequency = view.getHyphenationFrequency();
        if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else {
            boolean rtlLayout = true;
            if (sdk >= 28 && (view.getInputType() & 0xf) == 3) {
                // Phone input follows the direction of the locale's digits.
                byte directionality = Character.getDirectionality(
                        TextViewApi28.getDigitStrings(LocaleApi24.getDecimalFormatSymbols(view.getTextLocale()))[0]
                                .codePointAt(0));
                heuristic = directionality != 1 && directionality != 2 ? TextDirectionHeuristics.LTR
                        : TextDirectionHeuristics.RTL;
            } else {
                if (view.getLayoutDirection() != 1) {
                    rtlLayout = false;
                }
                switch (view.getTextDirection()) {
                    case 2:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (rtlLayout) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;
                }
            }
        }
        return new TextLayoutParams(paint, heuristic, breakStrategy, hyphenationFrequency);
    }

    // A JSON object carrying "error" and none of the usable payload keys.
    public static boolean isErrorResponse(String response) {
        String trimmed;
        if (response == null) {
            trimmed = "";
        } else {
            trimmed = response.trim();
        }
        if (!trimmed.startsWith("{")) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(trimmed);
            if (object.has("error") && !object.has("link") && !object.has("url") && !object.has("links")
                    && !object.has("slug") && !object.has("streamUrls") && !object.has("channels")) {
                return true;
            }
        } catch (Exception e) {
            // not JSON
        }
        return false;
    }

    public static boolean hasEglExtension(@NonNull String extension) throws ContextualException {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        UrlUtils.checkEglCondition("No EGL display.", !display.equals(EGL14.EGL_NO_DISPLAY));
        UrlUtils.checkEglCondition("Error in eglInitialize.", EGL14.eglInitialize(display, new int[1], 0, new int[1], 0));
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            throw new ContextualException("Error in getDefaultEglDisplay, error code: 0x" + Integer.toHexString(error),
                    ImmutableSequence.of(error));
        }
        String queryString = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS);
        return (null != queryString && queryString.contains(extension));
    }

    public static void setIntegerIfPresent(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    public static ContextSet minusKey(ContextElement element, ContextKey key) {
        key.getClass();
        return Equality.areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : element;
    }

    public static ArrayList newArrayList(Object... elements) {
        int length = elements.length;
        StateUtils.checkNonnegative(length, "arraySize");
        int capacity = Checks.saturatedCast(length + 5L + length / 10);
        ArrayList list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    @NonNull
    public static String normalizeUrl(@Nullable String url) {
        String normalizedUrl = url;
        if (TextUtils.isEmpty(normalizedUrl)) {
            return "";
        }
        normalizedUrl = normalizedUrl.trim();
        if (normalizedUrl.isEmpty()
                || "no".equalsIgnoreCase(normalizedUrl)
                || "none".equalsIgnoreCase(normalizedUrl)
                || "null".equalsIgnoreCase(normalizedUrl)
                || "disabled".equalsIgnoreCase(normalizedUrl)
                || "disable".equalsIgnoreCase(normalizedUrl)
                || "#".equals(normalizedUrl)) {
            return "";
        }
        if (normalizedUrl.startsWith("http://") || normalizedUrl.startsWith("https://")) {
            return normalizedUrl;
        }
        return normalizedUrl.contains("://") ? "" : "https://" + normalizedUrl;
    }

    // True for an http or https URL with a host, e.g. "https://example.com/x"; "example.com" or
    // "ftp://host" give false.
    public static boolean isValidUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    // Returns the playlist text, unwrapping CFP1 or AES-CBC envelopes when needed.
    @Nullable
    public static String resolvePlaylist(@NonNull String inputUrl) {
        String trimmed = inputUrl.trim();
        String playlistInputUrl = findPlaylistStart(trimmed);
        if (playlistInputUrl != null) {
            return playlistInputUrl;
        }
        if (trimmed.startsWith("CFP1.")) {
            try {
                playlistInputUrl = findPlaylistStart(decryptCfp1Playlist(trimmed.substring(5)));
                if (playlistInputUrl != null) {
                    return playlistInputUrl;
                }
            } catch (Exception e) {
                // ignore
            }
        } else if (trimmed.length() > 78 && !trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            try {
                byte[] iv = decodeBase64(trimmed.substring(10, 34));
                byte[] key = decodeBase64(trimmed.substring(trimmed.length() - 54, trimmed.length() - 10));
                byte[] ciphertext = decodeBase64(trimmed.substring(0, 10) + trimmed.substring(34, trimmed.length() - 54) + trimmed.substring(trimmed.length() - 10));
                if (iv.length != 16 || key.length != 32 || ciphertext.length == 0 || ciphertext.length % 16 != 0) {
                    return inputUrl;
                }
                Cipher cdec = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cdec.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] raw = cdec.doFinal(ciphertext);
                CharsetDecoder cdbuf = StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT);
                playlistInputUrl = findPlaylistStart(cdbuf.decode(ByteBuffer.wrap(raw)).toString());
                if (playlistInputUrl != null) {
                    return playlistInputUrl;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return inputUrl;
    }

    public static boolean openUrl(@Nullable Context context, @Nullable String url, @Nullable String errorMessage) {
        Intent intent = null;
        String normalizedUrl = normalizeUrl(url);
        if (context != null && !TextUtils.isEmpty(normalizedUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(normalizedUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent = resolveExternalIntent(context, intent);
        }
        if (intent == null) {
            showToast(context, errorMessage);

            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            showToast(context, errorMessage);
        }
        return false;
    }

    public static String decryptCfp1Playlist(String value) throws
            CharacterCodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        for (int i_dirty = 0; i_dirty < value.length(); ++i_dirty) {
            char chr_dirty = value.charAt(i_dirty);
            if ((chr_dirty < 'A' || chr_dirty > 'Z')
                    && (chr_dirty < 'a' || chr_dirty > 'z')
                    && (chr_dirty < '0' || chr_dirty > '9')
                    && chr_dirty != '-'
                    && chr_dirty != '_') {
                WarningReporter.logWarning("Invalid CFP1 playlist");
                return null;
            }
        }
        // URL-safe base64 to standard base64 with padding.
        String update_dirty = value.replace('-', '+').replace('_', '/');
        while (update_dirty.length() % 4 != 0) {
            update_dirty = update_dirty + "=";
        }
        byte[] decoded_dirty = decodeBase64(update_dirty);
        if (decoded_dirty.length < 49) {
            WarningReporter.logWarning("Invalid CFP1 playlist");
            return null;
        }
        // Layout: 16-byte salt, 12-byte GCM nonce, then ciphertext with tag.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(
                Arrays.copyOfRange(decoded_dirty, 0, 16), "HmacSHA256"));
        byte[] code = mac.doFinal(decodeBase64(
                "N9xUSHvs/GJ8wR8Jewp3shBOqKoSiRlhfnN4WZkYo10="));
        mac.init(new SecretKeySpec(code, "HmacSHA256"));
        byte[] keyData = mac.doFinal(
                "demoapp-playlist-v1\u0001".getBytes(StandardCharsets.US_ASCII));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(
                Cipher.DECRYPT_MODE,
                new SecretKeySpec(keyData, "AES"),
                new GCMParameterSpec(128,
                        Arrays.copyOfRange(decoded_dirty, 16, 28)));
        cipher.updateAAD("CFP1".getBytes(StandardCharsets.US_ASCII));
        byte[] raw_dirty = cipher.doFinal(
                decoded_dirty, 28, decoded_dirty.length - 28);

        return StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(raw_dirty)).toString();
    }

    public static void startChooser(Context context, Intent intent, String title, String errorMessage) {
        try {
            Intent chooser = Intent.createChooser(intent, title);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
            return;
        } catch (Exception e) {
            showToast(context, errorMessage);
            return;
        }
    }

    // Scans the first lines for an #EXTM3U header or the first #EXTINF entry; markup aborts the scan.
    @Nullable
    public static String findPlaylistStart(@NonNull String payload) {
        String playlistInputUrl = payload;
        int probedLines = 0;
        int probeOffset = 0;
        int lineStart = 0;
        while (probedLines < 128) {
            if (lineStart >= playlistInputUrl.length() || lineStart >= 16384) {
                return null;
            }
            int lineEnd = playlistInputUrl.indexOf('\n', lineStart);
            if (lineEnd < 0) {
                lineEnd = playlistInputUrl.length();
            }
            String line = playlistInputUrl.substring(lineStart, lineEnd).trim();
            if (line.startsWith("\ufeff")) {
                line = line.substring(1).trim();
            }
            boolean markerLine = line.regionMatches(true, 0, "#EXTM3U", 0, 7)
                    && (line.length() == 7 || Character.isWhitespace(line.charAt(7)));
            if (markerLine) {
                return line.concat(playlistInputUrl.substring(lineEnd));
            }
            if (line.indexOf('<') >= 0 || line.indexOf('>') >= 0) {
                return null;
            }

            if (line.regionMatches(true, 0, "#EXTINF:", 0, 8)) {
                return playlistInputUrl.substring(probeOffset);
            }
            if (!line.isEmpty() && !line.startsWith("#")) {
                probeOffset = lineEnd + 1;
            }
            ++probedLines;
            lineStart = lineEnd + 1;
        }
        return null;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Copies from[fromKey] to to[toKey] when from holds a non-null value there; an absent or JSON
     * null value leaves to unchanged.
     */
    public static void copyField(org.json.JSONObject from, org.json.JSONObject to, String fromKey, String toKey) {
        Object value = from.opt(fromKey);
        if (value == null || value == org.json.JSONObject.NULL) return;
        try {
            to.put(toKey, value);
        } catch (org.json.JSONException ignored) {
        }
    }

    /** Count of failed integrity entry checks reported by SignedConfigLoader.verifyIntegrity. */
    public static volatile int failedChecks;

    public static void recordCheck(int entry, boolean passed) {
        if (!passed) failedChecks++;
    }
}
