/*
 * Receives the row picked in PlayerActivity.showSourceDialog.
 */
package unnamed;

public interface LinkSelectCallback {
    void onLinkSelected(int index);
}
