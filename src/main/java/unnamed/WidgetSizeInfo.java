package unnamed;

import com.android.launcher2.Launcher;
import com.android.launcher2.PagedViewCellLayout;

public class WidgetSizeInfo {
    public PagedViewCellLayout cellLayout;
    public int width;
    public int height;
    public String sizeName;

    public WidgetSizeInfo(Launcher launcher) {
        // TODO skeleton
    }
}
