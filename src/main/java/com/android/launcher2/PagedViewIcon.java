package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PagedViewIcon extends TextView {

    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    public boolean lockDrawableState;

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
