/*
 * Implemented by a drag's source; DragController reports each drop or cancel through
 * onDropCompleted.
 */
package unnamed;

import android.view.View;

public interface DragObject {
    void onDropCompleted(View target, DeletableWidgetView.DragState dragState, boolean isFlingToDelete, boolean success);

    boolean supportsFlingToDelete();
}
