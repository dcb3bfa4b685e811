package unnamed;

import android.widget.ImageView;

/**
 * A preview waiting to be loaded into an item's image: a WidgetItemInfo or an IconInfo.
 */
public class PendingLoad {
    public final ViewTag item;
    public final ImageView image;

    public PendingLoad(ViewTag item, ImageView image) {
        this.item = item;
        this.image = image;
    }
}
