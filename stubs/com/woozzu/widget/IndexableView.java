/*
 * Stand-in for an outside section-index widget, which cannot be had here: a strip beside a list
 * that shows the sections of the list's adapter and, through its IndexScroller, scrolls the list
 * to the section touched.
 */
package com.woozzu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import unnamed.IndexScroller;

public class IndexableView extends View {

    public IndexScroller indexScroller;

    public IndexableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (indexScroller != null && indexScroller.setAdapter(adapter)) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexScroller != null) {
            indexScroller.draw(canvas, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexScroller == null || !indexScroller.onTouchEvent(event, getHeight())) {
            return false;
        }
        invalidate();
        return true;
    }
}
