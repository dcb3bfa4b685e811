/*
 * App widget host that builds a LauncherAppWidgetHostView for each widget and forwards provider
 * changes to an optional callback.
 */
package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import com.android.launcher2.LauncherAppWidgetHostView;

public class WidgetHost extends AppWidgetHost {

    public WidgetHostCallback callback;

    public WidgetHost(Context context) {
        // 1024 is the host id handed to AppWidgetHost, under which this host's widget ids are
        // held.
        super(context, 1024);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }

    @Override
    protected void onProvidersChanged() {
        // With no callback set, provider changes are ignored.
        if (callback != null) {
            callback.onProvidersChanged();
        }
    }
}
