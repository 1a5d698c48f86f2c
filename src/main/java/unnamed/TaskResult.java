/*
 * Outcome of an AsyncResultTask2 (an animation load task): either the loaded value or the error,
 * the other one null.
 */
package unnamed;

public final class TaskResult {
    public final Composition value;
    public final Throwable exception;

    public TaskResult(Composition value) {
        this.value = value;
        this.exception = null;
    }

    public TaskResult(Throwable exception) {
        this.exception = exception;
        this.value = null;
    }
}
