package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PagedView extends ViewGroup implements View.OnClickListener {

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int indexToPage(int index) {
        return index; // TODO skeleton
    }

    public void snapToPage(int page) {
        // TODO skeleton
    }

    @Override
    public void onClick(View v) {
        // TODO skeleton
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // TODO skeleton
    }
}
