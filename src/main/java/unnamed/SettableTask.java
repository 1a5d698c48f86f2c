/*
 * Settable future of LinkResolver's sequencer role (Guava SettableFuture).
 */
package unnamed;

public class SettableTask extends BaseFuture {
}
