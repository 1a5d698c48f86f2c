/*
 * Result callback of the WebView embed-stream resolver (DispatchRunnable2 kinds 14-15): told when
 * resolving fails or times out.
 */
package unnamed;

public interface EmbedResolveCallback {
    void onFailure(Exception e);
}
