/*
 * Merged helper: kind 14 is the first step LinkResolver.drainAsync runs, giving a future of the
 * sequencer's upper state value; the Crashlytics role keeps the rollout assignments returned by
 * getRollouts.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class SwitchTask implements AsyncCallable<Object> {
    public final int value;
    public final int kind;
    public final Object owner;
    public final List rollouts = new ArrayList();

    public SwitchTask(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public ListenableFuture<Object> call() {
        return com.google.common.util.concurrent.Futures.immediateFuture(value);
    }

    public List getRollouts() {
        return rollouts;
    }
}
