/*
 * The list of entries SharedCounter keeps beside its count.
 */
package unnamed;

import java.util.ArrayList;

public class EntryList extends ArrayList<Object> {
}
