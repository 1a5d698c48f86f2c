/*
 * Implemented by the home screen's content fragments: reload() fetches the fragment's content
 * again (pull-to-refresh, the TV refresh button, a nested fragment asked by its parent).
 */
package unnamed;

public interface SearchChangeListener {
    void reload();
}
