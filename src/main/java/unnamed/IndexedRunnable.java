/*
 * Delivers a font request failure status to a font callback (kind 0).
 */
package unnamed;

public class IndexedRunnable implements Runnable {
    public final int status;
    public final int kind;
    public final FontCallback callback;

    public IndexedRunnable(int status, int kind, FontCallback callback) {
        this.status = status;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(status);
    }
}
