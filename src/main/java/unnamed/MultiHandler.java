/*
 * Kind-tagged marker object: kind 23 is SourceConfig.SHARED_LOCK_ID, the one lock id all kind-2
 * SourceConfig instances share.
 */
package unnamed;

public class MultiHandler {
    public final int kind;

    public MultiHandler(int kind) {
        this.kind = kind;
    }
}
