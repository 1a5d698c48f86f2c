/*
 * Declares a single operation turning a List into some Object.
 */
package unnamed;

import java.util.List;

public interface ListCopier {
    Object copy(List list);
}
