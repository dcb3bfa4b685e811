/*
 * Deferred single-tap action for a shutter icon. It acts only while launcherHelper.lastTapTime is
 * non-zero, and it resets that value to zero first so the same tap is handled once.
 */
package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.ShutterIcon;

public class ShutterClickTask implements Runnable {

    private final LauncherHelper launcherHelper;
    private final ShutterInfo info;
    private final ShutterIcon icon;

    public ShutterClickTask(LauncherHelper launcherHelper, ShutterInfo info, ShutterIcon icon) {
        this.launcherHelper = launcherHelper;
        this.info = info;
        this.icon = icon;
    }

    @Override
    public void run() {
        if (launcherHelper.lastTapTime == 0) {
            return;
        }
        launcherHelper.lastTapTime = 0;
        // With no shutter already open, the item's tag launch is tried first, and the shutter is
        // opened only when launchTag returns false.
        if (info != null && launcherHelper.openShutter == null
                && !LauncherHelper.launchTag(launcherHelper, info, icon)) {
            LauncherHelper.openShutterIcon(launcherHelper, icon);
        }
    }
}
