/*
 * Base of an ad-measurement bridge bound to one WebView through a weak holder.
 */
package unnamed;

import android.webkit.WebView;

public class WebViewBridge {
    public WebViewHolder webViewRef = new WebViewHolder(null);

    public final WebView getWebView() {
        return webViewRef.get();
    }
}
