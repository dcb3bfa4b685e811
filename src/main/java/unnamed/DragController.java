/*
 * Runs one drag at a time. startDrag places an image of the bitmap in the drag layer, touch events
 * move it and track which registered drop target is under the finger, and ACTION_UP drops while
 * ACTION_CANCEL cancels. A non-null dragState marks a drag in progress, and source, lastTarget and
 * dragView live only as long as it. lastX and lastY hold the latest raw screen point, fed by
 * onInterceptTouchEvent, so that method must see events before startDrag for the image to start
 * under the finger. Drag listeners are told to show at the start and to hide at the end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.Launcher;
import java.util.ArrayList;

public class DragController {
    public static int DRAG_ACTION_COPY = 1;

    public interface DragListener {
        void show(DragObject source, Object info);

        void hide();
    }

    public interface DropTarget {
        boolean acceptDrop(DeletableWidgetView.DragState dragState);

        void onDrop(DragObject source, Object dragInfo);

        void onDragEnter(DeletableWidgetView.DragState dragState);

        void onDragExit(DeletableWidgetView.DragState dragState);

        boolean isDropEnabled();
    }

    public ArrayList<DeletableWidgetView> deletableWidgets = new ArrayList<DeletableWidgetView>();
    public ArrayList<DragListener> dragListeners = new ArrayList<DragListener>();
    /**
     * Searched from last to first, so where targets overlap the one added later wins.
     */
    public ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    public ArrayList<Folder> folders = new ArrayList<Folder>();

    private final Launcher launcher;
    private DeletableWidgetView.DragState dragState;
    private DragObject source;
    /**
     * The target that last received onDragEnter, or null; it pairs each enter with exactly one
     * exit.
     */
    private DropTarget lastTarget;
    private ImageView dragView;
    /**
     * Latest raw screen coordinates, updated by every intercepted and every handled touch event.
     */
    private float lastX;
    private float lastY;
    /**
     * Scratch objects reused so hit tests allocate nothing per move.
     */
    private final Rect hitRect = new Rect();
    private final int[] location = new int[2];

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void startDrag(View view, Bitmap bitmap, DragObject source, Object dragInfo, int dragAction, float scale) {
        this.source = source;
        dragState = new DeletableWidgetView.DragState();
        dragState.info = dragInfo;
        // Clears the target of any previous drag, so the first move sends a fresh onDragEnter.
        lastTarget = null;

        DragLayer dragLayer = launcher.dragLayer;
        dragView = new ImageView(launcher);
        dragView.setImageBitmap(Bitmap.createBitmap(bitmap));
        // The view is sized by scale: a 100×80 bitmap at scale 1.2 gives 120×96, truncated to int.
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams((int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale));
        lp.customPosition = true;
        dragLayer.getLocationOnScreen(location);
        // Centres the view on the last touch point, converting from screen to drag-layer
        // coordinates: touch x 500, layer left 0 and width 120 give lp.x 440.
        lp.x = (int) lastX - location[0] - lp.width / 2;
        lp.y = (int) lastY - location[1] - lp.height / 2;
        dragLayer.addView(dragView, lp);

        // Iterates over a copy, so a listener may add or remove listeners during its callback.
        for (DragListener listener : new ArrayList<DragListener>(dragListeners)) {
            listener.show(source, dragInfo);
        }
    }

    public boolean isDragging() {
        return dragState != null;
    }

    /**
     * Ends the drag without a drop: it exits the current target, reports failure to the source
     * with a null target, then clears state. It does nothing when no drag is running.
     */
    public void cancelDrag() {
        if (dragState == null) {
            return;
        }
        if (lastTarget != null) {
            lastTarget.onDragExit(dragState);
        }
        source.onDropCompleted(null, dragState, false, false);
        endDrag();
    }

    /**
     * Records the position even when idle, so startDrag can centre the view on it; returns true
     * only while a drag is running and the event is consumed.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastX = ev.getRawX();
        lastY = ev.getRawY();
        return isDragging() && onTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (dragState == null) {
            return false;
        }
        // Deltas are taken against the previous event before it is overwritten, and moves are
        // added as translation on top of the initial layout position.
        float dx = ev.getRawX() - lastX;
        float dy = ev.getRawY() - lastY;
        lastX = ev.getRawX();
        lastY = ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationX(dragView.getTranslationX() + dx);
                dragView.setTranslationY(dragView.getTranslationY() + dy);
                updateTarget();
                break;
            case MotionEvent.ACTION_UP:
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        // Every event during a drag is consumed, including actions the switch ignores.
        return true;
    }

    private DropTarget findDropTarget() {
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            // Each registered target must also be a View, or this cast throws.
            View view = (View) target;
            // Disabled or hidden targets are skipped and can never receive the drop.
            if (!target.isDropEnabled() || !view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(location);
            hitRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            // Both the target's rectangle and the touch point are in screen coordinates.
            if (hitRect.contains((int) lastX, (int) lastY)) {
                return target;
            }
        }
        return null;
    }

    /**
     * Only when the target under the finger changes does the old one get an exit, followed by an
     * enter on the new one.
     */
    private void updateTarget() {
        DropTarget target = findDropTarget();
        if (target != lastTarget) {
            if (lastTarget != null) {
                lastTarget.onDragExit(dragState);
            }
            if (target != null) {
                target.onDragEnter(dragState);
            }
            lastTarget = target;
        }
    }

    private void drop() {
        // Recomputes the target at the final point, since the up event may land somewhere the last
        // move did not.
        updateTarget();
        DropTarget target = lastTarget;
        boolean success = false;
        dragState.x = (int) lastX;
        dragState.y = (int) lastY;
        if (target != null) {
            // The exit comes before acceptDrop, so the target leaves its hover state whether or
            // not it accepts.
            target.onDragExit(dragState);
            if (target.acceptDrop(dragState)) {
                target.onDrop(source, dragState.info);
                success = true;
            }
        }
        // With no target the view argument is null and success is false; isFlingToDelete is passed
        // as false here.
        source.onDropCompleted((View) target, dragState, false, success);
        endDrag();
    }

    /**
     * Removes the drag view and nulls every per-drag field, which makes isDragging false, then
     * tells each listener to hide.
     */
    private void endDrag() {
        launcher.dragLayer.removeView(dragView);
        dragView = null;
        dragState = null;
        source = null;
        lastTarget = null;
        for (DragListener listener : new ArrayList<DragListener>(dragListeners)) {
            listener.hide();
        }
    }
}
