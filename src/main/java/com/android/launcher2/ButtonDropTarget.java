package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DeletableWidgetView;
import unnamed.DragController;
import unnamed.DragObject;
import unnamed.DropTargetBarListener;

public class ButtonDropTarget extends TextView implements DragController.DragListener, DragController.DropTarget {

    protected boolean active;
    protected int hoverColor;
    protected DragController dragController;
    protected Launcher launcher;
    protected DropTargetBarListener dropTargetBar;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setDropTargetBar(DropTargetBarListener dropTargetBar) {
        this.dropTargetBar = dropTargetBar;
    }

    @Override
    public boolean acceptDrop(DeletableWidgetView.DragState dragState) {
        return false; // TODO skeleton
    }

    @Override
    public void onDrop(DragObject dragObject, Object dragInfo) {
        // TODO skeleton
    }

    @Override
    public void onDragEnter(DeletableWidgetView.DragState dragState) {
        // TODO skeleton
    }

    @Override
    public void onDragExit(DeletableWidgetView.DragState dragState) {
        // TODO skeleton
    }

    @Override
    public boolean isDropEnabled() {
        return active; // TODO skeleton
    }

    public void reset() {
        // TODO skeleton
    }

    @Override
    public void show(DragObject source, Object info) {
        // TODO skeleton
    }

    @Override
    public void hide() {
        // TODO skeleton
    }
}
