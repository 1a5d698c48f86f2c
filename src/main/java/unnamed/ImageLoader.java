/*
 * The app's image loader for logos, flags and banners. load() shows the placeholder at once and
 * fetches the image off the main thread with a plain HttpURLConnection, decodes it down to about
 * the view's size and sets it on the main thread if the view still shows the same URL. Decoded
 * images are kept in imageCache (a LruCache sized in kilobytes, also named cache); URLs that failed
 * are kept in dataCache (also named failedLoads) and not fetched again for a minute. Requests for
 * a URL that is already being fetched wait for that fetch instead of starting another. lock
 * guards both caches and the request map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.welnoro.tv.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader {
    private static final int MAX_BYTES = 8 * 1024 * 1024;
    private static final int DEFAULT_SIZE = 256;

    public static final Object lock = new Object();
    public static final LruTimeCache dataCache = new LruTimeCache(0);
    public static final LruTimeCache failedLoads = dataCache;
    public static final LruCache<String, CachedImage> imageCache =
            new LruCache<String, CachedImage>((int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, 32 * 1024)) {
                @Override
                protected int sizeOf(String key, CachedImage value) {
                    return Math.max(1, value.image.getByteCount() / 1024);
                }
            };
    public static final LruCache<String, CachedImage> cache = imageCache;
    /** URL to the list of views (weakly held) waiting for its fetch. */
    public static final HashMap pendingRequests = new HashMap();
    public static final HashMap waitingCallbacks = new HashMap();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService pool = Executors.newFixedThreadPool(3);

    /**
     * Loads url into view; placeholder (0 for none) is shown until the image arrives and stays
     * when the URL is empty or the fetch fails.
     */
    public static void load(ImageView view, String url, int placeholder) {
        if (view == null) return;
        String key = url == null ? "" : url.trim();
        view.setTag(R.id.image_loader_url, key);
        if (placeholder != 0) view.setImageResource(placeholder);
        else view.setImageDrawable(null);
        String lower = key.toLowerCase(Locale.US);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return;
        int size = targetSize(view);
        synchronized (lock) {
            CachedImage cached = cache.get(key);
            if (cached != null && cached.fits(size)) {
                view.setImageBitmap(cached.image);
                return;
            }
            if (!dataCache.allowAttempt(SystemClock.elapsedRealtime(), key)) return;
            List waiting = (List) pendingRequests.get(key);
            if (waiting != null) {
                waiting.add(new WeakReference<>(view));
                return;
            }
            waiting = new ArrayList();
            waiting.add(new WeakReference<>(view));
            pendingRequests.put(key, waiting);
        }
        pool.execute(() -> fetch(key, size));
    }

    /**
     * Like load without a placeholder drawable: an empty url falls back to fallbackUrl.
     */
    public static void load(ImageView view, String url, String fallbackUrl) {
        load(view, url == null || url.trim().isEmpty() ? fallbackUrl : url, 0);
    }

    private static void fetch(String key, int size) {
        CachedImage result = null;
        try {
            result = decode(size, fetchBytes(key));
        } catch (RuntimeException ignored) {
        }
        List waiting;
        synchronized (lock) {
            if (result != null) {
                result = merge(cache.get(key), result);
                cache.put(key, result);
            } else {
                failedLoads.put(SystemClock.elapsedRealtime(), key);
            }
            waiting = (List) pendingRequests.remove(key);
        }
        if (result == null || waiting == null) return;
        final Bitmap image = result.image;
        final List views = waiting;
        mainHandler.post(() -> {
            for (Object ref : views) {
                ImageView view = (ImageView) ((WeakReference) ref).get();
                // A recycled row may show another URL by now; only views still on this URL change.
                if (view != null && key.equals(view.getTag(R.id.image_loader_url))) view.setImageBitmap(image);
            }
        });
    }

    public static int targetSize(ImageView view) {
        int size = Math.max(view.getWidth(), view.getHeight());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (size <= 0 && params != null) size = Math.max(params.width, params.height);
        return size > 0 ? size : DEFAULT_SIZE;
    }

    /**
     * Downloads url (redirects followed, at most 8 MB); null on any failure or non-2xx answer.
     */
    public static byte[] fetchBytes(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) WelnoroTV");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    if (out.size() > MAX_BYTES) return null;
                }
                return out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Decodes bytes, sampled down by powers of two while the image stays at least targetSize on
     * its longer side; null for null or undecodable bytes.
     */
    public static CachedImage decode(int targetSize, byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) return null;
        int sample = 1;
        while (targetSize > 0 && longer / (sample * 2) >= targetSize) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) return null;
        return new CachedImage(bitmap, sample == 1 ? Integer.MAX_VALUE : Math.max(bitmap.getWidth(), bitmap.getHeight()));
    }

    /**
     * Keeps whichever of the cached and the new image serves the larger size.
     */
    public static CachedImage merge(CachedImage cached, CachedImage fresh) {
        if (fresh == null) return cached;
        if (cached == null) return fresh;
        return cached.size > fresh.size ? cached : fresh;
    }

    /**
     * Tone of an image from a grid of sampled pixels: 1 when it has no visible pixel (or is null),
     * 3 when the visible pixels are dark on average, otherwise 2.
     */
    public static int detectTone(Bitmap image) {
        if (image == null || image.getWidth() == 0 || image.getHeight() == 0) return 1;
        double total = 0;
        int counted = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int pixel = image.getPixel(x * (image.getWidth() - 1) / 7, y * (image.getHeight() - 1) / 7);
                if (Color.alpha(pixel) < 32) continue;
                total += (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)) / 255.0;
                counted++;
            }
        }
        if (counted == 0) return 1;
        return total / counted < 0.25 ? 3 : 2;
    }
}
