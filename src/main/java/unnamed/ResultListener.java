/*
 * Single-method callback that receives one result (a value or an error).
 */
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}
