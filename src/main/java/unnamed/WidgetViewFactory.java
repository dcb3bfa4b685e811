package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.cyvevio.internalwidget.InternalWidgetHostView;

public class WidgetViewFactory {

    public static void beginWidgetRefresh(Context context) {
        // TODO skeleton
    }

    public static InternalWidgetHostView create(Context context, LayoutInflater inflater, InternalWidgetItemInfo info) {
        return new InternalWidgetHostView(context); // TODO skeleton
    }

    public static void refreshWidget(RelativeLayout view) {
        // TODO skeleton
    }
}
