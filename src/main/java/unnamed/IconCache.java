package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class IconCache {
    public Bitmap defaultIcon;

    public IconCache(Context context) {
        // TODO skeleton
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        return null; // TODO skeleton
    }

    public Drawable getFullResIcon(String packageName, int iconId) {
        return null; // TODO skeleton
    }

    public Bitmap getIcon(Intent intent) {
        return defaultIcon; // TODO skeleton
    }
}
