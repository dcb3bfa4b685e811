/*
 * applyOutline is applyShadow with the glow radius fixed at 1. The mask is taken from the bitmap
 * before the canvas is cleared, so the canvas may draw into that same bitmap. The shared paint has
 * its colour and alpha set again on each call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Replaces a bitmap, drawn through the given canvas, with a glow of its shape: the shape filled in
 * one colour with a soft edge of the other around it.
 */
public class IconShadowHelper {
    public static int padding = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public void applyShadow(Bitmap bitmap, Canvas canvas, int color, int outlineColor, boolean clipAlpha, int thickness) {
        Bitmap mask = bitmap.extractAlpha();
        // With clipAlpha, the mask gets hard edges: alpha of 0x80 or more becomes fully opaque,
        // and anything lower becomes transparent. For example, 0x7F becomes 0 and 0x80 becomes
        // 0xFF.
        if (clipAlpha) {
            int w = mask.getWidth();
            int h = mask.getHeight();
            int[] pixels = new int[w * h];
            mask.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (pixels[i] >>> 24) >= 0x80 ? 0xFF000000 : 0;
            }
            mask = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).extractAlpha();
        }

        Paint blur = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An OUTER blur keeps only the halo outside the shape. The radius is raised to at least 1,
        // so a thickness of 0 or less still gives a positive radius.
        blur.setMaskFilter(new BlurMaskFilter(Math.max(1, thickness), BlurMaskFilter.Blur.OUTER));
        int[] offset = new int[2];
        // extractAlpha fills offset with where the glow sits relative to the mask. The glow is
        // drawn at that offset so the halo lines up around the shape.
        Bitmap glow = mask.extractAlpha(blur, offset);

        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setColor(outlineColor);
        canvas.drawBitmap(glow, offset[0], offset[1], paint);
        paint.setColor(color);
        // setAlpha comes after setColor, because setColor also sets alpha. The fill is half
        // transparent whatever the colour's own alpha.
        paint.setAlpha(0x80);
        canvas.drawBitmap(mask, 0, 0, paint);
    }

    public void applyOutline(Bitmap bitmap, Canvas canvas, int color, int outlineColor, boolean clipAlpha) {
        applyShadow(bitmap, canvas, color, outlineColor, clipAlpha, 1);
    }
}
