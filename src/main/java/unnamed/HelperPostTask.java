/*
 * Runnable that refreshes the launcher helper's internal widgets, so the refresh can be posted to
 * run later.
 */
package unnamed;

import com.cyvevio.actionlauncher.LauncherHelper;

public class HelperPostTask implements Runnable {

    private final LauncherHelper launcherHelper;

    public HelperPostTask(LauncherHelper launcherHelper) {
        this.launcherHelper = launcherHelper;
    }

    @Override
    public void run() {
        launcherHelper.refreshInternalWidgets();
    }
}
