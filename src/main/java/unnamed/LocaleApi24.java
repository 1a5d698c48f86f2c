/*
 * Locale call of API 24 used by UrlUtils.getTextMetricsParams: the ICU number symbols of a locale.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public final class LocaleApi24 {
    public static DecimalFormatSymbols getDecimalFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
