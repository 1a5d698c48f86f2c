/*
 * Tells the user a channel the edge policy blocks is not available, with the policy's title and
 * message from the remote configuration: a dialog on an activity (AppState marks the screen until
 * it is dismissed), a toast from any other context such as the floating player service.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public final class UnavailableNotice {
    public static void show(Context context) {
        AdDecisionManager policy = RemoteConfigManager.getInstance(context).startupSync;
        if (!(context instanceof Activity)) {
            Toast.makeText(context, policy.getEdgePolicyMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        AppState.noticeShowing.add(context);
        new AlertDialog.Builder(context)
                .setTitle(policy.getEdgePolicyTitle())
                .setMessage(policy.getEdgePolicyMessage())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> AppState.noticeShowing.remove(context))
                .show();
    }
}
