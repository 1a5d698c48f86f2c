/*
 * The TV search field's watcher (kind 2): every text change filters the visible screen.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import app.welnoro.tv.activities.TvActivity;

/**
 * Only afterTextChanged acts, and the other two callbacks are empty. The query is applied once per
 * edit, using the finished text.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final TvActivity activity;
    public final int kind;

    public TextChangeWatcher(TvActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as an empty query, so applySearchQuery receives "" and never
        // null.
        activity.applySearchQuery(s == null ? "" : s.toString());
    }
}
