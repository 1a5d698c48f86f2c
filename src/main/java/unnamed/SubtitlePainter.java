/*
 * Paints one subtitle cue on a Canvas, either as laid-out text with an optional window background
 * and edge effect, or as a bitmap scaled into bitmapRect. The text path expects textLayout,
 * outlineLayout, textLeft, textTop and the colors to be set beforehand. It shares one TextPaint
 * across draws and clears that paint's shadow after each one.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.Objects;

public final class SubtitlePainter {
  public int parentLeft;
  public int parentTop;
  public int parentRight;
  public int parentBottom;
  public StaticLayout textLayout;
  public StaticLayout outlineLayout;
  public int textLeft;
  public int textTop;
  public int padding;
  public Rect bitmapRect;
  public CharSequence text;
  public Layout.Alignment alignment;
  public Bitmap bitmap;
  public float line;
  public int verticalGravity;
  public int horizontalGravity;
  public float horizontalPosition;
  public int positionAnchor;
  public float spacingMultiplier;
  public float spacingAdd;
  public int primaryColor;
  public int backgroundColor;
  public int windowColor;
  public int edgeColor;
  public int edgeType;
  public float defaultTextSize;
  public float textSize;
  public float verticalPosition;
  public final float lineSpacingAdd;
  public final float lineSpacingMultiplier;
  public final float outlineWidth;
  public final float shadowRadius;
  public final float shadowOffset;
  public final TextPaint textPaint;
  public final Paint fillPaint;
  public final Paint bitmapPaint;

  public SubtitlePainter(Context context) {
    int[] attrs = new int[]{16843287, 16843288};
    TypedArray attributes = context.obtainStyledAttributes((AttributeSet) null, attrs, 0, 0);
    this.lineSpacingAdd = (float) attributes.getDimensionPixelSize(0, 0);
    this.lineSpacingMultiplier = attributes.getFloat(1, 1.0F);
    attributes.recycle();
    float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    // Two density-independent pixels rounded to whole pixels, e.g. densityDpi 480 gives 6; the
    // shadow radius and offset reuse this value.
    this.outlineWidth = Math.round(densityDpi * 2.0F / 160.0F);
    this.shadowRadius = this.outlineWidth;
    this.shadowOffset = this.shadowRadius;
    this.textPaint = new TextPaint();
    this.textPaint.setAntiAlias(true);
    this.textPaint.setSubpixelText(true);
    this.fillPaint = new Paint();
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.bitmapPaint = new Paint();
    this.bitmapPaint.setAntiAlias(true);
    this.bitmapPaint.setFilterBitmap(true);
  }

  public final void draw(Canvas canvas, boolean fullDraw) {
    if (fullDraw) {
      Layout layout = this.textLayout;
      Layout edgeLayout = this.outlineLayout;
      // If either layout is missing, text mode draws nothing.
      if (layout != null && edgeLayout != null) {
        int saveCount = canvas.save();
        canvas.translate(textLeft, textTop);
        if (Color.alpha(this.windowColor) > 0) {
          Paint paint = this.fillPaint;
          paint.setColor(this.windowColor);
          // The window box spans the layout's height and extends padding pixels past both sides.
          canvas.drawRect(-padding, 0.0F, layout.getWidth() + padding, layout.getHeight(), paint);
        }

        TextPaint paint = this.textPaint;
        // Edge type 1 draws the outline layout stroked in edgeColor first, and the main pass then
        // fills the text on top of it.
        if (edgeType == 1) {
          paint.setStrokeJoin(Paint.Join.ROUND);
          paint.setStrokeWidth(outlineWidth);
          paint.setColor(edgeColor);
          paint.setStyle(Paint.Style.FILL_AND_STROKE);
          edgeLayout.draw(canvas);
        } else if (edgeType == 2) {
          // Type 2 sets a shadow that applies to the main text pass below.
          paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, edgeColor);
        } else if (edgeType == 3 || edgeType == 4) {
          // Types 3 and 4 draw two opposite shadows with swapped colors.
          boolean isTypeThree = edgeType == 3;
          int firstShadowColor = isTypeThree ? -1 : edgeColor;
          int secondShadowColor = isTypeThree ? edgeColor : -1;
          float offset = shadowRadius / 2.0F;
          paint.setColor(primaryColor);
          paint.setStyle(Paint.Style.FILL);
          paint.setShadowLayer(shadowRadius, -offset, -offset, firstShadowColor);
          edgeLayout.draw(canvas);
          // The first shadow is drawn with the outline layout; the second stays set for the main
          // text pass.
          paint.setShadowLayer(shadowRadius, offset, offset, secondShadowColor);
        }

        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.FILL);
        layout.draw(canvas);
        // Clears the shadow so the shared paint does not carry it into the next draw;
        // restoreToCount then undoes the translate.
        paint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        canvas.restoreToCount(saveCount);
      }
      return;
    }

    // Bitmap mode requires both bitmapRect and bitmap, and the null source rectangle scales the
    // whole bitmap into bitmapRect.
    Objects.requireNonNull(bitmapRect);
    Objects.requireNonNull(bitmap);
    canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint);
  }
}
