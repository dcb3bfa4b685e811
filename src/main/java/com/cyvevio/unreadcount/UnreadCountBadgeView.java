package com.cyvevio.unreadcount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The unread count badge of a shutter icon; counting unread items needs a host absent here, so it
 * shows nothing.
 */
public class UnreadCountBadgeView extends View {

    public UnreadCountBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOwner(View owner) {
    }
}
