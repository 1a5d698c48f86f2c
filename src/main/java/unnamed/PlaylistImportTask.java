/*
 * Imports a playlist file picked with the document picker, on a background thread: reads it (at
 * most 32 MiB), checks that it is M3U, copies it to files/playlists/ under its display name
 * (numbered when taken) and saves it as a playlist titled by that name without extension. The
 * screen is refreshed, with a short notice, only while the fragment still has the same request
 * id; a failed import just shows the notice.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public final class PlaylistImportTask implements Runnable {
    private static final int MAX_PLAYLIST_BYTES = 32 * 1024 * 1024;

    public final PlaylistFragment fragment;
    public final Context context;
    public final Uri uri;
    public final int requestId;
    public final ValidationUtils repository;

    public PlaylistImportTask(PlaylistFragment fragment, Context context, Uri uri, int requestId, ValidationUtils repository) {
        this.fragment = fragment;
        this.context = context;
        this.uri = uri;
        this.requestId = requestId;
        this.repository = repository;
    }

    @Override
    public final void run() {
        String message;
        try {
            byte[] bytes;
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                if (stream == null) throw new IllegalStateException("Unable to open the file");
                bytes = AppUtils.readBoundedBytes(stream, MAX_PLAYLIST_BYTES);
            }
            if (!PlaylistRepository.isValidPlaylist(new String(bytes, StandardCharsets.UTF_8), "", false)) {
                message = "This file is not an M3U playlist.";
            } else {
                String name = PlaylistFragment.queryDisplayName(context, uri);
                File directory = new File(context.getFilesDir(), "playlists");
                directory.mkdirs();
                File file = uniqueFile(directory, name);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                int dot = name.lastIndexOf('.');
                String title = dot > 0 ? name.substring(0, dot) : name;
                Set<String> current = repository.readPlaylistSet();
                current.add(ValidationUtils.encodePlaylist(title, file.getAbsolutePath(), "", ""));
                ((SharedPreferences) repository.preferences).edit()
                        .putStringSet("list", current)
                        .apply();
                message = "Playlist added.";
            }
        } catch (Exception e) {
            message = "Unable to import this playlist file.";
        }
        final String notice = message;
        fragment.mainHandler.post(() -> {
            // A newer import or a destroyed view changed the counter; the result is then dropped.
            if (requestId != fragment.requestCounter || !fragment.isAdded()) {
                return;
            }
            Toast.makeText(fragment.requireContext(), notice, Toast.LENGTH_SHORT).show();
            fragment.reload();
        });
    }

    /**
     * name, or name-1, name-2 ... before the extension, whichever does not exist yet.
     */
    public static File uniqueFile(File directory, String name) {
        File file = new File(directory, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(directory, base + "-" + i + extension);
        }
        return file;
    }
}
