package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import unnamed.IconEntry;
import unnamed.ItemInfo;

public class Folder extends LinearLayout {

    public InputMethodManager inputMethodManager;
    public boolean isDismissing;
    public boolean isEditingName;
    public float pivotX;
    public float pivotY;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishEditing() {
        // TODO skeleton
    }

    public IconEntry getEntry() {
        return null; // TODO skeleton
    }

    public ItemInfo getItemInfo() {
        return null; // TODO skeleton
    }

    public void onOpen() {
        // TODO skeleton
    }

    public void onClose() {
        // TODO skeleton
    }

    public void replaceView(View oldView, View newView, int index) {
        // TODO skeleton
    }
}
