package com.cyvevio.actionlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewWithDraggableItems extends GridView {

    protected boolean contentLoaded;

    public GridViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean beginDragging(View view) {
        return false; // TODO skeleton
    }
}
