package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DeletableWidgetView;
import unnamed.DragObject;
import unnamed.ItemInfo;

/**
 * Removes a dropped launcher item from the database.
 */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean acceptDrop(DeletableWidgetView.DragState dragState) {
        dragState.accepted = dragState.info instanceof ItemInfo;
        return dragState.accepted;
    }

    @Override
    public void onDrop(DragObject dragObject, Object dragInfo) {
        LauncherModel.deleteItemFromDatabase(getContext(), (ItemInfo) dragInfo);
    }
}
