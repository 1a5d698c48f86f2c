/*
 * Weak holder of the WebView a native ad-measurement bridge reports from; holding null detaches
 * the bridge.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewHolder extends WeakReference<WebView> {
    public WebViewHolder(WebView webView) {
        super(webView);
    }
}
