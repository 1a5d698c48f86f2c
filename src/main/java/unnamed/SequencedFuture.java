/*
 * Future returned by LinkResolver.drainAsync; it follows the chained step once that is done.
 */
package unnamed;

public class SequencedFuture extends BaseFuture {
    public final LinkResolver owner;
    public final int value;

    public SequencedFuture(LinkResolver owner, int value) {
        this.owner = owner;
        this.value = value;
    }
}
