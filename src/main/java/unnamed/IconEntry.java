/*
 * A launcher item with a title, an icon bitmap and an intent to launch. It adds title and intent
 * to the columns the base item writes to the database.
 */
package unnamed;

import android.content.ContentValues;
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

    /**
     * Copies every field, but gives the copy its own Intent, so editing one does not change the
     * other. Title and iconBitmap are shared references.
     */
    public IconEntry(IconEntry other) {
        id = other.id;
        itemType = other.itemType;
        container = other.container;
        screen = other.screen;
        cellX = other.cellX;
        cellY = other.cellY;
        spanX = other.spanX;
        spanY = other.spanY;
        title = other.title;
        intent = other.intent == null ? null : new Intent(other.intent);
        iconBitmap = other.iconBitmap;
        index = other.index;
        usingFallbackIcon = other.usingFallbackIcon;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // The intent is stored as its URI string with flags 0. A null title or intent stores a
        // null column.
        values.put("title", title == null ? null : title.toString());
        values.put("intent", intent == null ? null : intent.toUri(0));
    }
}
