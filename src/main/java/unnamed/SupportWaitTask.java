/*
 * Posted by SupportBrowserActivity 350 ms after it opened the support link in the browser: reminds
 * the user, over the browser, how long to stay on the page.
 */
package unnamed;

import android.widget.Toast;

import app.welnoro.tv.activities.SupportBrowserActivity;

public final class SupportWaitTask implements Runnable {
    public final SupportBrowserActivity activity;
    public final long waitSeconds;

    public SupportWaitTask(SupportBrowserActivity activity, long waitSeconds) {
        this.activity = activity;
        this.waitSeconds = waitSeconds;
    }

    @Override
    public final void run() {
        if (activity.completed || activity.isFinishing()) return;
        Toast.makeText(activity.getApplicationContext(),
                "Stay on the page for " + waitSeconds + " seconds \u2665", Toast.LENGTH_LONG).show();
    }
}
