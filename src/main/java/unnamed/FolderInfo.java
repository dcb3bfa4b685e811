/*
 * Folder item record with itemType 2, whose database values add a title string and flags to those
 * of ItemInfo.
 */
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {
    public CharSequence title;
    public int flags;
    public ArrayList<IconEntry> contents = new ArrayList<IconEntry>();

    public FolderInfo() {
        itemType = 2;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // A null title is stored as a null column rather than the string "null".
        values.put("title", title == null ? null : title.toString());
        values.put("flags", flags);
    }
}
