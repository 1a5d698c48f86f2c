/*
 * A held model that ResourceRegistry clears when its owner goes away: clear() runs onCleared once
 * (androidx.lifecycle.ViewModel keeps its clear() package-private, so this role has its own).
 */
package unnamed;

public abstract class ViewModel {
    public boolean cleared;

    public final void clear() {
        if (!cleared) {
            cleared = true;
            onCleared();
        }
    }

    protected void onCleared() {
    }
}
