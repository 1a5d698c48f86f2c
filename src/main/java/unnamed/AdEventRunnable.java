/*
 * Carries one controller event to ActivityHelper on the main thread: an event code (0 clicked,
 * 3 ready, 4 shown) or, with the boolean constructor, the close of a shown ad and whether it
 * counted as completed.
 */
package unnamed;

public final class AdEventRunnable implements Runnable {
    public final ActivityHelper helper;
    public final AdFormat format;
    public final int code;
    public final boolean closed;
    public final boolean completed;

    public AdEventRunnable(ActivityHelper helper, AdFormat format, int code) {
        this.helper = helper;
        this.format = format;
        this.code = code;
        this.closed = false;
        this.completed = false;
    }

    public AdEventRunnable(ActivityHelper helper, AdFormat format, boolean completed) {
        this.helper = helper;
        this.format = format;
        this.code = -1;
        this.closed = true;
        this.completed = completed;
    }

    @Override
    public final void run() {
        if (closed) helper.onAdClosed(format, completed);
        else helper.onAdEvent(format, code);
    }
}
