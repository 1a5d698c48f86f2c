/*
 * View of the emoji2 EmojiCompat state used by SourceConfig's EditText role: the load state of
 * EmojiCompat (LOAD_STATE_DEFAULT when it was never configured) and the init callbacks guarded by
 * lock.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EmojiManager {
    public static final EmojiManager INSTANCE = new EmojiManager();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set initCallbacks = new HashSet();

    public static EmojiManager get() {
        return INSTANCE;
    }

    public int getLoadState() {
        return EmojiCompat.isConfigured() ? EmojiCompat.get().getLoadState() : EmojiCompat.LOAD_STATE_DEFAULT;
    }
}
