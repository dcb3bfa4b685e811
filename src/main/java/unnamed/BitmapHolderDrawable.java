/*
 * A Drawable that paints one public Bitmap field stretched to its bounds, applying alpha and the
 * color filter through its own Paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws its bitmap scaled to its bounds; the bitmap stays readable by the code that set it.
 */
public class BitmapHolderDrawable extends Drawable {
    /**
     * Public and mutable: replacing it changes what the next draw paints, and null turns draw into
     * a no-op.
     */
    public Bitmap bitmap;

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the bounds differ from its pixel size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BitmapHolderDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size while no bitmap is set.
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap holds, so callers never treat it as covering
        // what lies beneath.
        return PixelFormat.TRANSLUCENT;
    }
}
