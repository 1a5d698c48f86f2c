/*
 * Toolbar buttons of WebActivity: 0 reloads the page, 1 shares its address through the system
 * chooser, 2 closes the screen (reporting an unfinished support stay).
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.welnoro.tv.activities.WebActivity;

public final class WebActivityClickListener implements View.OnClickListener {
    public final WebActivity activity;
    public final int kind;

    public WebActivityClickListener(WebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 reaches the default branch, so kind 2 and any unknown kind
        // both close the screen.
        switch (kind) {
            case 0:
                // A missing WebView makes reload do nothing instead of failing.
                if (activity.webView != null) activity.webView.reload();
                return;
            case 1: {
                String url = activity.webView != null ? activity.webView.getUrl() : null;
                // Falls back to the intent's "url" extra when the WebView is absent or returns a
                // null or empty address, for example before a page loads.
                if (url == null || url.isEmpty()) url = activity.getIntent().getStringExtra("url");
                // If neither source gives an address, nothing is shared.
                if (url == null || url.isEmpty()) return;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, url);
                // A null title makes createChooser show the system's default chooser heading.
                activity.startActivity(Intent.createChooser(send, null));
                return;
            }
            default:
                activity.closeEarly();
        }
    }
}
