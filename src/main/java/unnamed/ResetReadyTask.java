package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;

public class ResetReadyTask implements Runnable {

    public ResetReadyTask(LauncherHelper launcherHelper) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
