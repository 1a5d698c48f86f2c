/*
 * SQLite store of events waiting for upload (CallbackAdapter kinds 14 and default, an inlined
 * Firebase transport role that nothing in the app builds): its database, its clock, and query,
 * which lists one Batch per transport context that still has stored events.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class EventStore {
    public final SQLiteOpenHelper helper;
    public final EventClock clock;

    public EventStore(SQLiteOpenHelper helper, EventClock clock) {
        this.helper = helper;
        this.clock = clock;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Runs the store query (function names it) and returns the pending batches. */
    public List<Batch> query(Errors function) {
        List<Batch> batches = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("SELECT DISTINCT context_id FROM events", null);
        try {
            while (cursor.moveToNext()) {
                batches.add(new Batch(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
        return batches;
    }
}
