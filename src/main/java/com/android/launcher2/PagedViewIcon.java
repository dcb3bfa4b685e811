/*
 * Shows a drawer app as a text view with its icon bitmap on top, its title as text and its AppInfo
 * as tag, then dims the view while it is pressed and reports the press. drawableStateChanged runs
 * on every drawable-state change, and wasPressed keeps the previous pressed state so the callback
 * fires only when the view enters the pressed state, not on later changes while it stays pressed.
 * Setting the public lockDrawableState keeps the reduced alpha after release until the window next
 * becomes visible.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppInfo;

/**
 * An app in the drawer. While pressed it is dimmed and tells its callback; a locked icon stays
 * dimmed until it is unlocked or its window is shown again.
 */
public class PagedViewIcon extends TextView {

    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    private static final float PRESS_ALPHA = 0.4f;

    public boolean lockDrawableState;
    private PressedCallback pressedCallback;
    private boolean wasPressed;

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromApplicationInfo(AppInfo info, Bitmap icon, PressedCallback callback) {
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
        setText(info.title);
        setTag(info);
        pressedCallback = callback;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        if (pressed) {
            setAlpha(PRESS_ALPHA);
            // Fires only on the change from not pressed to pressed, so one touch produces one
            // callback.
            if (!wasPressed && pressedCallback != null) {
                pressedCallback.iconPressed(this);
            }
        } else if (!lockDrawableState) {
            setAlpha(1f);
        }
        wasPressed = pressed;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && lockDrawableState) {
            lockDrawableState = false;
            // refreshDrawableState runs drawableStateChanged again; with the lock now off, a view
            // that is not pressed goes back to full alpha.
            refreshDrawableState();
        }
    }
}
