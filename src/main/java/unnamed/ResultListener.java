/*
 * Single-method callback that receives one CallResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(CallResult result);
}
