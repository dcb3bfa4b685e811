package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;
import com.cyvevio.actionlauncher.ShutterIcon;

public class ShutterClickTask implements Runnable {

    public ShutterClickTask(LauncherHelper launcherHelper, FolderInfo2 info, ShutterIcon icon) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
