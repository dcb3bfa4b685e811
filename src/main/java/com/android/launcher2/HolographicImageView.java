/*
 * While the view is pressed or focused, the image gets the outline colour as a colour filter. The
 * filter is cleared otherwise, and the check runs again on each drawable-state change.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvevio.actionlauncher.pro.R;

/**
 * An image tinted in the outline colour while pressed or focused.
 */
public class HolographicImageView extends ImageView {

    public HolographicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() || isFocused()) {
            // SRC_ATOP keeps the image's own alpha, so only its visible pixels take the colour.
            setColorFilter(getResources().getColor(R.color.outline_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
