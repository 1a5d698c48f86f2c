/*
 * Counts down WebActivity's stay with one-second ticks. Each tick saves the remaining time and
 * shows it on the closing pill. When the time runs out it marks support as done, completes the
 * startup sync, and finishes the activity with an OK result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.welnoro.tv.activities.WebActivity;

public final class CloseCountdownTimer extends CountDownTimer {

    public final WebActivity activity;

    public CloseCountdownTimer(WebActivity activity, long millis) {
        super(millis, 1000);
        this.activity = activity;
    }

    public final void onFinish() {
        WebActivity activity = this.activity;
        activity.waitMillis = 0;
        activity.stayTimer = null;
        if (activity.closingPill != null) {
            activity.closingPill.setText("Closing...");
        }
        // The supportDone flag ensures completion, the result and finish happen only once, even if
        // another path has already set it.
        if (activity.supportDone) return;
        activity.supportDone = true;
        RemoteConfigManager.getInstance(activity).startupSync.recordSupportAdClick();
        Intent result = new Intent();
        result.putExtra("support_completed", true);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    public final void onTick(long millisUntilFinished) {
        WebActivity activity = this.activity;
        activity.waitMillis = millisUntilFinished;
        TextView closingPill = activity.closingPill;
        if (closingPill != null) {
            // Rounds up, so 4001 ms shows "Closing in 5s" and 4000 ms shows "Closing in 4s".
            closingPill.setText("Closing in " + ((millisUntilFinished + 999) / 1000) + "s");
        }
    }
}
