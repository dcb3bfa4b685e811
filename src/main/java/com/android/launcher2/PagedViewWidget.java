/*
 * Reports a touch held for 120 ms on a drawer widget as a short press, then asks the listener to
 * clean up when that touch lifts or is cancelled. ACTION_DOWN posts checkForShortPress with a
 * delay, and UP or CANCEL removes it, so a quick tap never reports. The static shortPressTarget is
 * shared by every instance: once one widget has reported, no widget posts or reports again until
 * resetShortPressTarget clears it.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A widget in the drawer. A touch held for SHORT_PRESS_TIMEOUT reports a short press to its
 * listener (one widget at a time, until resetShortPressTarget); lifting or cancelling the touch
 * asks the listener to clean it up.
 */
public class PagedViewWidget extends LinearLayout {

    public interface ShortPressListener {
        void onShortPress(PagedViewWidget widget);

        void cleanUpShortPress();
    }

    private static final int SHORT_PRESS_TIMEOUT = 120;
    private static PagedViewWidget shortPressTarget;

    private ShortPressListener shortPressListener;
    private boolean shortPressTriggered;

    private final Runnable checkForShortPress = new Runnable() {
        @Override
        public void run() {
            if (shortPressTarget != null) {
                return;
            }
            if (shortPressListener != null) {
                shortPressListener.onShortPress(PagedViewWidget.this);
                shortPressTarget = PagedViewWidget.this;
            }
            // Reached only when no target was held. The flag is set even without a listener, and
            // in that case the later UP or CANCEL just clears it without calling
            // cleanUpShortPress.
            shortPressTriggered = true;
        }
    };

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShortPressListener(ShortPressListener listener) {
        shortPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (shortPressTarget == null) {
                    postDelayed(checkForShortPress, SHORT_PRESS_TIMEOUT);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(checkForShortPress);
                if (shortPressTriggered) {
                    shortPressTriggered = false;
                    if (shortPressListener != null) {
                        shortPressListener.cleanUpShortPress();
                    }
                }
                break;
        }
        // Returning true claims the whole gesture, so this view also receives the UP or CANCEL
        // that cancels the timer and triggers the clean-up.
        return true;
    }

    public static void resetShortPressTarget() {
        shortPressTarget = null;
    }
}
