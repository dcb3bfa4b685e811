package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

public class IconEntry extends ItemInfo {
    public CharSequence title;
    public Intent intent;
    public Bitmap iconBitmap;
    public int index;
    public boolean usingFallbackIcon;

    public IconEntry() {
    }

    public IconEntry(IconEntry other) {
        // TODO skeleton
    }
}
