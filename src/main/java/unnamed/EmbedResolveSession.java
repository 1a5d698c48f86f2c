/*
 * One run of the WebView embed-stream resolver (DispatchRunnable2 kinds 14-16): the handler the
 * WebView lives on, the WebView itself until it is torn down, the pending timeout task, and the
 * flags that let only one of "finished" and "timed out" end the run.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class EmbedResolveSession {
    public final Handler handler;
    public WebView webView;
    public Runnable timeoutTask;
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final AtomicBoolean timedOut = new AtomicBoolean(false);

    public EmbedResolveSession(Handler handler) {
        this.handler = handler;
    }
}
