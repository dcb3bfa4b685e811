/*
 * Drawer callbacks shared by an overlay activity's quick drawer and side page. They dim the drag
 * layer in step with whichever panel is further open, and they finish the activity once a close
 * leaves both panels shut. The closing flag is set by onClosing, cleared by onOpening and consumed
 * by onDrawerClosed, so only a deliberate close can end the activity.
 */
package unnamed;

import android.graphics.Color;
import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.NavigationDrawerAnimator;
import com.cyvevio.actionlauncher.OverlayActivity;
import com.cyvevio.actionlauncher.pro.R;

public class SidePageListener implements NavigationDrawerAnimator.DrawerCallbacks {

    protected final OverlayActivity activity;
    private boolean closing;

    public SidePageListener(OverlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Fraction open: 0 at closedPosition and 1 at openPosition, and a null animator counts as
     * closed. For example, closed 0, open 400 and current 100 give 0.25.
     */
    private static float openness(NavigationDrawerAnimator animator) {
        return animator == null ? 0 : (animator.currentPosition - animator.closedPosition) / (animator.openPosition - animator.closedPosition);
    }

    @Override public boolean canOpen() {
        return !activity.isFinishing();
    }

    @Override public void onDrawerClosed() {
        if (closing) {
            closing = false;
            // Finishing also needs the other panel to be shut, so closing one panel while the
            // other is still open keeps the activity.
            if (openness(activity.quickDrawerAnimator) <= 0 && openness(activity.sidePageAnimator) <= 0) {
                activity.finish();
            }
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
        float shown = Math.max(openness(activity.quickDrawerAnimator), openness(activity.sidePageAnimator));
        // Alpha is the openness times 0x80, so a half-open panel (0.5) gives 64 and a fully open
        // one gives 128 over black.
        activity.findViewById(R.id.drag_layer).setBackgroundColor(Color.argb((int) (shown * 0x80), 0, 0, 0));
    }

    @Override public void setDragging(boolean dragging) {
        // Starting a drag cancels any pending long press on the side page, so the drag does not
        // also fire it.
        if (dragging && activity.sidePage != null) {
            activity.sidePage.cancelLongPress();
        }
    }

    @Override public LauncherHelper.Tweak getTweakState() {
        return LauncherHelper.getTweak(activity.launcherHelper);
    }

    @Override public void onDrawerSettled() { }
}
