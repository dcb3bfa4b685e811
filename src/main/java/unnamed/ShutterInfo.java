/*
 * Stored item for a shutter. A new one gets item type 21, a copy of another entry keeps that
 * entry's fields, and each save also writes a cover widget id.
 */
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;

public class ShutterInfo extends IconEntry {

    public interface ShutterInfoListener {
        default void onFolderNameChanged(String title) {
        }
    }

    /**
     * Starts at -1 and is written unchanged under coverWidgetId by onAddToDatabase.
     */
    public int appWidgetId = -1;
    public ArrayList<ShutterInfoListener> listeners = new ArrayList<ShutterInfoListener>();

    public ShutterInfo() {
        itemType = 21;
    }

    public ShutterInfo(IconEntry entry) {
        super(entry);
    }

    public void setTitle(String title) {
        this.title = title;
        // Listeners are called over a copy of the list, so one can add or remove listeners during
        // the callback without a ConcurrentModificationException.
        for (ShutterInfoListener listener : new ArrayList<ShutterInfoListener>(listeners)) {
            listener.onFolderNameChanged(title);
        }
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("coverWidgetId", appWidgetId);
    }
}
