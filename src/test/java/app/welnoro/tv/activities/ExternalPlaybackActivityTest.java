/*
 * Robolectric tests of ExternalPlaybackActivity opened by an ACTION_VIEW intent. open starts it
 * through AppHost and runs the looper until it finishes, then each test inspects what it started.
 * An https address, even in upper case, goes to PlayerActivity with the file name as title. Any
 * other scheme finishes the activity with nothing started.
 */
package app.welnoro.tv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welnoro.tv.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ExternalPlaybackActivityTest {
    private final AppHost host = new AppHost();

    private Activity open(String uri) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri), host.app, ExternalPlaybackActivity.class);
        Activity activity = host.start(view);
        // Runs at most 40 short rounds and stops as soon as the activity is finishing.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) host.run(50);
        return activity;
    }

    @Test
    public void anAcceptedSchemeIsHandedToThePlayerWithItsTitle() throws Exception {
        // The upper-case scheme shows that matching ignores case; the expected title is the last
        // path segment.
        Activity activity = open("HTTPS://127.0.0.1/media/test.mp4");
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("test.mp4", next.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherSchemeFinishesAtOnce() throws Exception {
        Activity activity = open("ftp://127.0.0.1/media/test.mp4");
        assertTrue(activity.isFinishing());
        // null means the activity started nothing before finishing.
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
