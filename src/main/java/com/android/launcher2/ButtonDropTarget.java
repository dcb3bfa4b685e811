/*
 * Tracks whether a drag is in progress through show and hide, and reports that through
 * isDropEnabled. Drag enter and exit only flip the drag state's hovering flag, and every drop is
 * refused here.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvevio.actionlauncher.pro.R;

import unnamed.DeletableWidgetView;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.DropTargetBarListener;

/**
 * A text button in the drop target bar. It is active from the start of a drag to its end, and
 * accepts nothing unless a subclass does.
 */
public class ButtonDropTarget extends TextView implements DragController.DragListener, DragController.DropTarget {

    protected boolean active;
    protected int hoverColor;
    protected DragController dragController;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read for subclasses; nothing in this class uses it.
        hoverColor = getResources().getColor(R.color.outline_color);
    }

    public void setLauncher(Launcher launcher) {
        // Takes the launcher's drag controller as it stands at this call; it must already be set.
        dragController = launcher.dragController;
    }

    /**
     * No-op here.
     */
    public void setDropTargetBar(DropTargetBarListener dropTargetBar) {
    }

    @Override
    public boolean acceptDrop(DeletableWidgetView.DragState dragState) {
        // Marks the drag state as refused as well as returning false.
        dragState.accepted = false;
        return false;
    }

    @Override
    public void onDrop(DragObject dragObject, Object dragInfo) {
    }

    @Override
    public void onDragEnter(DeletableWidgetView.DragState dragState) {
        dragState.hovering = true;
    }

    @Override
    public void onDragExit(DeletableWidgetView.DragState dragState) {
        dragState.hovering = false;
    }

    @Override
    public boolean isDropEnabled() {
        return active;
    }

    public void reset() {
        // Same effect as hide.
        active = false;
    }

    @Override
    public void show(DragObject source, Object info) {
        active = true;
    }

    @Override
    public void hide() {
        active = false;
    }
}
