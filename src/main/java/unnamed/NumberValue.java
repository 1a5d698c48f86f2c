/*
 * Wraps a Double as a script number. A null input is treated as NaN. It supports truthiness,
 * numeric conversion, equality and hashing by the boxed Double, and one callable method, toString.
 * Display text uses plain notation for decimal exponents from -6 to 20 and e-notation outside that
 * range, with an explicit sign on the exponent.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class NumberValue implements ScriptValue {
    public final Double value;

    public NumberValue(Double d) {
        // Because null becomes NaN, value is never null and the other methods dereference it
        // without checks.
        if (d == null) {
            d = Double.valueOf(Double.NaN);
        }
        this.value = d;
    }

    @Override // unnamed.ScriptValue
    public final ScriptValue callMethod(String name, LoadResult loadResult, ArrayList arrayList) {
        // Any name other than toString throws, for example "5.foo is not a function."
        if (!"toString".equals(name)) {
            throw new IllegalArgumentException(toDisplayString() + "." + name + " is not a function.");
        }
        return new StringValue(toDisplayString());
    }

    @Override // unnamed.ScriptValue
    public final ScriptValue copy() {
        return new NumberValue(this.value);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps this consistent with hashCode.
        return (obj instanceof NumberValue) && this.value.equals(((NumberValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override // unnamed.ScriptValue
    public final Iterator iterator() {
        return null;
    }

    @Override // unnamed.ScriptValue
    public final Boolean toBoolean() {
        Double d = this.value;
        // NaN, 0.0 and -0.0 are false; every other value, infinities included, is true.
        return Boolean.valueOf((d.isNaN() || d.doubleValue() == 0.0d) ? false : true);
    }

    @Override // unnamed.ScriptValue
    public final Double toNumber() {
        return this.value;
    }

    @Override // unnamed.ScriptValue
    public final String toDisplayString() {
        Double number = this.value;
        if (Double.isNaN(number.doubleValue())) {
            return "NaN";
        }
        if (Double.isInfinite(number.doubleValue())) {
            return number.doubleValue() > 0.0d ? "Infinity" : "-Infinity";
        }
        BigDecimal decimal = BigDecimal.valueOf(number.doubleValue());
        // Zero is pinned to scale 0, so 0.0 and -0.0 both print "0".
        BigDecimal stripped = decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros();
        DecimalFormat decimalFormat = new DecimalFormat("0E0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // For 0.000000123 the stripped value 1.23E-7 has scale 9 and precision 3, so 2 fraction
        // digits give "1.23E-7". Exponent -7 falls outside the plain range, and the result is
        // "1.23e-7". For 1500 the stripped value 1.5E3 has precision 2, so 1 fraction digit gives
        // "1.5E3". That only supplies exponent 3, and "1500" is returned.
        decimalFormat.setMinimumFractionDigits(stripped.precision() - 1);
        String formatted = decimalFormat.format(stripped);
        int exponentAt = formatted.indexOf("E");
        // If no "E" appears after the first character, the formatted text is returned as it
        // stands.
        if (exponentAt <= 0) {
            return formatted;
        }
        int exponent = Integer.parseInt(formatted.substring(exponentAt + 1));
        // Exponents in (-7, 21) are written out in plain notation
        return ((exponent < 0 && exponent > -7) || (exponent >= 0 && exponent < 21)) ? stripped.toPlainString() : formatted.replace("E-", "e-").replace("E", "e+");
    }

    public final String toString() {
        return toDisplayString();
    }
}
