/*
 * Deferred handling of a folder-icon tap: it acts at most once per recorded tap, then launches the
 * entry's tag or toggles the folder.
 */
package unnamed;

import com.android.launcher2.FolderIcon;
import com.cyvevio.actionlauncher.LauncherHelper;

public class FolderClickTask implements Runnable {

    private final LauncherHelper launcherHelper;
    private final IconEntry entry;
    private final FolderIcon icon;

    public FolderClickTask(LauncherHelper launcherHelper, IconEntry entry, FolderIcon icon) {
        this.launcherHelper = launcherHelper;
        this.entry = entry;
        this.icon = icon;
    }

    @Override
    public void run() {
        // A zero lastTapTime makes a later run return early; zeroing it here makes sure the tap is
        // acted on once.
        if (launcherHelper.lastTapTime == 0) {
            return;
        }
        launcherHelper.lastTapTime = 0;
        // The folder is toggled only when no folder is open and launchTag returns false.
        if (entry != null && launcherHelper.openFolder == null
                && !LauncherHelper.launchTag(launcherHelper, entry, icon)) {
            launcherHelper.toggleFolder(icon);
        }
    }
}
