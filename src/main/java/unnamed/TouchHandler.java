/*
 * Touch listener that passes each event to the launcher's gesture detector, then acts on the fling
 * direction the gesture listener recorded. The direction is read and reset to None on every event,
 * so each recorded gesture triggers at most one action.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.LauncherPreferences;
import com.cyvevio.actionlauncher.ShutterIcon;

public class TouchHandler implements View.OnTouchListener {

    private final LauncherHelper launcherHelper;

    public TouchHandler(LauncherHelper launcherHelper) {
        this.launcherHelper = launcherHelper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LauncherHelper.getGestureDetector(launcherHelper).onTouchEvent(event);

        LauncherHelper.GestureListener listener = LauncherHelper.getGestureListener(launcherHelper);
        LauncherHelper.GestureDirection direction = listener.direction;
        listener.direction = LauncherHelper.GestureDirection.None;

        LauncherPreferences launcherPreferences = LauncherPreferences.getInstance();
        SharedPreferences preferences = launcherPreferences.preferences;
        // An upward swipe on a shutter icon opens it unless shutters open by double tap. In that
        // case the Up gesture falls through to the recents branch below.
        if (direction == LauncherHelper.GestureDirection.Up && v instanceof ShutterIcon
                && !launcherPreferences.coverOpensByDoubleTap) {
            LauncherHelper.openShutterIcon(launcherHelper, (ShutterIcon) v);
        } else if (direction == LauncherHelper.GestureDirection.Down
                && preferences.getBoolean("preference_swipe_down_notifications", true)) {
            LauncherHelper.expandNotificationPanel(launcherHelper);
        } else if (direction == LauncherHelper.GestureDirection.Up
                && preferences.getBoolean("preference_swipe_up_recents", true)) {
            LauncherHelper.toggleRecentApps();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
