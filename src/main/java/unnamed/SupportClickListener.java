/*
 * Buttons of SupportActivity. Kind 0, "watch ad", starts the ad flow. Kind 1, "how to open ads",
 * shows the configured support instructions: a link opens in WebActivity, any other text in a
 * dialog, and without instructions the built-in steps are shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.SupportActivity;
import app.welnoro.tv.activities.WebActivity;

public final class SupportClickListener implements View.OnClickListener {
    public final SupportActivity activity;
    public final int kind;

    public SupportClickListener(SupportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.startAdFlow();
            return;
        }
        String instructions = activity.remoteConfig.getFirstString("support_ad_instructions", "supportAdInstructions");
        if (UrlUtils.isValidUrl(instructions)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", instructions);
            intent.putExtra("title", activity.getString(R.string.support_how_to_title));
            activity.startActivity(intent);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.support_how_to_title)
                .setMessage(instructions.isEmpty() ? activity.getString(R.string.support_how_to_text) : instructions)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
