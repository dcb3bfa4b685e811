/*
 * Holds DragState, the mutable record DragController passes to drop targets during a drag.
 */
package unnamed;

public interface DeletableWidgetView {

    class DragState {
        public Object info;
        public boolean accepted;
        public boolean hovering;
        public boolean deferDragViewCleanup;
        public int x;
        public int y;
    }
}
