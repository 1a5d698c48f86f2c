/*
 * Runs one of three jobs chosen by mode, and each mode reads the three Object fields as different
 * types. Mode 0 loads an animation composition for a URL. It first tries a file already cached for
 * that URL, parsing it as zip, gzip or plain JSON, and otherwise opens an HTTP connection and
 * passes a 2xx response to the shared fetcher. When a cache key is given, any composition it
 * obtains is stored in the process-wide composition cache under that key. Mode 1 delegates to the
 * URL loader, and every other mode submits a wrapped callable to an executor.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

public final class AnimationFetchTask implements Callable {
    /**
     * Picks the branch in call(): 0 and 1 load animations, and any other value takes the
     * executor-submit path.
     */
    public final int mode;
    /**
     * A Context in modes 0 and 1; an ExecutorHolder in all other modes.
     */
    public final Object context;
    /**
     * A String URL in modes 0 and 1; the Callable to submit in all other modes.
     */
    public final Object url;
    /**
     * A String cache key, possibly null, in modes 0 and 1; the ResultSink in all other modes.
     */
    public final Object cacheKey;

    public AnimationFetchTask(Object context, Object url, Object cacheKey, int mode) {
        this.mode = mode;
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                Context context = (Context) this.context;
                String url = (String) this.url;
                String cacheKey = (String) this.cacheKey;

                // Lazily create the shared fetcher
                DelegateHolder cache = AnimationGlobals.sharedFetcher;
                // The unsynchronized read skips locking once the fetcher exists, and the second
                // read inside the lock stops two threads from each building and publishing one.
                if (cache == null) {
                    synchronized (DelegateHolder.class) {
                        cache = AnimationGlobals.sharedFetcher;
                        if (cache == null) {
                            cache = new DelegateHolder(AnimationGlobals.cacheFor(context), new RequestFactory(15));
                            AnimationGlobals.sharedFetcher = cache;
                        }
                    }
                }

                AnimationComposition cachedResponse = null;
                // The on-disk file is checked only when a cache key is given. With a null key
                // every call goes to the network and nothing is stored afterwards.
                if (cacheKey != null) {
                    AnimationCache fileCache = (AnimationCache) cache.delegate;
                    Pair<FileFormat, InputStream> cachedEntry = null;
                    try {
                        File file = fileCache.cachedFile(url);
                        if (file != null) {
                            FileInputStream stream = new FileInputStream(file);
                            // The format comes only from the path suffix. For example, a path
                            // ending in .gz is read through a gzip stream, and anything ending in
                            // neither .zip nor .gz is parsed as raw JSON.
                            FileFormat format = file.getAbsolutePath().endsWith(".zip") ? FileFormat.ZIP
                                    : file.getAbsolutePath().endsWith(".gz") ? FileFormat.GZIP : FileFormat.JSON;
                            DebugLog.debug();
                            cachedEntry = new Pair<>(format, stream);
                        }
                    } catch (FileNotFoundException e) {
                        // No usable cached file
                        cachedEntry = null;
                    }

                    if (cachedEntry != null) {
                        FileFormat format = cachedEntry.first;
                        InputStream stream = cachedEntry.second;
                        CompositionResult parsed;
                        if (format == FileFormat.ZIP) {
                            parsed = CompositionLoader.fromZipStream(context, new ZipInputStream(stream), cacheKey);
                        } else if (format == FileFormat.GZIP) {
                            try {
                                parsed = CompositionLoader.fromJsonStream(new GZIPInputStream(stream), cacheKey);
                            } catch (IOException e) {
                                // A failure opening the gzip stream becomes an error result, not a
                                // thrown exception, so cachedResponse stays null and the network
                                // path below runs.
                                try {
                                    stream.close();
                                } catch (IOException closeError) {
                                    DebugLog.warn("Cached file close failed ", closeError);
                                }
                                parsed = new CompositionResult(e);
                            }
                        } else {
                            parsed = CompositionLoader.fromJsonStream(stream, cacheKey);
                        }
                        // A failed parse leaves value null, so a corrupt cached file falls through
                        // to a fresh download.
                        cachedResponse = parsed.value;
                    }
                }

                CompositionResult result;
                if (cachedResponse != null) {
                    result = new CompositionResult(cachedResponse);
                } else {
                    DebugLog.debug();
                    DebugLog.debug();
                    FetchResult networkResult = null;
                    try {
                        networkResult = RequestFactory.openUrl(url);
                        HttpURLConnection connection = (HttpURLConnection) networkResult.connection;
                        boolean success;
                        try {
                            // Integer division maps every 2xx code to 2, so 204 counts as success
                            // and 304 does not. An IOException while reading the code also counts
                            // as failure.
                            success = connection.getResponseCode() / 100 == 2;
                        } catch (IOException e) {
                            success = false;
                        }

                        if (success) {
                            result = cache.processResponse(context, url, connection.getInputStream(), connection.getContentType(), cacheKey);
                            AnimationComposition fetchedResponse = result.value;
                            DebugLog.debug();
                        } else {
                            result = new CompositionResult(new IllegalArgumentException(networkResult.errorMessage()));
                        }
                    } catch (Exception e) {
                        // Every exception from opening, reading or processing is wrapped in the
                        // result, so mode 0 always returns a CompositionResult instead of
                        // throwing.
                        result = new CompositionResult(e);
                    } finally {
                        // networkResult is still null if openUrl threw, so close is skipped. A
                        // close failure is only logged and does not change the result.
                        if (networkResult != null) {
                            try {
                                networkResult.close();
                            } catch (IOException e) {
                                DebugLog.warn("LottieFetchResult close failed ", e);
                            }
                        }
                    }
                }
                // Only results with a composition are stored, and these include cache-file hits,
                // which were wrapped into result above. Error results leave any earlier entry
                // under the key untouched.
                if (cacheKey != null) {
                    AnimationComposition parseResponse = result.value;
                    if (parseResponse != null) {
                        CompositionCache fetchCache = CompositionCache.INSTANCE;
                        fetchCache.entries.put(cacheKey, parseResponse);
                    }
                }

                return result;
            }
            case 1:
                return CompositionLoader.loadFromUrl((Context) this.context, (String) this.url, (String) this.cacheKey);
            default: {
                ExecutorHolder executorHolder = (ExecutorHolder) this.context;
                Callable task = (Callable) this.url;
                ResultSink sink = (ResultSink) this.cacheKey;
                // Returns the Future from submit, not the task's own value.
                return executorHolder.executor.submit(new TaskWrapper(task, 21, sink));
            }
        }
    }
}
