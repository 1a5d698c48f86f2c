/*
 * The splash screen's button listener; kind picks the button: 0 Refresh (retries the connection
 * check), 1 Install (the downloaded update), 2 Later (closes the update card and goes home),
 * 3 Wi-Fi settings, 4 mobile data settings.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.welnoro.tv.activities.SplashActivity;

public final class ClickHandler implements View.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public ClickHandler(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startConnectionCheck();
                return;
            case 1:
                activity.startInstall();
                return;
            case 2:
                activity.updateContainer.removeAllViews();
                activity.openHome();
                return;
            case 3:
                activity.launchSettingsOrWarn(new Intent(Settings.ACTION_WIFI_SETTINGS),
                        new Intent(Settings.ACTION_WIRELESS_SETTINGS), "Unable to open Wi-Fi settings.");
                return;
            default:
                activity.launchSettingsOrWarn(new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                                ? Settings.ACTION_DATA_USAGE_SETTINGS : Settings.ACTION_DATA_ROAMING_SETTINGS),
                        new Intent(Settings.ACTION_WIRELESS_SETTINGS), "Unable to open mobile data settings.");
        }
    }
}
