/*
 * Session log of the Crashlytics role (LogFileManager): the text logged for the current session,
 * or null when there is none.
 */
package unnamed;

public class SessionLog {
    public String logText;

    public String getLogText() {
        return logText;
    }
}
