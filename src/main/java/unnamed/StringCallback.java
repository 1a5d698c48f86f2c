/*
 * Callback that reports a failure for the task identified by taskKey.
 */
package unnamed;

public interface StringCallback {
    void onError(String taskKey);
}
