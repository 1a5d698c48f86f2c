/*
 * Continuation of a PendingTask (Play services SuccessContinuation): then gets the finished task's
 * result and gives the task to continue with.
 */
package unnamed;

public interface TaskContinuation {
    PendingTask then(Object value) throws Exception;
}
