/*
 * Provides a fixed-size launcher overlay window on the right edge, centred vertically, whose
 * loading view passes clicks to the owning service's showContent. Its size comes from dimension
 * resources, and its window flags let touches outside it reach the windows behind it. Its touch
 * callbacks only log the event and its pointer count.
 */
package com.cyvevio.overlay;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvevio.actionlauncher.pro.R;
import com.jawsware.core.share.OverlayService;
import com.jawsware.core.share.OverlayView;

public class InputOverlayView extends OverlayView {

    private LauncherOverlayService mService;
    private View mLoadingView;

    public InputOverlayView(OverlayService service) {
        super(service, R.layout.overlay_input, 1);

        // The cast requires the service passed in to be a LauncherOverlayService, or the
        // constructor throws ClassCastException.
        mService = (LauncherOverlayService)service;
    }

    public int getDefaultLayoutGravity() {
        return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    }

    @Override
    protected void onInflateView() {
        mLoadingView = findViewById(R.id.loading_content);
        // Each click on the loading view hands control back to the service so that it shows its
        // content.
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mService.showContent();
            }
        });
    }

    @Override
    protected void onSetupLayoutParams() {

        int width = getResources().getDimensionPixelSize(R.dimen.overlay_input_width);
        int height = getResources().getDimensionPixelSize(R.dimen.overlay_input_height);

        int flags = 0;

        // Together, not focusable and not touch modal leave key input with other windows and pass
        // touches outside this window's bounds to whatever lies behind it.
        flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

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
        Log.d("overlay", "UP (inputOverlay) - " + "POINTERS: " + event.getPointerCount());
    }

    @Override
    protected void onTouchEvent_Move(MotionEvent event) {
        Log.d("overlay", "MOVE (inputOverlay) - " + "POINTERS: " + event.getPointerCount());
    }

    @Override
    protected void onTouchEvent_Press(MotionEvent event) {
        Log.d("overlay", "DOWN (inputOverlay) - " + "POINTERS: " + event.getPointerCount());
    }
}
