/*
 * Parses event date and time strings from JSON into epoch millis and turns them into status labels
 * and countdown text. parseDateTime is the only parsing path. Its results, failures included, are
 * kept in a shared bounded cache guarded by LOCK, while the parsing itself runs outside the lock
 * with a per-thread date format. Long.MIN_VALUE marks a missing or unparseable time throughout,
 * and each caller maps it to its own fallback.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public abstract class EventTimeUtils {
    public static final BoundedCache parsedTimeCache = new BoundedCache(512, 0.75f, true, 0);
    public static final DateFormatThreadLocal dateFormatHolder = new DateFormatThreadLocal(2);
    public static final DateFormatThreadLocal timeFormatHolder = new DateFormatThreadLocal(3);
    public static final DateFormatThreadLocal timestampFormatHolder = new DateFormatThreadLocal(4);
    /**
     * Every access to parsedTimeCache happens under this lock. The date formats are per thread and
     * need no lock.
     */
    public static final Object LOCK = new Object();

    public static long parseDateTime(String str, String str2) {
        String cacheKey = new StringBuilder().append(str == null ? "" : str).append('\u001f').append(str2 == null ? "" : str2).toString();
        long j;
        synchronized (LOCK) {
            Long l = (Long) parsedTimeCache.get(cacheKey);
            if (l != null) {
                return l;
            }
            // This stays the result when parsing throws or returns null.
            j = Long.MIN_VALUE;
        }
        // Two threads that miss on the same key both parse it, and the second put overwrites the
        // first with the same value.
        try {
            Date parse = ((SimpleDateFormat) dateFormatHolder.get()).parse(new StringBuilder().append(str == null ? "" : str).append(" ").append(str2 == null ? "" : str2).toString());
            if (parse != null) {
                j = parse.getTime();
            }
        } catch (Exception e) {
        }
        // Failures are cached too, as Long.MIN_VALUE, so a bad string is not parsed a second time.
        synchronized (LOCK) {
            parsedTimeCache.put(cacheKey, Long.valueOf(j));
        }
        return j;
    }

    public static long getStartTimeMillis(JSONObject event) {
        // A missing time defaults to midnight; a missing date leaves the date part empty.
        return parseDateTime(event.optString("date", ""), event.optString("time", "00:00:00"));
    }

    public static long getStartTimeOrMax(JSONObject event) {
        long startTime = getStartTimeMillis(event);
        // Maps an unknown start to Long.MAX_VALUE, so such events sort last in ascending order.
        return startTime == Long.MIN_VALUE ? Long.MAX_VALUE : startTime;
    }

    public static Date getStartDate(JSONObject event) {
        long startTime = getStartTimeMillis(event);
        if (startTime == Long.MIN_VALUE) return null;
        return new Date(startTime);
    }

    public static long getEndTimeMillis(JSONObject event) {
        // end_date falls back to date. Without end_time the event has no end, whatever end_date
        // says.
        String endDate = event.optString("end_date", event.optString("date", ""));
        String endTime = event.optString("end_time", "");
        if (endTime == null || endTime.isEmpty()) return Long.MIN_VALUE;
        return parseDateTime(endDate, endTime);
    }

    public static String getStatus(JSONObject event) {
        long start = getStartTimeMillis(event);
        if (start == Long.MIN_VALUE) return "upcoming";
        long end = getEndTimeMillis(event);
        // The ended check runs before the live check, so a past end wins even though the start is
        // also past.
        if (end != Long.MIN_VALUE && System.currentTimeMillis() > end) {
            return "recent";
        }
        if (System.currentTimeMillis() >= start) return "live";
        return "upcoming";
    }

    public static String getStatusText(JSONObject event) {
        String status = getStatus(event);
        if ("live".equals(status)) {
            long start = getStartTimeMillis(event);
            if (start == Long.MIN_VALUE) return "00:00:00";
            // Worked example: an elapsed time of 3,723,000 ms gives 01:02:03. The hours are taken
            // modulo 24, so 25 hours shows as 01.
            long elapsed = Math.max(0, System.currentTimeMillis() - start);
            return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    (elapsed / (1000 * 60 * 60)) % 24,
                    (elapsed / (1000 * 60)) % 60,
                    (elapsed / 1000) % 60);
        } else if ("recent".equals(status)) {
            return "Ended";
        } else {
            long start = getStartTimeMillis(event);
            if (start == Long.MIN_VALUE) return "Starts soon";
            long diff = Math.max(0, start - System.currentTimeMillis());
            // Worked example: a diff of 90,000 ms is under an hour and gives "Starts in 01:30".
            if (diff < 1000 * 60 * 60) {
                return String.format(Locale.getDefault(), "Starts in %02d:%02d",
                        (diff / (1000 * 60)) % 60,
                        (diff / 1000) % 60);
            }
            long minutes = diff / (1000 * 60);
            long hours = minutes / 60;
            // Worked example: 30 hours gives days = 1 and "Starts in 1 days". 5,400,000 ms (1.5
            // hours) gives days = 0 and "Starts in 1 hours".
            long days = diff / (1000 * 60 * 60 * 24);
            if (days > 0) {
                return "Starts in " + days + " days";
            }
            return "Starts in " + (hours % 24) + " hours";
        }
    }
}
