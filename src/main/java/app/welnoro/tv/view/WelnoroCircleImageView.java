/*
 * Draws a circle in three layers on every frame: a background fill, then the image, then a border
 * stroke on top. using reads the styled attributes once at construction, and onDraw turns the
 * current drawable into a bitmap, keeping that bitmap and its shader in fields so redraws of the
 * same drawable reuse them. The borderOverlay flag picks one of two image modes: a shader that
 * fills the whole circle like center-crop, or a bitmap fitted inside the circle with padding and
 * an extra scale factor, clipped to the circle.
 */
package app.welnoro.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.welnoro.tv.R;

/// Image view that draws its image cropped to a circle, with a filled background behind it and an optional border around the edge.
public class WelnoroCircleImageView extends AppCompatImageView {
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bitmap the current shader was built from; compared by identity to decide whether the shader
     * must be rebuilt.
     */
    public Bitmap shaderBitmap;
    public BitmapShader shader;
    /**
     * Bitmap rendered from a non-bitmap drawable, reused while lastDrawable is still the drawable
     * shown and the bitmap is not recycled.
     */
    public Bitmap drawableBitmap;
    public int borderWidth;
    public Drawable lastDrawable;
    public boolean borderOverlay;
    /**
     * Extra zoom used only in the fitted mode, limited to 0.1 through 3.
     */
    public float scale = 1f;
    public int imagePadding;
    public final Matrix shaderMatrix = new Matrix();
    public final RectF imageRect = new RectF();
    public final Path clipPath = new Path();

