/*
 * Routes touches first to the drag controller, then closes an open folder or shutter on a press
 * outside it, and otherwise hands them to the launcher helper. Until setup runs, the null checks
 * make these paths fall through to the frame's defaults or return false. computeScale maps a
 * descendant's position into this layer's coordinates, which Folder.onOpen uses to place itself
 * over its icon. onLayout lets the frame lay out children first and then moves those with custom
 * positions.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cyvevio.actionlauncher.LauncherHelper;

import unnamed.DragController;

/**
 * The frame over the workspace that holds open folders, shutters and snapshots. A child whose
 * LayoutParams have customPosition set is placed at their x, y.
 */
public class DragLayer extends FrameLayout {

    private LauncherHelper launcherHelper;
    private DragController dragController;
    private final Rect hitRect = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The launcher is not used here; the drag controller arrives as its own argument.
     */
    public void setup(Launcher launcher, LauncherHelper launcherHelper, DragController dragController) {
        this.launcherHelper = launcherHelper;
        this.dragController = dragController;
    }

    /**
     * A touch outside an open folder or shutter closes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag controller gets the first chance; once it claims the event nothing below runs.
        if (dragController != null && dragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && launcherHelper != null) {
            // An open folder is tested in preference to the shutter; only one of them is checked.
            View open = launcherHelper.openFolder != null ? launcherHelper.openFolder : launcherHelper.openShutter;
            if (open != null) {
                open.getHitRect(hitRect);
                // getHitRect gives the view's rectangle in its parent's coordinates, which match
                // the event's when the view is a child of this layer, as an open folder is.
                if (!hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                    launcherHelper.closeOverlays();
                    // Returning true consumes the press, so the touch that closes the overlay does
                    // not reach views beneath it.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, every touch goes to the controller.
        if (dragController != null && dragController.isDragging()) {
            return dragController.onTouchEvent(ev);
        }
        return launcherHelper != null && launcherHelper.onTouchEvent(ev);
    }

    /**
     * Fills rect with the view's position in this layer (its unscaled size) and returns the scale
     * it is drawn at here.
     */
    public float computeScale(View view, Rect rect) {
        float[] point = new float[2];
        float scale = 1f;
        View v = view;
        // Walks up from the view to this layer, applying each view's transform, adding its
        // position and subtracting its parent's scroll; the loop also ends at the root if the view
        // is not under this layer.
        while (v != this && v != null) {
            v.getMatrix().mapPoints(point);
            // Only scaleX is multiplied and returned: a view at 0.5 inside a parent at 0.8 gives
            // 0.4.
            scale *= v.getScaleX();
            point[0] += v.getLeft();
            point[1] += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            if (v != null) {
                point[0] -= v.getScrollX();
                point[1] -= v.getScrollY();
            }
        }
        int x = Math.round(point[0]);
        int y = Math.round(point[1]);
        // The size is the measured, unscaled one; callers multiply it by the returned scale, as
        // Folder.onOpen does.
        rect.set(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        return scale;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The frame lays out first, so custom positions set afterwards replace its placement.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
                }
            }
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * x and y are honoured only when this is true, as pixels from this layer's left and top.
         */
        public boolean customPosition;
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
