/*
 * One WebViewClient serves two hosts, chosen by kind. Kind 0 casts host to WebActivity and lets it
 * intercept URL loads. Kind 1 casts host to NativeBridge and handles renderer crashes. Every other
 * callback and kind falls back to the default WebViewClient. A host of the wrong class for its
 * kind throws ClassCastException at the first callback that casts it.
 */
package unnamed;

import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.welnoro.tv.activities.WebActivity;

public final class BridgeWebViewClient extends WebViewClient {
    public final int kind;
    public final Object host;

    public BridgeWebViewClient(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * For kind 0, lets the hosting WebActivity decide whether to take over a main-frame URL.
     */

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only main-frame requests are offered to the activity; subframe requests and a null
        // request return false, so the WebView loads them itself.
        switch (kind) { case 0:  if (request != null && request.isForMainFrame()) {
            String url = request.getUrl().toString();
            WebActivity webActivity = (WebActivity) this.host;
            int i = WebActivity.ZERO_CODE;
            return webActivity.handleExternalUrl(view, url);
        }
        return false;
        default:  return super.shouldOverrideUrlLoading(view, request); }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (kind) { case 0:  WebActivity webActivity = (WebActivity) this.host;
        int i = WebActivity.ZERO_CODE;
        return webActivity.handleExternalUrl(view, url); default:  return super.shouldOverrideUrlLoading(view, url); }

    }

    /**
     * WebViewClient override: when the WebView renderer process dies, release the
     * bridge it backed (swap the dead view out) and destroy the view.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (kind) { case 1:  Log.w("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view);
            WebViewBridge bridge = (NativeBridge) this.host;
            // The bridge is detached only if it still points at this crashed view; the view is
            // destroyed either way.
            if (bridge.getWebView() == view) {
                Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                bridge.webViewRef = new WebViewHolder(null);
            }
            view.destroy();
            // Returning true tells WebView the crash was handled, so the app process is not
            // killed.
            return true;
        default:  return super.onRenderProcessGone(view, detail); }

    }
}
