/*
 * A player command by kind (DispatchRunnable mode 4).
 */
package unnamed;

public final class Command {
    public final int kind;

    public Command(int kind) {
        this.kind = kind;
    }
}
