package unnamed;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;

public class WidgetItemInfo extends ViewTag {
    public AppWidgetHostView boundWidget;
    public ComponentName componentName;
    public int iconId;
    public int previewImage;

    public WidgetItemInfo(AppWidgetProviderInfo info) {
        // TODO skeleton
    }

    public WidgetItemInfo(QuickPage quickPage) {
        // TODO skeleton
    }

    public WidgetItemInfo(WidgetItemInfo other) {
        // TODO skeleton
    }
}
