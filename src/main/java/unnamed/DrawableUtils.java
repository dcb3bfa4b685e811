package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    public static Bitmap toBitmap(Drawable drawable) {
        return null; // TODO skeleton
    }
}
