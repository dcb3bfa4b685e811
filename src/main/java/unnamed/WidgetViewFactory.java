/*
 * Builds views for internal widgets: type 1 gets the app-count layout, and every other type gets
 * the clock layout. The app-count text lives in a static field set by beginWidgetRefresh, so
 * refreshWidget shows whatever count was last computed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cyvevio.actionlauncher.ActionLauncherApplication;
import com.cyvevio.actionlauncher.pro.R;
import com.cyvevio.internalwidget.InternalWidgetHostView;

public class WidgetViewFactory {

    private static String appCountText;

    public static void beginWidgetRefresh(Context context) {
        // The count is the size of the application's allApps list right now; calling this again
        // updates the text for later refreshes.
        int count = ((ActionLauncherApplication) context.getApplicationContext()).allApps.size();
        appCountText = context.getString(R.string.internal_widget_app_count, count);
    }

    public static InternalWidgetHostView create(Context context, LayoutInflater inflater, InternalWidgetItemInfo info) {
        InternalWidgetHostView host = new InternalWidgetHostView(context);
        int layout = info.type == 1 ? R.layout.internal_widget : R.layout.internal_widget_clock;
        // Inflated against the host for its layout params but not attached, so addView below
        // attaches it exactly once.
        RelativeLayout content = (RelativeLayout) inflater.inflate(layout, host, false);
        host.addView(content);
        if (info.type == 1) {
            beginWidgetRefresh(context);
            refreshWidget(content);
        }
        return host;
    }

    public static void refreshWidget(RelativeLayout view) {
        ((TextView) view.findViewById(R.id.internal_widget_text)).setText(appCountText);
    }
}
