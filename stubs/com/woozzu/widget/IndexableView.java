package com.woozzu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import unnamed.IndexScroller;

public class IndexableView extends View {

    public IndexScroller indexScroller;

    public IndexableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // TODO skeleton
    }
}
