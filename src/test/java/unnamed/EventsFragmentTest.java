/*
 * Tests the events screen in MainActivity. The events list shows league headers, teams, live or
 * ended state and start times. Filter chips and type chips narrow the list. A pull reloads it, and
 * tapping an event opens PlayerActivity. Tests also cover an event whose links point to a named
 * link list, which opens a chooser dialog, and an event with no category, which falls under
 * "Other". withText and hasText are shared helpers that find a row by the exact text of any
 * TextView nested inside it, and other test classes use them too.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.activities.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {
    private final AppHost host = new AppHost();
    /**
     * The default zone is saved so stop() can restore it after a test sets UTC.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stop() {
        host.stop();
        // Restoring the zone keeps the UTC setting from leaking into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    @Test
    public void eventsListWithTimesNarrowByChipsReloadOnPullAndOpenThePlayer() throws Exception {
        // With UTC as the default zone, the event's start time shows as exactly "18:00".
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // A tall screen makes the lists lay out enough rows for child-view searches by text to
        // find them.
        RuntimeEnvironment.setQualifiers("h1600dp");
        host.network(true).serve("config.json").behindGate().launch();
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        host.run(1000);
        EventsFragment events = (EventsFragment) main.getSupportFragmentManager().findFragmentById(R.id.events_fragment_container);
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("FOOTBALL || SAMPLE LEAGUE", "Red Lions", "LIVE", "18:00", "TENNIS || SAMPLE OPEN - FINAL", "Ended", "Live (2)", "Cricket (1)")));
        // An event flagged visible false is never listed.
        assertFalse(texts.contains("Hidden sample (visible: false)"));

        // The Live chip keeps only live events, so the cricket event stays and the basketball one
        // goes.
        main.findViewById(R.id.chipLive).performClick();
        host.run(200);
        assertTrue(AppHost.texts(main).contains("CRICKET || SAMPLE CUP"));
        assertFalse(AppHost.texts(main).contains("BASKETBALL || SAMPLE FINALS"));
        // The type chip narrows further: with Football (2) picked, only football events remain.
        withText(events.typeRecycler, "Football (2)").performClick();
        host.run(200);
        assertFalse(AppHost.texts(main).contains("CRICKET || SAMPLE CUP"));
        assertTrue(AppHost.texts(main).contains("FOOTBALL || SAMPLE LEAGUE"));
        // Resets both the type filter and the chip to show everything again.
        withText(events.typeRecycler, "All (5)").performClick();
        main.findViewById(R.id.chipAll).performClick();

        // Pull to refresh (the layout's refresh listener; the pull's end animation does not run here).
        events.appConfig.eventCats = new JSONArray();
        events.refreshEvents();
        host.run(200);
        assertTrue(AppHost.texts(main).contains("No events"));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(events.refreshLayout, "mListener")).onRefresh();
        host.run(1500);
        // After the reload the refreshing indicator is off and the reloaded events are listed
        // again.
        assertFalse(events.refreshLayout.isRefreshing());
        assertTrue(AppHost.texts(main).contains("BASKETBALL || SAMPLE FINALS"));

        withText(events.eventsRecycler, "CRICKET || SAMPLE CUP").performClick();
        Activity player = host.runUntil(PlayerActivity.class, 4000);
        assertTrue(player instanceof PlayerActivity);
        assertEquals("Green Hawks vs Gold Tigers", player.getIntent().getStringExtra("title"));
        assertTrue(player.getIntent().getStringExtra("sources_json").contains("test.m3u8"));
    }

    @Test
    public void anEventWhoseLinksNameALinkListOffersThatListsLinks() throws Exception {
        RuntimeEnvironment.setQualifiers("h1600dp");
        host.network(true).serve("config.json").behindGate().launch();
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        host.run(1000);
        EventsFragment events = (EventsFragment) main.getSupportFragmentManager().findFragmentById(R.id.events_fragment_container);
        // The basketball event's links name a link list, so a tap opens a dialog of choices
        // instead of the player.
        withText(events.eventsRecycler, "BASKETBALL || SAMPLE FINALS").performClick();
        host.run(1500);
        ListView links = events.linksDialog.findViewById(R.id.link_listView);
        assertEquals(List.of("HLS 320p", "MP4"), List.of(links.getItemAtPosition(0), links.getItemAtPosition(1)));
        // Picking position 1 (MP4) sends that link to the player as the chosen source.
        links.performItemClick(links.getChildAt(1), 1, 1);
        Intent play = host.runUntil(PlayerActivity.class, 4000).getIntent();
        assertEquals(host.server.baseUrl + "/media/test.mp4", new JSONArray(play.getStringExtra("sources_json"))
                .getJSONObject(play.getIntExtra("source_index", -1)).getString("link"));
    }

    @Test
    public void anEventWithoutACategoryIsListedUnderTheOtherChip() throws Exception {
        RuntimeEnvironment.setQualifiers("h1600dp");
        host.network(true).serve("config.json").behindGate().launch();
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        host.run(1000);
        EventsFragment events = (EventsFragment) main.getSupportFragmentManager().findFragmentById(R.id.events_fragment_container);
        // A single event with only a name and stream URL, with no category, is counted under the
        // "Other" type chip.
        events.appConfig.eventCats = new JSONArray("[{\"eventName\":\"Open Day\",\"stream_url\":\"" + host.server.baseUrl + "/media/test.mp4\"}]");
        events.refreshEvents();
        host.run(200);
        withText(events.typeRecycler, "Other (1)").performClick();
        host.run(200);
        assertTrue(AppHost.texts(main).contains("Open Day"));
    }

    /** The list row showing the text. */
    public static View withText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search: a TextView must match the full text exactly, and any other non-group
     * view is a miss.
     */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
