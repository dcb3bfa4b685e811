package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView {

    public HolographicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    // TODO skeleton
}
