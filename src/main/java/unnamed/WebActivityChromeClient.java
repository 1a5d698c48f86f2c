/*
 * Connects a WebView to WebActivity's progress bar, title view and swipe-refresh layout, and
 * serves popup window requests. Each popup gets a fresh WebView stored in the activity's
 * popupWebView, and the activity's cleanup task is scheduled afterwards.
 */
package unnamed;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.welnoro.tv.activities.WebActivity;

public final class WebActivityChromeClient extends WebChromeClient {
    public final WebActivity activity;
    public final ProgressBar progressBar;
    public final TextView titleView;

    public WebActivityChromeClient(WebActivity activity, ProgressBar progressBar, TextView titleView) {
        super();
        this.activity = activity;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        int i = WebActivity.ZERO_CODE;
        WebActivity webActivity = this.activity;
        // The previous popup is released first, so popupWebView holds only the newest one.
        webActivity.releaseWebView(webActivity.popupWebView);
        WebView webView = new WebView(view.getContext());
        webActivity.popupWebView = webView;
        // Popup navigation is handled by WebViewUrlInterceptor, which receives this client and the
        // opening view.
        webView.setWebViewClient(new WebViewUrlInterceptor(this, view));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
        // Sending the message after setting the transport's WebView hands the popup to the
        // framework; returning true reports that a window was created.
        resultMsg.sendToTarget();
        // cleanupTask runs 15 seconds later on the activity's handler.
        webActivity.handler.postDelayed(webActivity.cleanupTask, 15000L);
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar is GONE at 100 or above and shown otherwise; the refresh spinner stops only
            // at exactly 100.
            progressBar.setVisibility(newProgress >= 100 ? 8 : 0);
        }
        SwipeRefreshLayout swipeRefreshLayout = this.activity.swipeRefresh;
        if (swipeRefreshLayout == null || newProgress != 100) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        TextView textView = this.titleView;
        // Null or blank titles are ignored, leaving the previous text in place.
        if (textView == null || title == null || title.trim().isEmpty()) {
            return;
        }
        textView.setText(title);
    }
}
