package unnamed;

import com.cyvevio.internalwidget.InternalWidgetHostView;

public class InternalWidgetItemInfo extends ItemInfo {
    public int type;
    public InternalWidgetHostView view;
}
