package unnamed;

import android.appwidget.AppWidgetHost;
import android.content.Context;

public class WidgetHost extends AppWidgetHost {

    public WidgetHost(Context context) {
        super(context, 1024);
    }
    // TODO skeleton
}
