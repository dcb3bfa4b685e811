package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvevio.actionlauncher.ShutterIcon;

import unnamed.ItemInfo;

public class CellLayout extends ViewGroup {

    public boolean[][] occupied;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        return false; // TODO skeleton
    }

    public void calculateSpans(ItemInfo info) {
        // TODO skeleton
    }

    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY, int intersectX, int intersectY, boolean[][] occupied) {
        return false; // TODO skeleton
    }

    public int getHorizontalOffset() {
        return 0;
    }

    public static int[] rectToCell(int cellWidth, int cellHeight, int width, int height) {
        return new int[2]; // TODO skeleton
    }

    public void setFolderLeaveBehindCell(int x, int y) {
        // TODO skeleton
    }

    public void setPressedOrFocusedShutterIcon(ShutterIcon icon) {
        // TODO skeleton
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // TODO skeleton
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }
}
