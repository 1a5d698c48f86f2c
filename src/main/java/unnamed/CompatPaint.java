/*
 * A Paint whose mode field decides its behavior. In mode 0, setTextLocales is ignored, and before
 * API 30 setAlpha rewrites the top byte of the color. Any other mode passes both calls straight to
 * Paint.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class CompatPaint extends Paint {
    public final int mode;

    public CompatPaint() {
        super();
        this.mode = 0;
    }

    public CompatPaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    public CompatPaint(PorterDuff.Mode porterDuffMode) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The transfer mode applies to everything drawn with this
        // paint.
        super(1);
        this.mode = 0;
        setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        switch (mode) {
            case 0:
                break;
            default:
                super.setTextLocales(locales);
                break;
        }
    }

    private final void applyLocales(LocaleList localeList) {

    }

    @Override
    public void setAlpha(int colorAlpha) {
        switch (mode) {
            case 0:
                if (Build.VERSION.SDK_INT < 30) {
                    int color = getColor();
                    // Keeps the low 24 RGB bits and puts the clamped alpha in bits 24–31. For
                    // example, alpha 0x80 over 0xFF336699 gives 0x80336699.
                    setColor((AlphaUtils.clampAlpha(colorAlpha) << 24) | (color & 0xffffff));
                    return;
                }
                super.setAlpha(AlphaUtils.clampAlpha(colorAlpha));
                break;
            default:
                super.setAlpha(colorAlpha);
                break;
        }
    }
}
