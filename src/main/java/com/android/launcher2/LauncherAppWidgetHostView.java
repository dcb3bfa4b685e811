/*
 * App widget host view with a public pendingRemoval flag that other code sets and reads.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

public class LauncherAppWidgetHostView extends AppWidgetHostView {

    public boolean pendingRemoval;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }
}
