/*
 * Side-page listener for the quick drawer. Opening and each drag move ask the overlay activity to
 * show the drawer, and setDragging mirrors the drag into the drawer's locked flag.
 */
package unnamed;

import com.cyvevio.actionlauncher.OverlayActivity;

public class QuickDrawerListener extends SidePageListener {

    public QuickDrawerListener(OverlayActivity activity) {
        super(activity);
    }

    @Override public void onOpening() {
        super.onOpening();
        activity.showQuickDrawer();
    }

    @Override public void onDragMove() {
        activity.showQuickDrawer();
    }

    @Override public void setDragging(boolean dragging) {
        // The fragment may not exist yet; in that case the flag is skipped.
        if (activity.quickDrawerFragment != null) {
            activity.quickDrawerFragment.state.locked = dragging;
        }
    }
}
