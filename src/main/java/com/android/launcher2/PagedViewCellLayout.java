package com.android.launcher2;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvevio.actionlauncher.LauncherPreferences;

/**
 * A page of cellCountX by cellCountY cells (the workspace grid); its one child, a
 * PagedViewCellLayoutChildren, holds the items.
 */
public class PagedViewCellLayout extends ViewGroup {

    public int cellCountX;
    public int cellCountY;

    public PagedViewCellLayout(Context context) {
        super(context);
        cellCountX = LauncherPreferences.getInstance().cellCountX;
        cellCountY = LauncherPreferences.getInstance().cellCountY;
        addView(new PagedViewCellLayoutChildren(context));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, 0, r - l, b - t);
    }
}
