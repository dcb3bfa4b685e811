/*
 * Base launcher item holding the database id, container, screen, cell position and span.
 * onAddToDatabase writes every field except id. -1 marks an unset id, container, screen or cell,
 * and spans default to 1 by 1.
 */
package unnamed;

import android.content.ContentValues;

public class ItemInfo {
    public long id = -1;
    public int itemType;
    public long container = -1;
    public int screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;

    public void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }
}