    public WelnoroCircleImageView(Context context) {super(context); using(null);}
    public WelnoroCircleImageView(Context context, AttributeSet attrs) {super(context, attrs); using(attrs);}
    public WelnoroCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr); using(attrs);}

    public final void using(@Nullable AttributeSet attrs) {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagePaint.setFilterBitmap(true);
        imagePaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Both paints start transparent, so without attributes no background or border shows.
        borderPaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.TRANSPARENT);

        if (attrs == null) return;
        // The array is recycled in finally even if a read throws.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WelnoroCircleImageView);
        try {
            borderPaint.setColor(ta.getColor(R.styleable.WelnoroCircleImageView_civ_border_color, Color.TRANSPARENT));
            borderWidth = ta.getDimensionPixelSize(R.styleable.WelnoroCircleImageView_civ_border_width, 0);
            backgroundPaint.setColor(ta.getColor(R.styleable.WelnoroCircleImageView_civ_fill_color, Color.TRANSPARENT));
            borderOverlay = ta.getBoolean(R.styleable.WelnoroCircleImageView_civ_overlay, false);
            imagePadding = ta.getDimensionPixelSize(R.styleable.WelnoroCircleImageView_civ_padding, 0);
            // Clamped, e.g. 5 becomes 3 and 0 becomes 0.1.
            scale = Math.min(3f, Math.max(0.1f, ta.getFloat(R.styleable.WelnoroCircleImageView_civ_image_scale, 1f)));
        } finally {
            ta.recycle();
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // All sizes come from the shorter side, e.g. a 100 x 80 view gives radius 40 centred at
        // (50, 40); with border 4 the background and image use radius 36.
        int minDimension = Math.min(width, height);
        float centerX = width / 2f;
        float centerY = height / 2f;
        float outerRadius = minDimension / 2f;
        canvas.drawCircle(centerX, centerY, Math.max(0, outerRadius - borderWidth), backgroundPaint);

        if (drawable == null) {
            imagePaint.setColor(Color.TRANSPARENT);
        } else {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable == lastDrawable && drawableBitmap != null && !drawableBitmap.isRecycled()) {
                bitmap = drawableBitmap;
                bitmap.eraseColor(Color.TRANSPARENT);
                Canvas drawableCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(drawableCanvas);
            } else {
                lastDrawable = drawable;
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // A drawable without intrinsic size reports -1, which is raised to 1 so
                    // createBitmap gets a positive size; a ColorDrawable is rendered into a 2 x 2
                    // bitmap, since one colour needs no more.
                    int intrinsicWidth = Math.max(1, drawable.getIntrinsicWidth());
                    int intrinsicHeight = Math.max(1, drawable.getIntrinsicHeight());
                    if (drawable instanceof ColorDrawable) {
                        intrinsicWidth = 2;
                        intrinsicHeight = 2;
                    }
                    bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    Canvas drawableCanvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, drawableCanvas.getWidth(), drawableCanvas.getHeight());
                    drawable.draw(drawableCanvas);
                }
                drawableBitmap = bitmap;
            }

            if (bitmap != null) {
                float imageRadius = Math.max(0, outerRadius - borderWidth);
                if (borderOverlay) {
                    // The image fits inside the circle less imagePadding on each side, then scale
                    // applies. Example: radius 36 and padding 6 give target 60; a 200 x 100 bitmap
                    // gets min(0.3, 0.6) = 0.3 and is drawn 60 x 30, centred. With scale above 1
                    // the image can exceed the circle, and the clip trims it.
                    float targetSize = Math.max(1f, (imageRadius - imagePadding) * 2f);
                    float fitScale = Math.min(targetSize / bitmap.getWidth(), targetSize / bitmap.getHeight()) * scale;
                    float bitmapWidth = bitmap.getWidth() * fitScale;
                    float bitmapHeight = bitmap.getHeight() * fitScale;
                    float drawLeft = centerX - (bitmapWidth / 2f);
                    float drawTop = centerY - (bitmapHeight / 2f);
                    imageRect.set(drawLeft, drawTop, centerX + (bitmapWidth / 2f), centerY + (bitmapHeight / 2f));
                    clipPath.reset();
                    clipPath.addCircle(centerX, centerY, imageRadius, Path.Direction.CW);
                    // Save and restore confine the circular clip to this bitmap draw, so the
                    // border drawn later is not clipped.
                    int savedLayer = canvas.save();
                    canvas.clipPath(clipPath);
                    // Cleared so drawBitmap paints the bitmap itself and not a shader left from
                    // the other mode.
                    imagePaint.setShader(null);
                    canvas.drawBitmap(bitmap, null, imageRect, imagePaint);
                    canvas.restoreToCount(savedLayer);
                } else {
                    // Rebuilt only when the bitmap changes; CLAMP repeats edge pixels outside the
                    // bitmap.
                    if (shader == null || shaderBitmap != bitmap) {
                        shaderBitmap = bitmap;
                        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    }

                    // The larger ratio makes the bitmap cover the whole square of the shorter
                    // side, then it is centred. Example: side 80 and a 200 x 100 bitmap give
                    // max(0.4, 0.8) = 0.8, so 160 x 80, shifted by x = 50 - 80 = -30 and y = 0 in
                    // a 100 x 80 view.
                    float finalScale = Math.max((float) minDimension / bitmap.getWidth(), (float) minDimension / bitmap.getHeight());
                    shaderMatrix.reset();
                    shaderMatrix.setScale(finalScale, finalScale);

                    float translateX = (centerX - ((finalScale * bitmap.getWidth()) / 2f));
                    float translateY = (centerY - ((finalScale * bitmap.getHeight()) / 2f));
                    shaderMatrix.postTranslate(translateX, translateY);

                    shader.setLocalMatrix(shaderMatrix);
                    imagePaint.setShader(shader);
                    canvas.drawCircle(centerX, centerY, imageRadius, imagePaint);
                    // Cleared so the paint holds no shader between draws.
                    imagePaint.setShader(null);
                }
            }
        }

        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so this radius places it between the image edge and
            // the view edge, e.g. radius 38 with width 4 spans 36 to 40.
            canvas.drawCircle(centerX, centerY, Math.max(0, outerRadius - (borderWidth / 2f)), borderPaint);
        }
    }
}
