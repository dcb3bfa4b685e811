/*
 * Gives a page a grid size by copying the column and row counts from the shared launcher
 * preferences when it is built, so the counts stay fixed unless the public fields are set later.
 */
package com.android.launcher2;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyvevio.actionlauncher.LauncherPreferences;

/**
 * A page of cellCountX by cellCountY cells (the workspace grid).
 */
public class PagedViewCellLayout extends FrameLayout {

    public int cellCountX;
    public int cellCountY;

    public PagedViewCellLayout(Context context) {
        super(context);
        cellCountX = LauncherPreferences.getInstance().cellCountX;
        cellCountY = LauncherPreferences.getInstance().cellCountY;
    }
}
