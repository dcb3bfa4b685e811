/*
 * Binds a widget id to a provider; bindAppWidgetIdIfAllowed returns false when the app may not
 * bind it.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

public class WidgetPermissionHelper {

    public static boolean bindWidget(AppWidgetManager manager, int appWidgetId, ComponentName provider) {
        return manager.bindAppWidgetIdIfAllowed(appWidgetId, provider);
    }
}
