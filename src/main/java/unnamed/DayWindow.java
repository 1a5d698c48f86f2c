/*
 * Day boundaries of the events screen, taken once per rebuild in the given time zone: contains()
 * is true for times of today, and [start, end) is tomorrow. start, the next midnight, is also the
 * latest time at which the lists must be rebuilt.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class DayWindow {
    public final long todayStart;
    public final long start;
    public final long end;

    public DayWindow(long now, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        todayStart = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        end = calendar.getTimeInMillis();
    }

    public boolean contains(long time) {
        return time >= todayStart && time < start;
    }
}
