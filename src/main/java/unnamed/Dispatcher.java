/*
 * Continuation interceptor found in a coroutine context under Markers.INTERCEPTOR_KEY; also the
 * session dispatcher of DispatchRunnable mode 1 (a count, a queue of tasks and the last result).
 */
package unnamed;

public class Dispatcher {
    public Object channel;
    public int count;
    public Object result;
    public final java.util.ArrayDeque<Runnable> queue = new java.util.ArrayDeque<>();

    public void enqueue(Runnable task) {
        queue.add(task);
    }

    public void complete(int value) {
        result = value;
        count--;
        Runnable next;
        while ((next = queue.poll()) != null) next.run();
    }
}
