/*
 * Tests the playlists screen opened from the navigation drawer. A playlist is added by picking a
 * local file, by entering a link, or by filling a login form. It is then listed, opened as a
 * channel list under its title, played, and for the picked file deleted again. The M3U parser test
 * feeds PlaylistRepository.parsePlaylist an inline playlist. It shows how links are resolved
 * against the playlist address and how option lines are folded into each entry. The private
 * helpers chain in a set order: openPlaylists sets main, addMenu opens the add popup, addLink
 * fills its dialog, and assertPlays and row read the opened list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.welnoro.tv.AppHost;
import app.welnoro.tv.R;
import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.activities.PlayerActivity;
import com.google.android.material.navigation.NavigationView;

@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {
    private final AppHost host = new AppHost();
    /**
     * Set by openPlaylists; every helper that reads it needs openPlaylists to have run first.
     */
    private MainActivity main;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aPickedPlaylistFileIsAddedOpenedPlayedAndDeleted() throws Exception {
        // The picked file sits in the app's cache directory, and its name without the extension
        // becomes the playlist title "Family".
        File picked = new File(host.app.getCacheDir(), "Family.m3u");
        openPlaylists();
        // The file's content is the sample playlist fetched from the host, written once
        // openPlaylists has launched the host.
        Files.writeString(picked.toPath(), host.fetch("playlists/sample.m3u"));
        addMenu(1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Answers the document picker with the file's URI as if the user had chosen it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.run(500);
        // AppHost.texts lists toasts with a "toast: " prefix next to on-screen texts.
        assertTrue(AppHost.texts(main).containsAll(java.util.List.of("Family", "toast: Playlist added.")));

        row(main.playlistsContainer, 0).performClick();
        host.run(1500);
        assertEquals("Family", main.toolbar.getTitle().toString());
        assertTrue(AppHost.texts(main).contains("Playlist News (HLS)"));
        // The opened playlist's channels sit in a nested fragment_container; row 0 is the HLS
        // channel.
        row(main.playlistsContainer.findViewById(R.id.fragment_container), 0).performClick();
        Intent play = host.runUntil(PlayerActivity.class, 5000).getIntent();
        assertEquals(host.server.baseUrl + "/media/test.m3u8",
                new JSONArray(play.getStringExtra("sources_json")).getJSONObject(play.getIntExtra("source_index", -1)).optString("link"));

        main.getOnBackPressedDispatcher().onBackPressed();
        // The row's action button opens a dialog whose neutral button deletes the playlist.
        row(main.playlistsContainer, 0).findViewById(R.id.playlist_action).performClick();
        host.run(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.run(300);
        assertFalse(AppHost.texts(main).contains("Family"));
        // Deleting removes the row and also the app's copy of the file under files/playlists.
        assertFalse(new File(host.app.getFilesDir(), "playlists/Family.m3u").exists());
    }

    @Test
    public void anM3uLinkPlaylistLoadsAndPlaysAndAMissingOneCannotLoad() throws Exception {
        openPlaylists();
        // Option 0 adds a playlist by link; its entry at position 1 has a relative link that must
        // resolve to the server's MP4.
        addLink(0, "Linked", host.server.baseUrl + "/playlists/sample.m3u");
        assertPlays("Playlist Movie (MP4, relative link)", 1, "/media/test.mp4");

        main.getOnBackPressedDispatcher().onBackPressed();
        // A playlist address the server cannot serve ends with a toast saying the channels could
        // not load.
        addLink(0, "Missing", host.server.baseUrl + "/playlists/missing.m3u");
        assertEquals("Unable to load channels.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anXtreamLoginLoadsTheServersM3uExportAndPlays() throws Exception {
        openPlaylists();
        // Option 2 is the login form; the password includes a space.
        addLink(2, "Xtream", host.server.baseUrl + "/xtream", "viewer", "se cret");
        assertPlays("Xtream News (MP4)", 0, "/media/test.mp4");
    }

    @Test
    public void theM3uParserResolvesLinksAgainstTheServerAndFoldsDirectivesIntoTheEntry() throws Exception {
        // Entry 1 takes its name after the first comma outside quotes ("Cartoon, HD") and its
        // category from group-title. Its relative link resolves against the playlist's directory,
        // with the referrer appended. Its license key becomes "api". "/abs/b.ts" resolves against
        // the host root. "not a link" is dropped, so 3 entries remain.
        String m3u = "#EXTM3U\n#EXTINF:-1 tvg-name=\"A, B\" group-title='Kids',Cartoon, HD\n#EXTVLCOPT:http-referrer=http://ref/\n"
                + "#KODIPROP:inputstream.adaptive.license_key=k1:k2\nrel/a.m3u8\n#EXTINF:-1,Second\n/abs/b.ts\n"
                + "#EXTINF:-1,Dropped\nnot a link\n#EXTINF:-1,Third\nhttp://cdn/c.ts\n";
        JSONArray served = PlaylistRepository.parsePlaylist(m3u, "http://srv/list/get.php?u=1");
        assertEquals(3, served.length());
        assertEquals("Cartoon, HD", served.getJSONObject(0).getString("name"));
        assertEquals("Kids", served.getJSONObject(0).getString("category"));
        assertEquals("http://srv/list/rel/a.m3u8|referer=http://ref/", served.getJSONObject(0).getString("link"));
        assertEquals("k1:k2", served.getJSONObject(0).getString("api"));
        assertEquals("http://srv/abs/b.ts", served.getJSONObject(1).getString("link"));
        // A local file has no base: only links with a scheme of their own stay.
        JSONArray local = PlaylistRepository.parsePlaylist(m3u, "");
        assertEquals(1, local.length());
        assertEquals("http://cdn/c.ts", local.getJSONObject(0).getString("link"));
    }

    /**
     * Launches the app up to MainActivity and opens the playlists page from the navigation drawer
     * menu.
     */
    private void openPlaylists() throws Exception {
        host.network(true).serve("config.json").behindGate().launch();
        main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_playlists, 0);
        host.run(300);
    }

    /** Adds a playlist by address through the add menu's link (0) or Xtream (2) form and opens it. */
    private void addLink(int option, String title, String url, String... login) throws Exception {
        addMenu(option);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) dialog.findViewById(R.id.title_input)).setText(title);
        ((android.widget.TextView) dialog.findViewById(R.id.path_input)).setText(url);
        // Username and password are filled only when given; login[0] is the user and login[1] the
        // password.
        if (login.length > 0) {
            ((android.widget.TextView) dialog.findViewById(R.id.username_input)).setText(login[0]);
            ((android.widget.TextView) dialog.findViewById(R.id.password_input)).setText(login[1]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        // The new playlist is found by its title in the list and opened, leaving its channels for
        // assertPlays.
        EventsFragmentTest.withText(main.playlistsContainer.findViewById(R.id.recycler_view), title).performClick();
        host.run(1500);
    }

    /** The opened playlist lists the channel at the position, and a tap plays its link. */
    private void assertPlays(String name, int position, String path) throws Exception {
        // The channel row must contain the name, and its tap must send the player a source whose
        // link is the server URL plus path.
        android.view.View channel = row(main.playlistsContainer.findViewById(R.id.fragment_container), position);
        assertTrue(AppHost.texts(main).toString(), EventsFragmentTest.hasText(channel, name));
        channel.performClick();
        Intent play = host.runUntil(PlayerActivity.class, 5000).getIntent();
        assertEquals(host.server.baseUrl + path,
                new JSONArray(play.getStringExtra("sources_json")).getJSONObject(play.getIntExtra("source_index", -1)).optString("link"));
    }

    /** Taps the add button and the given option of its menu (0 link, 1 file, 2 Xtream login). */
    private void addMenu(int option) throws Exception {
        main.findViewById(R.id.add_playlist).performClick();
        ((ViewGroup) shadowOf(host.app).getLatestPopupWindow().getContentView()).getChildAt(option).performClick();
        host.run(100);
    }

    private static android.view.View row(android.view.View parent, int position) {
        RecyclerView list = parent.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for rows not laid out, so a missing row
        // fails here with a null pointer.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
