package com.cyvevio.actionlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A long press on an item (the adapters make this grid its long-click listener) starts at most
 * one drag per touch through beginDragging.
 */
public class GridViewWithDraggableItems extends GridView implements View.OnLongClickListener {

    protected boolean contentLoaded;
    private boolean isDragging;

    public GridViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isDragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onLongClick(View v) {
        return beginDragging(v);
    }

    protected boolean beginDragging(View view) {
        boolean wasDragging = isDragging;
        isDragging = true;
        return !wasDragging;
    }
}
