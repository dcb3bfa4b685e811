package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.IconCache;
import unnamed.IconEntry;

public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void applyEntry(IconEntry entry, IconCache iconCache, long container) {
        // TODO skeleton
    }

    public void applyIconSize(long container) {
        // TODO skeleton
    }

    public void setIconBitmap(Bitmap bitmap, long container) {
        // TODO skeleton
    }

    public void setStayPressed(boolean stayPressed) {
        // TODO skeleton
    }

    public void updateForContainer(long container) {
        // TODO skeleton
    }
}
