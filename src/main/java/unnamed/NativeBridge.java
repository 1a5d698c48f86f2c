/*
 * The native ad-measurement bridge that BridgeWebViewClient kind 1 serves (an inlined measurement
 * SDK role that no app code builds); its WebView is dropped when the renderer dies.
 */
package unnamed;

public final class NativeBridge extends WebViewBridge {
}
