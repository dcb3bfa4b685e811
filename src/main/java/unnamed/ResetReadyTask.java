/*
 * Runnable that calls LauncherHelper.markReady on the helper it was built with, so the call can be
 * posted or scheduled.
 */
package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;

public class ResetReadyTask implements Runnable {

    private final LauncherHelper launcherHelper;

    public ResetReadyTask(LauncherHelper launcherHelper) {
        this.launcherHelper = launcherHelper;
    }

    @Override
    public void run() {
        LauncherHelper.markReady(launcherHelper);
    }
}
