package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DragObject;
import unnamed.IconShadowHelper;

public class Workspace extends PagedView {

    public static class ZoomInterpolator implements TimeInterpolator {
        private final float focalLength;

        public ZoomInterpolator(float focalLength) {
            this.focalLength = focalLength;
        }

        @Override
        public float getInterpolation(float input) {
            return input; // TODO skeleton
        }
    }

    public Bitmap dragOutline;
    public IconShadowHelper outlineHelper = new IconShadowHelper();
    public long pressedCell = -1L;
    public long pressedScreen = -1L;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY, boolean insert) {
        // TODO skeleton
    }

    public void beginDragShared(View child, DragObject source) {
        // TODO skeleton
    }

    public Bitmap createDragOutline(View v, Canvas canvas) {
        return null; // TODO skeleton
    }

    public int[] estimateItemSize(int spanX, int spanY, boolean isWidget) {
        return new int[2]; // TODO skeleton
    }

    public int getCurrentPage() {
        return 0; // TODO skeleton
    }

    public int indexOfView(View v) {
        return -1; // TODO skeleton
    }
}
