/*
 * A drop-target button that never accepts a drop. It turns to the hover colour when a drag enters,
 * and its inflated text colours come back when the drag exits without hovering or when a drop ends
 * on it. On drop, the quick page preference sets whether the target is active and whether its
 * parent is shown, and reset always makes it inactive.
 */
package com.cyvevio.actionlauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.ButtonDropTarget;

import unnamed.DeletableWidgetView;
import unnamed.DragObject;

public class QuickPageDropTarget extends ButtonDropTarget
{
    public QuickPageDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickPageDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ColorStateList defaultTextColors;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured once after inflation, before any hover colour is set, so they can be put back
        // later.
        defaultTextColors = getTextColors();
    }

    @Override
    public final boolean acceptDrop(DeletableWidgetView.DragState dragState) {
        // The drop is refused both through the drag state flag and through the return value.
        dragState.accepted = false;
        return false;
    }

    @Override
    public final void onDrop(DragObject dragObject, Object dragInfo)
    {
        // The preference defaults to true, so when it is missing the target stays active and its
        // parent visible; when it is false the parent is hidden with GONE.
        boolean active = LauncherPreferences.getInstance().preferences.getBoolean("preference_quickpage_enabled", true);
        super.active = active;
        setTextColor(defaultTextColors);
        ((ViewGroup) getParent()).setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void reset() {
        super.reset();
        super.active = false;
    }

    @Override
    public final void onDragEnter(DeletableWidgetView.DragState dragState) {
        super.onDragEnter(dragState);

        setTextColor(hoverColor);

        // The drag is cancelled when the controller reports that no drag is in progress.
        if (!dragController.isDragging())
            dragController.cancelDrag();
    }

    // Restore the default text colour when the drag leaves this target.
    @Override
    public final void onDragExit(DeletableWidgetView.DragState dragState)
    {
        super.onDragExit(dragState);

        // While dragState.hovering is still true the hover colour is kept.
        if (!dragState.hovering)
            setTextColor(defaultTextColors);
    }

    @Override
    public final boolean isDropEnabled() {
        // Drops are disabled while the controller reports a drag in progress, and enabled when no
        // controller is set.
        return !(dragController != null && dragController.isDragging());
    }
}
