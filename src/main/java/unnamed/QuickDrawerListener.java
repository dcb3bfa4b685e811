package unnamed;

import android.graphics.Color;
import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.OverlayActivity;
import com.cyvevio.actionlauncher.pro.R;

public class QuickDrawerListener implements NavigationDrawerAnimator.DrawerCallbacks {

    private final OverlayActivity activity;
    private boolean closing;

    public QuickDrawerListener(OverlayActivity activity) {
        this.activity = activity;
    }

    private static float openness(NavigationDrawerAnimator animator) {
        return animator == null ? 0 : (animator.currentPosition - animator.closedPosition) / (animator.openPosition - animator.closedPosition);
    }

    static void finishIfBothClosed(OverlayActivity activity) {
        if (openness(activity.quickDrawerAnimator) <= 0 && openness(activity.sidePageAnimator) <= 0) {
            activity.finish();
        }
    }

    static void dimBehindDrawers(OverlayActivity activity) {
        float shown = Math.max(openness(activity.quickDrawerAnimator), openness(activity.sidePageAnimator));
        activity.findViewById(R.id.drag_layer).setBackgroundColor(Color.argb((int) (shown * 0x80), 0, 0, 0));
    }

    @Override public boolean canOpen() {
        return !activity.isFinishing();
    }

    @Override public void onDrawerClosed() {
        if (closing) {
            closing = false;
            finishIfBothClosed(activity);
        }
    }

    @Override public void onOpening() {
        closing = false;
        activity.showQuickDrawer();
    }

    @Override public void onClosing() {
        closing = true;
    }

    @Override public void onDragStart() { }

    @Override public void onDragMove() {
        activity.showQuickDrawer();
    }

    @Override public void onOffsetChanged(float offset, float dx) {
        dimBehindDrawers(activity);
    }

    @Override public void setDragging(boolean dragging) {
        if (activity.quickDrawerFragment != null) {
            activity.quickDrawerFragment.state.locked = dragging;
        }
    }

    @Override public LauncherHelper.Tweak getTweakState() {
        return LauncherHelper.getTweak(activity.launcherHelper);
    }

    @Override public void onDrawerSettled() { }
}
