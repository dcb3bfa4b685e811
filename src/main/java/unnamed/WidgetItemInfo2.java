package unnamed;

import android.appwidget.AppWidgetHostView;

public class WidgetItemInfo2 extends ItemInfo {
    public int appWidgetId = -1;
    public AppWidgetHostView hostView;
}
