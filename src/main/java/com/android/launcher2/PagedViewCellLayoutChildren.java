package com.android.launcher2;

import android.content.Context;
import android.view.ViewGroup;

public class PagedViewCellLayoutChildren extends ViewGroup {

    public PagedViewCellLayoutChildren(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // TODO skeleton
    }
}
