package unnamed;

import com.android.launcher2.Launcher;
import com.android.launcher2.PagedViewCellLayout;

/**
 * The size of a widget cell in the drawer, square at the widget column width.
 */
public class WidgetSizeInfo {
    public PagedViewCellLayout cellLayout;
    public int width;
    public int height;
    public String sizeName;

    public WidgetSizeInfo(Launcher launcher) {
    }
}
