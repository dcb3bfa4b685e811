package com.android.launcher2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a PagedViewCellLayout, one cell each in row order: child i sits in column
 * i % cellCountX of row i / cellCountX.
 */
public class PagedViewCellLayoutChildren extends ViewGroup {

    public PagedViewCellLayoutChildren(Context context) {
        super(context);
    }

    private PagedViewCellLayout layout() {
        return (PagedViewCellLayout) getParent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = width / layout().cellCountX;
        int cellHeight = height / layout().cellCountY;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = layout().cellCountX;
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / layout().cellCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = (i % columns) * cellWidth;
            int y = (i / columns) * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
