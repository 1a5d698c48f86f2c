/*
 * Scheduler of event uploads (CallbackAdapter default kind, an inlined Firebase transport role that
 * nothing in the app builds): schedule plans the upload of a batch, attempt counting from 1, force
 * to replace an upload already planned.
 */
package unnamed;

public interface WorkScheduler {
    void schedule(Batch batch, int attempt, boolean force);
}
