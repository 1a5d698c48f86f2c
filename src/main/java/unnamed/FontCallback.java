/*
 * Callback of a font request (core FontsContractCompat.FontRequestCallback).
 */
package unnamed;

import android.graphics.Typeface;

public class FontCallback {
    public void onTypefaceRetrieved(Typeface typeface) {
    }

    public void onTypefaceRequestFailed(int reason) {
    }
}
