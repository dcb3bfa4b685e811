/*
 * Tracks item placement in a boolean grid indexed [x][y] and sizes its cells from the space it is
 * measured with. The grid size comes from preferences at construction, with a separate pair of
 * keys when this is a SidePage. addViewToCellLayout and removeView keep the grid in step with each
 * child's LayoutParams, and findCellForSpan searches whatever grid it is given. onMeasure
 * recomputes cellWidth and cellHeight, which cellAt, spanToSize, setupLayoutParams and onDraw then
 * use, so their results hold for the latest measure.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.ShutterIcon;
import com.cyvevio.actionlauncher.SidePage;
import com.cyvevio.actionlauncher.pro.R;

import unnamed.ItemInfo;

/**
 * A grid of cellCountX x cellCountY cells. Its only child, a ShortcutAndWidgetContainer, holds the
 * items and is placed getHorizontalOffset() to the right, so items are drawn and hit there.
 */
public class CellLayout extends ViewGroup {

    /**
     * occupied[x][y] is true while an item's span covers that cell; setGridSize replaces the
     * array.
     */
    public boolean[][] occupied;
    public int cellCountX;
    public int cellCountY;
    /**
     * Start at the defaults and are replaced on every onMeasure.
     */
    private int cellWidth;
    private int cellHeight;
    private final int widthGap;
    private final int heightGap;

    private final int defaultCellWidth;
    private final int defaultCellHeight;
    private final ShortcutAndWidgetContainer shortcutsAndWidgets;

