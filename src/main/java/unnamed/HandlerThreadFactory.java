/*
 * Supplies a new, unstarted HandlerThread whose name comes from ThreadNames.threadLabel,
 * threadNumber and a fixed prefix. Mode 0 selects the async adapter prefix, and any other mode
 * selects the queueing thread prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements com.google.common.base.Supplier {
    public final int mode;
    public final int threadNumber;

    public HandlerThreadFactory(int threadNumber, int mode) {
        this.mode = mode;
        this.threadNumber = threadNumber;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        int threadNumber = this.threadNumber;
        switch (mode) {
            case 0:
                return new HandlerThread(ThreadNames.threadLabel(threadNumber, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(ThreadNames.threadLabel(threadNumber, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }

}
