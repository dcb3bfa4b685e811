/*
 * Item info for a placed app widget. It adds the widget id, which is -1 until assigned, to the
 * values written to the database.
 */
package unnamed;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

public class AppWidgetItemInfo extends ItemInfo {
    public int appWidgetId = -1;
    public AppWidgetHostView hostView;

    public AppWidgetItemInfo() {
        itemType = 4;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }
}
