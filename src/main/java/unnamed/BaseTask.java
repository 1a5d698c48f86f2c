/*
 * Parent of EmptyTask and IntTask: a task with an int tag whose execute does nothing unless a
 * subclass overrides it.
 */
package unnamed;

public abstract class BaseTask {
    public final int tag;

    public BaseTask() {
        this(0);
    }

    public BaseTask(int tag) {
        this.tag = tag;
    }

    public void execute() {
    }
}
