package com.cyvevio.unreadcount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UnreadCountBadgeView extends View {

    public UnreadCountBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOwner(View owner) {
        // TODO skeleton
    }
}
