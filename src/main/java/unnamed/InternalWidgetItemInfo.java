/*
 * A workspace item for a built-in widget. Its itemType is fixed at 5 and its type is saved as
 * widgetType; the host view is kept only in memory.
 */
package unnamed;

import android.content.ContentValues;

import com.cyvevio.internalwidget.InternalWidgetHostView;

public class InternalWidgetItemInfo extends ItemInfo {
    public int type;
    public InternalWidgetHostView view;

    public InternalWidgetItemInfo() {
        itemType = 5;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("widgetType", type);
    }
}
