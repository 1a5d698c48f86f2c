/*
 * Something that reloads its content (DispatchRunnable3 case 21).
 */
package unnamed;

public interface ReloadTask {
    void reload();
}
