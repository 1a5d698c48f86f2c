/*
 * Forwards a playback request to PlayerActivity in fullscreen mode, then finishes. It copies the
 * source, event, index, title, key and related-context extras from its own intent. If neither a
 * sources JSON nor an event-row JSON was supplied, it shows a short toast and closes without
 * starting the player.
 */
package app.welnoro.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.MiscHelpers;

public class LandscapeActivity extends BaseActivity {
    public String title;
    public String eventKey;
    public String sourcesJson;
    public String eventRowJson;
    public String relatedContextJson;
    public int sourceIndex;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When redirectToSplash returns false, setup stops here and none of the extras are read.
        if (!MiscHelpers.ensureVerified(this)) {
            return;
        }
        Intent intent = getIntent();
        this.sourcesJson = intent.getStringExtra("sources_json");
        this.eventRowJson = intent.getStringExtra("event_row_json");
        this.sourceIndex = intent.getIntExtra("source_index", 0);
        this.title = intent.getStringExtra("title");
        this.eventKey = intent.getStringExtra("event_key");
        this.relatedContextJson = intent.getStringExtra("related_context_json");
        // At least one of the two JSON payloads must be present; the other may be null.
        if (sourcesJson == null && eventRowJson == null) {
            Toast.makeText(this, "No stream to play.", 0).show();
            finish();
            return;
        }
        final Intent playerIntent = new Intent(this, PlayerActivity.class);
        playerIntent.putExtra("start_fullscreen", true);
        playerIntent.putExtra("sources_json", sourcesJson);
        playerIntent.putExtra("event_row_json", eventRowJson);
        playerIntent.putExtra("source_index", sourceIndex);
        // A null title, key or context is sent as "" so the player always receives a string extra
        // for these keys.
        playerIntent.putExtra("title", (title != null) ? title : "");
        playerIntent.putExtra("event_key", (eventKey != null) ? eventKey : "");
        playerIntent.putExtra("related_context_json", (relatedContextJson != null) ? relatedContextJson : "");
        startActivity(playerIntent);
        // Finishing right after starting the player leaves nothing from this activity behind the
        // player screen.
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityUtils.applyWindowFlags(this);
    }
}
