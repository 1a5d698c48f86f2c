/*
 * Static one-line wrappers around platform calls: registering a broadcast receiver with the fixed
 * flag 2, setting or clearing font variation settings on a text paint, and setting a text input
 * layout's autofill importance to 1.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;

public abstract class CompatHelpers {

    public static void registerReceiverCompat(Context context, android.content.BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void setFontVariation(TextPaint textPaint, String str) {
        textPaint.setFontVariationSettings(str);
    }

    public static void clearFontVariation(TextPaint textPaint) {
        // Passing null removes any variation settings applied earlier through setFontVariation.
        textPaint.setFontVariationSettings(null);
    }

    public static void setAutofillImportant(TextInputLayout layout) {
        layout.setImportantForAutofill(1);
    }
}
