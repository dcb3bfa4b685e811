package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.OverlayActivity;

public class QuickDrawerListener implements NavigationDrawerAnimator.DrawerCallbacks {

    public QuickDrawerListener(OverlayActivity activity) {
        // TODO skeleton
    }

    @Override public boolean canOpen() { return true; }
    @Override public void onDrawerClosed() { }
    @Override public void onOpening() { }
    @Override public void onClosing() { }
    @Override public void onDragStart() { }
    @Override public void onDragMove() { }
    @Override public void onOffsetChanged(float offset, float dx) { }
    @Override public void setDragging(boolean dragging) { }
    @Override public LauncherHelper.Tweak getTweakState() { return LauncherHelper.Tweak.Unknown; }
    @Override public void onDrawerSettled() { }
    // TODO skeleton: all of the above
}
