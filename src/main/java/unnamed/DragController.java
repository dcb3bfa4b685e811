package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import com.android.launcher2.Folder;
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
    public ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    public ArrayList<Folder> folders = new ArrayList<Folder>();

    public void startDrag(View view, Bitmap bitmap, DragObject source, Object dragInfo, int dragAction, float scale) {
        // TODO skeleton
    }

    public boolean isDragging() {
        return false; // TODO skeleton
    }

    public void cancelDrag() {
        // TODO skeleton
    }
}
