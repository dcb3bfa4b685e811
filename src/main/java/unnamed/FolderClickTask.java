package unnamed;

import com.android.launcher2.FolderIcon;
import com.cyvevio.actionlauncher.LauncherHelper;

public class FolderClickTask implements Runnable {

    public FolderClickTask(LauncherHelper launcherHelper, IconEntry entry, FolderIcon icon) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
