package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvevio.actionlauncher.LauncherHelper;

import unnamed.FolderInfo;
import unnamed.IconCache;

public class FolderIcon extends FrameLayout {

    public Folder folder;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FolderIcon create(LauncherHelper launcherHelper, ViewGroup parent, FolderInfo info, IconCache iconCache) {
        return null; // TODO skeleton
    }

    public void setStayPressed(boolean stayPressed) {
        // TODO skeleton
    }
}
