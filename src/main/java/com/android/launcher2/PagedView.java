/*
 * Horizontal pager: every child is measured to the full size and laid side by side, page i at x =
 * i * width, and the view scrolls so that one page shows. Touch first passes through
 * onInterceptTouchEvent, which claims the gesture once the finger moves past the touch slop.
 * onTouchEvent then drags the scroll position and, on release, picks a page by fling velocity or
 * by the nearest page. snapToPage animates with a Scroller that computeScroll advances each frame,
 * and currentPage changes when a snap starts, not when it ends.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

/**
 * Shows its children as pages side by side, one screen wide each; a horizontal swipe moves to the
 * next or previous page.
 */
public class PagedView extends ViewGroup implements View.OnClickListener {

    /**
     * Length of the snap animation in milliseconds.
     */
    private static final int SNAP_DURATION = 250;

    protected int currentPage;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean isBeingDragged;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a firm flick changes the page; slower releases
        // snap to the nearest page.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * Child index and page number are the same here.
     */
    public static int indexToPage(int index) {
        return index;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void snapToPage(int page) {
        // Clamped to existing pages: with 3 children, -1 gives 0 and 5 gives 2. With no children
        // the result is max(0, -1) = 0.
        currentPage = Math.max(0, Math.min(getChildCount() - 1, page));
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Before the first layout the width is 0, so only currentPage changes, and onLayout then
        // scrolls straight to it.
        if (getWidth() > 0) {
            // The scroll starts from the current offset and covers the distance to page * width,
            // so a half-dragged page animates from where the finger left it.
            scroller.startScroll(getScrollX(), 0, currentPage * getWidth() - getScrollX(), 0, SNAP_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asks for another frame until the Scroller reports that it has finished.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Shows the page that holds the clicked view; on the shown page the view acts as clicked.
     */
    @Override
    public void onClick(View v) {
        View page = v;
        // Climbs parents until it finds the direct child of this pager. page becomes null if v is
        // not inside the pager.
        while (page != null && page.getParent() != this) {
            ViewParent parent = page.getParent();
            page = parent instanceof View ? (View) parent : null;
        }
        if (page != null && indexOfChild(page) != currentPage) {
            snapToPage(indexToPage(indexOfChild(page)));
        } else if (page != null && page != v) {
            v.performClick();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets exactly the pager's size, whatever it asked for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans i * width to (i + 1) * width; with a width of 1080, page 2 starts at
            // 2160.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Skipped during a snap or a drag, so a relayout does not make the scroll position jump.
        if (scroller.isFinished() && !isBeingDragged) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down during a running snap is claimed at once, so the finger catches the
                // moving page.
                isBeingDragged = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && Math.abs(ev.getX() - downX) > touchSlop) {
                    isBeingDragged = true;
                    lastX = ev.getX();
                    // Once the drag is horizontal, ancestors may no longer take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        // Returning true sends the rest of the gesture to this view's onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created at the first event of a gesture and recycled at up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so the finger takes over.
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && Math.abs(ev.getX() - downX) > touchSlop) {
                    isBeingDragged = true;
                }
                if (isBeingDragged) {
                    // Scroll is clamped to 0 through (n - 1) * width, so a drag cannot pass the
                    // first or last page. lastX - x is positive when the finger moves left, which
                    // scrolls toward later pages.
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX()))), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. A positive value means the finger moved right,
                // which goes to the previous page.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int page;
                if (velocity > minFlingVelocity) {
                    page = currentPage - 1;
                } else if (velocity < -minFlingVelocity) {
                    page = currentPage + 1;
                } else {
                    // Rounds to the nearest page: with width 1000 and scroll 1600, (1600 + 500) /
                    // 1000 = 2. A fling past the first or last page is clamped by snapToPage.
                    page = getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : currentPage;
                }
                snapToPage(page);
                isBeingDragged = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Always consumes the event, so a gesture that reaches this method stays with this view
        // until it ends.
        return true;
    }
}
