/*
 * Adds no behaviour to ButtonDropTarget, so it also refuses every drop.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;

public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
