/*
 * Tests SplashActivity's update card with two served configs. An optional update downloads, is
 * offered for install, gets refused by the APK check, and Later moves on to MainActivity. A forced
 * update has no Later button, and its failing download is toasted once, even across a full stop
 * and restart of the activity.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theUpdateCardDownloadsTheApkAndOffersItToInstall() throws Exception {
        SplashActivity splash = (SplashActivity) host.network(true).serve("config_update.json").behindGate().launch();
        host.run(1500);
        String message = ((TextView) splash.findViewById(R.id.message_txt_update)).getText().toString();
        // The message starts with the version line and ends with the update page URL; it is also
        // the failure text of the assert.
        assertTrue(message, message.startsWith("Version 60 (sample)") && message.endsWith(host.server.baseUrl + "/update.html"));
        Button button = splash.findViewById(R.id.updateBtn);
        button.performClick();
        assertEquals("Downloading...", button.getText().toString());
        // The download runs in real time, so the loop is bounded by the wall clock: 200 ms steps
        // until the label reads Install or 8 s pass.
        long end = System.currentTimeMillis() + 8000;
        while (!"Install".contentEquals(button.getText()) && System.currentTimeMillis() < end) host.run(200);
        // 3145728 is 3 × 1024 × 1024 bytes, the full size of the served file.
        assertEquals(3145728L, splash.downloadedApk.length());
        // The file is shared through the fileprovider authority as a content URI.
        Uri uri = FileProvider.getUriForFile(splash, "app.welnoro.tv.fileprovider", splash.downloadedApk);
        assertEquals("content", uri.getScheme());
        // The stand-in file is no signed APK of this app, so the install check refuses it.
        button.performClick();
        host.run(1000);
        assertEquals("The downloaded update is not a valid APK.", ShadowToast.getTextOfLatestToast());
        // The refused install starts no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.later_btn).performClick();
        // host.run returns the activity on top, which must be MainActivity after Later.
        assertTrue(host.run(500) instanceof MainActivity);
    }

    @Test
    public void aForcedUpdateHasNoLaterAndAFailedDownloadToastsOnce() throws Exception {
        SplashActivity splash = (SplashActivity) host.network(true).serve("config_update_forced.json").behindGate().launch();
        host.run(1500);
        // A forced update hides Later, so the card can't be skipped.
        assertEquals(View.GONE, splash.findViewById(R.id.later_btn).getVisibility());
        splash.findViewById(R.id.updateBtn).performClick();
        host.run(1500);
        // The served download path answers 404, and that status ends up in the toast.
        assertEquals("Download failed: HTTP 404", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // A full lifecycle round trip must not repeat the toast, and the button is back to
        // Download.
        host.started.get(0).pause().stop().restart().start().resume();
        host.run(500);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Download", ((Button) splash.findViewById(R.id.updateBtn)).getText().toString());
    }
}
