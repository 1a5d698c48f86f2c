/*
 * Emoji metadata loader over a downloadable font (emoji2's FontRequestMetadataLoader role): load
 * runs on executor (set under lock). No font is fetched in this build, so the load reports a
 * failure to the callback.
 */
package unnamed;

import java.util.concurrent.Executor;

public class FontMetadataLoader extends EmojiMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;

    @Override
    public void load(ExecutorLoaderCallback callback) {
        Executor target;
        synchronized (lock) {
            target = executor;
        }
        Runnable failure = () -> callback.onFailed(new RuntimeException("Emoji font not available"));
        if (target != null) target.execute(failure);
        else failure.run();
    }
}
