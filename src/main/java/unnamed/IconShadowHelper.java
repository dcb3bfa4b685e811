package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class IconShadowHelper {
    public static int padding = 2;

    public void applyShadow(Bitmap bitmap, Canvas canvas, int color, int outlineColor, boolean clipAlpha, int thickness) {
        // TODO skeleton
    }

    public void applyOutline(Bitmap bitmap, Canvas canvas, int color, int outlineColor, boolean clipAlpha) {
        // TODO skeleton
    }
}
