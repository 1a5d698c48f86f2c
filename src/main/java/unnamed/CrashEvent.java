/*
 * A crash event that can be copied into a CrashEventBuilder.
 */
package unnamed;

public class CrashEvent extends CrashEventData {
    public CrashEventBuilder toBuilder() {
        CrashEventBuilder builder = new CrashEventBuilder();
        builder.log = log;
        builder.app = app;
        builder.rollouts = rollouts;
        return builder;
    }
}
