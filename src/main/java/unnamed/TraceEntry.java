/*
 * A trace section (UrlUtils.startTrace / stopTrace, an inlined library role nothing in the app
 * uses): its section name, full name, parent section and the thread that opened it.
 */
package unnamed;

public class TraceEntry {
    public StorageHandle parent;
    public String sectionName;
    public String fullName;
    public Thread thread;
}
