/*
 * Identifies where a batch of queued report events goes (a transport back end and its options);
 * ContentLoadTask2 kind 3 passes it through without reading it.
 */
package unnamed;

public interface UploadTarget {
}
