/*
 * BaseTask subtype whose constructor only forwards its int argument.
 */
package unnamed;

public final class IntTask extends BaseTask {
    public IntTask(int i) {
        super(i);
    }
}
