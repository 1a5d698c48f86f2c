/*
 * A BaseProvider that reports an integer count.
 */
package unnamed;

public interface CountProvider extends BaseProvider {
    int getCount();
}
