/*
 * Provides a launcher overlay window on the left edge, centred vertically, that is either
 * collapsed or expanded according to a two-value state. setState stores the state and requests a
 * layout update. onSetupLayoutParams reads that state to size the window, and lifting a touch
 * collapses it again.
 */
package com.cyvevio.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.cyvevio.actionlauncher.pro.R;
import com.jawsware.core.share.OverlayService;
import com.jawsware.core.share.OverlayView;

public class AppListOverlayView extends OverlayView {

    enum State {
        On,
        Off,
    }

    /**
     * Starts Off, so the window is first laid out with zero width.
     */
    State mState = State.Off;

    private LauncherOverlayService mService;

    public AppListOverlayView(OverlayService service) {
        super(service, R.layout.overlay_applist, 1);

        mService = (LauncherOverlayService)service;
    }

    /**
     * mState is assigned before updateViewLayout is called because onSetupLayoutParams reads it to
     * choose the width.
     */
    void setState(State state) {
        mState = state;

        updateViewLayout();
    }

    public int getDefaultLayoutGravity() {
        return Gravity.CENTER_VERTICAL | Gravity.LEFT;
    }

    @Override
    protected void onInflateView() {

    }

    @Override
    public boolean isVisible() {
        return mState == State.On;
    }

    @Override
    protected void onSetupLayoutParams() {

        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = 0;
        int height = size.y;
        int flags = 0;
        // Only this flag is set, so unlike the input overlay this window stays focusable and touch
        // modal.
        flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // Collapsed to zero width while off; spans the full screen while on
        if (mState == State.On) {
            width = size.x;
        }

        // On a 1080x1920 display this gives 1080x1920 when On and 0x1920 when Off, since the
        // height always matches the display height.
        layoutParams = new WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_PHONE,
                flags,
                PixelFormat.TRANSLUCENT
        );

        layoutParams.gravity = getDefaultLayoutGravity();
    }

    @Override
    protected void onTouchEvent_Up(MotionEvent event) {
        Log.d("overlay", "UP (applist) - " + "POINTERS: " + event.getPointerCount());
        // Any lifted touch collapses the overlay, whatever the pointer count.
        setState(State.Off);
    }

    @Override
    protected void onTouchEvent_Move(MotionEvent event) {
        Log.d("overlay", "MOVE (applist) - " + "POINTERS: " + event.getPointerCount());
    }

    @Override
    protected void onTouchEvent_Press(MotionEvent event) {
        Log.d("overlay", "DOWN (applist) - " + "POINTERS: " + event.getPointerCount());
    }
}
