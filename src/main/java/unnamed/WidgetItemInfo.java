package unnamed;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.res.Resources;

/**
 * A widget offered for placing: an app widget provider, or a quick page (an internal widget of
 * type quickPage.id) when quickPage is set.
 */
public class WidgetItemInfo extends ViewTag {
    public AppWidgetHostView boundWidget;
    public ComponentName componentName;
    public int iconId;
    public int previewImage;
    public QuickPage quickPage;

    public WidgetItemInfo(AppWidgetProviderInfo info) {
        componentName = info.provider;
        iconId = info.icon;
        previewImage = info.previewImage;
        spanX = cellsFor(info.minWidth);
        spanY = cellsFor(info.minHeight);
    }

    public WidgetItemInfo(QuickPage quickPage) {
        this.quickPage = quickPage;
        spanX = quickPage.spanX;
        spanY = quickPage.spanY;
    }

    public WidgetItemInfo(WidgetItemInfo other) {
        spanX = other.spanX;
        spanY = other.spanY;
        boundWidget = other.boundWidget;
        componentName = other.componentName;
        iconId = other.iconId;
        previewImage = other.previewImage;
        quickPage = other.quickPage;
    }

    // n cells hold a widget of at most 70 * n - 30 dp.
    private static int cellsFor(int px) {
        float dp = px / Resources.getSystem().getDisplayMetrics().density;
        return Math.max(1, (int) Math.ceil((dp + 30) / 70));
    }
}
