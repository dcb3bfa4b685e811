package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.OverlayActivity;

public class SidePageListener implements NavigationDrawerAnimator.DrawerCallbacks {

    private final OverlayActivity activity;
    private boolean closing;

    public SidePageListener(OverlayActivity activity) {
        this.activity = activity;
    }

    @Override public boolean canOpen() {
        return !activity.isFinishing();
    }

    @Override public void onDrawerClosed() {
        if (closing) {
            closing = false;
            QuickDrawerListener.finishIfBothClosed(activity);
        }
    }

    @Override public void onOpening() {
        closing = false;
    }

    @Override public void onClosing() {
        closing = true;
    }

    @Override public void onDragStart() { }

    @Override public void onDragMove() { }

    @Override public void onOffsetChanged(float offset, float dx) {
        QuickDrawerListener.dimBehindDrawers(activity);
    }

    @Override public void setDragging(boolean dragging) {
        if (dragging && activity.sidePage != null) {
            activity.sidePage.cancelLongPress();
        }
    }

    @Override public LauncherHelper.Tweak getTweakState() {
        return LauncherHelper.getTweak(activity.launcherHelper);
    }

    @Override public void onDrawerSettled() { }
}
