/*
 * Completion source of a PendingTask (Play services TaskCompletionSource).
 */
package unnamed;

public class TaskSource {
    public final PendingTask task = new PendingTask();

    public void complete(Object value) {
        task.setResult(value);
    }
}
