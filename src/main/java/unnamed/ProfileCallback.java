/*
 * Diagnostics of the profile-installer role of RelatedPopupController (profileinstaller
 * DiagnosticsCallback role): a result code with its data, and the note that the profile asset is
 * stored compressed.
 */
package unnamed;

public interface ProfileCallback {
    void onResultReceived(int code, Object data);

    void onAssetCompressed();
}
