/*
 * The update card's Download button (activity, card root view, kind). Kind 1 is the button as the
 * card is first built: it installs an update already downloaded, otherwise starts the download;
 * kind 0 (the rebound Download button) always starts the download. The card's progress area is
 * shown at once; UpdateManager's reports fill it in.
 */
package unnamed;

import android.view.View;

import app.welnoro.tv.R;
import app.welnoro.tv.activities.SplashActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final View rootView;
    public final int kind;

    public DownloadClickListener(SplashActivity activity, View rootView, int kind) {
        this.activity = activity;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1 && activity.downloadedApk != null && activity.downloadedApk.isFile()) {
            activity.startInstall();
            return;
        }
        View downloadLayout = rootView.findViewById(R.id.download_layout);
        if (downloadLayout != null) downloadLayout.setVisibility(View.VISIBLE);
        activity.startUpdateDownload();
    }
}
