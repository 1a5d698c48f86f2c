/*
 * Background start-up work queued by MiscHelpers. Kind 2 runs the app's integrity verification
 * (SignedConfigLoader.verifyIntegrity) and moves MiscHelpers.verificationState to 2 when it passes
 * or 3 when it fails, waking every waiter
 */
package unnamed;

public final class InitTask implements Runnable {
    public final android.content.Context context;
    public final int kind;

    public InitTask(android.content.Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        int state = 3;
        try {
            app.welnoro.tv.utils.SignedConfigLoader.verifyIntegrity(context);
            state = 2;
        } catch (Throwable failed) {
            android.util.Log.w("WelnoroInit", "Integrity verification failed", failed);
        }
        synchronized (MiscHelpers.VERIFICATION_LOCK) {
            MiscHelpers.verificationState = state;
            MiscHelpers.VERIFICATION_LOCK.notifyAll();
        }
    }
}
