/*
 * Already cancelled future that LinkResolver.getOrCreateFuture gives to tickets it refuses.
 */
package unnamed;

public class AbortedFuture extends BaseFuture {
    public static final AbortedFuture SHARED = new AbortedFuture();

    public AbortedFuture() {
        cancel(false);
    }
}
