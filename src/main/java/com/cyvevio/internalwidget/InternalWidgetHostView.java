/*
 * A plain FrameLayout that hosts a widget, with one public flag that callers set to mark the view
 * as due for removal.
 */
package com.cyvevio.internalwidget;

import android.content.Context;
import android.widget.FrameLayout;

public class InternalWidgetHostView extends FrameLayout {

    public boolean pendingRemoval;

    public InternalWidgetHostView(Context context) {
        super(context);
    }
}
