package com.jawsware.core.share;

import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class OverlayView extends RelativeLayout {

    protected WindowManager.LayoutParams layoutParams;

    public OverlayView(OverlayService service, int layoutResId, int notificationId) {
        super(service);
        // TODO skeleton
    }

    protected void onInflateView() {
    }

    public boolean isVisible() {
        return true;
    }

    protected void onSetupLayoutParams() {
    }

    protected void onTouchEvent_Press(MotionEvent event) {
    }

    protected void onTouchEvent_Move(MotionEvent event) {
    }

    protected void onTouchEvent_Up(MotionEvent event) {
    }

    public void updateViewLayout() {
        // TODO skeleton
    }
}
