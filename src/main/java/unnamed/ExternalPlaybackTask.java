/*
 * Hands a media URI opened from another app (ExternalPlaybackActivity, kind 0) to the player
 * screen. Off the main thread it finds a title (the display name of a content URI, else the last
 * path segment); back on the main thread, if the activity's openCount still equals the generation
 * captured at launch, PlayerActivity starts with the URI, its MIME type and the read-permission
 * flag, and the activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.welnoro.tv.activities.ExternalPlaybackActivity;
import app.welnoro.tv.activities.PlayerActivity;

public final class ExternalPlaybackTask implements Runnable {
    public final ExternalPlaybackActivity activity;
    public final int generation;
    public final Uri uri;
    public final String mimeType;
    public final int flags;
    public final int kind;

    public ExternalPlaybackTask(ExternalPlaybackActivity activity, int generation, Uri uri, String mimeType, int flags, int kind) {
        this.activity = activity;
        this.generation = generation;
        this.uri = uri;
        this.mimeType = mimeType;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public void run() {
        String title = uri.getLastPathSegment();
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) title = cursor.getString(0);
            } catch (RuntimeException ignored) {
            }
        }
        String name = title == null ? "" : title;
        activity.runOnUiThread(() -> {
            if (activity.openCount != generation || activity.isFinishing() || activity.isDestroyed()) return;
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(flags);
            intent.putExtra("title", name);
            activity.startActivity(intent);
            activity.finish();
        });
    }
}
