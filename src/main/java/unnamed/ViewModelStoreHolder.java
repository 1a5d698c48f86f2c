/*
 * Exposes an object's ResourceRegistry through getViewModelStore.
 */
package unnamed;

public interface ViewModelStoreHolder {
    ResourceRegistry getViewModelStore();
}
