package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;

public class HelperPostTask implements Runnable {

    public HelperPostTask(LauncherHelper launcherHelper) {
        // TODO skeleton
    }

    @Override
    public void run() {
        // TODO skeleton
    }
}
