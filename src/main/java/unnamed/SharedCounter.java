/*
 * Holds one shared count and EntryList, reached through the static INSTANCE.
 */
package unnamed;

public final class SharedCounter {

    public static final SharedCounter INSTANCE = new SharedCounter();

    public int count;

    public final EntryList entries = new EntryList();
}
