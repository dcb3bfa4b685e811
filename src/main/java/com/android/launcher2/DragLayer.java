package com.android.launcher2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvevio.actionlauncher.LauncherHelper;

import unnamed.DragController;

public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, LauncherHelper launcherHelper, DragController dragController) {
        // TODO skeleton
    }

    public float computeScale(View view, Rect rect) {
        return 1f; // TODO skeleton
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public boolean customPosition;
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
