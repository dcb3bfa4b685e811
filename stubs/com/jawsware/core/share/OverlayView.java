/*
 * Stand-in for the view half of a small overlay-window library, which cannot be had here: a view
 * that inflates its layout into itself, adds itself to the WindowManager as a window with
 * layoutParams, re-lays out on updateViewLayout() and hands its touches to onTouchEvent_Press /
 * _Move / _Up.
 */
package com.jawsware.core.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class OverlayView extends RelativeLayout {

    protected WindowManager.LayoutParams layoutParams;

    private final WindowManager windowManager;

    public OverlayView(OverlayService service, int layoutResId, int id) {
        super(service);
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(service).inflate(layoutResId, this);
        onInflateView();
        onSetupLayoutParams();
        setVisibility(isVisible() ? VISIBLE : GONE);
        windowManager.addView(this, layoutParams);
        service.views.add(this);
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
        onSetupLayoutParams();
        setVisibility(isVisible() ? VISIBLE : GONE);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void destroy() {
        windowManager.removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchEvent_Press(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchEvent_Move(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchEvent_Up(event);
                break;
        }
        return true;
    }
}
