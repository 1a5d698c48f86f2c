/*
 * Uploads queued report events for one target. ContentLoadTask2 kind 3 reads its guard, store,
 * context and scheduler, and calls upload when a network is connected.
 */
package unnamed;

public abstract class UploadWorker {
    public Object guard;
    public Object store;
    public Object context;
    public Object scheduler;

    public abstract void upload(UploadTarget target, int attempt);
}
