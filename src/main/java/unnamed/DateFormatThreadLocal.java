/*
 * Per-thread SimpleDateFormat, picked by kind: 0 event date "yyyy-MM-dd" and 1 event time
 * "HH:mm:ss" (written by JsonHelper.fillDateFields), 2 the two joined, "yyyy-MM-dd HH:mm:ss" (read
 * by EventTimeUtils.parseDateTime), all in UTC; 3 a short "HH:mm" clock time in the device's zone;
 * 4 a display date "dd MMM yyyy" (3 and 4 are the event rows' time and date, whose zone the events
 * list sets to the device's). SimpleDateFormat is not thread-safe, hence one per thread.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatThreadLocal extends ThreadLocal {
    public final int kind;

    public DateFormatThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected final Object initialValue() {
        SimpleDateFormat format;
        switch (kind) {
            case 0:
                format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                break;
            case 1:
                format = new SimpleDateFormat("HH:mm:ss", Locale.US);
                break;
            case 2:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                break;
            case 3:
                return new SimpleDateFormat("HH:mm", Locale.US);
            default:
                format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                break;
        }
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
