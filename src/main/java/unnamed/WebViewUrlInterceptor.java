/*
 * WebView client that sends every page start and every main-frame navigation to
 * WebActivity.openUrlInWebView, passing both the stored WebView and the one raising the event.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.welnoro.tv.activities.WebActivity;

public final class WebViewUrlInterceptor extends WebViewClient {
    public final WebActivityChromeClient host;
    public final WebView webView;

    public WebViewUrlInterceptor(WebActivityChromeClient host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The helper's boolean result is ignored here.
        WebActivity.openUrlInWebView(host.activity, this.webView, webView, str);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Null and subframe requests return false, so the WebView loads them itself and the helper
        // never sees them.
        if (webResourceRequest == null || !webResourceRequest.isForMainFrame()) {
            return false;
        }
        return WebActivity.openUrlInWebView(host.activity, this.webView, webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // This string-URL overload has no frame information, so every URL goes to the helper.
        return WebActivity.openUrlInWebView(host.activity, this.webView, webView, str);
    }
}
