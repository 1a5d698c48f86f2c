/*
 * A BaseTask whose execute does nothing when it is run.
 */
package unnamed;

public final class EmptyTask extends BaseTask {
    @Override
    public final void execute() {
    }
}
