/*
 * WebView embed-stream resolver helpers (DispatchRunnable2 kinds 15-16): destroyWebView tears a
 * resolver WebView down, stopping its load and detaching it from any parent first.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.WebView;

public abstract class EmbedResolver {
    public static void destroyWebView(WebView webView) {
        if (webView == null) return;
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
