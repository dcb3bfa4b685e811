/*
 * Holds the home-screen CellLayout pages and takes drops from the drag controller. acceptDrop asks
 * the current page's findCellForSpan for a cell fitting the dragged item's span, starting from the
 * finger's cell, and stores the result in dropCell. onDrop reuses that cell without searching
 * again, so it depends on acceptDrop having run for the same drag. A dropped widget is handed to
 * the activity's placeWidget, while a dropped app becomes a new shortcut entry that is saved to
 * the model and added as a view. The class also builds drag bitmaps and outlines from views.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.cyvevio.actionlauncher.ActionLauncher;
import com.cyvevio.actionlauncher.Shutter;
import com.cyvevio.actionlauncher.pro.R;

import unnamed.AppInfo;
import unnamed.DeletableWidgetView;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.IconEntry;
import unnamed.IconShadowHelper;
import unnamed.LauncherHelperProvider;
import unnamed.ViewTag;
import unnamed.WidgetItemInfo;

/**
 * The home screen: CellLayout pages (container -100, screen = page index). Something dragged onto
 * it goes into the free cell of the current page nearest the point where it is let go.
 */
public class Workspace extends PagedView implements DragController.DropTarget {

    /**
     * Maps 0..1 onto 0..1 along a curve that rises quickly and then flattens, divided by the value
     * at 1 so that 0 maps to 0 and 1 maps to 1. Example with focalLength 0.5 and input 0.5: (1 -
     * 0.5/1) / (1 - 0.5/1.5) = 0.5 / 0.667 = 0.75.
     */
    public static class ZoomInterpolator implements TimeInterpolator {
        private final float focalLength;

        public ZoomInterpolator(float focalLength) {
            this.focalLength = focalLength;
        }

        @Override
        public float getInterpolation(float input) {
            return (1.0f - focalLength / (focalLength + input)) / (1.0f - focalLength / (focalLength + 1.0f));
        }
    }

    public Bitmap dragOutline;
    public IconShadowHelper outlineHelper = new IconShadowHelper();
    public long pressedCell = -1L;
    public long pressedScreen = -1L;
    private final int[] dropCell = new int[2];

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the page through the activity's getCellLayout, so any container the activity maps to
     * another layout lands there too, and returns false when no layout is found. insert places the
     * view at child index 0 instead of appending it (-1). The child id is derived from the
     * container, screen and cell.
     */
    public boolean addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY, boolean insert) {
        CellLayout layout = ((Launcher) getContext()).getCellLayout(container, screen);
        return layout != null && layout.addViewToCellLayout(child, insert ? 0 : -1,
                LauncherModel.getCellLayoutChildId(container, screen, x, y), new CellLayout.LayoutParams(x, y, spanX, spanY), true);
    }

    /**
     * Draws the view at its current size into an ARGB bitmap, shifting by minus its scroll so the
     * visible content is captured. It then starts a copy drag that carries the view's tag, scaled
     * by the drag layer's scale for that view.
     */
    public void beginDragShared(View child, DragObject source) {
        Bitmap b = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.translate(-child.getScrollX(), -child.getScrollY());
        child.draw(canvas);
        Launcher launcher = (Launcher) getContext();
        float scale = launcher.dragLayer.computeScale(child, new Rect());
        launcher.dragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_COPY, scale);
    }

    /**
     * The bitmap is the view's size plus the helper's padding, and drawing starts at half the
     * padding, so the outline has room on every side. Example: padding 4 on a 48x48 view gives a
     * 52x52 bitmap with the view drawn at (2,2). The bitmap is detached from the caller's canvas
     * at the end so the canvas can be reused.
     */
    public Bitmap createDragOutline(View v, Canvas canvas) {
        int padding = IconShadowHelper.padding;
        Bitmap b = Bitmap.createBitmap(v.getWidth() + padding, v.getHeight() + padding, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(b);
        canvas.save();
        canvas.translate(-v.getScrollX() + padding / 2, -v.getScrollY() + padding / 2);
        v.draw(canvas);
        canvas.restore();
        int color = getResources().getColor(R.color.outline_color);
        outlineHelper.applyOutline(b, canvas, color, color, true);
        canvas.setBitmap(null);
        return b;
    }

    public int[] estimateItemSize(int spanX, int spanY, boolean isWidget) {
        return ((CellLayout) getChildAt(getCurrentPage())).spanToSize(spanX, spanY);
    }

    /**
     * The page holding the view; an open folder or shutter counts as its icon. -1 when it is on
     * no page.
     */
    public int indexOfView(View v) {
        if (v instanceof Folder) {
            v = ((Folder) v).folderIcon;
        } else if (v instanceof Shutter) {
            v = Shutter.getIcon((Shutter) v);
        }
        // Walks up the parents until it reaches the direct child of this workspace, so a view
        // nested inside a page's item container resolves to that page's index.
        while (v != null) {
            ViewParent parent = v.getParent();
            if (parent == this) {
                return indexOfChild(v);
            }
            v = parent instanceof View ? (View) parent : null;
        }
        return -1;
    }

    /**
     * Any drag info that is not a ViewTag counts as one cell by one cell.
     */
    private static int[] spansOf(Object info) {
        if (info instanceof ViewTag) {
            return new int[] { ((ViewTag) info).spanX, ((ViewTag) info).spanY };
        }
        return new int[] { 1, 1 };
    }

    @Override
    public boolean acceptDrop(DeletableWidgetView.DragState dragState) {
        CellLayout layout = (CellLayout) getChildAt(currentPage);
        int[] spans = spansOf(dragState.info);
        int[] finger = layout != null ? layout.cellAt(dragState.x, dragState.y) : null;
        // When the layout is null, && stops before finger is read. The outcome is also kept on
        // dragState.accepted, and dropCell is filled only by a successful search.
        dragState.accepted = layout != null
                && layout.findCellForSpan(dropCell, spans[0], spans[1], finger[0], finger[1], layout.occupied);
        return dragState.accepted;
    }

    @Override
    public void onDrop(DragObject source, Object dragInfo) {
        CellLayout layout = (CellLayout) getChildAt(currentPage);
        int[] spans = spansOf(dragInfo);
        // dropCell holds the cell chosen by the most recent acceptDrop call.
        int[] cell = dropCell;
        if (dragInfo instanceof WidgetItemInfo) {
            ((ActionLauncher) getContext()).placeWidget((WidgetItemInfo) dragInfo, -100L, currentPage, cell, spans, false);
            return;
        }

        AppInfo app = (AppInfo) dragInfo;
        IconEntry entry = new IconEntry();
        entry.title = app.title;
        // The copy constructor gives the new entry its own Intent instead of sharing the app's.
        entry.intent = new Intent(app.intent);
        // The entry is saved first under container -100 and the current page. A view is then built
        // for it and added at one cell by one cell.
        LauncherModel.addOrMoveItemInDatabase(getContext(), entry, -100L, currentPage, cell[0], cell[1], false);
        View view = ((LauncherHelperProvider) getContext()).getLauncherHelper().createView(layout, entry, -100L);
        addInScreen(view, -100L, currentPage, cell[0], cell[1], 1, 1, false);
    }

    @Override
    public void onDragEnter(DeletableWidgetView.DragState dragState) {
    }

    @Override
    public void onDragExit(DeletableWidgetView.DragState dragState) {
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }
}
