/*
 * Carries a viewing callback to ActivityHelper on the main thread: with a format and code (2,
 * video completed) it is passed on as an ad event; without them it reports the earned reward.
 */
package unnamed;

public final class AdCallbackRunnable implements Runnable {
    public final ActivityHelper helper;
    public final AdFormat format;
    public final int code;

    public AdCallbackRunnable(ActivityHelper helper, AdFormat format, int code) {
        this.helper = helper;
        this.format = format;
        this.code = code;
    }

    public AdCallbackRunnable(ActivityHelper helper) {
        this(helper, null, -1);
    }

    @Override
    public final void run() {
        if (format == null) helper.onRewardEarned();
        else helper.onAdEvent(format, code);
    }
}
