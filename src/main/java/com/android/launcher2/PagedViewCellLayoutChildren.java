/*
 * Adds no behaviour to FrameLayout beyond a constructor that takes only a context.
 */
package com.android.launcher2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The items of a PagedViewCellLayout.
 */
public class PagedViewCellLayoutChildren extends FrameLayout {

    public PagedViewCellLayoutChildren(Context context) {
        super(context);
    }
}
