/*
 * Data-collection gate of the Crashlytics role (DataCollectionArbiter): dataCollectionTask
 * completes once collection is allowed.
 */
package unnamed;

public class CollectionGate {
    public final Object dataCollectionTask = new TaskSource();
}
