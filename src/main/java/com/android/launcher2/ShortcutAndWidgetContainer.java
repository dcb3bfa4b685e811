/*
 * Measures and places a CellLayout's item views at the pixel rectangles held in their
 * CellLayout.LayoutParams. During measure the parent's setupLayoutParams refreshes each child's
 * params, and the child is then measured exactly to lp.width by lp.height. onLayout only applies
 * lp.x, lp.y and those sizes, so it relies on a measure pass having filled them. The container
 * takes the full size its parent's specs offer, and the casts need a CellLayout parent and
 * CellLayout.LayoutParams on every child.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a CellLayout, each sized and placed by its CellLayout.LayoutParams.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CellLayout parent = (CellLayout) getParent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            parent.setupLayoutParams(lp);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }
}