    private ShutterIcon pressedShutterIcon;
    /**
     * -1 means no leave-behind ring is drawn.
     */
    private int leaveBehindX = -1;
    private int leaveBehindY = -1;
    private Drawable leaveBehind;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);

        Resources res = context.getResources();
        boolean land = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        defaultCellWidth = res.getDimensionPixelSize(land ? R.dimen.workspace_cell_width_land : R.dimen.workspace_cell_width_port);
        defaultCellHeight = res.getDimensionPixelSize(land ? R.dimen.workspace_cell_height_land : R.dimen.workspace_cell_height_port);
        widthGap = res.getDimensionPixelSize(R.dimen.workspace_width_gap);
        heightGap = res.getDimensionPixelSize(R.dimen.workspace_height_gap);
        cellWidth = defaultCellWidth;
        cellHeight = defaultCellHeight;

        shortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // Added once as the only direct child; items are added to it, not to this layout.
        super.addView(shortcutsAndWidgets, -1, generateDefaultLayoutParams());

        LauncherPreferences prefs = LauncherPreferences.getInstance();
        // A SidePage uses its own column and row settings, 4 by 6 by default.
        if (this instanceof SidePage) {
            setGridSize(prefs.preferences.getInt("preference_quickpage_columns", 4),
                    prefs.preferences.getInt("preference_quickpage_rows", 6));
        } else {
            setGridSize(prefs.cellCountX, prefs.cellCountY);
        }
    }

    /**
     * Sets the number of columns and rows; cells of the items already placed are marked again.
     */
    public void setGridSize(int x, int y) {
        // At least 1 on each axis, so cellSize never divides by zero.
        cellCountX = Math.max(1, x);
        cellCountY = Math.max(1, y);
        occupied = new boolean[cellCountX][cellCountY];
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            // Existing items are marked again in the new array; a span reaching past the new edges
            // is clipped by markCells and the view stays in the container.
            markCells((LayoutParams) shortcutsAndWidgets.getChildAt(i).getLayoutParams(), true);
        }
        requestLayout();
    }

    /**
     * Returns false, adding nothing, when the cell lies outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // Only the top left cell is checked; a span running past the edge is accepted and
        // markCells marks only its inside part.
        if (params.cellX < 0 || params.cellX >= cellCountX || params.cellY < 0 || params.cellY >= cellCountY) {
            return false;
        }
        // Spans below 1 are raised to 1 before the params are stored.
        params.spanX = Math.max(1, params.spanX);
        params.spanY = Math.max(1, params.spanY);
        child.setId(childId);
        shortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCells(params, true);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        // A view not in the container is ignored, so a second call for the same view does nothing.
        if (shortcutsAndWidgets.indexOfChild(view) >= 0) {
            markCells((LayoutParams) view.getLayoutParams(), false);
            shortcutsAndWidgets.removeView(view);
        }
    }

    private void markCells(LayoutParams lp, boolean value) {
        // Both loops clamp to the grid: cellX 3 with spanX 2 in a 4 column grid marks column 3
        // only.
        for (int x = Math.max(0, lp.cellX); x < Math.min(cellCountX, lp.cellX + lp.spanX); x++) {
            for (int y = Math.max(0, lp.cellY); y < Math.min(cellCountY, lp.cellY + lp.spanY); y++) {
                occupied[x][y] = value;
            }
        }
    }

    public void calculateSpans(ItemInfo info) {
        // Clamps each span between 1 and the grid size: spanX 6 in 4 columns becomes 4, spanX 0
        // becomes 1.
        info.spanX = Math.min(cellCountX, Math.max(1, info.spanX));
        info.spanY = Math.min(cellCountY, Math.max(1, info.spanY));
    }

    /**
     * Finds the first free spanX x spanY area, row by row. When intersectX and intersectY are not
     * negative, the free area whose centre lies nearest that cell's is taken. cellXY, when given,
     * receives its top left cell.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY, int intersectX, int intersectY, boolean[][] occupied) {
        // best starts at MAX_VALUE so any free area is taken; with no target every distance is 0
        // and the strict comparison keeps the first free area found, scanning rows top to bottom
        // and left to right.
        int best = Integer.MAX_VALUE;
        for (int y = 0; y + spanY <= cellCountY; y++) {
            for (int x = 0; x + spanX <= cellCountX; x++) {
                // dx and dy are doubled offsets between the area's centre and the target cell's,
                // which avoids halves: span 2 at x 1 against target 3 gives 2*(1-3)+2-1 = -3, that
                // is 1.5 cells.
                int dx = 2 * (x - intersectX) + spanX - 1;
                int dy = 2 * (y - intersectY) + spanY - 1;
                int distance = intersectX >= 0 && intersectY >= 0 ? dx * dx + dy * dy : 0;
                // Distance is tested first, so isFree is skipped for areas no closer than the best
                // so far.
                if (distance < best && isFree(occupied, x, y, spanX, spanY)) {
                    best = distance;
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                }
            }
        }
        // True only if some area was free; cellXY is left untouched otherwise.
        return best < Integer.MAX_VALUE;
    }

    /**
     * The cell under a point given in screen coordinates.
     */
    public int[] cellAt(int x, int y) {
        int[] location = new int[2];
        shortcutsAndWidgets.getLocationOnScreen(location);
        // Results are not limited to the grid; with cells of 100 and a gap of 20, a point 250 px
        // right of the container's left gives column 250 / 120 = 2.
        return new int[] { (x - location[0]) / (cellWidth + widthGap), (y - location[1]) / (cellHeight + heightGap) };
    }

    /**
     * The caller must keep the area inside the array; findCellForSpan's loop bounds do.
     */
    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public int getHorizontalOffset() {
        // The value is counted as padding in onMeasure and added to the container's left in
        // onLayout, so a subclass returning more shifts the items right.
        return 0;
    }

    /**
     * The number of cells of the given size that a width x height area needs on each axis.
     */
    public static int[] rectToCell(int cellWidth, int cellHeight, int width, int height) {
        // Rounds up and ignores gaps: 130 px wide with 60 px cells needs 3 columns.
        return new int[] {
            (int) Math.ceil(width / (float) cellWidth), (int) Math.ceil(height / (float) cellHeight)
        };
    }

    public int[] spanToSize(int spanX, int spanY) {
        // Gaps lie only between cells: 3 cells of 100 with gaps of 10 give 320.
        return new int[] {
            spanX * cellWidth + (spanX - 1) * widthGap, spanY * cellHeight + (spanY - 1) * heightGap
        };
    }

    /**
     * A negative x clears the leave-behind.
     */
    public void setFolderLeaveBehindCell(int x, int y) {
        leaveBehindX = x;
        leaveBehindY = y;
        invalidate();
    }

    public void setPressedOrFocusedShutterIcon(ShutterIcon icon) {
        pressedShutterIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Positions are offset by the container's, since icons are its children.
        int left = shortcutsAndWidgets.getLeft();
        int top = shortcutsAndWidgets.getTop();
        if (pressedShutterIcon != null && pressedShutterIcon.pressedBitmap != null) {
            // The pressed bitmap is drawn up and left by the shadow inset so its outline surrounds
            // the icon.
            int inset = ShutterIcon.getShadowInset();
            canvas.drawBitmap(pressedShutterIcon.pressedBitmap, left + pressedShutterIcon.getLeft() - inset,
                    top + pressedShutterIcon.getTop() - inset, null);
        }
        if (leaveBehindX >= 0) {
            if (leaveBehind == null) {
                // Loaded on first use and kept for later draws.
                leaveBehind = getResources().getDrawable(R.drawable.portal_ring_rest);
            }
            int size = getResources().getDimensionPixelSize(R.dimen.folder_preview_size);
            // Centre of the leave-behind cell, where the ring of folder_preview_size is drawn.
            int cx = left + leaveBehindX * (cellWidth + widthGap) + cellWidth / 2;
            int cy = top + leaveBehindY * (cellHeight + heightGap) + cellHeight / 2;
            leaveBehind.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            leaveBehind.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The horizontal offset is counted as padding so the cells fit in the space left over.
        int padW = getPaddingLeft() + getPaddingRight() + getHorizontalOffset();
        int padH = getPaddingTop() + getPaddingBottom();
        // cellSize shares out what remains after padding and the gaps between cells.
        cellWidth = cellSize(widthMeasureSpec, padW + (cellCountX - 1) * widthGap, cellCountX, defaultCellWidth);
        cellHeight = cellSize(heightMeasureSpec, padH + (cellCountY - 1) * heightGap, cellCountY, defaultCellHeight);
        int[] size = spanToSize(cellCountX, cellCountY);
        // resolveSize keeps an exact parent size and caps the total at an AT_MOST limit.
        int width = resolveSize(padW + size[0], widthMeasureSpec);
        int height = resolveSize(padH + size[1], heightMeasureSpec);
        // The container gets exactly the space inside the padding, never below 0.
        shortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - padW), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - padH), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    /**
     * An exact size, or a limit the default cells would pass, is shared out between the cells.
     */
    private static int cellSize(int spec, int extra, int count, int defaultSize) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        // EXACTLY 500 with extra 60 and 4 cells gives (500-60)/4 = 110; UNSPECIFIED, or an AT_MOST
        // limit the default cells fit, keeps the default size.
        if (mode == MeasureSpec.EXACTLY || (mode == MeasureSpec.AT_MOST && extra + count * defaultSize > size)) {
            return Math.max(0, (size - extra) / count);
        }
        return defaultSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The offset is applied here, matching the padding counted in onMeasure.
        int left = getPaddingLeft() + getHorizontalOffset();
        int top = getPaddingTop();
        shortcutsAndWidgets.layout(left, top, left + shortcutsAndWidgets.getMeasuredWidth(),
                top + shortcutsAndWidgets.getMeasuredHeight());
    }

    void setupLayoutParams(LayoutParams lp) {
        // Uses the current cell size, so the result matches the latest measure; x and y are pixels
        // within the container.
        int[] size = spanToSize(lp.spanX, lp.spanY);
        lp.width = size[0];
        lp.height = size[1];
        lp.x = lp.cellX * (cellWidth + widthGap);
        lp.y = lp.cellY * (cellHeight + heightGap);
    }

    /**
     * cellX, cellY and the spans are in cells; x and y are pixels filled in by setupLayoutParams.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // MATCH_PARENT stands until setupLayoutParams sets the pixel size.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }
}
