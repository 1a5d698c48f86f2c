/*
 * TextView and number format calls of API 28 (AppCompat's TextViewCompat helpers inlined in
 * UrlUtils): first baseline padding, the text's precomputed-text parameters and the digit strings
 * of a locale's number symbols.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public final class TextViewApi28 {
    public static void setFirstBaselineToTopHeight(TextView view, int height) {
        view.setFirstBaselineToTopHeight(height);
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView view) {
        return view.getTextMetricsParams();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }
}
